/*
 * setProgress sets the water level, and the looping animator started on attach sets the wave phase
 * through AnimatorUpdateDispatcher. onDraw combines the two: it clips to a circle, fills below a
 * sine line at the water height, then draws the outline once the clip is lifted. The animator is
 * cancelled and dropped on detach and built again on the next attach.
 */
package dev.melsavia.tv.ui.player;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import app.ui.animation.AnimatorUpdateDispatcher;

/**
 * The classic player's buffering gate: a round tank that fills as the held buffer grows towards
 * its target, with a moving wave on the water line while it is on screen.
 */
public final class WaterTankView extends View {
    private final Paint shell = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint water = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path wave = new Path();
    private ValueAnimator animator;
    private float level;
    private float phase;

    public WaterTankView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shell.setStyle(Paint.Style.STROKE);
        shell.setStrokeWidth(3f * getResources().getDisplayMetrics().density);
        shell.setColor(0xFFCBD5E1);
        water.setColor(0xFF3B82F6);
    }

    /** Fill level: heldMs of targetMs, 0..1 (a non-positive target shows an empty tank). */
    public void setProgress(long heldMs, long targetMs) {
        // For example, 1500 of 3000 ms gives 0.5, and 4000 of 3000 is clamped to 1.
        float next = targetMs <= 0L ? 0f : Math.max(0f, Math.min(1f, heldMs / (float) targetMs));
        // Redraws only when the level actually changes.
        if (next != level) {
            level = next;
            invalidate();
        }
    }

    /** One frame of the wave animation (AnimatorUpdateDispatcher kind 2). */
    public static void onAnimatorUpdate(WaterTankView view, ValueAnimator animator) {
        // The phase runs from 0 to 1 every 1.6 s and shifts the wave sideways.
        view.phase = (float) animator.getAnimatedValue();
        view.invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The null check keeps a repeated attach from starting a second animator.
        if (animator == null) {
            ValueAnimator a = ValueAnimator.ofFloat(0f, 1f);
            a.setDuration(1600L);
            a.setRepeatCount(ValueAnimator.INFINITE);
            a.setInterpolator(new LinearInterpolator());
            a.addUpdateListener(new AnimatorUpdateDispatcher(this, 2));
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
        float w = getWidth();
        float h = getHeight();
        // The stroke width is subtracted so the outline stays inside the view.
        float r = Math.min(w, h) / 2f - shell.getStrokeWidth();
        if (r <= 0f) {
            return;
        }
        float cx = w / 2f;
        float cy = h / 2f;
        // save and restore bound the circular clip, so the outline drawn afterwards is not
        // clipped.
        canvas.save();
        Path clip = new Path();
        clip.addCircle(cx, cy, r, Path.Direction.CW);
        canvas.clipPath(clip);
        // A level of 0 puts the water line at the bottom of the circle (cy + r) and 1 at its top
        // (cy - r); 0.5 puts it at cy.
        float top = cy + r - 2f * r * level;
        float amp = r * 0.08f;
        wave.reset();
        // The path starts and ends at the view's bottom edge and is closed, so the area under the
        // wave is filled; the clip trims it to the circle.
        wave.moveTo(cx - r, h);
        for (int i = 0; i <= 24; i++) {
            float x = cx - r + 2f * r * i / 24f;
            // The 25 points span 1.5 sine periods across the diameter, with an amplitude of 8 % of
            // the radius.
            double angle = (i / 24.0 + phase) * 2.0 * Math.PI * 1.5;
            wave.lineTo(x, top + (float) Math.sin(angle) * amp);
        }
        wave.lineTo(cx + r, h);
        wave.close();
        canvas.drawPath(wave, water);
        canvas.restore();
        // The outline is drawn after restore so the whole stroke shows over the water's edge.
        canvas.drawCircle(cx, cy, r, shell);
    }
}
