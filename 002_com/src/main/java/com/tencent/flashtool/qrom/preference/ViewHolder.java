/*
 * Holds one header row's icon, title and summary views, stored as the row's tag.
 */
package com.tencent.flashtool.qrom.preference;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
    ImageView icon;
    TextView title;
    TextView summary;
}
