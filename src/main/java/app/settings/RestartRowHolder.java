/*
 * Panel layer holding a single restart confirmation button inflated from a layout. The constructor
 * styles the button from the context's theme tokens, with a focus background and a corner radius
 * taken from a dimension resource. Clicks go through a ClickDispatcher of kind 6 bound to this
 * holder. Most PanelLayer callbacks are empty here, and scrollToTop moves focus onto the button.
 */
package app.settings;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.mingming.tv.leanback.R;

import app.sylerix.ClickDispatcher;
import ui.FocusUtils;
import ui.ThemeTokens;

import intrinsics.Intrinsics;
import kotlin.jvm.functions.Function0;

public final class RestartRowHolder implements PanelLayer {
    public boolean pending;
    public final Function0 listener;
    public final View root;
    public final TextView okButton;

    public RestartRowHolder(Context context, Function0 listener) {
        Intrinsics.checkNotNullParameter("yg", context);
        this.listener = listener;
        View inflate = LayoutInflater.from(context).inflate(R.layout.yg_tools2_restart, null, false);
        Intrinsics.checkNotNullExpressionValue("inflate(...)", inflate);
        this.root = inflate;
        View findViewById = this.root.findViewById(R.id.yg_tools2_restart_ok);
        Intrinsics.checkNotNullExpressionValue("findViewById(...)", findViewById);
        this.okButton = (TextView) findViewById;
        // Reuse the cached theme tokens unless the activity theme changed
        Resources.Theme theme = context.getTheme();
        ThemeTokens tokens = ThemeTokens.cachedInstance;
        // The theme is compared by reference, so a distinct Theme object builds new tokens. Both
        // cache fields are then updated together so they stay paired.
        if (tokens == null || ThemeTokens.cachedTheme != theme) {
            tokens = new ThemeTokens(context);
            ThemeTokens.cachedInstance = tokens;
            ThemeTokens.cachedTheme = theme;
        }
        float dimension = context.getResources().getDimension(R.dimen.yg_tools2_restart_btn_radius);
        DecelerateInterpolator interpolator = FocusUtils.decelerateInterpolator;
        this.okButton.setBackground(FocusUtils.createFocusBackground(tokens, dimension, tokens.focusBackground));
        this.okButton.setTextColor(FocusUtils.createTextColorList(tokens));
        FocusUtils.applyFocusEffectDefault(this.okButton, dimension, null, 12);
        this.okButton.setOnClickListener(new ClickDispatcher(this, 6));
    }

    @Override
    public final Boolean isItemVisible(int i) {
        // Returns TRUE for exactly these five values and null, not FALSE, for any other value.
        if (i == 22 || i == 21 || i == 20 || i == 19 || i == 82) {
            return Boolean.TRUE;
        }
        return null;
    }

    @Override
    public final boolean isFocused2() {
        return false;
    }

    @Override
    public final void scrollToTop() {
        // Focus goes to the button this holder styled in its constructor.
        this.okButton.requestFocus();
    }

    @Override
    public final View getView() {
        return this.root;
    }

    @Override
    public final boolean hasContent() {
        return false;
    }

    @Override
    public final void hide() {
    }

    @Override
    public final void reset() {
    }

    @Override
    public final void dismiss() {
    }

    @Override
    public final void focusFirst() {
    }
}
