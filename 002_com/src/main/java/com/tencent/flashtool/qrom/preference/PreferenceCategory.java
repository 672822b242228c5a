/*
 * A preference group that reports it cannot be navigated to.
 */
package com.tencent.flashtool.qrom.preference;

public final class PreferenceCategory extends PreferenceGroup {

    @Override
    public final boolean canBeNavigated() {
        return false;
    }
}
