package com.tencent.flashtool.qrom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A scroll view with room above and below its content (the header and footer heights, in
 * pixels), which scrolls with the content.
 */
public class QromScrollView extends ScrollView {

    public QromScrollView(Context context) {
        super(context);
    }

    public QromScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QromScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The height becomes the top padding and the other three paddings are kept.
     */
    public void setHeaderHeight(int height) {
        setPadding(getPaddingLeft(), height, getPaddingRight(), getPaddingBottom());
    }

    /**
     * The height becomes the bottom padding. Because the other paddings are kept, this setter and
     * setHeaderHeight never undo each other.
     */
    public void setFooterHeight(int height) {
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), height);
    }
}
