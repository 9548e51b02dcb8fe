/*
 * Dispatches two-argument callbacks by the `action` code chosen at construction, reading `first`
 * and `second` as different types in each branch. Action 0 checks a new PIN and either starts a
 * background update or shows an error through the helper. Actions 1 to 4 react to focus changes:
 * they set bubble text, recolor a label, tint an icon or select a tool. Each branch casts its
 * arguments and fields to fixed types, so the code that builds an instance must pair the action
 * with matching objects. Every branch returns `v2.l_2.a`.
 */
package app.gift;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mingming.tv.leanback.R;

import app.sylerix.UiUpdateTask;

import app.settings.PlayerHolder;

import app.settings.YgSearchPage;
import dev.melsavia.tv.ui.yogurt.home.YgTool;
import app.settings.ToolPage;
import app.settings.FilterViewModel;

/**
 * Holds no state beyond its three final fields, so one instance can be reused for repeated calls.
 * `SettingsClickHandler` builds action 0 with a `channel.PlayerHelper` as `first` and an
 * `Activity` as `second`.
 */
public final class ActionCallback implements H2.p_2 {
    /**
     * Selects the branch in `k`. Any value other than 0 to 3 falls into the default branch, which
     * handles focus for a tool selection.
     */
    public final int action;
    public final Object first;
    public final Object second;

    public ActionCallback(Object first, int action, Object second) {
        this.action = action;
        this.first = first;
        this.second = second;
    }

    /**
     * For action 0, `obj` is the current PIN and `obj2` is the new one. For the other actions,
     * `obj` is the view and `obj2` is a boxed focus flag.
     */
    @Override
    public final Object k(Object obj, Object obj2) {
        int actionType = action;
        switch (actionType) {
            case 0:
                String current = (String) obj;
                String nextPin = (String) obj2;
                I2.i_2.e("new", nextPin);
                int length = nextPin.length();
                channel.PlayerHelper helper = (channel.PlayerHelper) first;
                Context act = (Activity) second;
                
                // Accepts lengths 4 to 20 inclusive. For example, "123" (length 3) gets the
                // invalid-format message, "1234" starts the thread, and a 21-character PIN is
                // rejected.
                if (4 <= length && length < 21) {
                    // Runs the PIN update off the calling thread as a thread named "set-pin". The
                    // final argument 4 is passed unchanged to `UiUpdateTask`.
                    new Thread(new UiUpdateTask(act, nextPin, current, helper, 4), "set-pin").start();
                } else {
                    // Reads the message from the `Activity` held in `second`, so this branch needs
                    // an `Activity` there.
                    String err = act.getString(R.string.pin_manage_invalid_format);
                    I2.i_2.d("getString(...)", err);
                    helper.showMessage(err);
                }
                return v2.l_2.a;

            case 1:
                View view = (View) obj;
                boolean hasFocus = ((Boolean) obj2).booleanValue();
                I2.i_2.e("<unused var>", view);
                // Updates the bubble only when focus is gained. Losing focus leaves the bubble
                // text unchanged.
                if (hasFocus) {
                    ((app.settings.CacheCleanPage) first).setBubbleText((app.settings.CleanType) second);
                }
                return v2.l_2.a;

            case 2:
                View v = (View) obj;
                boolean hasFocus2 = ((Boolean) obj2).booleanValue();
                I2.i_2.e("<unused var>", v);
                FilterViewModel controller = (FilterViewModel) second;
                TextView label = (TextView) first;
                int color;
                // When focused, the label takes the theme's selected foreground color. Otherwise
                // it falls back to the `yg_card_title` color resource, resolved from the
                // controller's context.
                if (hasFocus2) {
                    color = controller.theme.selectedForeground;
                } else {
                    color = app.compat.ColorResolver.resolve(controller.context, R.color.yg_card_title);
                }
                label.setTextColor(color);
                return v2.l_2.a;

            case 3:
                View focusedView = (View) obj;
                boolean hasFocus3 = ((Boolean) obj2).booleanValue();
                I2.i_2.e("<unused var>", focusedView);
                ToolPage page = (YgSearchPage) second;
                // Casts `second` to `YgSearchPage` but reads the colors through the `ToolPage`
                // type. The tint switches between the focus foreground and the normal foreground
                // on every focus change.
                ColorStateList tint = ColorStateList.valueOf(hasFocus3 ? page.colors.focusForeground : page.colors.foreground);
                ((ImageView) first).setImageTintList(tint);
                return v2.l_2.a;

            default:
                View holderView = (View) obj;
                boolean hasFocus4 = ((Boolean) obj2).booleanValue();
                I2.i_2.e("<unused var>", holderView);
                // As in action 1, only focus gain changes the selected tool. Focus loss leaves the
                // current selection in place.
                if (hasFocus4) {
                    ((PlayerHolder) first).setSelectedTool((YgTool) second);
                }
                return v2.l_2.a;
        }
    }
}
