/*
 * A RelativeLayout that paints an animated circle behind its children. startRippleAnimation runs
 * fraction from 0 to 1 every two seconds and repeats without end, and each update invalidates the
 * view. dispatchDraw turns fraction into the circle's radius and fading alpha. The animator field
 * is the only running flag: it is set on start and cleared on stop.
 */
package com.elneno.cvmaker.app_utils.view_utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A layout that draws a widening, fading circle behind its children while the ripple runs, to
 * point the user at what it holds.
 */
public class RippleBackground extends RelativeLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float fraction;

    public RippleBackground(Context context) {
        this(context, null);
    }

    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF2196F3);
        setWillNotDraw(false);
    }

    public void startRippleAnimation() {
        // Returns early so that repeated calls never stack a second animator on top of the first.
        if (isRippleAnimationRunning()) return;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fraction = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stopRippleAnimation() {
        if (animator != null) {
            animator.cancel();
            // Clearing the field before invalidating makes the next draw skip the circle, which
            // erases it.
            animator = null;
            invalidate();
        }
    }

    public boolean isRippleAnimationRunning() {
        return animator != null;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (animator != null) {
            // At fraction 0.5 the alpha is 80, and in a 400x200 view the radius is 100. At
            // fraction 1 the circle touches the long edges and has faded to 0.
            paint.setAlpha((int) (160 * (1f - fraction)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, fraction * Math.max(getWidth(), getHeight()) / 2f, paint);
        }
        // Drawn before the children, so they stay on top of the circle.
        super.dispatchDraw(canvas);
    }
}
