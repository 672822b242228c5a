/*
 * A fixed icon-plus-message view for empty or error pages. The constructor inflates the layout and
 * keeps its image and text views, and the setters change them by resource id.
 */
package com.tencent.qrom.account.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qrom.account.R;

/**
 * 报错为空页面
 */
public class EmptyErrorView extends RelativeLayout {

    /** context */
    private Context mContext;
    /** image view */
    private ImageView mIconImageView;
    /** text view */
    private TextView mTipsTextView;

    /**
     * 报错为空页面
     */
    public EmptyErrorView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * 初始化
     */
    private void initView(Context context) {
        mContext = context;
        // The layout is attached with this view as its parent, which lets the findViewById calls
        // below find its children.
        LayoutInflater.from(context).inflate(R.layout.empty_error_layout, this);
        mIconImageView = findViewById(R.id.empty_error_icon_image);
        mTipsTextView = findViewById(R.id.empty_error_text_view);
    }

    /**
     * 设置图片
     */
    public void setIconImage(int iconId) {
        mIconImageView.setImageResource(iconId);
    }

    /**
     * 设置文案
     */
    public void setTipsText(int strId) {
        mTipsTextView.setText(strId);
    }

    /**
     * 设置文案
     */
    public void setTipsText(int strId, Object... formatArgs) {
        // The arguments fill the string resource's format placeholders. For example, a resource
        // "%d items" with 3 shows "3 items".
        mTipsTextView.setText(mContext.getString(strId, formatArgs));
    }
}
