/*
 * Animates a view's scale as focus changes: it scales to 1.04 on gaining focus and back to 1.0 on
 * losing it, over 180 ms, using the view's property animator. Mode 3 instead passes the view to
 * FocusHelper.animateFocus. Modes 0 to 2, 4 to 8 and any other value all use the same scale
 * animation. Because an instance holds only the mode, one instance can serve many views.
 */
package app.sylerix;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

import app.focus.FocusHelper;

public final class FocusScaleListener implements View.OnFocusChangeListener {
    /**
     * No value is rejected, because unknown modes take the default branch.
     */
    public final int scaleMode;

    public FocusScaleListener(int scaleMode) {
        this.scaleMode = scaleMode;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        float scale;
        float targetScale;
        switch (this.scaleMode) {
            case 0:
                if (hasFocus) {
                    targetScale = 1.04f;
                } else {
                    targetScale = 1.0f;
                }
                // A new animate() call on the same properties cancels the running one, so quick
                // focus changes continue from the current scale instead of jumping. At 1.04, a
                // view 300 px wide is drawn about 312 px wide around its pivot, and its layout
                // size does not change.
                view.animate().scaleX(targetScale).scaleY(targetScale).setDuration(180L).start();
                break;
            case 1:
                if (hasFocus) {
                    scale = 1.04f;
                } else {
                    scale = 1.0f;
                }
                view.animate().scaleX(scale).scaleY(scale).setDuration(180L).start();
                break;
            case 2:
                if (hasFocus) {
                    scale = 1.04f;
                } else {
                    scale = 1.0f;
                }
                view.animate().scaleX(scale).scaleY(scale).setDuration(180L).start();
                break;
            case 3:
                DecelerateInterpolator decelerateInterpolator = FocusHelper.interpolator;
                I2.i_2.b(view);
                // This mode uses whatever animation FocusHelper.animateFocus applies, the same
                // call MarqueeFocusListener makes, rather than the fixed 1.04 scale.
                FocusHelper.animateFocus(view, hasFocus);
                break;
            case 4:
                if (hasFocus) {
                    scale = 1.04f;
                } else {
                    scale = 1.0f;
                }
                view.animate().scaleX(scale).scaleY(scale).setDuration(180L).start();
                break;
            case 5:
                if (hasFocus) {
                    scale = 1.04f;
                } else {
                    scale = 1.0f;
                }
                view.animate().scaleX(scale).scaleY(scale).setDuration(180L).start();
                break;
            case 6:
                if (hasFocus) {
                    scale = 1.04f;
                } else {
                    scale = 1.0f;
                }
                view.animate().scaleX(scale).scaleY(scale).setDuration(180L).start();
                break;
            case 7:
                if (hasFocus) {
                    scale = 1.04f;
                } else {
                    scale = 1.0f;
                }
                view.animate().scaleX(scale).scaleY(scale).setDuration(180L).start();
                break;
            case 8:
                if (hasFocus) {
                    scale = 1.04f;
                } else {
                    scale = 1.0f;
                }
                view.animate().scaleX(scale).scaleY(scale).setDuration(180L).start();
                break;
            default:
                if (hasFocus) {
                    scale = 1.04f;
                } else {
                    scale = 1.0f;
                }
                view.animate().scaleX(scale).scaleY(scale).setDuration(180L).start();
                break;
        }
    }
}
