// Stand-in for the ROM framework's fragment transaction, which no package registry serves; written for
// this project from what its callers use.
package com.tencent.qrom.support.v4.app;

/**
 * A platform fragment transaction on the platform fragments that host the ROM's {@link Fragment}s.
 */
public class FragmentTransaction {

    private final android.app.FragmentTransaction mTransaction;

    FragmentTransaction(android.app.FragmentTransaction transaction) {
        mTransaction = transaction;
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        mTransaction.replace(containerViewId, fragment.host());
        return this;
    }

    public int commit() {
        return mTransaction.commit();
    }
}
