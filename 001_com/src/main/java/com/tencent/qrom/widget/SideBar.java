/*
 * Vertical letter index that splits its height into equal slots, one per entry (A to Z and # by
 * default), draws the selected slot with its own paint and optional background, and maps touch Y
 * to an entry index. Each DOWN or MOVE reports the index and letter to the listener. While the
 * view is attached and dialogs are enabled, it also shows a floating TextView added through
 * WindowManager, scales and fades it in, and posts a RemoveWindow runnable mDelayTime ms later to
 * hide it. mShowing guards show and hide so the in and out animator sets don't both start, and
 * custom-changer mode lets the listener redirect the chosen index through setRealCurrentIndex.
 */
package com.tencent.qrom.widget;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetricsInt;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.tencent.qrom.R;
import com.tencent.qrom.animation.ease.QuadEaseIn;
import com.tencent.qrom.animation.ease.QuadEaseOut;

public class SideBar extends View {

    public static final String[] DEFALUT_ENTRIES = new String[] { "A", "B", "C", "D", "E", "F",
            "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W",
            "X", "Y", "Z", "#" };

    public static final long ANIMATION_DURATION = 200;

    /**
     * Both overloads are called on each DOWN or MOVE, index first and then letter; onTouchUp
     * follows UP or CANCEL.
     */
    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(int position);
        
        void onTouchingLetterChanged(String letter);

        void onTouchUp();
    }

    private int mCurrentLetterIndex = 0;

    private Paint mNormalPaint = new Paint();
    private Paint mSelectedPaint = new Paint();

    private int mNormalColor;
    private int mSelectedColor;

    /**
     * -1 means unset: onDraw then derives the size from the slot height on the first draw and
     * keeps that value afterwards.
     */
    private int mTextSize = -1;

    private Drawable mChildCheckedBackground = null;

    private TextView mDialogText;

    private int mDialogTextLayout;
    
    private CharSequence[] mSideBarEntries = null;

    private Rect mChildRect = new Rect();

    private WindowManager mWindowManager;

    private WindowManager.LayoutParams mLayoutParams;

    private AddWindow mAddWindow = new AddWindow();

    private RemoveWindow mRemoveWindow = new RemoveWindow();

    private Handler mHandler = new Handler();

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;

    /**
     * True between attach and detach, and AddWindow also sets it; the popup is shown only while it
     * is true.
     */
    private boolean mReady;
    
    /**
     * True once the popup has been shown and not yet hidden; it is cleared at the start of a hide,
     * before the out animation ends.
     */
    private boolean mShowing;
    
    private boolean mHasDialog = true;

    private int DEFAULT_LAYOUT_RESOURCE_ID = R.layout.sidebar_position;
    /**
     * Milliseconds the popup stays after the latest touch movement before RemoveWindow hides it.
     */
    private int mDelayTime = 800;
    
    private boolean mUpdateEnable = true;

    private AnimatorSet mOutAnimatorSet;
    private AnimatorSet mInAnimatorSet;
    private ValueAnimator mAlphaAnimator;
    
    /**
     * In custom-changer mode, mRealCurrentIndex is the index actually selected, and
     * mCurrentIndexNotExist marks that the listener set that index for the pending touch.
     */
    private boolean mIsCustomChanger = false;
    private int mRealCurrentIndex = -1;
    private boolean mCurrentIndexNotExist = false;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.SideBarStyle);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The popup window neither takes focus nor receives touches, so the bar's gesture
        // continues underneath it.
        mLayoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT);

        // Attributes are read by index within R.styleable.SideBar. The fallbacks are a grey normal
        // color, a black selected color, the sidebar_position layout and DEFALUT_ENTRIES.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SideBar, defStyle, 0);
        mChildCheckedBackground = a.getDrawable(7);
        mDialogTextLayout = a.getResourceId(2, DEFAULT_LAYOUT_RESOURCE_ID);
        mNormalColor = a.getColor(5, 0xff8d8d8d);
        mSelectedColor = a.getColor(6, 0xff000000);
        mSideBarEntries = a.getTextArray(0);
        if (mSideBarEntries == null) {
            mSideBarEntries = DEFALUT_ENTRIES;
        }
        mTextSize = a.getDimensionPixelSize(4, -1);
        a.recycle();

        mNormalPaint.setAntiAlias(true);
        mNormalPaint.setTextAlign(Align.CENTER);
        mNormalPaint.setColor(mNormalColor);

        mSelectedPaint.setAntiAlias(true);
        mSelectedPaint.setTextAlign(Align.CENTER);
        mSelectedPaint.setColor(mSelectedColor);

        // The popup view exists from construction and starts invisible; it is attached to the
        // window only when first shown.
        mDialogText = (TextView) View.inflate(context, mDialogTextLayout, null);
        mDialogText.setVisibility(View.INVISIBLE);
        mDialogText.setText(DEFALUT_ENTRIES[0]);

        initAnimator();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mReady = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        hideLetterWithAnimation();
        mReady = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        int entryCount = mSideBarEntries.length;
        // Integer division leaves a remainder that is split evenly above and below: height 550
        // with 27 entries gives slots of 20 and paddingY 5.
        int singleHeight = height / entryCount;
        float paddingY = (height - singleHeight * entryCount) / 2;

        // The default size is five sixths of a slot, so a 20px slot gives 16px by integer
        // division.
        int textSize = singleHeight * 5 / 6;
        if (mTextSize == -1) {
            mTextSize = textSize;
        }
        mNormalPaint.setTextSize(mTextSize);
        FontMetricsInt fmi = mNormalPaint.getFontMetricsInt();
        mSelectedPaint.setTextSize(mTextSize);

        mChildRect.set(0, 0, width, height);
        for (int i = 0; i < entryCount; i++) {
            // Centers the font's top-to-bottom box within slot i and turns that into a baseline by
            // subtracting fmi.top, which is negative.
            float baseline = (float) singleHeight * i + paddingY + (singleHeight - fmi.bottom + fmi.top) / 2 - fmi.top;
            // With updates disabled no entry is highlighted, although mCurrentLetterIndex is still
            // tracked.
            if (i == mCurrentLetterIndex && mUpdateEnable) {
                if (mChildCheckedBackground != null) {
                    // The checked background is a square of side singleHeight, centered
                    // horizontally on the slot.
                    mChildRect.set((width - singleHeight) / 2, (int) (singleHeight * i + paddingY),
                            (width + singleHeight) / 2, (int) (singleHeight * (i + 1) + paddingY));
                    mChildCheckedBackground.setBounds(mChildRect);
                    mChildCheckedBackground.draw(canvas);
                }
                canvas.drawText("" + mSideBarEntries[i], width / 2, baseline,
                        mSelectedPaint);
            } else {
                canvas.drawText("" + mSideBarEntries[i], width / 2, baseline,
                        mNormalPaint);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Returning true for every event keeps the whole gesture here, so MOVE and UP keep
        // arriving; the soft keyboard is hidden on each event.
        super.dispatchTouchEvent(event);
        hideSoftKeyboard();
        final int action = event.getAction();
        switch (action) {
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            setPressed(false);
            hideDialog(true);
            if (onTouchingLetterChangedListener != null) {
                onTouchingLetterChangedListener.onTouchUp();
            }
            break;
        case MotionEvent.ACTION_DOWN:
        case MotionEvent.ACTION_MOVE:
            setPressed(true);
            handleTouchIndex(event);
            break;
        default:
            break;
        }
        return true;
    }

    private void handleTouchIndex(MotionEvent event) {
        int entryCount = mSideBarEntries.length;
        int singleHeight = getHeight() / entryCount;
        float paddingY = (getHeight() - singleHeight * entryCount) / 2;
        // Maps Y to a slot: with paddingY 5 and slots of 20, Y 273 gives 268 / 20 = 13, which is
        // entry N by default. Out-of-range Y is clamped to 0 or entryCount - 1.
        int index = (int) ((event.getY() - paddingY) / singleHeight);
        index = Math.max(0, Math.min(index, entryCount - 1));
        String letter = "" + mSideBarEntries[index];
        if (mIsCustomChanger) {
            // The listener may redirect the selection through setRealCurrentIndex()
            if (onTouchingLetterChangedListener != null) {
                onTouchingLetterChangedListener.onTouchingLetterChanged(index);
                onTouchingLetterChangedListener.onTouchingLetterChanged(letter);
            }
            // A redirect applies to this one event and the flag is then reset; otherwise the
            // touched index becomes the real one.
            if (mCurrentIndexNotExist) {
                mCurrentIndexNotExist = false;
            } else {
                mRealCurrentIndex = index;
            }
            letter = "" + mSideBarEntries[mRealCurrentIndex];
            if (mReady && mHasDialog) {
                showLetterWithAnimation();
                if (mDialogText != null) {
                    mDialogText.setText(letter);
                }
                // The fade restarts from half alpha only when the selection moves to another
                // entry, not on every MOVE within one slot.
                if (mCurrentLetterIndex != mRealCurrentIndex) {
                    mAlphaAnimator.cancel();
                    mAlphaAnimator.start();
                }
                // Removing before reposting makes the hide fire mDelayTime ms after the latest
                // touch rather than the first.
                mHandler.removeCallbacks(mRemoveWindow);
                mHandler.postDelayed(mRemoveWindow, mDelayTime);
            }
            mCurrentLetterIndex = mRealCurrentIndex;
        } else {
            if (mReady && mHasDialog) {
                showLetterWithAnimation();
                if (mDialogText != null) {
                    mDialogText.setText(letter);
                }
                if (mCurrentLetterIndex != index) {
                    mAlphaAnimator.cancel();
                    mAlphaAnimator.start();
                }
                mHandler.removeCallbacks(mRemoveWindow);
                mHandler.postDelayed(mRemoveWindow, mDelayTime);
            }
            // In the default mode the index is committed before the listener is told, so the
            // listener can read the new selection.
            mCurrentLetterIndex = index;
            if (onTouchingLetterChangedListener != null) {
                onTouchingLetterChangedListener.onTouchingLetterChanged(index);
                onTouchingLetterChangedListener.onTouchingLetterChanged(letter);
            }
        }
        invalidate();
    }

    private void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    public void setOnTouchingLetterChangedListener(
            OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    /**
     * There is no range check: a value outside 0 to length - 1 never equals a slot index in
     * onDraw, so nothing is highlighted.
     */
    public void updateCurrentIndex(int index) {
        mCurrentLetterIndex = index;
        invalidate();
    }
    
    /**
     * A null or empty letter is ignored, and an unmatched letter leaves the index unchanged but
     * still redraws.
     */
    public void updateCurrentIndex(String letter) {
        if (!TextUtils.isEmpty(letter)) {
            for (int i=0; i < mSideBarEntries.length; i++) {
                if (TextUtils.equals(mSideBarEntries[i], letter)) {
                    mCurrentLetterIndex = i;
                    break;
                }
            }
            invalidate();
        }
    }
    
    public void setUpdateEnable(boolean enable) {
        mUpdateEnable = enable;
    }

    /**
     * The new array drives both drawing and touch mapping; mCurrentLetterIndex is not adjusted to
     * it.
     */
    public void setSideBarEntries(CharSequence[] entries) {
        mSideBarEntries = entries;
        invalidate();
    }

    public CharSequence[] getSideBarEntries() {
        return mSideBarEntries;
    }

    /**
     * Turning dialogs off also hides a popup that is currently showing.
     */
    public void setHasDialog(boolean hasDialog) {
        mHasDialog = hasDialog;
        if (!hasDialog) {
            hideLetterWithAnimation();
        }
    }

    public boolean getHasDialog() {
        return mHasDialog;
    }
    
    public int getDialogDelayTime() {
        return mDelayTime;
    }

    public void setDialogDelayTime(int delayTime) {
        this.mDelayTime = delayTime;
    }
    
    /**
     * Resets the scale to 0.8 so the in set grows it to 1.0. The out set is cancelled before the
     * add is posted and the view made VISIBLE, so anything its end listener does on cancel happens
     * first and is then undone.
     */
    private void showLetterWithAnimation() {
        if (!mShowing && mDialogText != null) {
            mDialogText.setScaleX(0.8f);
            mDialogText.setScaleY(0.8f);
            mOutAnimatorSet.cancel();
            mHandler.removeCallbacks(mAddWindow);
            mHandler.post(mAddWindow);
            mDialogText.setVisibility(View.VISIBLE);
            mInAnimatorSet.start();
            mShowing = true;
        }
    }
    
    /**
     * Clearing mShowing at once lets a new touch show the popup again while the out set is still
     * running.
     */
    private void hideLetterWithAnimation() {
        if (mShowing) {
            mShowing = false;
            mInAnimatorSet.cancel();
            mOutAnimatorSet.start();
        }
    }
    
    /**
     * With false the popup is hidden and detached at once, without animation; exceptions from
     * removeView are caught and printed.
     */
    public void hideDialog(boolean inAnimation) {
        if (inAnimation) {
            hideLetterWithAnimation();
        } else {
            if (mShowing) {
                mShowing = false;
                if (mDialogText != null) {
                    mDialogText.setVisibility(View.INVISIBLE);
                    try {
                        if (mWindowManager != null) {
                            mWindowManager.removeView(mDialogText);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
    
    private void initAnimator() {
        if (mDialogText != null) {
            final ObjectAnimator in_scaleXAnimator = ObjectAnimator.ofFloat(mDialogText,
                    SCALE_X, 1.0f);
            final ObjectAnimator in_scaleYAnimator = ObjectAnimator.ofFloat(mDialogText,
                    SCALE_Y, 1.0f);
            // The in animators and the alpha animator share this evaluator, and all of them run
            // for ANIMATION_DURATION, 200 ms.
            QuadEaseIn scaleInterpolator = new QuadEaseIn(200f);
            in_scaleXAnimator.setEvaluator(scaleInterpolator);
            in_scaleYAnimator.setEvaluator(scaleInterpolator);
            mInAnimatorSet = new AnimatorSet();
            mInAnimatorSet.playTogether(in_scaleXAnimator, in_scaleYAnimator);
            mInAnimatorSet.setDuration(ANIMATION_DURATION);
            
            final ObjectAnimator out_scaleXAnimator = ObjectAnimator.ofFloat(mDialogText,
                    SCALE_X, 0.8f);
            final ObjectAnimator out_scaleYAnimator = ObjectAnimator.ofFloat(mDialogText,
                    SCALE_Y, 0.8f);
            QuadEaseOut out_scaleInterpolator = new QuadEaseOut(200f);
            out_scaleXAnimator.setEvaluator(out_scaleInterpolator);
            out_scaleYAnimator.setEvaluator(out_scaleInterpolator);
            mOutAnimatorSet = new AnimatorSet();
            mOutAnimatorSet.playTogether(out_scaleXAnimator, out_scaleYAnimator);
            mOutAnimatorSet.setDuration(ANIMATION_DURATION);
            mOutAnimatorSet.addListener(new AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }
                
                @Override
                public void onAnimationRepeat(Animator animation) {

                }
                
                @Override
                public void onAnimationEnd(Animator animation) {
                    mDialogText.setVisibility(View.INVISIBLE);
                    try {
                        if (mDialogText != null && mWindowManager != null) {
                            mWindowManager.removeView(mDialogText);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                
                @Override
                public void onAnimationCancel(Animator animation) {
                    
                }
            });
            int alphaColor =  getContext().getResources().getColor(R.color.sidebar_position_textcolor);
            // Splits the popup text color into channels so that only the alpha channel is scaled.
            final int colorAlpha = alphaColor >> 24 & 0xFF;
            final int colorRed = alphaColor >> 16 & 0xFF;
            final int colorGreen = alphaColor >> 8 & 0xFF;
            final int colorBlue = alphaColor >> 0 & 0xFF;
            mAlphaAnimator = ValueAnimator.ofFloat(0.5f, 1.0f);
            mAlphaAnimator.setEvaluator(scaleInterpolator);
            mAlphaAnimator.addUpdateListener(new AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // ratio runs from 0.5 to 1.0, so a color alpha of 255 starts at (int) 127.5 =
                    // 127 and ends at 255.
                    float ratio= (Float) animation.getAnimatedValue();
                    final int alpha = (int) (colorAlpha * ratio);
                    mDialogText.setTextColor(Color.argb(alpha,
                            colorRed, colorGreen, colorBlue));
                }
            });
            mAlphaAnimator.setDuration(ANIMATION_DURATION);
        }
    }
    
    public void setCustomChanger(boolean isCustom) {
        mIsCustomChanger = isCustom;
    }
    
    /**
     * The flag makes the next custom-mode touch event select this index instead of the touched
     * one, and that event clears it.
     */
    public void setRealCurrentIndex(int index) {
        mCurrentIndexNotExist = true;
        mRealCurrentIndex = index;
    }

    /**
     * If the popup is still attached from an earlier show its layout is updated; otherwise it is
     * added.
     */
    private final class AddWindow implements Runnable {
        @Override
        public void run() {
            if (mWindowManager != null && mDialogText != null && mLayoutParams != null) {
                mReady = true;
                ViewParent parent = mDialogText.getParent();
                if (parent != null) {
                    mWindowManager.updateViewLayout(mDialogText, mLayoutParams);
                } else {
                    mWindowManager.addView(mDialogText, mLayoutParams);
                }
            }
        }
    }

    /**
     * Posted with a delay of mDelayTime after each touch, and it hides through the animated path
     * so mShowing stays in step.
     */
    private final class RemoveWindow implements Runnable {
        @Override
        public void run() {
            hideLetterWithAnimation();
        }
    }

}
