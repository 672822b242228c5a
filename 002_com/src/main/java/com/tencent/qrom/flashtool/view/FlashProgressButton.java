/*
 * Composite view that inflates a layout with check and upload buttons and a progress bar with
 * text, fills itself with that layout, and exposes setters for each part. Descendants are blocked
 * from focus while the frame itself is focusable, so the group takes focus as one unit.
 * setVisibilityState decides which parts are shown and hides the whole view when none should be.
 */
package com.tencent.qrom.flashtool.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.flashtool.qrom.util.DrawableUtils;
import com.tencent.qrom.flashtool.R;

public class FlashProgressButton extends FrameLayout {

    protected Button flashBtn;
    protected ViewGroup layout;
    protected Button checkBtn;
    protected Button uploadBtn;
    protected ProgressBar progressBar;
    protected TextView progressText;
    protected ViewGroup progressLayout;

    public FlashProgressButton(Context context) {
        this(context, null);
    }

    public FlashProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        setFocusable(true);
        // The layout is inflated without a parent and then added with match-parent size (-1, -1),
        // so it fills this frame.
        layout = (ViewGroup) inflate(getContext(), R.layout.flash_progress_layout, null);
        android.widget.FrameLayout.LayoutParams layoutParams = new
                android.widget.FrameLayout.LayoutParams(-1, -1);
        addView(layout, layoutParams);
        checkBtn = (Button) layout.findViewById(R.id.check_btn);
        uploadBtn = (Button) layout.findViewById(R.id.upload_btn);
        progressLayout = (ViewGroup) layout.findViewById(R.id.flash_progress_layout);
        progressBar = (ProgressBar) layout.findViewById(R.id.flash_progress_bar);
        progressText = (TextView) layout.findViewById(R.id.flash_progress_txt);
        // Both buttons get the same default holo light background through DrawableUtils.
        checkBtn.setBackground(DrawableUtils.getDrawable(context, R.drawable.btn_default_holo_light));
        uploadBtn.setBackground(DrawableUtils.getDrawable(context, R.drawable.btn_default_holo_light));
    }

    public void setMax(int max) {
        progressBar.setMax(max);
    }

    /**
     * Secondary progress is reset to 0 on every update, so only the primary bar shows.
     */
    public void setProgress(int progress) {
        progressBar.setProgress(progress);
        progressBar.setSecondaryProgress(0);
    }

    public void setProgressText(String progressTxt) {
        progressText.setText(progressTxt);
    }

    public void setFlashBtnText(String text) {
        flashBtn.setText(text);
    }

    public void setFlashBtnTextColor(int color) {
        flashBtn.setTextColor(color);
    }

    public void setCheckBtnText(String text) {
        checkBtn.setText(text);
    }

    public void setCheckBtnTextColor(int color) {
        checkBtn.setTextColor(color);
    }

    public void setUploadBtnText(String text) {
        uploadBtn.setText(text);
    }

    public void setUploadBtnTextColor(int color) {
        uploadBtn.setTextColor(color);
    }

    /**
     * The second flag is a boxed Boolean that is unboxed in the checks, so it must not be null.
     * For example, (true, false, true) shows the frame, the check button and the progress area,
     * and sets the upload button to GONE.
     */
    public final void setVisibilityState(boolean visibilityCheckBtn, Boolean visibilityUploadBtn,
            boolean visibilityProgress) {
        if (!visibilityCheckBtn && !visibilityProgress && !visibilityUploadBtn) {
            // 8 is View.GONE and 0 is View.VISIBLE. When all flags are false, only the frame is
            // hidden and the children keep their previous visibility.
            setVisibility(8);
        } else {
            setVisibility(0);
            checkBtn.setVisibility(visibilityCheckBtn ? 0 : 8);
            uploadBtn.setVisibility(visibilityUploadBtn ? 0 : 8);
            progressLayout.setVisibility(visibilityProgress ? 0 : 8);
        }
    }
}
