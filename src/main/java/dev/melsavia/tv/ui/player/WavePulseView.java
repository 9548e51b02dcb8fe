package dev.melsavia.tv.ui.player;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A pulse animation's view: AnimatorUpdateDispatcher kind 3 hands it its frames. Nothing in the
 * tree lays it out or starts its animator, so it holds only the frame's phase.
 */
public final class WavePulseView extends View {
    private float phase;

    public WavePulseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** One frame of the pulse (AnimatorUpdateDispatcher kind 3). */
    public static void onAnimatorUpdate(WavePulseView view, ValueAnimator animator) {
        view.phase = (float) animator.getAnimatedValue();
        view.invalidate();
    }
}
