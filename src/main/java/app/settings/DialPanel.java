/*
 * Builds a five-row channel dial overlay from a layout and adds it, hidden, to the given
 * container. The constructor resolves theme tokens, reusing a shared cached instance while the
 * theme is unchanged. It styles the panel background, collects each row and its number and name
 * text views in matching order, and highlights the centre row while fading the others by distance.
 * selectedIndex, pending and refresher hold state for later updates, and pending starts as an
 * empty list.
 */
package app.settings;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.checks.NullChecks;
import kotlin.Pair;
import app.player.DispatchRunnable2;
import ui.ThemeTokens;
import app.ui.ContextHelper;
import app.util.ArrayUtils;
import app.util.Collections2;
import app.util.Defaults;

import com.mingming.tv.leanback.R;

import java.util.ArrayList;
import java.util.List;

public final class DialPanel {

    public final View rootView;
    public final FrameLayout container;
    public final UnaryFunctionReference dialListener;
    public final ArrayList rows;
    public final ArrayList numberNameViews;
    public final Handler handler;
    public final ThemeTokens colors;

    public List pending;
    public int selectedIndex;
    public final DispatchRunnable2 refresher;

    public DialPanel(Context yg, FrameLayout parent, Handler handler, UnaryFunctionReference listener) {
        NullChecks.checkParameter("yg", yg);
        NullChecks.checkParameter("handler", handler);
        this.container = parent;
        this.handler = handler;
        this.dialListener = listener;

        Resources.Theme theme = yg.getTheme();
        ThemeTokens cached = ThemeTokens.cachedInstance;
        ThemeTokens tokens;
        // ThemeTokens are cached statically per Theme object. A different theme instance, compared
        // by identity, rebuilds the tokens and replaces both cached fields.
        if (cached == null || ThemeTokens.cachedTheme != theme) {
            tokens = new ThemeTokens(yg);
            ThemeTokens.cachedInstance = tokens;
            ThemeTokens.cachedTheme = theme;
        } else {
            tokens = cached;
        }
        this.colors = tokens;

        // The layout is inflated without attaching, so it can be added below with explicit
        // full-size layout params.
        View inflated = LayoutInflater.from(yg).inflate(R.layout.yg_home_channel_dial, parent, false);
        NullChecks.checkExpression("inflate(...)", inflated);
        this.rootView = inflated;
        this.pending = Defaults.EMPTY_LIST;
        this.refresher = new DispatchRunnable2(this, 26);

        Resources resources = yg.getResources();

        View panel = rootView.findViewById(R.id.yg_dial_panel);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(ContextHelper.resolveColor(yg));
        bg.setCornerRadius(colors.radiusButton);
        panel.setBackground(bg);

        // This order defines indexes 0 to 4, which rows, numberNameViews and the distance styling
        // below all share.
        Iterable rowIds = ArrayUtils.asList(new Integer[]{
                R.id.yg_dial_row0,
                R.id.yg_dial_row1,
                R.id.yg_dial_row2,
                R.id.yg_dial_row3,
                R.id.yg_dial_row4
        });
        ArrayList views = new ArrayList();
        for (Object idObj : rowIds) {
            views.add(rootView.findViewById(((Number) idObj).intValue()));
        }
        this.rows = views;

        // Each pair holds the row's number view first and its name view second, at the same index
        // as its row.
        ArrayList pairs = new ArrayList();
        for (Object rowObj : rows) {
            pairs.add(new Pair(
                    ((View) rowObj).findViewById(R.id.yg_dial_num),
                    ((View) rowObj).findViewById(R.id.yg_dial_name)));
        }
        this.numberNameViews = pairs;

        float bigSize = resources.getDimension(R.dimen.yg_dial_text_center);

        // The middle row (index 2) is highlighted; the others fade with their distance from it.
        int i = 0;
        for (Object rowObj : rows) {
            int index = i;
            i++;
            if (index < 0) {
                ArrayUtils.throwIndexOverflow();
                throw null;
            }
            View row = (View) rowObj;
            // Distance from the centre row, so rows 0 to 4 give -2 to 2.
            int distance = index - 2;
            if (distance == 0) {
                // The centre row gets the focus background, and both of its texts switch to the
                // focus colour and the centre size. The size is passed with unit 0 (pixels), so
                // the resource dimension is used as-is.
                GradientDrawable focusBg = new GradientDrawable();
                focusBg.setColor(colors.focusBackground);
                focusBg.setCornerRadius(colors.radiusButton);
                row.setBackground(focusBg);

                ((TextView) ((Pair) numberNameViews.get(index)).getFirst()).setTextSize(0, bigSize);
                ((TextView) ((Pair) numberNameViews.get(index)).getSecond()).setTextSize(0, bigSize);
                ((TextView) ((Pair) numberNameViews.get(index)).getFirst()).setTextColor(colors.focusForeground);
                ((TextView) ((Pair) numberNameViews.get(index)).getSecond()).setTextColor(colors.focusForeground);
            } else {
                // Other rows fade by 0.3 per step: rows 1 and 3 get alpha 0.7, and rows 0 and 4
                // get 0.4.
                row.setAlpha(1.0f - ((float) Math.abs(distance) * 0.3f));
            }
        }

        // Visibility 4 is View.INVISIBLE, so the dial keeps its layout but is not shown. The
        // raised translationZ draws it above its siblings in the container.
        rootView.setVisibility(4);
        rootView.setTranslationZ(100.0f);
        this.container.addView(rootView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
