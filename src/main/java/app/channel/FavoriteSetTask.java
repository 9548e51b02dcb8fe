/*
 * A Runnable that carries out one of three background writes, chosen by type, and reports the
 * outcome. Type 0 stores the favorite flag, title and poster for a content id through the core. On
 * the UI thread it then either sets the InfoPanelController's button to the new state or shows the
 * failure toast. Type 1 (settings panel) and any other type (menu state) switch the playback
 * engine when the chosen one differs, then store whether the engine is pinned. The Object fields
 * hold different kinds per type, so each branch casts them back.
 */
package app.channel;

import android.util.Log;

import dev.melsavia.tv.PlayerActivity;

import uniffi.sylerix_player.EngineId;

import app.sylerix.Core;
import app.livetv.PlayerMenuState;

public final class FavoriteSetTask implements Runnable {
    /**
     * 0 is the favorite write for an InfoPanelController, 1 the engine choice from a
     * PlayerSettingsPanel, and anything else the engine choice from a PlayerMenuState.
     */
    public final int type;
    public final Object owner;
    /**
     * Holds the content title for type 0; otherwise the engine logged as the one switched from. A
     * null value skips the switch.
     */
    public final Object engineFrom;
    /**
     * Holds the poster string for type 0; otherwise the EngineId that switchEngine is called with.
     */
    public final Object engineTo;
    public final String contentId;
    public final boolean favorite;

    /**
     * Used for the engine branches. A null engineFrom skips any switch but still stores the pin
     * flag.
     */
    public FavoriteSetTask(final Object owner, final EngineId engineFrom, final EngineId engineTo, final String choice, final boolean pinned, final int type) {
        this.type = type;
        this.owner = owner;
        this.engineFrom = engineFrom;
        this.engineTo = engineTo;
        this.contentId = choice;
        this.favorite = pinned;
    }

    public FavoriteSetTask(final InfoPanelController owner, final boolean favorite, final String contentId, final String title, final String poster) {
        this.type = 0;
        this.owner = owner;
        this.favorite = favorite;
        this.contentId = contentId;
        this.engineFrom = title;
        this.engineTo = poster;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                final boolean favorite = this.favorite;
                final String contentId = this.contentId;
                final String title = (String) this.engineFrom;
                final String poster = (String) this.engineTo;
                Object result;
                try {
                    Core.instance.getCore().setFavorite(contentId, title, poster, favorite);
                    result = v2.l_2.a;
                } catch (Throwable e) {
                    result = com.bumptech.glide.c_2.g(e);
                }
                // Only a kotlin.Result.Failure counts as failure. On success the desired value
                // becomes the button state directly, because the core is not read back.
                final boolean failed = result instanceof kotlin.Result.Failure;
                final InfoPanelController infoPanelController = (InfoPanelController) this.owner;
                if (!failed) {
                    Log.i("SyleRixPlayer", "fav-set OK desired=" + favorite + " cid=" + contentId + " title=" + title);
                    infoPanelController.activity.runOnUiThread(new FavoriteStateUpdater(infoPanelController, favorite, 1));
                }
                else {
                    Log.w("SyleRixPlayer", "fav-set FAILED desired=" + favorite + " cid=" + contentId + " err=" + v2.f.a(result));
                    // FavoriteLoader type 1 only shows the toast. The panel's favorite flag is not
                    // touched, so the button keeps its earlier state.
                    infoPanelController.activity.runOnUiThread(new FavoriteLoader(infoPanelController, 1));
                }
                return;
            }
            case 1: {
                final String contentId2 = this.contentId;
                final boolean favorite2 = this.favorite;
                final PlayerSettingsPanel playerSettingsPanel = (PlayerSettingsPanel) this.owner;
                final EngineId engineId = (EngineId) this.engineFrom;
                if (engineId != null) {
                    final EngineId engineId2 = (EngineId) this.engineTo;
                    // Equal engines skip the switch, so picking the current engine only updates
                    // the pin flag.
                    if (engineId != engineId2) {
                        try {
                            Log.i("SyleRixPlayer", "user switch kernel: " + engineId + " \u2192 " + engineId2 + " (choice=" + contentId2 + ")");
                            playerSettingsPanel.activity.switchEngine(engineId2);
                        } catch (Throwable e) {
                            com.bumptech.glide.c_2.g(e);
                            // A failed switch returns here, so the pin flag is not written for
                            // this choice.
                            return;
                        }
                    }
                }
                // The pin write has its own try, so its error does not undo a switch that already
                // happened, and nothing logs it.
                try {
                    playerSettingsPanel.activity.setEnginePinned(favorite2);
                } catch (Throwable e) {
                    com.bumptech.glide.c_2.g(e);
                }
                return;
            }
            default: {
                final String contentId3 = this.contentId;
                final boolean favorite3 = this.favorite;
                final PlayerActivity playerActivity = ((PlayerMenuState) this.owner).playerActivity;
                final EngineId engineId3 = (EngineId) this.engineFrom;
                Object result;
                // Unlike type 1, the switch and the pin share one try. A failed switch skips the
                // pin write, and either error is logged once below.
                try {
                    if (engineId3 != null) {
                        final EngineId engineId4 = (EngineId) this.engineTo;
                        if (engineId3 != engineId4) {
                            Log.i("SyleRix", "yg menu: user switch kernel " + engineId3 + " -> " + engineId4 + " (choice=" + contentId3 + ")");
                            playerActivity.switchEngine(engineId4);
                        }
                    }
                    playerActivity.setEnginePinned(favorite3);
                    result = v2.l_2.a;
                } catch (Throwable e) {
                    result = com.bumptech.glide.c_2.g(e);
                }
                final Throwable error = v2.f.a(result);
                if (error != null) {
                    Log.e("SyleRix", "yg menu: switch kernel failed", error);
                }
                return;
            }
        }
    }
}
