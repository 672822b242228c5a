package com.tencent.flashtool.qrom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

/**
 * The library's list view: a platform list view that also takes the library's own
 * {@link com.tencent.flashtool.qrom.widget.OnItemClickListener}.
 */
public class ListView extends android.widget.ListView {

    public ListView(Context context) {
        super(context);
    }

    public ListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Calls the listener with this list, the clicked row's view and its position.
     */
    public void setOnItemClickListener(
            final com.tencent.flashtool.qrom.widget.OnItemClickListener listener) {
        // A null listener clears the platform listener instead of being wrapped, because a wrapped
        // null would throw on the first click.
        setOnItemClickListener(listener == null ? null : new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The platform row id is dropped. The library listener gets this list rather than
                // the platform adapter view.
                listener.onItemClick(ListView.this, view, position);
            }
        });
    }

    /**
     * Whether measuring may reuse the rows it measured; a plain list does not.
     */
    protected boolean isRecycleEnabled() {
        return false;
    }
}
