/*
 * Outline provider that gives a view rounded corners with a fixed radius.
 */
package app.settings;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

public final class RoundOutlineProvider extends ViewOutlineProvider {
    public final float radius;

    public RoundOutlineProvider(float radius) {
        this.radius = radius;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        I2.i_2.e("v", view);
        I2.i_2.e("o", outline);

        // The rectangle comes from the view's size at the time of each call, so it follows the
        // view as it is resized.
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}
