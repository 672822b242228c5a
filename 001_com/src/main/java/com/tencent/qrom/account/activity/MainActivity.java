/*
 * Hosts one fragment chosen by login state: HomeFragment when QQAccountManager reports no login,
 * AccountFragment otherwise. The fragment is created before super.onCreate so it can hook both
 * sides of the activity's creation. onResume restarts the activity whenever the login state no
 * longer matches the fragment on screen.
 */
package com.tencent.qrom.account.activity;

import android.os.Bundle;

import com.tencent.qrom.account.R;
import com.tencent.qrom.account.fragment.AccountFragment;
import com.tencent.qrom.account.fragment.HomeFragment;
import com.tencent.qrom.account.fragment.MainActivityFragment;
import com.tencent.qrom.account.qq.QQAccountManager;
import com.tencent.qrom.account.util.Navigation;
import com.tencent.qrom.support.v4.app.FragmentTransaction;
import com.tencent.qrom.support.v4.app.QromFragmentActivity;

public class MainActivity extends QromFragmentActivity {

    private MainActivityFragment mCurrentFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate, because onActivityCreateBeforeSuper is called ahead of
        // it.
        mCurrentFragment = newFragment();
        mCurrentFragment.onActivityCreateBeforeSuper(this);
        super.onCreate(savedInstanceState);
        mCurrentFragment.onActivityCreateAfterSuper(this);

        // The theme comes from the chosen fragment and is applied before setContentView.
        setTheme(mCurrentFragment.getTheme());

        setContentView(R.layout.main_container);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.main_layout_container, mCurrentFragment);
        ft.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Compares class names. For example, if AccountFragment is shown but the user has since
        // logged out, getShouldFragmentClass returns HomeFragment, so the activity relaunches
        // itself and finishes this instance.
        if (mCurrentFragment.getClass().getName()
                .equals(getShouldFragmentClass().getName())) {
            return;
        }
        Navigation.startMainActivity(this);
        finish();
    }

    @Override
    public void onDestroy() {
        mCurrentFragment = null;
        super.onDestroy();
    }

    private MainActivityFragment newFragment() {
        MainActivityFragment fragment = null;
        try {
            // Needs a public no-argument constructor on each fragment class; any failure is only
            // printed and leaves the result null.
            fragment = getShouldFragmentClass().newInstance();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return fragment;
    }

    private Class<? extends MainActivityFragment> getShouldFragmentClass() {
        if (!QQAccountManager.get().isLogin()) {
            return HomeFragment.class;
        } else {
            return AccountFragment.class;
        }
    }
}
