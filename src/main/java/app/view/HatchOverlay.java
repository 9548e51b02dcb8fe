package app.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Diagonal hatch drawn over a selected but unfocused row of the IPTV panel (the current group and
 * the current date), so the selection stays visible while focus is in another column.
 */
public final class HatchOverlay extends Drawable {
    private static final int STEP_PX = 12;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean shown;

    private HatchOverlay() {
        paint.setColor(0x33FFFFFF);
        paint.setStrokeWidth(2f);
    }

    /** Installs the hatch as the row's foreground; it follows the row's selected/focused state. */
    public static void attach(View view) {
        view.setForeground(new HatchOverlay());
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    protected boolean onStateChange(int[] state) {
        boolean selected = false;
        boolean focused = false;
        for (int s : state) {
            if (s == android.R.attr.state_selected) selected = true;
            if (s == android.R.attr.state_focused) focused = true;
        }
        boolean next = selected && !focused;
        if (next == shown) return false;
        shown = next;
        invalidateSelf();
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        if (!shown) return;
        Rect b = getBounds();
        canvas.save();
        canvas.clipRect(b);
        for (int x = b.left - b.height(); x < b.right; x += STEP_PX) {
            canvas.drawLine(x, b.bottom, x + b.height(), b.top, paint);
        }
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
