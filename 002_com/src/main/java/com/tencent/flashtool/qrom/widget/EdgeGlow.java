/*
 * Draws and animates an overscroll glow, a translucent circular cap clipped to a rectangle at a
 * list edge. Callers size it with setSize, send drags to onPull and fling impacts to onAbsorb,
 * call onRelease when the touch ends, and keep calling draw while it returns true. The state field
 * drives the phases: 0 is finished, onPull sets 1 and onAbsorb sets 2. A release or a finished
 * absorb moves to 3, and a finished pull moves to 4. Each phase eases alpha and edge height from
 * start values to target values over its duration.
 */
package com.tencent.flashtool.qrom.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.FloatMath;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

public final class EdgeGlow {
   private static final float COS_30_DEG = (float)Math.cos(0.5235987755982988D);
   private static final float SIN_30_DEG = (float)Math.sin(0.5235987755982988D);
   /**
    * currentAlpha and currentEdge are recomputed on each draw by easing from pullStartOffset and
    * releaseStartEdge toward pullTargetOffset and releaseTargetEdge.
    */
   private float currentAlpha;
   private float currentEdge;
   private float duration;
   private float edgeScale;
   /**
    * Horizontal glow position as a fraction of the width, where 0.5 is centered.
    */
   private float horizontalPosition = 0.5F;
   private float horizontalTarget = 0.5F;
   private final Interpolator interpolator;
   private float pullDistance;
   private float pullStartOffset;
   private float pullTargetOffset;
   private final Paint paint;
   private float radius;
   private float releaseStartEdge;
   private float releaseTargetEdge;
   int state = 0;
   private final Rect bounds = new Rect();
   private long startTime;

   public EdgeGlow(Context context) {
      this.paint = new Paint();
      this.paint.setAntiAlias(true);
      TypedArray themeColorArray = context.obtainStyledAttributes(com.tencent.qrom.flashtool.R.styleable.EdgeEffect);
      // Styled attribute index 0 supplies the glow color, with a built-in default; draw later
      // overrides the paint's alpha from currentAlpha.
      int themeColor = themeColorArray.getColor(0, 858038527);
      themeColorArray.recycle();
      this.paint.setColor(855638016 | themeColor & 16777215);
      this.paint.setStyle(Paint.Style.FILL);
      this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
      this.interpolator = new DecelerateInterpolator();
   }

   /**
    * For width 100, radius is 150 and cap height h is about 20.1. For height 20 the same formula
    * gives about 4.02, so edgeScale is 0.2 and bounds become 100 by 20.
    */
   public final void setSize(int width, int height) {
      float r = (float)width * 0.75F / SIN_30_DEG;
      float h = r - COS_30_DEG * r;
      this.radius = r;
      r = (float)height * 0.75F / SIN_30_DEG;
      float or = r - COS_30_DEG * r;
      if(h > 0.0F) {
         r = Math.min(or / h, 1.0F);
      } else {
         r = 1.0F;
      }

      this.edgeScale = r;
      this.bounds.set(this.bounds.left, this.bounds.top, width, (int)Math.min((float)height, h));
   }

   public final boolean isFinished() {
      return this.state == 0;
   }

   public final void onPull(float dist, float displacement) {
      long now = AnimationUtils.currentAnimationTimeMillis();
      this.horizontalTarget = displacement;
      // A pull that arrives while the state-4 decay is still running is ignored; otherwise it
      // restarts a 167 ms pull phase.
      if(this.state != 4 || (float)(now - this.startTime) >= this.duration) {
         if(this.state != 1) {
            this.currentEdge = Math.max(0.0F, this.currentEdge);
         }

         this.state = 1;
         this.startTime = now;
         this.duration = 167.0F;
         this.pullDistance += dist;
         // Alpha rises by 0.8 times the drag and is capped at 0.5; alpha 0.2 with a drag of 0.1
         // gives 0.28.
         this.pullStartOffset = Math.min(0.5F, this.currentAlpha + Math.abs(dist) * 0.8F);
         this.currentAlpha = this.pullStartOffset;
         if(this.pullDistance == 0.0F) {
            this.currentEdge = 0.0F;
            this.releaseStartEdge = 0.0F;
         } else {
            // Edge height grows with the square root of total pull times bounds height. A pull of
            // 0.5 with height 20 gives (1 - 1/sqrt(10) - 0.3) / 0.7, about 0.55, and small pulls
            // clamp to 0.
            this.releaseStartEdge = Math.max(0.0F, 1.0F - 1.0F / FloatMath.sqrt(Math.abs(this.pullDistance) * (float)this.bounds.height()) - 0.3F) / 0.7F;
            this.currentEdge = this.releaseStartEdge;
         }

         // The targets equal the start values, so draw holds the glow steady during the pull
         // phase.
         this.pullTargetOffset = this.currentAlpha;
         this.releaseTargetEdge = this.currentEdge;
      }

   }

   /**
    * The total pull is always reset, but only state 1 or 4 starts the 600 ms fade to zero.
    */
   public final void onRelease() {
      this.pullDistance = 0.0F;
      if(this.state == 1 || this.state == 4) {
         this.state = 3;
         this.pullStartOffset = this.currentAlpha;
         this.releaseStartEdge = this.currentEdge;
         this.startTime = AnimationUtils.currentAnimationTimeMillis();
         this.duration = 600.0F;
         this.pullTargetOffset = 0.0F;
         this.releaseTargetEdge = 0.0F;
      }

   }

   public final void onAbsorb(int velocity) {
      this.state = 2;
      velocity = Math.min(Math.max(100, Math.abs(velocity)), 10000);
      this.startTime = AnimationUtils.currentAnimationTimeMillis();
      this.duration = 0.15F + (float)velocity * 0.02F;
      this.pullStartOffset = 0.3F;
      this.releaseStartEdge = Math.max(this.currentEdge, 0.0F);
      // velocity / 100 is integer division, so a velocity of 1000 gives 0.025 + 10 * 1000 *
      // 0.00015 / 2 = 0.775, capped at 1.
      this.releaseTargetEdge = Math.min(0.025F + velocity / 100 * velocity * 0.00015F / 2.0F, 1.0F);
      // The alpha target stays between 0.3 and 0.5: it is 0.3 at velocity 1000 and 0.5 at 10000.
      this.pullTargetOffset = Math.max(this.pullStartOffset, Math.min((float)(velocity * 6) * 1.0E-5F, 0.5F));
      this.horizontalTarget = 0.5F;
   }

   public final boolean draw(Canvas canvas) {
      boolean result = false;
      float t = Math.min((float)(AnimationUtils.currentAnimationTimeMillis() - this.startTime) / this.duration, 1.0F);
      float interpolated = this.interpolator.getInterpolation(t);
      this.currentAlpha = this.pullStartOffset + (this.pullTargetOffset - this.pullStartOffset) * interpolated;
      this.currentEdge = this.releaseStartEdge + (this.releaseTargetEdge - this.releaseStartEdge) * interpolated;
      // The position moves halfway to its target each frame, so 0.5 heading toward 1 goes to 0.75
      // and then 0.875.
      this.horizontalPosition = (this.horizontalPosition + this.horizontalTarget) / 2.0F;
      // At the end of a phase, a pull decays over 2000 ms in state 4 and an absorb fades over 600
      // ms in state 3. State 3 ends in 0, and state 4 moves to 3 without resetting its timing.
      if(t >= 0.999F) {
         switch(this.state) {
         case 1:
            this.state = 4;
            this.startTime = AnimationUtils.currentAnimationTimeMillis();
            this.duration = 2000.0F;
            this.pullStartOffset = this.currentAlpha;
            this.releaseStartEdge = this.currentEdge;
            this.pullTargetOffset = 0.0F;
            this.releaseTargetEdge = 0.0F;
            break;
         case 2:
            this.state = 3;
            this.startTime = AnimationUtils.currentAnimationTimeMillis();
            this.duration = 600.0F;
            this.pullStartOffset = this.currentAlpha;
            this.releaseStartEdge = this.currentEdge;
            this.pullTargetOffset = 0.0F;
            this.releaseTargetEdge = 0.0F;
            break;
         case 3:
            this.state = 0;
            break;
         case 4:
            this.state = 3;
            break;
         default:
            break;
         }
      }

      int count = canvas.save();
      float centerX = (float)this.bounds.centerX();
      // centerY is height minus radius, which is above the top, so only the circle's lower cap
      // falls inside the clip.
      float centerY = (float)this.bounds.height() - this.radius;
      canvas.scale(1.0F, Math.min(this.currentEdge, 1.0F) * this.edgeScale, centerX, 0.0F);
      // The glow is shifted by up to a quarter of the width to either side; position 1 with width
      // 100 shifts it 25 px.
      float displacement = (Math.max(0.0F, Math.min(this.horizontalPosition, 1.0F)) - 0.5F) * (float)this.bounds.width() / 2.0F;
      canvas.clipRect(this.bounds);
      canvas.translate(displacement, 0.0F);
      this.paint.setAlpha((int)(255.0F * this.currentAlpha));
      canvas.drawCircle(centerX, centerY, this.radius, this.paint);
      canvas.restoreToCount(count);
      // A receding glow whose edge has reached 0 finishes here, but true is still returned for
      // this frame.
      if(this.state == 3 && this.currentEdge == 0.0F) {
         this.state = 0;
         result = true;
      }

      return result || this.state != 0;
   }

   /**
    * Twice the bounds height, rounded; a height of 20 gives 40.
    */
   public final int getMaxHeight() {
      return (int)((float)this.bounds.height() * 2.0F + 0.5F);
   }
}
