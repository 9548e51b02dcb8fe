package dev.melsavia.tv.ui.player;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import app.ui.animation.AnimatorUpdateDispatcher;

/**
 * A pulse of rings that spread from the centre and fade, repeating while the view is on screen.
 */
public final class WavePulseView extends View {
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float phase;

    public WavePulseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(2f * getResources().getDisplayMetrics().density);
        ring.setColor(0xFF3B82F6);
    }

    /** One frame of the pulse (AnimatorUpdateDispatcher kind 3). */
    public static void onAnimatorUpdate(WavePulseView view, ValueAnimator animator) {
        view.phase = (float) animator.getAnimatedValue();
        view.invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (animator == null) {
            ValueAnimator a = ValueAnimator.ofFloat(0f, 1f);
            a.setDuration(1400L);
            a.setRepeatCount(ValueAnimator.INFINITE);
            a.setInterpolator(new LinearInterpolator());
            a.addUpdateListener(new AnimatorUpdateDispatcher(this, 3));
            animator = a;
            a.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float max = Math.min(getWidth(), getHeight()) / 2f - ring.getStrokeWidth();
        if (max <= 0f) {
            return;
        }
        // Two rings half a cycle apart; each grows to the edge and fades out.
        for (int i = 0; i < 2; i++) {
            float p = (phase + i * 0.5f) % 1f;
            ring.setAlpha((int) (255 * (1f - p)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, max * p, ring);
        }
    }
}
