/*
 * Runs one player settings command when its settings row invokes it. The actionType fixed at
 * construction picks the branch of g(), which acts on the PlayerSettingsPanel's activity, its
 * PlayerUiController shell and the panel's own toggle fields. Branch 0 builds and returns a
 * ChannelPager. Every other branch changes state, refreshes the affected panel options and returns
 * the Unit value. SettingsMenuBuilder creates instances with codes 1 to 7 for the subtitle tools,
 * subtitle off and the interface toggles.
 */
package app.channel;

import android.util.Log;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.mingming.tv.leanback.R;

import dev.melsavia.tv.PlayerActivity;

import app.sylerix.SubtitlePrefs;

import channel.PlayerHelper;

import uniffi.sylerix_player.TrackKind;

public final class SettingsMenuAction implements H2.a_2 {
    /**
     * Codes are 0 episode pager, 1 subtitle position, 2 subtitle sync, 3 subtitle off, 4 favorite,
     * 5 clock and 6 reverse keys; any other value toggles auto-hide.
     */
    public final int actionType;
    public final PlayerSettingsPanel panel;

    public SettingsMenuAction(PlayerSettingsPanel panel, int actionType) {
        this.actionType = actionType;
        this.panel = panel;
    }

    @Override
    public final Object g() {
        PlayerSettingsPanel playerSettingsPanel;
        kotlin.Unit unit = v2.l_2.a;
        PlayerSettingsPanel playerSettingsPanel2 = this.panel;
        switch (this.actionType) {
            // The four views are looked up on the panel's activity on every call and cast, so the
            // layout must hold them with these types or the casts fail.
            case 0:
                PlayerActivity playerActivity = playerSettingsPanel2.activity;
                View findViewById = playerActivity.findViewById(R.id.settings_episode_group_scroll);
                I2.i_2.d("findViewById(...)", findViewById);
                PlayerActivity playerActivity2 = playerSettingsPanel2.activity;
                View findViewById2 = playerActivity2.findViewById(R.id.settings_episode_group_options);
                I2.i_2.d("findViewById(...)", findViewById2);
                LinearLayout linearLayout = (LinearLayout) findViewById2;
                View findViewById3 = playerActivity2.findViewById(R.id.settings_episodes_scroll);
                I2.i_2.d("findViewById(...)", findViewById3);
                HorizontalScrollView horizontalScrollView = (HorizontalScrollView) findViewById3;
                View findViewById4 = playerActivity2.findViewById(R.id.settings_episodes_options);
                I2.i_2.d("findViewById(...)", findViewById4);
                return new ChannelPager(playerActivity, playerSettingsPanel2.shell, findViewById, linearLayout, horizontalScrollView, (LinearLayout) findViewById4);
            case 1:
                SubtitleController subtitleController = playerSettingsPanel2.shell.subtitleSyncController;
                subtitleController.getClass();
                // The saved position is taken as the starting point before adjustment mode is
                // switched on.
                subtitleController.startPosition = SubtitlePrefs.getSubtitlePosition(subtitleController.activity);
                subtitleController.adjustingPosition = true;
                PlayerUiController playerUiController = subtitleController.shell;
                // Menus give way to the pure layer, then the hint and a sample subtitle text are
                // made visible (0 is View.VISIBLE) so the position can be previewed.
                playerUiController.menuController.showPureLayer();
                View view = subtitleController.subtitlePosHint;
                if (view == null) {
                    I2.i_2.i("subtitlePosHint");
                    throw null;
                }
                view.setVisibility(0);
                PlayerHelper playerHelper = playerUiController.subtitleController;
                playerHelper.getSubtitleOverlay().setText(subtitleController.activity.getString(R.string.subtitle_pos_sample));
                playerHelper.getSubtitleOverlay().setVisibility(0);
                return unit;
            case 2:
                SubtitleController subtitleController2 = playerSettingsPanel2.shell.subtitleSyncController;
                // The current offset is copied into syncBaseMs on entry, recording where the sync
                // adjustment started.
                subtitleController2.syncBaseMs = subtitleController2.syncOffsetMs;
                subtitleController2.adjustingSync = true;
                subtitleController2.shell.menuController.showPureLayer();
                View view2 = subtitleController2.syncPanel;
                if (view2 == null) {
                    I2.i_2.i("subtitleSyncPanel");
                    throw null;
                }
                view2.setVisibility(0);
                // The label is refreshed after the panel is shown, so it reflects the offset on
                // entry.
                subtitleController2.updateSyncLabel();
                return unit;
            case 3:
                // switching is set before selectTrack is called with the id "no" for subtitles;
                // the subtitle rows are then rebuilt to reflect the new selection.
                playerSettingsPanel2.activity.switching = true;
                playerSettingsPanel2.activity.selectTrack("no", TrackKind.SUBTITLE);
                playerSettingsPanel2.refreshSubtitleOptions();
                return unit;
            case 4:
                // The flag flips and the rows refresh at once, before the background work starts,
                // so the label changes without waiting on it.
                final boolean z3 = !playerSettingsPanel2.highlighted;
                playerSettingsPanel2.highlighted = z3;
                playerSettingsPanel2.refreshInterfaceOptions();
                // Content id and title are read now into final locals, so the thread uses the
                // values from toggle time even if the activity fields change later.
                final String str = playerSettingsPanel2.activity.contentId;
                final String str2 = playerSettingsPanel2.activity.contentTitle;
                // The favorite update runs on its own thread named ch-fav, off the calling thread.
                new Thread(new BackgroundUpdateTask(playerSettingsPanel2, str, str2, z3), "ch-fav").start();
                return unit;
            case 5:
                boolean z4 = playerSettingsPanel2.enabled;
                playerSettingsPanel2.enabled = !z4;
                View view3 = playerSettingsPanel2.shell.transportController.progressClock;
                if (view3 == null) {
                    I2.i_2.i("progressClock");
                    throw null;
                }
                // z4 is the old value: if the clock was on, it becomes INVISIBLE (4) and keeps its
                // space, otherwise it becomes VISIBLE (0).
                view3.setVisibility(z4 ? 4 : 0);
                // Layers are updated after the visibility change, so they see the new clock state.
                playerSettingsPanel2.shell.menuController.updateLayers();
                playerSettingsPanel2.refreshInterfaceOptions();
                return unit;
            case 6:
                // Only the reverse-key flag changes before the refresh.
                playerSettingsPanel2.pending = !playerSettingsPanel2.pending;
                playerSettingsPanel2.refreshInterfaceOptions();
                return unit;
            // Reached for code 7 and any other unmatched value, and toggles the auto-hide flag.
            default:
                playerSettingsPanel = playerSettingsPanel2;
                playerSettingsPanel.ready = !playerSettingsPanel.ready;
                playerSettingsPanel.refreshInterfaceOptions();
                return unit;
        }
    }
}
