// Stand-in for the ROM framework's fragment activity, which no package registry serves; written for
// this project from what its callers use.
package com.tencent.qrom.support.v4.app;

import android.app.QromActivity;

/**
 * A ROM activity that hosts the ROM's {@link Fragment}s, through the platform fragment manager.
 */
public class QromFragmentActivity extends QromActivity {

    private FragmentManager mFragmentManager;

    public FragmentManager getSupportFragmentManager() {
        if (mFragmentManager == null) {
            mFragmentManager = new FragmentManager(getFragmentManager());
        }
        return mFragmentManager;
    }
}
