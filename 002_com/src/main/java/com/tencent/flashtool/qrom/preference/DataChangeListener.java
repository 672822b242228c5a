/*
 * Single data-change callback; PreferenceAdapter answers it by notifying its observers again.
 */
package com.tencent.flashtool.qrom.preference;

interface DataChangeListener {
    public void onDataChanged();
}
