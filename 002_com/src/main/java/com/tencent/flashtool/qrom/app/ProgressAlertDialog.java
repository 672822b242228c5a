/*
 * Max, progress and message are kept in fields, so they can be set before the dialog is shown.
 * onCreate builds the spinner or bar layout from them, hands it to the base dialog as its custom
 * view, and then refreshes the numbers. After that, each setter updates the live view, if there is
 * one, and calls onProgressChanged. progressStyle is read when the layout is built, so it has to
 * be chosen before the first show.
 */
package com.tencent.flashtool.qrom.app;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.NumberFormat;

/**
 * A dialog that shows progress: a spinning wheel beside its message (style 0), or a bar with
 * the percentage and the "progress/max" count under the message (style 1). The count's format is
 * {@link #progressNumberFormat} ("%1d/%2d" by default; null hides it).
 */
public class ProgressAlertDialog extends AlertDialog2 {

    public static final int STYLE_SPINNER = 0;
    public static final int STYLE_HORIZONTAL = 1;

    /**
     * Read in onCreate to pick the layout. A value set after the dialog is created no longer
     * changes which views exist.
     */
    public int progressStyle = STYLE_SPINNER;
    /**
     * Receives progress and then max. For example, 30 and 120 give "30/120".
     */
    public String progressNumberFormat = "%1d/%2d";

    private final NumberFormat percentFormat = NumberFormat.getPercentInstance();
    private ProgressBar progressBar;
    private TextView messageView;
    private TextView numberView;
    private TextView percentView;
    private CharSequence message;
    /**
     * Stored here so that setMax and setProgress work before the bar exists; onCreate copies both
     * values into it.
     */
    private int max = 100;
    private int progress;

    public ProgressAlertDialog(Context context) {
        super(context);
        // With no fraction digits, a ratio of one third shows as 33%.
        percentFormat.setMaximumFractionDigits(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                context.getResources().getDisplayMetrics());
        LinearLayout view = new LinearLayout(context);
        view.setPadding(padding, padding / 2, padding, padding / 2);
        if (progressStyle == STYLE_HORIZONTAL) {
            view.setOrientation(LinearLayout.VERTICAL);
            progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            progressBar.setMax(max);
            progressBar.setProgress(progress);
            view.addView(progressBar, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            LinearLayout numbers = new LinearLayout(context);
            percentView = new TextView(context);
            numberView = new TextView(context);
            numberView.setGravity(Gravity.END);
            numbers.addView(percentView, new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            numbers.addView(numberView, new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            view.addView(numbers);
            // In the bar style the message goes to the base dialog's own message area. In the
            // spinner style it goes into messageView instead.
            if (message != null) {
                super.setMessage(message);
            }
        } else {
            view.setOrientation(LinearLayout.HORIZONTAL);
            view.setGravity(Gravity.CENTER_VERTICAL);
            progressBar = new ProgressBar(context);
            view.addView(progressBar);
            messageView = new TextView(context);
            messageView.setPadding(padding / 2, 0, 0, 0);
            messageView.setText(message);
            view.addView(messageView);
        }
        setCustomView(view);
        super.onCreate(savedInstanceState);
        // Runs once the views exist, so the count and percentage show values set before the dialog
        // was shown.
        onProgressChanged();
    }

    @Override
    public void setMessage(CharSequence message) {
        this.message = message;
        // messageView exists only in the spinner style after onCreate. The bar style forwards the
        // text to the base dialog straight away; before onCreate, the spinner style only stores it
        // for onCreate to use.
        if (messageView != null) {
            messageView.setText(message);
        } else if (progressStyle == STYLE_HORIZONTAL) {
            super.setMessage(message);
        }
    }

    public void setMax(int max) {
        this.max = max;
        if (progressBar != null) {
            progressBar.setMax(max);
        }
        onProgressChanged();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
        onProgressChanged();
    }

    /**
     * Brings the count and the percentage under a bar up to date.
     */
    public void onProgressChanged() {
        // Only the bar style has count and percentage views, and only once onCreate has built
        // them.
        if (progressStyle != STYLE_HORIZONTAL || numberView == null) {
            return;
        }
        if (progressNumberFormat != null) {
            numberView.setText(String.format(progressNumberFormat, progress, max));
            numberView.setVisibility(View.VISIBLE);
        } else {
            numberView.setText("");
            numberView.setVisibility(View.GONE);
        }
        // A max of zero or less leaves the percentage blank instead of dividing by it. For
        // example, progress 45 of max 60 gives 0.75, shown as 75%.
        percentView.setText(max > 0 ? percentFormat.format((double) progress / max) : "");
    }
}
