package com.tencent.flashtool.qrom.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.FloatProperty;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.CompoundButton;

import com.tencent.qrom.flashtool.R;

/**
 * A Switch is a two-state toggle switch widget that can select between two
 * options. The user may drag the "thumb" back and forth to choose the selected option,
 * or simply tap to toggle as if it were a checkbox.
 */
public class Switch extends CompoundButton {
	private ObjectAnimator thumbAnimator;
	private int touchState;
	private float downX, downY;
	private static final int TOUCH_STATE_IDLE = 0;
    private static final int TOUCH_STATE_DOWN = 1;
    private static final int TOUCH_STATE_DRAGGING = 2;

    private static final int[] CHECKED_STATE_SET = { android.R.attr.state_checked };

    private static final FloatProperty<Switch> THUMB_POS_PROPERTY = new ThumbPosProperty("thumbPos");

    private Layout onLayout;
    private Layout offLayout;

    private VelocityTracker velocityTracker = VelocityTracker.obtain();
    private int touchSlop;
    private int minFlingVelocity;
    float thumbPosition;

    private int switchWidth;
    private int switchHeight;
    private int thumbWidth; // Does not include padding
    private int thumbDotWidth;
    private int thumbDotHeight;

    private int switchPadding;

    private CharSequence textOn;
    private CharSequence textOff;
    private boolean needsThumbInit = true;
    private boolean useTextOnOffFix = false;
    boolean attachedToWindow;
    private ThumbOffset thumbOffset = new ThumbOffset(this);

    private int switchMinWidth;
    private int thumbTextPadding;
    private Drawable thumbDrawable;
    private Drawable thumbDotOnDrawable;
    private Drawable thumbDotOffDrawable;
    private Drawable thumbDotOnSecondDrawable;
    private Drawable thumbDotOffSecondDrawable;
    private Drawable thumbOverlayDrawable;
    private Drawable trackDrawable;
    private Drawable trackOnDrawable;
    private Drawable trackOffDrawable;
    private int thumbDotIntrinsicWidth;
    private int thumbDotIntrinsicHeight;

    private final Rect drawablePadding = new Rect();
    private int thumbDotLeft;
    private int thumbDotTop;
    private int thumbDotRight;
    private int trackLeft;
    private int trackTop;
    private int trackRight;
    private int trackBottom;

    private TextPaint textPaint;
    private final int thumbInsetLeft = 10;
    private final int thumbInsetRight = 10;
    private final int trackInsetLeft = 3;
    private final int trackInsetRight = 3;
    private final int minTextOffset = 23;
    private final int textSize = 24;
    private final int thumbTextOffset = 0;
    private ColorStateList textColors;
    private final int thumbTextGap = 12;
    private final int thumbTextSpacing = 8;

    /**
     * Construct a new Switch with default styling.
     *
     * @param context The Context that will determine this widget's theming.
     */
    public Switch(Context context) {
        this(context, null);
    }

    /**
     * Construct a new Switch with default styling, overriding specific style
     * attributes as requested.
     *
     * @param context The Context that will determine this widget's theming.
     * @param attrs Specification of attributes that should deviate from the default styling.
     */
    public Switch(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.switchStyle);
    }

    /**
     * Construct a new Switch with a default style determined by the given theme attribute,
     * overriding specific style attributes as requested.
     *
     * @param context The Context that will determine this widget's theming.
     * @param attrs Specification of attributes that should deviate from the default styling.
     * @param defStyle An attribute ID within the active theme containing a reference to the
     *                 default style for this widget.
     */
    public Switch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Switch, defStyle, 0);

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.density = getResources().getDisplayMetrics().density;
        // TextPaint sizes are raw pixels, so 24 is not scaled by density.
        textPaint.setTextSize(textSize);

        thumbDrawable = a.getDrawable(0);
        trackDrawable = a.getDrawable(4);

        textOn = a.getString(5);
        textOff = a.getString(6);
        // Both labels are always replaced by a single space, whatever the attributes held. The
        // getters return " " until setTextOn or setTextOff is called.
        textOn = " ";
        textOff = " ";

        thumbTextPadding = a.getDimensionPixelSize(7, 0);
        switchMinWidth = a.getDimensionPixelSize(8, 0);
        switchPadding = a.getDimensionPixelSize(9, 0);
        thumbOverlayDrawable = a.getDrawable(1);
        if (thumbOverlayDrawable == null) {
            thumbOverlayDrawable = getResources().getDrawable(R.drawable.qrom_switch_thumb_overlayer_light);
        }
        trackOnDrawable = a.getDrawable(2);
        if (trackOnDrawable == null) {
            trackOnDrawable = getResources().getDrawable(R.drawable.qrom_switch_track_on);
        }
        trackOffDrawable = a.getDrawable(3);
        if (trackOffDrawable == null) {
            trackOffDrawable = getResources().getDrawable(R.drawable.qrom_switch_track_off);
        }
        thumbDotOnDrawable = getResources().getDrawable(R.drawable.qrom_switch_thumb_dot_on);
        thumbDotOffDrawable = getResources().getDrawable(R.drawable.qrom_switch_thumb_dot_off);
        thumbDotOnSecondDrawable = getResources().getDrawable(R.drawable.qrom_switch_thumb_dot_on);
        thumbDotOffSecondDrawable = getResources().getDrawable(R.drawable.qrom_switch_thumb_dot_off);
        a.recycle();
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minFlingVelocity = config.getScaledMinimumFlingVelocity();
        // Refresh display with current params

        refreshDrawableState();
        // This re-applies the checked state now that the drawables are loaded. The superclass
        // constructor ran it while they were null.
        setChecked(isChecked());

        // switchPadding replaces any padding set through layout attributes, on all four sides.
        setPadding(switchPadding, switchPadding, switchPadding, switchPadding);
    } 

    /**
     * Sets the Typeface of the Text in the Switch
     */
    public void setSwitchTypeface(Typeface tf) {
        // Nothing changes when the same typeface is passed again.
        if(textPaint.getTypeface() != tf) {
            textPaint.setTypeface(tf);
            onLayout = null;
            offLayout = null;
            requestLayout();
            invalidate();
        }
    }

    /**
     * Sets the amount of space between the switch and its text
     *
     * @param pixels Amount of space between the switch and its text in pixels
     */
    public void setSwitchPadding(int pixels) {
        switchPadding = pixels;
        requestLayout();
    }

    /**
     * Returns the amount of space between the switch and its text
     *
     * @return Amount of space between the switch and its text in pixels
     */
    public int getSwitchPadding() {
        return switchPadding;
    }

    /**
     * Set the minimum width of the switch in pixels
     *
     * @param pixels The minimum width of the switch in pixels
     */
    public void setSwitchMinWidth(int pixels) {
        switchMinWidth = pixels;
        requestLayout();
    }

    /**
     * Returns the minimum width of the switch in pixels
     *
     * @return Minimum width of the switch in pixels
     */
    public int getSwitchMinWidth() {
        return switchMinWidth;
    }

    /**
     * Set the horizontal padding around the text drawn on the switch itself
     *
     * @param pixels Horizontal padding around the text drawn on the switch itself
     */
    public void setThumbTextPadding(int pixels) {
        thumbTextPadding = pixels;
        requestLayout();
    }

    /**
     * Returns the horizontal padding around the text drawn on the switch itself
     *
     * @return Horizontal padding around the text drawn on the switch itself
     */
    public int getThumbTextPadding() {
        return thumbTextPadding;
    }

    /**
     * Sets the drawable for the switch's track
     *
     * @param track Drawable to use as the switch's track
     */
    public void setTrackDrawable(Drawable track) {
        if (trackDrawable != null) {
            // Detaching the old drawable's callback stops it from invalidating this view.
            trackDrawable.setCallback(null);
        }
        trackDrawable = track;
        if (track != null) {
            track.setCallback(this);
        }
        requestLayout();
    }

    /**
     * Sets the drawable for the switch's track
     *
     * @param resId the Resource ID of a Drawable to use as the switch's track
     */
    public void setTrackResource(int resId) {
        setTrackDrawable(getContext().getResources().getDrawable(resId));
    }

    /**
     * Get the drawable used for the track
     *
     * @return The drawable used for the track
     */
    public Drawable getTrackDrawable() {
        return trackDrawable;
    }

    /**
     * Sets the drawable for the thumb on the track
     *
     * @param thumb Drawable to use as the switch's thumb
     */
    public void setThumbDrawable(Drawable thumb) {
        if (thumbDrawable != null) {
            thumbDrawable.setCallback(null);
        }
        thumbDrawable = thumb;
        if (thumb != null) {
            thumb.setCallback(this);
        }
        requestLayout();
    }

    /**
     * Sets the drawable for the thumb on the track
     *
     * @param resId the Resource ID of a Drawable to use as the switch's thumb
     */
    public void setThumbResource(int resId) {
        setThumbDrawable(getContext().getResources().getDrawable(resId));
    }


    /**
     * Get the drawable used for the thumb
     *
     * @return The drawable used for the thumb
     */
    public Drawable getThumbDrawable() {
        return thumbDrawable;
    }

    /**
     * Returns the text displayed when the toggle is in the On state
     */
    public CharSequence getTextOn() {
        return textOn;
    }

    /**
     * Sets the text displayed when the toggle is in the On state
     *
     * @param textOn CharSequence to display
     */
    public void setTextOn(CharSequence textOn) {
        this.textOn = textOn;
        onLayout = null;
        requestLayout();
    }

    /**
     * Returns the text displayed when the toggle is in the Off state
     */
    public CharSequence getTextOff() {
        return textOff;
    }

    /**
     * Sets the text displayed when the toggle is in the Off state
     *
     * @param textOff CharSequence to display
     */
    public void setTextOff(CharSequence textOff) {
        this.textOff = textOff;
        offLayout = null;
        requestLayout();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The layouts are built lazily here. The text and typeface setters clear them, so they are
        // rebuilt on the next measure.
        if (onLayout == null) {
            onLayout = makeLayout(textOn);
        }

        if (offLayout == null) {
            offLayout = makeLayout(textOff);
        }

        trackDrawable.getPadding(drawablePadding);

        int maxTextWidth = Math.max(onLayout.getWidth(), offLayout.getWidth());
        switchWidth = Math
                .max(switchMinWidth, maxTextWidth * 2 + thumbTextPadding * 4
                        + drawablePadding.left + drawablePadding.right);


        int switchHeight = trackDrawable.getIntrinsicHeight();
        thumbWidth = thumbDrawable.getIntrinsicWidth();
        thumbDotWidth = thumbDotOnSecondDrawable.getIntrinsicWidth();
        thumbDotHeight = thumbDotOnSecondDrawable.getIntrinsicHeight();
        this.switchWidth = switchWidth;
        this.switchHeight = switchHeight;

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        getMeasuredHeight();

        this.switchHeight = trackOffDrawable.getIntrinsicHeight();
        // The text-based switchWidth above is used only while super.onMeasure runs, through
        // getCompoundPaddingRight. After that, the track-on drawable's intrinsic width replaces it
        // for the rest of measure, layout, draw and scroll range. Example: track width 100, track
        // padding 0, switchPadding 10 gives a measured width of 100 + 10 + 10 = 120.
        switchWidth = trackOnDrawable.getIntrinsicWidth();
        int desiredwidth = switchWidth + drawablePadding.left + drawablePadding.right
                + getPaddingLeft() + getPaddingRight();
        int desiredheight = this.switchHeight + drawablePadding.top + drawablePadding.bottom
                + getPaddingTop() +getPaddingBottom();
        setMeasuredDimension(MeasureSpec.makeMeasureSpec(desiredwidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(desiredheight, MeasureSpec.EXACTLY));
    }

    @Override
	public void onPopulateAccessibilityEvent(AccessibilityEvent event) {
		super.onPopulateAccessibilityEvent(event);
		// Announcing current Switch status for accessibility.
	    Layout switchText = isChecked() ? onLayout : offLayout;
	    // The layouts are null until the first measure.
	    if (switchText != null && !TextUtils.isEmpty(switchText.getText())) {
	    	event.getText().add(switchText.getText());
	    }
  	}

    private Layout makeLayout(CharSequence text) {
        return new StaticLayout(text, textPaint,
                (int) Math.ceil(Layout.getDesiredWidth(text, textPaint)),
                Layout.Alignment.ALIGN_NORMAL, 1.f, 0, true);
    }

    private boolean hitThumb(float x, float y) {

        if (!isEnabled()) {
            return false;
        }

        thumbDrawable.getPadding(drawablePadding);
        // Expand the thumb's hit area by the touch slop on every side.
        final int thumbTop = trackTop - touchSlop;
        // The horizontal hit range runs from trackLeft + thumbPosition - touchSlop to trackLeft +
        // thumbPosition + thumbWidth + thumb padding. This call also overwrites drawablePadding
        // with the thumb's padding.
        final int thumbLeft = trackLeft + (int) (thumbPosition + 0.5f) - touchSlop;
        final int thumbRight = thumbLeft + thumbWidth + drawablePadding.left
                + drawablePadding.right + touchSlop;
        final int thumbBottom = trackBottom + touchSlop;

        return x > thumbLeft && x < thumbRight && y > thumbTop && y < thumbBottom;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The tracker is fed before the enabled check, so the fling velocity sees every event.
        velocityTracker.addMovement(ev);
        final int action = ev.getActionMasked();
        // Disabled or non-clickable switches swallow touches.
        if (!isEnabled() || !isClickable()) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                final float x = ev.getX();
                final float y = ev.getY();
                if (isEnabled() && hitThumb(x, y)) {
                    touchState = TOUCH_STATE_DOWN;
                    downX = x;
                    downY = y;
                }
                // DOWN is always consumed, even off the thumb, so this view keeps receiving the
                // rest of the gesture.
                return true;
            }

            case MotionEvent.ACTION_MOVE: {
                switch (touchState) {
                    case TOUCH_STATE_DOWN: {
                        final float x = ev.getX();
                        final float y = ev.getY();
                        if (Math.abs(x - downX) > touchSlop ||
                                Math.abs(y - downY) > touchSlop) {
                            touchState = TOUCH_STATE_DRAGGING;
                            getParent().requestDisallowInterceptTouchEvent(true);
                            // Resetting the origin here starts the drag from this point, so the
                            // thumb does not jump by the slop distance.
                            downX = x;
                            downY = y;
                            return true;
                        }
                        break;
                    }

                    case TOUCH_STATE_DRAGGING: {
                        final float x = ev.getX();
                        final float dx = x - downX + thumbPosition;
                        // The thumb position is clamped to the range 0 to getThumbScrollRange().
                        final float newPos = Math.max(0, Math.min(dx, getThumbScrollRange()));
                        if (newPos != thumbPosition) {
                            downX = x;
                            // downX moves only when the thumb actually moves. If the finger
                            // overshoots an end, the overshoot is kept. Example: range 60, thumb
                            // at 60, downX 100. The finger goes to 130 (target 90, clamped to 60)
                            // and the thumb stays put. It moves again only once the finger is back
                            // below 100.
                            setThumbPosition(newPos);
                        }
                        return true;
                    }
                }
                break;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (touchState == TOUCH_STATE_DRAGGING) {
                    touchState = TOUCH_STATE_IDLE;
                    final boolean commitChange = ev.getAction() == MotionEvent.ACTION_UP
                            && isEnabled();
                    boolean newState;
                    if (commitChange) {
                        // 1000 gives the velocity in pixels per second, the same unit as
                        // minFlingVelocity. A fling decides the state by direction alone, ignoring
                        // how far the thumb has moved.
                        velocityTracker.computeCurrentVelocity(1000);
                        final float xVel = velocityTracker.getXVelocity();
                        if (Math.abs(xVel) > minFlingVelocity) {
                            newState = isLayoutRtl() ? (xVel < 0) : (xVel > 0);
                        } else {
                            newState = getTargetCheckedState();
                        }
                    } else {
                        newState = isChecked();
                    }

                    animateThumbTo(newState);

                    // Passing a CANCEL copy to the superclass ends its press handling without
                    // treating this UP as a click. A click would toggle the state a second time on
                    // top of animateThumbTo.
                    final MotionEvent cancelEvent = MotionEvent.obtain(ev);
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancelEvent);
                    cancelEvent.recycle();

                    return true;
                }
                // Any UP or CANCEL that did not follow a drag lands here, including taps outside
                // the thumb. An UP inside the view animates to the opposite state; the event is
                // still passed on to the superclass.
                touchState = TOUCH_STATE_IDLE;
                velocityTracker.clear();
                boolean newState;
                if (isChecked()) {
                    newState = false;
                }else {
                	newState = true;
                }
                if (action == MotionEvent.ACTION_UP && ev.getX() >= 0 && ev.getX() < getWidth()
                        && ev.getY() >= 0 && ev.getY() < getHeight()) {
                    setCheckedAnima(newState);
                }
                break;

            }
        }

        return super.onTouchEvent(ev);
    }

    private void animateThumbTo(boolean newCheckedState) {
        final float targetPosition = newCheckedState ? getThumbScrollRange() : 0;
        thumbAnimator = ObjectAnimator.ofFloat(this, THUMB_POS_PROPERTY, new float[]{targetPosition});
        thumbAnimator.setDuration(180);
        // setAutoCancel is only used above API 17
        if (Build.VERSION.SDK_INT > 17) {
            // With auto-cancel, starting another animator on the same target and property cancels
            // this one. The method exists only from API 18 on.
            thumbAnimator.setAutoCancel(true);
        }
        thumbAnimator.start();

        // The checked state is committed only when the animation ends, through the listener.
        thumbAnimator.addListener(new AnimationEndListener(this, newCheckedState));
    }

    private boolean getTargetCheckedState() {
        // Exactly halfway counts as checked. Integer division rounds the midpoint down: a range of
        // 61 splits at 30.
        return isLayoutRtl() ? (thumbPosition <= getThumbScrollRange() / 2) : (thumbPosition >= getThumbScrollRange() / 2);
    }

    private void setThumbPosition(boolean checked) {
        if (isLayoutRtl()) {
            // This sets the position without invalidating; callers redraw.
            thumbPosition = checked ? 0 : getThumbScrollRange();
        } else {
            thumbPosition = checked ? getThumbScrollRange() : 0;
        }
    }

    private void setThumbPosition(float position) {
        thumbPosition = position;
        invalidate();
    }

    @Override
    public void toggle() {
        setChecked(!isChecked());
    }

    /**
     * Cancels a running thumb animation and moves the thumb to the new state.
     */
    @Override
    public void setChecked(boolean checked) {
    	
        super.setChecked(checked);

        final boolean newCheckedState = isChecked();

        // Calling the super method may result in setChecked() getting called
        // recursively with a different value, so load the REAL value...
        if (thumbAnimator != null) {
            // Cancelling stops a running animation from moving thumbPosition after it has been
            // snapped below.
            thumbAnimator.cancel();
        }
        setThumbPosition(newCheckedState);
        invalidate();
    }
    
    public void setCheckedAnima(boolean checked) {
        // When detached, no animation runs and the checked state is left unchanged.
        if (attachedToWindow) {
            animateThumbTo(checked);
        }
    }

    /**
     * Called when the thumb animation to a new state has finished. Calls super.setChecked()
     * so that the thumb position is not reset.
     *
     * @param newCheckedState New checked state to set.
     */
    final void setCheckedAnimationEnd(boolean newCheckedState) {
        // This skips this class's setChecked, which would cancel the animator and snap the thumb.
        super.setChecked(newCheckedState);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachedToWindow = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attachedToWindow = false;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // The constructor's setChecked runs before any measure, when switchWidth and thumbWidth
        // are still 0. The position is therefore recomputed once with real sizes at the first
        // layout.
        if (needsThumbInit) {
        	needsThumbInit = false;
        	setThumbPosition(isChecked());
        }
        
        int switchRight;
        int switchLeft;

        if (isLayoutRtl()) {
            switchLeft = getPaddingLeft();
            switchRight = switchLeft + switchWidth;
        } else {
            switchRight = getWidth() - getPaddingRight();
            switchLeft = switchRight - switchWidth;
        }
        int switchTop;
        int switchBottom;

        switch (getGravity() & Gravity.VERTICAL_GRAVITY_MASK) {
            default:
            case Gravity.TOP:
                switchTop = getPaddingTop();
                switchBottom = switchTop + switchHeight;
                break;

            case Gravity.CENTER_VERTICAL:
                int paddingTop = getPaddingTop();
                int paddingBottom = getPaddingBottom();
                int height = getHeight();
                // Example: padding 10 and 10, height 80 and switchHeight 60 give (10 + 80 - 10) /
                // 2 - 30 = 10.
                switchTop = (paddingTop + height - paddingBottom) / 2 - switchHeight / 2;
                switchBottom = switchTop + switchHeight;
                break;

            case Gravity.BOTTOM:
                switchBottom = getHeight() - getPaddingBottom();
                switchTop = switchBottom - switchHeight;
                break;
        }

        this.trackLeft = switchLeft;
        this.trackTop = switchTop;
        this.trackBottom = switchBottom;
        this.trackRight = switchRight;
        thumbDotTop = trackTop + (switchHeight - thumbDotOnDrawable.getIntrinsicHeight()) / 2;
        thumbDotLeft = trackLeft + thumbWidth / 5;
        thumbDotRight = trackRight - thumbWidth / 5;
        thumbDotIntrinsicHeight = thumbDotOnDrawable.getIntrinsicHeight();
        thumbDotIntrinsicWidth = thumbDotOnDrawable.getIntrinsicWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

        int switchLeft = trackLeft;
        int switchTop = trackTop;
        int switchRight = trackRight;
        int switchBottom = trackBottom;
        int switchWidth = trackRight - trackLeft;
        //draw trackOff, thumbDot and track
        //ThumbDot xoffset
        int xoffsetrange = getThumbScrollRange();
        int xoffset = (int) thumbPosition;
        int alpha;

        // The track-on fade is 0 below a quarter of the range and 255 above three quarters, and
        // linear in between. Example: range 80 gives 0 below 20, 255 above 60, and 127 at 40.
        if (xoffset < xoffsetrange/4) {
			alpha = 0;
        }
        else if (xoffset > xoffsetrange - xoffsetrange/4) {
        	alpha = 255;
        }
        else {
        	alpha = xoffset * 255 / xoffsetrange;
        }
        trackOnDrawable.setAlpha(alpha);
        trackOffDrawable.setBounds(switchLeft, switchTop, switchRight, switchBottom);
        thumbDotOffDrawable.setBounds(switchLeft + thumbWidth/2, switchTop, switchRight, switchBottom);
        trackOffDrawable.draw(canvas);
        thumbDotOffDrawable.draw(canvas);

        //draw trackOn
        trackOnDrawable.setBounds(switchLeft, switchTop, switchLeft + xoffset + thumbWidth/2, switchBottom);
        trackOnDrawable.draw(canvas);
        thumbDotOnDrawable.setBounds(switchLeft, switchTop, switchLeft + switchWidth/2, switchBottom);
        thumbDotOnDrawable.draw(canvas);
        
        final int saveCount = canvas.save();
        

        trackDrawable.getPadding(drawablePadding);  
        final int left = trackLeft + drawablePadding.left;
        final int top = trackTop + drawablePadding.top;
        final int right = trackRight - drawablePadding.right;
        final int bottom = trackBottom - drawablePadding.bottom;
        
        // The clip is inset horizontally by the track padding but spans the full track height.
        canvas.clipRect(left, trackTop, right, trackBottom);


        thumbDrawable.getPadding(drawablePadding);
        final int switchInnerLeft = left;
        final int thumbPos = (int) (thumbPosition + 0.5f);
        final int thumbLeft = switchInnerLeft + thumbPos - drawablePadding.left;
        final int thumbRight = switchInnerLeft + thumbPos + thumbWidth + drawablePadding.right;

        // Keep the thumb inside the track bounds
        if (thumbLeft >= switchLeft) {
            // From here on switchLeft and switchRight hold the clamped thumb bounds, not the
            // track's. The text placement and the dot position below read these thumb values.
            switchLeft = thumbLeft;
        }
        if (thumbRight <= switchRight) {
            switchRight = thumbRight;
        }
        thumbDrawable.setBounds(switchLeft, switchTop, switchRight, switchBottom);
        thumbDrawable.draw(canvas);         
        thumbOverlayDrawable.setBounds(switchLeft, switchTop, switchRight, switchBottom);
        int alphavalue = alpha;
        // When checked, the overlay fades the opposite way to the track-on layer.
        if (isChecked()) {
       	alphavalue = 255 - alpha;
        }
        thumbOverlayDrawable.setAlpha(alphavalue);
        thumbOverlayDrawable.draw(canvas);
        if (textColors != null) {
            textPaint.setColor(textColors.
            				   getColorForState(getDrawableState(), 
            						   			textColors.getDefaultColor()));
        }
        textPaint.drawableState = getDrawableState();

        // The label follows the thumb's half of the track, not isChecked, so it flips mid-drag.
        Layout switchText = getTargetCheckedState() ? onLayout : offLayout;
        if (switchText != null) {
            final int textSaveCount = canvas.save();
            canvas.translate((switchRight + switchLeft) / 2 - switchText.getWidth() / 2,
                             (top + bottom) / 2 - switchText.getHeight() / 2);
            switchText.draw(canvas);
            canvas.restoreToCount(textSaveCount);
        }
        
        int tDotWidth = thumbDotWidth;
        int tWidth = thumbWidth;
        // Example: thumbWidth 60 and dot width 16 give (60 - 16) / 2 - 12 = 10. The dot's left
        // edge then moves from thumb left + 12 to thumb left + 32.
        int tOffSet = (tWidth - tDotWidth)/2 - 12;
		int xoffsetRange = getThumbScrollRange();
		// The dot moves along a half circle as the thumb travels across the track
		double x = Math.PI - (double) thumbPos / xoffsetRange * Math.PI;
		thumbOffset.offsetX = (int)(tOffSet + tOffSet * Math.cos(x));
		thumbOffset.offsetY = (int)(Math.sin(x) * tOffSet);
		int offSetX = thumbOffset.offsetX;
		int offSetY = thumbOffset.offsetY;
		int thumbDotLeft = switchLeft + offSetX + 12;
		// The dot is centred vertically using thumbWidth. This matches the thumb's centre only
		// when the thumb is as tall as it is wide.
		int thumbDotTop = switchTop + tWidth/2 -offSetY- thumbDotHeight/2 + 0;
		int thumbDotRight = thumbDotLeft + thumbDotWidth;
		int thumbDotBottom = thumbDotTop + thumbDotHeight;
		// The dot cross-fade is clamped to 0..255. The off dot takes the remainder.
		int alphaDot = thumbPos*255/xoffsetRange;
		if (alphaDot <= 0) {
			alphaDot = 0;
		}
		else if (alphaDot >= 255) {
			alphaDot = 255;
		}
        thumbDotOffSecondDrawable.setAlpha(255-alphaDot);
        thumbDotOffSecondDrawable.setBounds(thumbDotLeft , thumbDotTop , thumbDotRight , thumbDotBottom);
        thumbDotOffSecondDrawable.draw(canvas);
        thumbDotOnSecondDrawable.setAlpha(alphaDot);
        thumbDotOnSecondDrawable.setBounds(thumbDotLeft , thumbDotTop , thumbDotRight , thumbDotBottom);
        thumbDotOnSecondDrawable.draw(canvas);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public int getCompoundPaddingLeft() {
        if (!isLayoutRtl()) {
            return super.getCompoundPaddingLeft();
        }
        // In RTL the switch sits on the left, so the text is pushed right by its width. The gap is
        // added only when there is text.
        int padding = super.getCompoundPaddingLeft() + switchWidth;
        if (!TextUtils.isEmpty(getText())) {
            padding += switchPadding;
        }
        return padding;
    }

    @Override
    public int getCompoundPaddingRight() {
        if (isLayoutRtl()) {
            return super.getCompoundPaddingRight();
        }
        // The switch sits at the right edge, so the text must end before it. The gap is added only
        // when there is text.
        int padding = super.getCompoundPaddingRight() + switchWidth;
        if (!TextUtils.isEmpty(getText())) {
            padding += switchPadding;
        }
        return padding;
    }

    private int getThumbScrollRange() {
        // This path is reached when setChecked runs from the superclass constructor. At that point
        // the drawables are not loaded yet.
        if (trackDrawable == null) {
            return 0;
        }
        int trackLeftPadding, trackRightPadding;
        // drawablePadding is a shared scratch rect, and this call overwrites it with the track's
        // padding. Anything holding thumb padding in it must read that padding before calling
        // here. Example: switchWidth 100, thumbWidth 40, track padding 2 and 2 gives a range of
        // 56.
        trackDrawable.getPadding(drawablePadding);
        trackLeftPadding = drawablePadding.left;
        trackRightPadding = drawablePadding.right;

        return switchWidth - thumbWidth - trackLeftPadding - trackRightPadding;
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // The extra slot leaves room to merge the checked state.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        final int[] myDrawableState = getDrawableState();
        // Set the state of the Drawable
        // Drawable may be null when checked state is set from XML, from super
        // constructor
        if (thumbDrawable != null) thumbDrawable.setState(myDrawableState);
        if (trackDrawable != null) trackDrawable.setState(myDrawableState);
        if (thumbOverlayDrawable != null) thumbOverlayDrawable.setState(myDrawableState);
        if (trackOffDrawable != null) trackOffDrawable.setState(myDrawableState);
        if (trackOnDrawable != null) trackOnDrawable.setState(myDrawableState);
        if (thumbDotOffDrawable != null) thumbDotOffDrawable.setState(myDrawableState);
        if (thumbDotOnDrawable != null) thumbDotOnDrawable.setState(myDrawableState);
        if (thumbDotOffSecondDrawable != null) thumbDotOffSecondDrawable.setState(myDrawableState);
        if (thumbDotOnSecondDrawable != null) thumbDotOnSecondDrawable.setState(myDrawableState);
        invalidate();
    }

	@Override
	protected boolean verifyDrawable(Drawable who) {
		return super.verifyDrawable(who) || who == thumbDrawable || who == trackDrawable
				|| who == trackOnDrawable || who == trackOffDrawable 
				|| who == thumbDotOffDrawable || who == thumbDotOnDrawable
				|| who == thumbDotOffSecondDrawable || who == thumbDotOnSecondDrawable
				|| who == thumbOverlayDrawable;
	}

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        if (thumbDrawable != null) thumbDrawable.jumpToCurrentState();
        if (trackDrawable != null) trackDrawable.jumpToCurrentState();
		if (thumbOverlayDrawable !=null) thumbOverlayDrawable.jumpToCurrentState();
		if (trackOffDrawable !=null) trackOffDrawable.jumpToCurrentState();
		if (trackOnDrawable !=null) trackOnDrawable.jumpToCurrentState();
		if (thumbDotOffDrawable !=null) thumbDotOffDrawable.jumpToCurrentState();
		if (thumbDotOnDrawable !=null) thumbDotOnDrawable.jumpToCurrentState();
		if (thumbDotOffSecondDrawable !=null) thumbDotOffSecondDrawable.jumpToCurrentState();
		if (thumbDotOnSecondDrawable !=null) thumbDotOnSecondDrawable.jumpToCurrentState();
        if (thumbAnimator != null && thumbAnimator.isRunning()) {
            // Ending jumps the thumb to its final position and fires the end listener immediately.
            thumbAnimator.end();
            thumbAnimator = null;
        }
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        event.setClassName(Switch.class.getName());
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(Switch.class.getName());
        CharSequence switchText = isChecked() ? textOn : textOff;
        if (!TextUtils.isEmpty(switchText)) {
            CharSequence oldText = info.getText();
            if (TextUtils.isEmpty(oldText)) {
                info.setText(switchText);
            } else {
                StringBuilder newText = new StringBuilder();
                // Example: existing text "Sound" and state text "On" give "Sound On".
                newText.append(oldText).append(' ').append(switchText);
                info.setText(newText);
            }
        }
    }

    public boolean isLayoutRtl() {
    	// This always returns false, so every RTL branch in this class is inert.
    	return false;
    }
}
