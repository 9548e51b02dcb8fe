/*
 * Handles debug broadcasts for a BaseVoiceActivity. $tag 0 routes a voice-text query, and any
 * other tag only accepts the play-URL action. A query is forwarded only when it is non-empty and
 * the activity's current route is a NavigateToSearchEvent; startVoiceSearch then opens
 * MainActivity with it.
 */
package app.sylerix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import events.SearchScopeEvent;
import app.search.NavigateToSearchEvent;

public final class DebugVoiceReceiver extends BroadcastReceiver {
    public final int $tag;
    public final BaseVoiceActivity activity;

    public DebugVoiceReceiver(BaseVoiceActivity activity, int $tag) {
        this.$tag = $tag;
        this.activity = activity;
    }

    @Override public final void onReceive(Context context, Intent intent) {
        String action = intent != null ? intent.getAction() : null;
        switch (this.$tag) {
            case 0: if (!I2.i_2.a(action, "dev.melsavia.tv.DEBUG_VOICE_TEXT")) break;
                    String q = intent.getStringExtra("q");
                    if (q == null) q = "";
                    BaseVoiceActivity activity = this.activity;
                    SearchScopeEvent route = activity.currentRoute();
                    // Route and query are logged before any filtering, so rejected broadcasts
                    // still show up.
                    Log.w("DEBUGVOICE", DebugVoiceReceiver.class.getSimpleName() + " route=" + route + " q=「" + q + "」");
                    if (q.length() == 0) break;
                    // The route is read when the broadcast arrives, so it reflects the page state
                    // at that moment.
                    if (route instanceof NavigateToSearchEvent) { activity.startVoiceSearch(q); break; }
                    Log.w("DEBUGVOICE", "本页路由不是 NavigateToSearch，忽略"); break;

            default: if (!I2.i_2.a(action, "dev.melsavia.tv.DEBUG_PLAY_URL")) break;
                    // 播放地址调试广播只被接收,不做处理
                    break;
        }
    }
}
