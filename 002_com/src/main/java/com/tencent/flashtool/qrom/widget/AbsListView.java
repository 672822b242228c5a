package com.tencent.flashtool.qrom.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Base of the library's lists: the platform one, whose fast scroller can be kept showing.
 */
public abstract class AbsListView extends android.widget.AbsListView {

    public AbsListView(Context context) {
        super(context);
    }

    public AbsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Keeps the fast scroller showing, or lets it hide; call on the UI thread.
     */
    void setFastScrollerAlwaysVisibleUiThread(boolean alwaysShow) {
        // Calls the platform method through super, so no override in a subclass runs in its place.
        // It touches views, hence the UI thread.
        super.setFastScrollAlwaysVisible(alwaysShow);
    }
}
