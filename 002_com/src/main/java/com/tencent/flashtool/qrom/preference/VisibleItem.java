/*
 * Declares one query for whether an implementing item is visible.
 */
package com.tencent.flashtool.qrom.preference;

public interface VisibleItem {
    public boolean isVisible();

}
