/*
 * Returns one menu resource on each g() call, picked by kind. Kind 0 gives ThemeTokens, 1 gives
 * the yg_player_menu_radius dimension as a boxed Float in pixels, and 2 and any other kind give
 * the checked and unchecked glyphs from ContextHelper. The tokens are shared through the static
 * cachedInstance and cachedTheme fields of ThemeTokens.
 */
package app.livetv;

import android.content.Context;
import android.content.res.Resources;

import com.mingming.tv.leanback.R;

import ui.ThemeTokens;
import app.ui.ContextHelper;

/**
 * Lazily supplies the menu's presentation resources, selected by {@code kind}:
 * theme tokens (cached per theme), the row radius, and two context-built glyphs.
 */
public final class MenuResourceProvider implements H2.a_2 {
    public final int kind;
    public final PlayerMenu menu;

    public MenuResourceProvider(PlayerMenu playerMenu, int kind) {

        this.kind = kind;
        this.menu = playerMenu;
    }

    @Override
    public final Object g() {

        switch (this.kind) {
            case 0:
                {
                    Context context = this.menu.context;
                    I2.i_2.e("ctx", context);
                    Resources.Theme theme = context.getTheme();
                    ThemeTokens tokens = ThemeTokens.cachedInstance;
                    // Rebuild the tokens whenever the context's theme changes.
                    if (tokens == null || ThemeTokens.cachedTheme != theme) {
                        tokens = new ThemeTokens(context);
                        ThemeTokens.cachedInstance = tokens;
                        ThemeTokens.cachedTheme = theme;
                    }
                    return tokens;
                }
            case 1:
                return this.menu.context.getResources().getDimension(R.dimen.yg_player_menu_radius);
            case 2:
                return ContextHelper.checkedGlyph(this.menu.context);
            default:
                return ContextHelper.uncheckedGlyph(this.menu.context);
        }
    }
}
