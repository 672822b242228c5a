package com.tencent.qrom.account.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.tencent.qrom.account.R;

/**
 * 加载中页面: a spinner and the loading text, shown while a list loads. Built in code.
 */
public class LoadingView extends FrameLayout {

    public LoadingView(Context context) {
        super(context);
        // Inflating with this as the root attaches the layout's views as children of this
        // FrameLayout.
        LayoutInflater.from(context).inflate(R.layout.loading_layout, this);
    }
}
