// Stand-in for the ROM framework's list view, which no package registry serves; written for this
// project from what its callers use.
package com.tencent.qrom.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The ROM's list view: a plain platform {@link android.widget.ListView} here.
 */
public class ListView extends android.widget.ListView {

    public ListView(Context context) {
        super(context);
    }

    public ListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
