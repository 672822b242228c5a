// Stand-in for the ROM framework's action bar, which no package registry serves; written for this
// project from what its callers use.
package com.tencent.qrom.app;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qrom.widget.ToggleButton;

/**
 * The ROM's action bar of an activity, shown through the platform action bar of the activity's
 * window (the activity's theme decides whether the window has one). Its own views, a close button
 * on the left, the title, a multi-choice toggle and an overflow button on the right, go into the
 * platform bar as its custom view once one of them is asked for. The boolean that the getters take
 * chooses the action-mode bar in the ROM; the stand-in has one bar and ignores it.
 */
public class ActionBar {

    protected final Activity mActivity;

    private LinearLayout mCustomView;

    private TextView mTitleView;

    private Button mCloseView;

    private View mMultiChoiceView;

    private ImageButton mOverflowButton;

    private View mDetachedBarView;

    public ActionBar(Activity activity) {
        mActivity = activity;
    }

    /**
     * The platform bar of the activity's window, or null if the window has none.
     */
    protected android.app.ActionBar platformBar() {
        return mActivity.getActionBar();
    }

    public void setTitle(CharSequence title) {
        android.app.ActionBar bar = platformBar();
        if (bar != null) {
            bar.setTitle(title);
        }
        titleView().setText(title);
    }

    public void setTitle(int resId) {
        setTitle(mActivity.getText(resId));
    }

    public void setDisplayShowHomeEnabled(boolean showHome) {
        android.app.ActionBar bar = platformBar();
        if (bar != null) {
            bar.setDisplayShowHomeEnabled(showHome);
        }
    }

    public void setBackgroundDrawable(Drawable background) {
        android.app.ActionBar bar = platformBar();
        if (bar != null) {
            bar.setBackgroundDrawable(background);
        }
    }

    /**
     * The button that opens the activity's options menu.
     */
    public View getOverflowButton(boolean inActionMode) {
        if (mOverflowButton == null) {
            mOverflowButton = new ImageButton(mActivity);
            mOverflowButton.setImageResource(android.R.drawable.ic_menu_more);
            mOverflowButton.setBackground(null);
            mOverflowButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActivity.openOptionsMenu();
                }
            });
            ownViews().addView(mOverflowButton, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return mOverflowButton;
    }

    /**
     * The button on the left of the bar (a {@link Button}).
     */
    public View getCloseView(boolean inActionMode) {
        if (mCloseView == null) {
            mCloseView = new Button(mActivity);
            ownViews().addView(mCloseView, 0, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return mCloseView;
    }

    /**
     * The toggle on the right of the bar (a {@link ToggleButton}).
     */
    public View getMultiChoiceView(boolean inActionMode) {
        if (mMultiChoiceView == null) {
            mMultiChoiceView = createMultiChoiceView(mActivity);
            int index = ownViews().indexOfChild(mTitleView) + 1;
            ownViews().addView(mMultiChoiceView, index, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return mMultiChoiceView;
    }

    /**
     * The view of the whole bar: the platform bar's container, or, for a window without an action
     * bar, the bar's own views, which are then not shown.
     */
    public View getActionBarView() {
        if (platformBar() != null) {
            View container = mActivity.getWindow().getDecorView().findViewById(
                    com.android.internal.R.id.action_bar_container);
            if (container != null) {
                return container;
            }
        }
        if (mDetachedBarView == null) {
            mDetachedBarView = mCustomView != null ? mCustomView : new LinearLayout(mActivity);
        }
        return mDetachedBarView;
    }

    /**
     * Makes the toggle of {@link #getMultiChoiceView}.
     */
    protected View createMultiChoiceView(Context context) {
        return new ToggleButton(context);
    }

    /**
     * The title view of the bar's own views.
     */
    protected TextView titleView() {
        if (mTitleView == null) {
            mTitleView = new TextView(mActivity);
            mTitleView.setGravity(Gravity.CENTER);
            mTitleView.setSingleLine();
            mTitleView.setText(mActivity.getTitle());
        }
        return mTitleView;
    }

    /**
     * The bar's own views, put into the platform bar (in place of its title) when first made.
     */
    protected LinearLayout ownViews() {
        if (mCustomView == null) {
            mCustomView = new LinearLayout(mActivity);
            mCustomView.setOrientation(LinearLayout.HORIZONTAL);
            mCustomView.setGravity(Gravity.CENTER_VERTICAL);
            mCustomView.addView(titleView(), new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            android.app.ActionBar bar = platformBar();
            if (bar != null) {
                bar.setCustomView(mCustomView, new android.app.ActionBar.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                bar.setDisplayShowCustomEnabled(true);
                bar.setDisplayShowTitleEnabled(false);
            }
        }
        return mCustomView;
    }
}
