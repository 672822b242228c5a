/*
 * A CompoundButton whose button drawable, when animation is enabled, is an animated state list
 * built from four checked/enabled state sets plus a transition in each direction between the
 * unchecked and checked keyframes. Every constructor ends in the four-argument one, which stores
 * the animation flag and builds the drawable. setVisibility builds a new drawable only when the
 * view becomes VISIBLE with the flag set.
 */
package com.tencent.qrom.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.CompoundButton;

import com.tencent.qrom.R;
import com.tencent.qrom.drawable.QromAnimatedStateListDrawable;

public class CheckBox extends CompoundButton {
    /**
     * State sets follow Android's convention that a negated attribute must be absent, so this one
     * matches checked and disabled.
     */
    final int[] checkOnDisableState = new int[] {
            android.R.attr.state_checked, -android.R.attr.state_enabled
    };
    final int checkOnDisableResId = R.drawable.btn_check_on_disabled_holo_light;
    final int[] checkOffDisableState = new int[] {
            -android.R.attr.state_checked, -android.R.attr.state_enabled
    };
    final int checkOffDisableResId = R.drawable.btn_check_off_disabled_holo_light;
    final int[] checkOnState = new int[] {
            android.R.attr.state_checked, android.R.attr.state_enabled
    };
    final int checkOnResId = R.drawable.btn_check_to_on_mtrl_015;
    final int[] checkOffState = new int[] {
            -android.R.attr.state_checked, android.R.attr.state_enabled
    };
    final int checkOffResId = R.drawable.btn_check_to_on_mtrl_000;
    /**
     * These keyframe ids link the enabled unchecked and checked states to the two transitions
     * added in setAnimationButtonDrawable; both disabled states register keyframe 0 instead.
     */
    final int checkOnkeyframeId = R.id.on;
    final int checkOffKeyframeId = R.id.off;
    final int checkToOnResId = R.drawable.btn_check_to_on_material_anim;
    final int checkToOffResId = R.drawable.btn_check_to_off_material_anim;
    private boolean mIsAnimationBtn;

    public CheckBox(Context context) {
        this(context, null);
    }

    public CheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.checkboxStyle);
        // Only this constructor, also reached from the one-argument one, widens the left padding
        // to 26dp below API 17; callers of the three- or four-argument constructors get no
        // adjustment.
        if (Build.VERSION.SDK_INT < 17) {
            int defaultWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 26,
                    getResources().getDisplayMetrics());
            setPadding(defaultWidth, getPaddingTop(), getPaddingRight(), getPaddingBottom());
        }
    }

    public CheckBox(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, true);
    }

    public CheckBox(Context context, AttributeSet attrs, int defStyle, boolean isAnimationBtn) {
        super(context, attrs, defStyle);
        mIsAnimationBtn = isAnimationBtn;
        setAnimationButtonDrawable(isAnimationBtn);
    }

    /**
     * Each call with true builds a new drawable, while false leaves the current button drawable in
     * place. The AnimationDrawable casts require checkToOnResId and checkToOffResId to inflate as
     * animation lists.
     */
    public void setAnimationButtonDrawable(boolean isAnimationBtn) {
        if (isAnimationBtn) {
            QromAnimatedStateListDrawable stateListDrawable = new QromAnimatedStateListDrawable();
            stateListDrawable.addState(checkOffDisableState, getResources().getDrawable(
                    checkOffDisableResId), 0);
            stateListDrawable.addState(checkOnDisableState, getResources()
                    .getDrawable(checkOnDisableResId), 0);
            stateListDrawable.addState(checkOffState, getResources()
                    .getDrawable(checkOffResId), checkOffKeyframeId);
            stateListDrawable.addState(checkOnState, getResources().getDrawable(checkOnResId),
                    checkOnkeyframeId);
            AnimationDrawable transientForward = (AnimationDrawable) getResources().getDrawable(
                    checkToOnResId);
            AnimationDrawable transientReversed = (AnimationDrawable) getResources().getDrawable(
                    checkToOffResId);
            // The off-to-on keyframe pair plays transientForward, and the reverse pair plays
            // transientReversed.
            stateListDrawable.addTransition(checkOffKeyframeId, checkOnkeyframeId,
                    transientForward, false);
            stateListDrawable.addTransition(checkOnkeyframeId, checkOffKeyframeId,
                    transientReversed, false);
            setButtonDrawable(stateListDrawable);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Hiding passes false, which keeps the existing drawable; becoming VISIBLE with animation
        // enabled replaces it with a new one.
        setAnimationButtonDrawable(visibility == VISIBLE && mIsAnimationBtn);
    }
}
