/*
 * A compound text field inflated from a layout that holds an edit box and a right-hand icon. The
 * attribute-taking constructors read the custom styleable to set the hint, the maximum length and
 * password mode. In password mode, tapping the icon flips mIsPasswordVisiable, and
 * updatePasswordState swaps the icon drawable and the input type while keeping the cursor at the
 * end. The remaining public methods pass straight through to the inner edit box.
 */
package com.tencent.qrom.account.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.QromEditText;
import android.widget.RelativeLayout;

import com.tencent.qrom.account.R;
import com.tencent.qrom.base.ThreadUtil;

public class CustomEditView extends RelativeLayout implements View.OnClickListener {
    private QromEditText mEditText;
    private ImageView mPasswordIcon;
    private boolean mIsPasswordVisiable = false;

    public CustomEditView(Context context) {
        super(context);
    }

    public CustomEditView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    public CustomEditView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Attaching to this view makes the inflated children its descendants, so the findViewById
        // calls below can see them.
        LayoutInflater.from(context).inflate(R.layout.custom_edit_view, this, true);

        mEditText = findViewById(R.id.edit_text);
        mEditText.setFocusable(true);
        mEditText.setFocusableInTouchMode(true);
        mPasswordIcon = findViewById(R.id.right_icon);

        // Attributes are read by index in the custom styleable: index 0 becomes the hint, index 2
        // the maximum length and index 1 the password flag.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.custom);
        String hint = a.getString(0);
        if (hint != null) {
            mEditText.setHint(hint);
        }

        int length = a.getInt(2, 0);
        // A length of 0 or less, including a missing attribute, adds no length filter. A positive
        // length replaces any filters already on the edit box.
        if (length > 0) {
            InputFilter[] filterArray = new InputFilter[1];
            filterArray[0] = new InputFilter.LengthFilter(length);
            mEditText.setFilters(filterArray);
        }

        boolean isInputPassword = a.getBoolean(1, false);

        if (!isInputPassword) {
            //隐藏密码按钮
            mPasswordIcon.setVisibility(GONE);
        } else {
            //显示密码按钮
            mPasswordIcon.setVisibility(VISIBLE);
            mPasswordIcon.setOnClickListener(this);
            // Starts in the hidden state, because mIsPasswordVisiable is still false at this
            // point.
            updatePasswordState(mIsPasswordVisiable);
        }

        // Returns the TypedArray for reuse, so it must not be read after this.
        a.recycle();
    }

    /**
     * 获取输入的文字
     */
    public String getText() {
        return mEditText.getText().toString();
    }

    /**
     * 设置文字
     */
    public void setText(CharSequence text) {
        mEditText.setText(text);
    }

    /**
     * 增加TextWatcher监听
     */
    public void addTextChangedListener(TextWatcher watcher) {
        mEditText.addTextChangedListener(watcher);
    }

    /**
     * 删除TextWatcher监听
     */
    public void removeTextChangedListener(TextWatcher watcher) {
        mEditText.removeTextChangedListener(watcher);
    }

    public void setInputType(int type) {
        mEditText.setInputType(type);
    }

    public int getInputType() {
        return mEditText.getInputType();
    }

    public void setTypeface(Typeface tf) {
        mEditText.setTypeface(tf);
    }

    /**
     * Requests focus now, then shows the soft keyboard 500 ms later on the main handler, so the
     * keyboard request follows the focus change.
     */
    public void focusEdit() {
        mEditText.requestFocus();

        Handler handler = ThreadUtil.getMainHandler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mEditText, 0);
            }
        }, 500);
    }

    @Override
    public void onClick(View view) {
        // Each icon tap flips the flag and reapplies the matching state.
        if (mIsPasswordVisiable) {
            mIsPasswordVisiable = false;
        } else {
            mIsPasswordVisiable = true;
        }
        updatePasswordState(mIsPasswordVisiable);
    }

    private void updatePasswordState(boolean isVisiable) {
        if (isVisiable) {
            //设置密码显示，并且图标显示为密码可见
            mPasswordIcon.setBackgroundResource(R.drawable.password_visiable);
            mEditText.setInputType(EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            //设置密码隐藏，并且图标显示为密码隐藏状态
            mPasswordIcon.setBackgroundResource(R.drawable.password_hidden);
            mEditText.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Changing the input type can move the cursor, so it is put back at the end of the current
        // text. A null editable is skipped.
        Editable etable = mEditText.getEditableText();
        if (etable != null) {
            Selection.setSelection(etable, etable.length());
        } 
    }
}
