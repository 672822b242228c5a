/*
 * Caches the title, icon and check box views of one list row, with the AppListAdapter that created
 * it.
 */
package com.tencent.qrom.flashtool.view;

import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.flashtool.qrom.widget.CheckBox;

final class ViewHolder {
    TextView title;
    ImageView icon;
    CheckBox checkBox;
    final AppListAdapter item;

    ViewHolder(AppListAdapter paramAppListAdapter) {
        item = paramAppListAdapter;
    }
}
