/*
 * Base for one row in the settings list: a label, a value text and prev/next arrow images inflated
 * from a shared layout. The constructor sets the label, a focus background using the theme's row
 * radius, arrow visibility and the unfocused colors. It then installs a focus listener that
 * recolors the row and forwards the change to onSelectionChanged, and a click listener through
 * ClickDispatcher kind 8. Subclasses supply activate and refresh.
 */
package app.settings;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.mingming.tv.leanback.R;

import app.sylerix.ClickDispatcher;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import ui.FocusUtils;
import ui.ThemeTokens;

import androidx.core.content.ContextCompat;
import intrinsics.Intrinsics;

public abstract class SettingsRow {
    /**
     * Unfocused label color: the danger color resource for danger rows, otherwise the theme
     * foreground.
     */
    public final int defaultColor;
    public final SettingsPage host;
    public final int labelRes;
    public final TextView labelView;
    public final ImageView nextButton;
    public final ImageView prevButton;
    public final View root;
    public final TextView valueView;

    public SettingsRow(SettingsPage host, int labelRes, boolean danger) {
        this.host = host;
        this.labelRes = labelRes;
        // Passing settingsList with attach set to false gives the root the list's layout params
        // without adding it to the list here.
        View inflate = LayoutInflater.from(host.context).inflate(R.layout.yg_settings_row, host.settingsList, false);
        Intrinsics.checkNotNullExpressionValue("inflate(...)", inflate);
        this.root = inflate;
        View labelFound = this.root.findViewById(R.id.yg_settings_row_label);
        Intrinsics.checkNotNullExpressionValue("findViewById(...)", labelFound);
        this.labelView = (TextView) labelFound;
        View valueFound = this.root.findViewById(R.id.yg_settings_row_value);
        Intrinsics.checkNotNullExpressionValue("findViewById(...)", valueFound);
        this.valueView = (TextView) valueFound;
        View prevFound = this.root.findViewById(R.id.yg_settings_row_prev);
        Intrinsics.checkNotNullExpressionValue("findViewById(...)", prevFound);
        this.prevButton = (ImageView) prevFound;
        View nextFound = this.root.findViewById(R.id.yg_settings_row_next);
        Intrinsics.checkNotNullExpressionValue("findViewById(...)", nextFound);
        this.nextButton = (ImageView) nextFound;
        ThemeTokens theme = host.colors;
        this.defaultColor = danger ? ContextCompat.getColor(host.context, R.color.yg_settings_danger) : theme.foreground;
        this.labelView.setText(labelRes);
        DecelerateInterpolator interpolator = FocusUtils.decelerateInterpolator;
        this.root.setBackground(FocusUtils.createFocusBackground(theme, theme.radiusRow, theme.focusBackground));
        // Only choice rows show the prev/next arrows
        int visibility;
        // Visibility 0 is View.VISIBLE and 8 is View.GONE, so in every other row the arrows take
        // up no space.
        if (this instanceof FilterRow) {
            visibility = 0;
        } else {
            visibility = 8;
        }
        this.prevButton.setVisibility(visibility);
        this.nextButton.setVisibility(visibility);
        // Starting unfocused sets the label to defaultColor and the value and arrows to the theme
        // foreground before any focus event arrives.
        applyHighlight(false);
        FocusUtils.applyFocusEffectDefault(this.root, theme.radiusRow, new FocusChangeLambda(this, 7), 4);
        this.root.setOnClickListener(new ClickDispatcher(this, 8));
    }

    public abstract void activate();

    /**
     * When focused, label, value and arrow tints all use focusForeground. When unfocused, only the
     * label uses defaultColor, so a danger row's value and arrows still use the plain foreground.
     */
    public final void applyHighlight(boolean z) {
        int i = z ? this.host.colors.focusForeground : this.defaultColor;
        this.labelView.setTextColor(i);
        int i2 = z ? this.host.colors.focusForeground : this.host.colors.foreground;
        this.valueView.setTextColor(i2);
        ColorStateList valueOf = ColorStateList.valueOf(z ? this.host.colors.focusForeground : this.host.colors.foreground);
        Intrinsics.checkNotNullExpressionValue("valueOf(...)", valueOf);
        this.prevButton.setImageTintList(valueOf);
        this.nextButton.setImageTintList(valueOf);
    }

    /**
     * Empty hook, called after each focus change, that subclasses may override.
     */
    public void onSelectionChanged(boolean z) {
    }

    public abstract void refresh();
}

/** Focus change of a settings row (kind 7): highlights the row and tells it of the change. */
final class FocusChangeLambda implements Function2 {
    public final SettingsRow row;
    public final int kind;

    FocusChangeLambda(SettingsRow row, int kind) {
        this.row = row;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object view, Object hasFocus) {
        boolean focused = (Boolean) hasFocus;
        // The highlight is applied before the row is notified, so an override of
        // onSelectionChanged already sees the new colors.
        row.applyHighlight(focused);
        row.onSelectionChanged(focused);
        return Unit.INSTANCE;
    }
}
