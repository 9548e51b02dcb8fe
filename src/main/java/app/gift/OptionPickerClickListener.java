/*
 * Opens a settings picker for either the default aspect ratio (action 0) or the zap style (any
 * other action). Each branch reads the option list and the saved current value, then passes
 * `layout`, a title and an `OptionSelectListener` to `a_2.P`. The listener is built with the same
 * action number, so the picked value is routed to the matching save branch in
 * `OptionSelectListener`.
 */
package app.gift;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import app.sylerix.AspectRatios;
import app.sylerix.ZapStyles;

import com.mingming.tv.leanback.R;

import java.util.List;

public final class OptionPickerClickListener implements View.OnClickListener {
    public final int action;
    public final FrameLayout layout;
    public final Context context;

    /**
     * The `view` parameter is not stored. The view that reaches the listener is the clicked view
     * given to `onClick`.
     */
    public OptionPickerClickListener(FrameLayout layout, View view, Context context, int action) {
        this.action = action;
        this.layout = layout;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        Context context = this.context;
        switch (action) {
            case 0:
                String title = context.getString(R.string.settings_choose_aspect);
                I2.i_2.d("getString(...)", title);
                List options = AspectRatios.ASPECT_OPTIONS;
                String current = AspectRatios.getAspectCode(context);
                // Passes the clicked row so the listener can later update that row's
                // `settingsValue` text with the chosen aspect label.
                OptionSelectListener listener = new OptionSelectListener(context, view, 0);
                android.support.v4.media.session.a_2.P(this.layout, title, options, current, listener);
                return;
            default:
                String title2 = context.getString(R.string.settings_choose_zap_style);
                I2.i_2.d("getString(...)", title2);
                List styles = ZapStyles.styles;
                String currentStyle = ZapStyles.loadStyle(context);
                // Action 1 makes `OptionSelectListener` save a zap style instead of an aspect
                // code. The two numbers must stay in step with the `case` labels here.
                OptionSelectListener styleListener = new OptionSelectListener(context, view, 1);
                android.support.v4.media.session.a_2.P(this.layout, title2, styles, currentStyle, styleListener);
                return;
        }
    }
}
