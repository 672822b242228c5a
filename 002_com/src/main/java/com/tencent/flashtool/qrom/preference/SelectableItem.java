/*
 * Declares one query for whether an implementing item can be selected.
 */
package com.tencent.flashtool.qrom.preference;

public interface SelectableItem {
    public boolean isSelectable();
}
