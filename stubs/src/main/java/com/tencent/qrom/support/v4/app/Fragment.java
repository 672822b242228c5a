// Stand-in for the ROM framework's fragment, which no package registry serves; written for this
// project from what its callers use.
package com.tencent.qrom.support.v4.app;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

/**
 * A fragment of a {@link QromFragmentActivity}. Each one rides on a platform fragment
 * ({@link Host}) that the activity's platform fragment manager runs: the host passes its lifecycle
 * and options-menu calls on to this fragment.
 */
public class Fragment {

    private final Host mHost = new Host();

    public Fragment() {
        mHost.mFragment = this;
    }

    /** The platform fragment that carries this one. */
    android.app.Fragment host() {
        return mHost;
    }

    public final QromFragmentActivity getActivity() {
        return (QromFragmentActivity) mHost.getActivity();
    }

    public final Resources getResources() {
        return mHost.getResources();
    }

    public final String getString(int resId) {
        return mHost.getString(resId);
    }

    public final String getString(int resId, Object... formatArgs) {
        return mHost.getString(resId, formatArgs);
    }

    public void setHasOptionsMenu(boolean hasMenu) {
        mHost.setHasOptionsMenu(hasMenu);
    }

    public void startActivity(Intent intent) {
        mHost.startActivity(intent);
    }

    public void onAttach(Activity activity) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return null;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    public void onPrepareOptionsMenu(Menu menu) {
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * The platform fragment that carries a ROM fragment. One that the platform re-creates from
     * saved state has no ROM fragment and shows nothing.
     */
    public static final class Host extends android.app.Fragment {

        Fragment mFragment;

        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
            if (mFragment != null) {
                mFragment.onAttach(activity);
            }
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (mFragment != null) {
                mFragment.onCreate(savedInstanceState);
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) {
            return mFragment != null
                    ? mFragment.onCreateView(inflater, container, savedInstanceState) : null;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            if (mFragment != null) {
                mFragment.onActivityCreated(savedInstanceState);
            }
        }

        @Override
        public void onStart() {
            super.onStart();
            if (mFragment != null) {
                mFragment.onStart();
            }
        }

        @Override
        public void onResume() {
            super.onResume();
            if (mFragment != null) {
                mFragment.onResume();
            }
        }

        @Override
        public void onPause() {
            if (mFragment != null) {
                mFragment.onPause();
            }
            super.onPause();
        }

        @Override
        public void onStop() {
            if (mFragment != null) {
                mFragment.onStop();
            }
            super.onStop();
        }

        @Override
        public void onDestroyView() {
            if (mFragment != null) {
                mFragment.onDestroyView();
            }
            super.onDestroyView();
        }

        @Override
        public void onDestroy() {
            if (mFragment != null) {
                mFragment.onDestroy();
            }
            super.onDestroy();
        }

        @Override
        public void onDetach() {
            if (mFragment != null) {
                mFragment.onDetach();
            }
            super.onDetach();
        }

        @Override
        public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
            super.onCreateOptionsMenu(menu, inflater);
            if (mFragment != null) {
                mFragment.onCreateOptionsMenu(menu, inflater);
            }
        }

        @Override
        public void onPrepareOptionsMenu(Menu menu) {
            super.onPrepareOptionsMenu(menu);
            if (mFragment != null) {
                mFragment.onPrepareOptionsMenu(menu);
            }
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            return mFragment != null && mFragment.onOptionsItemSelected(item);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (mFragment != null) {
                mFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
