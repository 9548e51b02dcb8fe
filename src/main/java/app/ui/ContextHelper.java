package app.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import ui.ThemeTokens;

/**
 * Theme lookups for the yogurt panels: the resting colour of chips and panels, and the round
 * marks of a checked and an unchecked choice, all from the context's theme tokens.
 */
public final class ContextHelper {
    private ContextHelper() {
    }

    /** The theme tokens of the context's theme, cached like FocusUtils caches them. */
    public static ThemeTokens tokens(Context context) {
        Resources.Theme theme = context.getTheme();
        ThemeTokens tokens = ThemeTokens.cachedInstance;
        if (tokens == null || ThemeTokens.cachedTheme != theme) {
            tokens = new ThemeTokens(context);
            ThemeTokens.cachedInstance = tokens;
            ThemeTokens.cachedTheme = theme;
        }
        return tokens;
    }

    /** The resting (unfocused) colour of a chip or panel. */
    public static int resolveColor(Context context) {
        return tokens(context).surface;
    }

    /** A filled dot in the selected colour. */
    public static Drawable checkedGlyph(Context context) {
        GradientDrawable dot = glyph(context);
        dot.setColor(tokens(context).selectedForeground);
        return dot;
    }

    /** A ring in the plain text colour. */
    public static Drawable uncheckedGlyph(Context context) {
        GradientDrawable ring = glyph(context);
        ring.setColor(0);
        ring.setStroke(Math.max(1, Math.round(2 * context.getResources().getDisplayMetrics().density)), tokens(context).foreground);
        return ring;
    }

    private static GradientDrawable glyph(Context context) {
        int size = Math.round(12 * context.getResources().getDisplayMetrics().density);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setSize(size, size);
        return drawable;
    }
}
