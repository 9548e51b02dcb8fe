/*
 * Applies one choice from the player menu's zap-style or kernel chip lists. The kind is fixed by
 * which constructor was used: (choice, menu) gives 0 and (menu, choice) gives 1. Kind 0 compares
 * the chosen style with the one stored through ZapStyles and saves it only when it differs. Kind 1
 * resolves an EngineId for the current playback kind and content, records the kernel key in the
 * player_kernel preferences, and hands the switch to a FavoriteSetTask on a new thread.
 */
package app.livetv;

import app.sylerix.AppUtils;
import app.sylerix.ZapStyles;
import app.channel.FavoriteSetTask;

import dev.melsavia.tv.PlayerActivity;

import java.util.List;

import uniffi.sylerix_player.EngineId;
import uniffi.sylerix_player.PlaybackKind;
import uniffi.sylerix_player.PlaybackRequest;
import uniffi.sylerix_player.PlaybackViewState;

/**
 * Applies a zap-style choice (kind 0) or a playback-kernel choice (kind 1) from the menu.
 */
public final class KernelSelector implements H2.a_2 {
    public final int kind;
    public final String choice;
    public final PlayerMenuState menu;

    /**
     * Argument order alone selects the kind, so (key, this) and (this, key) lead to different
     * branches of g().
     */
    public KernelSelector(String choice, PlayerMenuState menu) {
        kind = 0;

        this.choice = choice;
        this.menu = menu;

    }

    public KernelSelector(PlayerMenuState menu, String choice) {

        this.kind = 1;
        this.menu = menu;
        this.choice = choice;
    }

    @Override
    public final Object g() {

        kotlin.Unit unit = v2.l_2.a;
        switch (this.kind) {
            case 0:
                List list = ZapStyles.styles;
                String str = this.choice;
                PlayerMenuState playerMenuState = this.menu;
                // Picking the stored style again does nothing. Only a change is saved and then
                // followed by menuHost.g().
                if (!I2.i_2.a(str, ZapStyles.loadStyle(playerMenuState.context))) {
                    ZapStyles.saveStyle(playerMenuState.context, str);
                    playerMenuState.menuHost.g();
                }
                return unit;
            default:

                PlayerActivity activity = this.menu.playerActivity;
                PlaybackKind kind = activity.getPlaybackKind();
                PlaybackRequest request = activity.request;
                // A missing request aborts before any preference is written or any thread is
                // started.
                if (request == null) {
                    I2.i_2.i("request");
                    throw null;
                }
                String contentId = request.getContentId();
                String kernel = this.choice;
                EngineId resolveEngineId = AppUtils.resolveEngineId(kind, kernel, contentId);
                // kernel_choice is the same key that getChipItems reads, with auto as its default,
                // to decide which kernel chip is checked.
                this.menu.context
                        .getSharedPreferences("player_kernel", 0)
                        .edit().putString("kernel_choice", kernel).apply();
                PlaybackViewState playbackViewState = activity.viewState;
                // The task gets the engine currently in the view state (null without one), the
                // resolved engine, the key, whether the key is anything other than auto, and the
                // value 2.
                Thread thread = new Thread(new FavoriteSetTask(
                                this.menu,
                                playbackViewState != null ? playbackViewState.getEngine() : null,
                                resolveEngineId,
                                kernel,
                                !kernel.equals("auto"),
                                2),
                        "yg-menu-kernel");
                thread.start();
                return unit;
        }
    }
}
