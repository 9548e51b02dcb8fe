/*
 * Binds one of two kinds of UI, chosen by which constructor is used. Kind 0 renders a PanelState
 * into a panel: the input text, an optional matched preview, and a status line showing either an
 * error string or a countdown. Kind 1 handles a choice among three autoplay labels: it stores the
 * choice in the launch_prefs preferences and refreshes the settingsValue text inside the view.
 */
package app.channel;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mingming.tv.leanback.R;

import dev.melsavia.tv.PlayerActivity;

import app.errors.PlayerBridge;
import app.guide.PanelState;

public final class OverlayBinder implements H2.l_2, functions.Factory {

    public final int kind;

    public final View view;

    /**
     * The fields hold different types per kind: three TextViews and the PlayerBridge for kind 0,
     * and three labels and a Context for kind 1. The casts in b depend on the kind set by the
     * constructor.
     */
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;
    public final Object extra;

    public OverlayBinder(final View view, final TextView input, final TextView matched, final TextView error, final PlayerBridge bridge) {
        super();
        kind = 0;
        this.view = view;
        this.primary = input;
        this.secondary = matched;
        this.tertiary = error;
        this.extra = bridge;
    }


    public OverlayBinder(final String autoLabel, final Context context, final String onLabel, final String offLabel, final View view) {
        kind = 1;
        this.view = view;
        this.primary = autoLabel;
        this.secondary = context;
        this.tertiary = onLabel;
        this.extra = offLabel;
    }

    @Override
    public final Object b(final Object o) {
        switch (kind) {
            case 0: {
                final PanelState state = (PanelState) o;
                if (state.isVisible) {
                    view.setVisibility(0);
                    ((TextView) primary).setText(state.input);
                    final TextView matchedPreview = (TextView) secondary;
                    final String preview = state.matchedPreview;
                    if (preview != null && preview.length() != 0) {
                        matchedPreview.setText(preview);
                        matchedPreview.setVisibility(0);
                    } else {
                        // A null or empty preview turns INVISIBLE (4), keeping its space so the
                        // panel layout does not shift.
                        matchedPreview.setVisibility(4);
                    }
                    String msg;
                    final Integer error = state.error;
                    // An error resource takes priority over the countdown and is resolved through
                    // the bridge's owner activity.
                    if (error != null) {
                        msg = ((PlayerActivity) ((PlayerBridge) extra).owner).getString(error.intValue());
                    } else if (state.countdown > 0.0F) {
                        final int tenths;
                        final int scaled;
                        // The countdown is truncated to tenths. For example, 2.37 becomes 23 and
                        // prints as 2.3s, and 0.05 becomes 0 and prints as 0.0s.
                        if ((scaled = (int) (state.countdown * 10.0F)) < 0) {
                            tenths = 0;
                        } else {
                            tenths = scaled;
                        }
                        msg = tenths / 10 + "." + (tenths % 10) + "s";
                    } else {
                        msg = "";
                    }
                    ((TextView) tertiary).setText(msg);
                } else {
                    view.setVisibility(8);
                }
                return v2.l_2.a;
            }
            default: {
                final String it = (String) o;
                final Context context = (Context) secondary;
                // The auto label removes the override key, the on label stores true and the off
                // label stores false. A label that matches none of them leaves the preferences
                // unchanged. apply() writes in the background, and the value text is refreshed in
                // every case.
                if (it.equals((String) primary)) {
                    context.getSharedPreferences("launch_prefs", 0).edit().remove("autoplay_override").apply();
                } else if (it.equals((String) tertiary)) {
                    context.getSharedPreferences("launch_prefs", 0).edit().putBoolean("autoplay_override", true).apply();
                } else if (it.equals((String) extra)) {
                    context.getSharedPreferences("launch_prefs", 0).edit().putBoolean("autoplay_override", false).apply();
                }
                final TextView valueTv = (TextView) view.findViewById(R.id.settingsValue);
                valueTv.setText(android.support.v4.media.session.a_2.z(context));
                return v2.l_2.a;
            }
        }
    }
}
