/*
 * Runnable posted to a view or handler that does one deferred step chosen by kind, on a target
 * whose type depends on kind. The steps are: recreating the style panel's activity, loading
 * favorite ids and handing them to the favorites store, hiding the EPG overlay, retrying the
 * player's open, starting a hold-seek, refreshing a subtitle delay value, or recreating a plain
 * Activity. Each step runs on the thread that runs the runnable, except the favorites hand-off,
 * which is reposted. The cast of target is unchecked, so kind and target must match.
 */
package app.settings;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import dev.melsavia.tv.PlayerActivity;

import java.lang.reflect.Method;
import java.util.List;

public final class DelayedActionRunnable implements Runnable {

    /**
     * Selects the branch in run; any value not listed, including 1, falls into the default
     * recreate branch.
     */
    public final int kind;

    public final Object target;

    public DelayedActionRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                StyleSelectorPanel panel = (StyleSelectorPanel) target;
                // The activity may be closing by the time this posted step runs, and a finishing
                // or destroyed activity is not recreated.
                if (!panel.activity.isFinishing()) {
                    Activity activity = panel.activity;
                    if (!activity.isDestroyed()) {
                        activity.recreate();
                    }
                }
                break;
            }
            case 2: {
                Object result;
                try {
                    // On failure, only the message is logged and null is posted, so the UiUpdateTask
                    // must accept a null list.
                    List<Long> storeIds = app.sylerix.Core.instance.getCore().getFavoriteIds();
                    result = storeIds;
                } catch (Throwable e) {
                    result = com.bumptech.glide.c_2.g(e);
                }
                Throwable th = v2.f.a(result);
                if (th != null) {
                    Log.w("SyleRix", "getFavoriteIds failed: " + th.getMessage());
                }
                // A failed call yields null here, and the store still receives a post.
                List<Long> favoriteIds = (List<Long>) (result instanceof kotlin.Result.Failure ? null : result);
                app.livetv.FavoritesStore favoritesStore = (app.livetv.FavoritesStore) target;
                // The list goes through favoritesStore.main, so the store receives it on that
                // handler's thread.
                favoritesStore.main.post(new UiUpdateTask(favoritesStore, 11, favoriteIds));
                break;
            }
            case 3: {
                app.livetv.EpgOverlay epg = (app.livetv.EpgOverlay) target;
                View root = epg.root;
                // root may not exist yet; shown is cleared either way, so the overlay counts as
                // hidden.
                if (root != null) {
                    root.setVisibility(View.GONE);
                }
                epg.shown = false;
                break;
            }
            case 4: {
                app.overlay.OverlayPanel playerSession = (app.overlay.OverlayPanel) target;
                Object outcome;
                try {
                    // A host that is not a PlayerActivity throws ClassCastException here, and the
                    // catch logs it like an open failure.
                    PlayerActivity playerActivity = (PlayerActivity) playerSession.host;
                    uniffi.sylerix_ffi.PlayerController controller = playerActivity.controller;
                    // With no controller yet, the retry does nothing and counts as success.
                    if (controller != null) {
                        controller.open();
                    }
                    outcome = v2.l_2.a;
                } catch (Throwable e) {
                    outcome = com.bumptech.glide.c_2.g(e);
                }
                Throwable th = v2.f.a(outcome);
                if (th != null) {
                    Log.e("SyleRix", "yg player retry open() failed", th);
                }
                break;
            }
            case 5: {
                app.livetv.SeekController seekController = (app.livetv.SeekController) target;
                Boolean direction = seekController.forward;
                // A null forward means no hold direction is set, so no seek starts.
                if (direction != null) {
                    seekController.startHoldSeek(direction);
                }
                break;
            }
            case 6: {
                app.livetv.SubtitleSettingsPanel panel = (app.livetv.SubtitleSettingsPanel) target;
                panel.updateDelayValue();
                break;
            }
            default: {
                Activity activity = (Activity) target;
                if (!activity.isFinishing()) {
                    // ActivityCompat.recreate uses activity.recreate() from API 28 on and, below it,
                    // the relaunch path through ActivityRecreator, falling back to recreate().
                    androidx.core.app.ActivityCompat.recreate(activity);
                }
                break;
            }
        }
    }
}
