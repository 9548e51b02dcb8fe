/*
 * Handles debug broadcasts for the player screen, with mode choosing the behaviour: mode 0 seeks
 * the player's controller, and any other mode turns a text query into an in-player search. Each
 * branch first checks the intent action through I2.i_2.a and does nothing when that check fails.
 */
package app.sylerix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import dev.melsavia.tv.PlayerActivity;

import uniffi.sylerix_player.Capabilities;
import uniffi.sylerix_player.PlaybackViewState;
import uniffi.sylerix_player.SearchScope;

public final class DebugPlayerReceiver extends BroadcastReceiver {
    public final int mode;
    public final PlayerActivity player;

    public DebugPlayerReceiver(int mode, PlayerActivity player) {
        this.mode = mode;
        this.player = player;
    }

    @Override public final void onReceive(Context context, Intent intent) {
        String action = intent != null ? intent.getAction() : null;
        switch (this.mode) {
            case 0: if (!I2.i_2.a(action, "dev.melsavia.tv.DEBUG_SEEK")) break;
                    // A missing ms extra yields -1, so seek runs only for zero or positive values;
                    // for example ms=90000 is passed straight to seek.
                    long ms = intent.getLongExtra("ms", -1L); if (ms < 0) break;
                    Log.w("DEBUGSEEK", "→ seek " + ms + "ms");
                    uniffi.sylerix_ffi.PlayerController controller = this.player.controller;
                    // No seek is attempted before the player has a controller.
                    if (controller != null) controller.seek(ms);
                    break;

            default: if (!I2.i_2.a(action, "dev.melsavia.tv.DEBUG_VOICE_QUERY")) break;
                    String q = intent.getStringExtra("q");
                    if (q == null) q = "";
                    PlaybackViewState vs = this.player.viewState;
                    Capabilities cap = vs != null ? vs.getCapabilities() : null;
                    // A missing view state, missing capabilities or a null scope all collapse to
                    // SearchScope.NONE.
                    uniffi.sylerix_player.SearchScope scope = cap != null ? cap.getSearchScope() : null;
                    if (scope == null) { scope = SearchScope.NONE; }
                    // The log is written before the checks, so empty queries and NONE scopes still
                    // appear in it.
                    Log.w("DEBUGVOICE", "→ scope=" + scope + " query=「" + q + "」");
                    if (q.length() == 0) break;
                    if (scope == SearchScope.NONE) break;
                    this.player.shell.showSearchQuery(scope, q);
                    break;
        }
    }
}
