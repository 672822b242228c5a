package com.tencent.flashtool.qrom.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The library's expandable list: the platform one, with its packed positions (a group, or a
 * child of a group, in one long).
 */
public class ExpandableListView extends android.widget.ExpandableListView {

    public ExpandableListView(Context context) {
        super(context);
    }

    /**
     * Used when the view is inflated from a layout; attrs holds the XML attributes.
     */
    public ExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
