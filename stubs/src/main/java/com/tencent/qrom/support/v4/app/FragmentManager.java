// Stand-in for the ROM framework's fragment manager, which no package registry serves; written for
// this project from what its callers use.
package com.tencent.qrom.support.v4.app;

/**
 * The fragment manager of a {@link QromFragmentActivity}: the activity's platform fragment manager.
 */
public class FragmentManager {

    private final android.app.FragmentManager mManager;

    FragmentManager(android.app.FragmentManager manager) {
        mManager = manager;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(mManager.beginTransaction());
    }
}
