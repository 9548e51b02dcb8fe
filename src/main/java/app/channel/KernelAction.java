/*
 * Settings callback shared by two rows, with the mode fixed by which constructor built it. In
 * kernel mode it resolves a target engine from the playback kind, the chosen kernel and the
 * current content id. It then stores the choice in the player_kernel preferences, starts a named
 * thread running FavoriteSetTask with the current and target engines, and redraws the kernel
 * options. In zap-style mode it saves the style through ZapStyles, shows the channel overlay and
 * redraws the zap-style options.
 */
package app.channel;

import android.content.SharedPreferences;

import com.mingming.tv.leanback.R;

import dev.melsavia.tv.PlayerActivity;

import app.sylerix.AppUtils;
import app.sylerix.ZapStyles;

import java.util.List;

import uniffi.sylerix_player.EngineId;
import uniffi.sylerix_player.PlaybackKind;
import uniffi.sylerix_player.PlaybackRequest;
import uniffi.sylerix_player.PlaybackViewState;

// 设置项回调：
//   kind 0：保存播放内核选择，并在后台线程切换内核
//   kind 1：保存换台样式并刷新
public final class KernelAction implements H2.a_2 {
    /**
     * Set only by the constructors. The (String, panel) order gives 0 and the (panel, String)
     * order gives 1, so swapping the arguments changes which branch runs.
     */
    public final int kind;
    /**
     * Holds a kernel name in mode 0 and a zap style name in mode 1.
     */
    public final String kernel;
    public final PlayerSettingsPanel player;

    public KernelAction(String kernel, PlayerSettingsPanel player) {
        this.kind = 0;
        this.kernel = kernel;
        this.player = player;
    }

    public KernelAction(PlayerSettingsPanel player, String kernel) {
        this.kind = 1;
        this.player = player;
        this.kernel = kernel;
    }

    @Override
    public final Object g() {
        kotlin.Unit unit = v2.l_2.a;
        switch (this.kind) {
            case 0: {
                PlayerSettingsPanel mgr = this.player;
                PlaybackKind playbackKind = mgr.activity.getPlaybackKind();
                PlayerActivity activity = mgr.activity;
                PlaybackRequest playbackRequest = activity.request;
                // Stays null when the activity has no view state, and the background task then
                // gets no current engine.
                EngineId engineId = null;
                if (playbackRequest != null) {
                    String contentId = playbackRequest.getContentId();
                    String kernel = this.kernel;
                    EngineId targetEngine = AppUtils.resolveEngineId(playbackKind, kernel, contentId);
                    SharedPreferences sharedPreferences = activity.getSharedPreferences("player_kernel", 0);
                    // The choice is written to kernel_choice before the switch thread starts;
                    // "auto" is stored like any other name.
                    sharedPreferences.edit().putString("kernel_choice", kernel).apply();
                    PlaybackViewState playbackViewState = activity.viewState;
                    if (playbackViewState != null) {
                        engineId = playbackViewState.getEngine();
                    }
                    // Any name other than "auto" counts as an explicit pick: "auto" gives false,
                    // and any named kernel gives true.
                    boolean explicit = !kernel.equals("auto");
                    // The engine switch runs on its own thread, not the UI thread. Here
                    // FavoriteSetTask gets the old engine, the target engine, the kernel name, the
                    // explicit flag and mode 1.
                    new Thread(new FavoriteSetTask(mgr, engineId, targetEngine, kernel, explicit, 1),
                        "player-switch-kernel").start();
                    mgr.rebuildOptions(R.id.settings_kernel_options, new SettingsMenuBuilder(mgr, 9));
                    return unit;
                }
                // Reached only when the activity has no playback request: nothing is saved or
                // started, and g() ends by throwing.
                I2.i_2.i("request");
                throw null;
            }
            default: {
                List styles = ZapStyles.styles;
                PlayerSettingsPanel mgr2 = this.player;
                ZapStyles.saveStyle(mgr2.activity, this.kernel);
                mgr2.shell.channelsController.showOverlay();
                mgr2.rebuildOptions(R.id.settings_zapstyle_options, new SettingsMenuBuilder(mgr2, 0));
                return unit;
            }
        }
    }
}
