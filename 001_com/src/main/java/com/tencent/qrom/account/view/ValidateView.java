/*
 * A verification-code panel made of an image, a code field, a refresh link and a next button.
 * CommUI.disableBtn is applied to the button at start and CommUI.enableBtn only while the field
 * holds text. Taps on the link and the button go to the Callback while the view is attached.
 * updateValidateInfo replaces the image from the supplied bytes, and getValidateCode reads back
 * what was typed.
 */
package com.tencent.qrom.account.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.QromEditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qrom.account.R;
import com.tencent.qrom.account.comm.ui.CommUI;
import com.tencent.qrom.account.qq.component.login.ValidateInfo;

/**
 * 校验提示信息,写在一个View中，复用接口同步更新所有UI界面UI效果
 */
public class ValidateView extends RelativeLayout implements TextWatcher, View.OnClickListener {

    protected ImageView mImage;
    protected QromEditText etAuthen;
    protected TextView tvRefresh;
    protected Button btNext;

    protected Callback mCallback;

    /**
     * The first method runs when the refresh link is tapped, and the second when the next button
     * is tapped.
     */
    public interface Callback {
        void onRequireRefreshImage();

        void onRequireValidate();
    }

    public ValidateView(Context context) {
        super(context);
        init(context);
    }

    public ValidateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ValidateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    protected void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.validate_view, this, true);
        mImage = findViewById(R.id.qq_valid_img);
        etAuthen = findViewById(R.id.qq_valid_edit);
        // The view watches its own field so that onTextChanged can switch the next button.
        etAuthen.addTextChangedListener(this);
        mImage = findViewById(R.id.qq_valid_img);
        tvRefresh = findViewById(R.id.qq_valid_change_img);
        btNext = findViewById(R.id.qq_valid_next_btn);
        CommUI.disableBtn(btNext);
    }

    /**
     * 事件监听
     */
    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the field's whole text rather than the changed range, so deleting back to empty
        // disables the button again.
        if (etAuthen.getText().length() > 0) {
            CommUI.enableBtn(btNext);
        } else {
            CommUI.disableBtn(btNext);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.qq_valid_change_img:
                // With no callback set, taps are ignored.
                if (mCallback != null) {
                    mCallback.onRequireRefreshImage();
                }
                break;
            case R.id.qq_valid_next_btn:
                if (mCallback != null) {
                    mCallback.onRequireValidate();
                }
                break;
            default:
                break;
        }
    }

    public void updateValidateInfo(ValidateInfo validateInfo) {
        Bitmap bmp = null;
        // Missing info or missing bytes leave bmp null, which clears the image below.
        if (validateInfo != null && validateInfo.getImageBytes() != null) {
            bmp = BitmapFactory.decodeByteArray(validateInfo.getImageBytes(), 0, validateInfo.getImageBytes().length);
        }
        if (bmp != null) {
            // A newly decoded image also clears any typed code, while a failed decode clears the
            // image but keeps the text.
            mImage.setImageBitmap(bmp);
            etAuthen.setText("");
        } else {
            mImage.setImageBitmap(null);
        }
    }

    public String getValidateCode() {
        Editable editable = etAuthen.getEditableText();
        // Never returns null: an absent editable gives an empty string.
        if (editable == null) {
            return "";
        } else {
            return editable.toString();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The click listeners exist only between attach and detach, so taps reach the Callback
        // only while the view is in a window.
        tvRefresh.setOnClickListener(this);
        btNext.setOnClickListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        tvRefresh.setOnClickListener(null);
        btNext.setOnClickListener(null);
        super.onDetachedFromWindow();
    }

}
