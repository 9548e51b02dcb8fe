package app.focus;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * Focus look of buttons, chips and rows: a focused view grows a little and rises, and shrinks
 * back when it loses focus.
 */
public final class FocusHelper {
    public static final DecelerateInterpolator interpolator = new DecelerateInterpolator();
    private static final float DEFAULT_SCALE = 1.06f;

    private FocusHelper() {
    }

    /** Gives the view the focus animation with the default scale. */
    public static void applyFocusAnimation(View view) {
        applyFocusAnimation(view, DEFAULT_SCALE);
    }

    /** Gives the view the focus animation, growing to {@code scale} while focused. */
    public static void applyFocusAnimation(View view, float scale) {
        view.setFocusable(true);
        view.setOnFocusChangeListener((v, hasFocus) -> animateFocus(v, hasFocus, scale));
    }

    /** Runs one focus change with the default scale. */
    public static void animateFocus(View view, boolean hasFocus) {
        animateFocus(view, hasFocus, DEFAULT_SCALE);
    }

    static void animateFocus(View view, boolean hasFocus, float scale) {
        float target = hasFocus ? scale : 1f;
        view.animate()
                .scaleX(target)
                .scaleY(target)
                .translationZ(hasFocus ? 4f * view.getResources().getDisplayMetrics().density : 0f)
                .setDuration(hasFocus ? 120L : 80L)
                .setInterpolator(interpolator)
                .start();
    }
}
