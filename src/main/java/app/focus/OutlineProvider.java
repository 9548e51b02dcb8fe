package app.focus;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/** Rounded outline of a focused card, drawn [inset] pixels inside the view's bounds. */
public final class OutlineProvider extends ViewOutlineProvider {
    public final float radius;
    public final int inset;
    public final int kind;

    public OutlineProvider(float radius, int inset, int kind) {
        this.radius = radius;
        this.inset = inset;
        this.kind = kind;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(inset, inset, view.getWidth() - inset, view.getHeight() - inset, radius);
    }
}
