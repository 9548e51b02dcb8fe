/*
 * Supplies values to a SubtitleSettingsPanel through one invoke method, with the constructor's
 * kind choosing the branch. Kind 0 returns ThemeTokens held in static fields, rebuilt only when
 * the owner context's theme changes. Any other kind returns the menu radius dimension in pixels as
 * a Float.
 */
package app.livetv;

import android.content.Context;
import android.content.res.Resources;

import checks.NullChecks;

import com.mingming.tv.leanback.R;

import functions.Callback2;

import ui.ThemeTokens;

/**
 * Suppliers for {@link SubtitleSettingsPanel}: the theme tokens cached per theme,
 * or the menu corner radius.
 */
public final class MenuThemeProvider implements Callback2 {
    public final int kind;
    public final SubtitleSettingsPanel owner;

    public MenuThemeProvider(SubtitleSettingsPanel subtitleSettingsPanel, int kind) {
        this.kind = kind;
        this.owner = subtitleSettingsPanel;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                Context context = owner.context;
                NullChecks.checkNotNullParameter("ctx", context);
                Resources.Theme theme = context.getTheme();
                ThemeTokens tokens = ThemeTokens.cachedInstance;
                // The theme is compared by reference, so a different Theme object forces a
                // rebuild. The instance and its theme are written together so the cache always
                // matches its key.
                if (tokens == null || ThemeTokens.cachedTheme != theme) {
                    tokens = new ThemeTokens(context);
                    ThemeTokens.cachedInstance = tokens;
                    ThemeTokens.cachedTheme = theme;
                }
                return tokens;
            default:
                return Float.valueOf(owner.context.getResources().getDimension(R.dimen.yg_player_menu_radius));
        }
    }
}
