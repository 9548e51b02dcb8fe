/*
 * One click listener serves several views and chooses its behavior by kind. Kind 0 switches the UI
 * style from a StyleSelectorPanel; kind 2 and every other kind hand arg to a voice-search callback
 * on a VoiceSearchView. target and arg are cast in each branch, so a listener built with a
 * mismatched pair throws ClassCastException on click.
 */
package app.settings;

import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import com.mingming.tv.leanback.R;

import dev.melsavia.tv.MainActivity;

import uniffi.sylerix_player.ChannelVs;

public final class ClickDispatcher implements View.OnClickListener {

    /**
     * Picks the branch in onClick; any value other than 0 and 2 takes the default branch.
     */
    public final int kind;

    public final Object target;

    public final Object arg;

    public ClickDispatcher(Object target, int kind, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                StyleSelectorPanel panel = (StyleSelectorPanel) target;
                // inputLocked is set below before the switch starts, so further clicks during the
                // switch do nothing; a dismissed panel ignores clicks as well.
                if (!panel.inputLocked && !panel.dismissed) {
                    app.sylerix.UiVariant playerSettings = (app.sylerix.UiVariant) arg;
                    // Choosing YOGURT does nothing; only the other variants start a switch.
                    if (playerSettings != app.sylerix.UiVariant.YOGURT) {
                        panel.inputLocked = true;
                        panel.hint.setText(R.string.yg_tools2_style_switching);
                        String str = playerSettings.getId();
                        Log.i("SyleRix", "yogurt: style switch yogurt -> ".concat(str));
                        MainActivity mainActivity = panel.activity;
                        SharedPreferences preference = mainActivity.getSharedPreferences("ui_variant_prefs", 0);
                        // apply writes to disk in the background but updates the in-memory
                        // preferences at once, so the recreated activity can read the override.
                        preference.edit().putString("variant_override", str).apply();
                        // Recreation is posted to the decor view so it runs after this click
                        // returns; DelayedActionRunnable kind 0 skips it if the activity is
                        // finishing or destroyed by then.
                        mainActivity.getWindow().getDecorView().post(new DelayedActionRunnable(panel, 0));
                    }
                }
                break;
            }
            case 2: {
                app.livetv.VoiceActionHandler callback = ((app.livetv.VoiceSearchView) target).catalogSearcher;
                // A null catalogSearcher makes the click a no-op.
                if (callback != null) {
                    ChannelVs entry = (ChannelVs) arg;
                    callback.invoke(entry);
                }
                break;
            }
            default: {
                // Same null rule as case 2, but this branch uses auxiliarySearcher with a MediaItem
                // argument.
                app.livetv.VoiceActionHandler callback = ((app.livetv.VoiceSearchView) target).auxiliarySearcher;
                if (callback != null) {
                    app.sylerix.data.MediaItem item = (app.sylerix.data.MediaItem) arg;
                    callback.invoke(item);
                }
                break;
            }
        }
    }
}
