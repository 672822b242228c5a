package com.tencent.qrom.account.fragment;

import android.app.Activity;

import com.tencent.qrom.support.v4.app.Fragment;

/**
 * Base class of the fragments hosted by the main activity.
 */
public abstract class MainActivityFragment extends Fragment {

    /**
     * Called before super.onCreate() of the host activity.
     * Sub class should overwrite this if you want to change the theme of host activity.
     */
    public void onActivityCreateBeforeSuper(Activity activity) {
        // currently do nothing
    }

    /**
     * Called after super.onCreate() of the host activity.
     */
    public void onActivityCreateAfterSuper(Activity acitivty) {
        // currently do nothing
    }

    /**
     * @return the host activity theme.
     */
    public abstract int getTheme();
}
