package com.tencent.flashtool.qrom.widget;

import android.view.View;

/**
 * Told when a row of a {@link ListView} is clicked.
 */
public interface OnItemClickListener {

    /**
     * position is the platform click position, passed through unchanged.
     */
    void onItemClick(ListView listView, View view, int position);
}
