package dev.melsavia.tv.ui.common;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Three bars that bounce while the episode row they sit on is the one playing. The classic
 * settings panel starts and stops them (PlayerSettingsPanel.setEqualizer).
 */
public final class EqualizerView extends View {
    private static final float[] PHASES = {0f, 0.33f, 0.66f};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float progress;

    public EqualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF22C55E);
    }

    /** Starts the bars; calling it again while they run changes nothing. */
    public void startAnimating() {
        if (animator != null) {
            return;
        }
        ValueAnimator a = ValueAnimator.ofFloat(0f, 1f);
        a.setDuration(900L);
        a.setRepeatCount(ValueAnimator.INFINITE);
        a.setInterpolator(new LinearInterpolator());
        a.addUpdateListener(anim -> {
            progress = (float) anim.getAnimatedValue();
            invalidate();
        });
        animator = a;
        a.start();
    }

    /** Stops the bars and leaves them at rest height. */
    public void stopAnimating() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        progress = 0f;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimating();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        float barWidth = w / 5f;
        for (int i = 0; i < PHASES.length; i++) {
            // Each bar follows a triangle wave between 30 % and 100 % of the height.
            float t = (progress + PHASES[i]) % 1f;
            float level = animator == null ? 0.5f : 0.3f + 0.7f * (t < 0.5f ? t * 2f : (1f - t) * 2f);
            float left = i * 2 * barWidth;
            canvas.drawRect(left, h - h * level, left + barWidth, h, paint);
        }
    }
}
