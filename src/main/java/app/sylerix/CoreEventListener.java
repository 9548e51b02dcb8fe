/*
 * Receives each core event and first forwards it to Core.eventChannel. A StopEvent clears the
 * saved session and posts the session-expired handler to the main thread, at most once per 5
 * seconds. A Toast2 posts its message to the main thread unless N2.f.b0 returns true for it. Any
 * other event is only logged.
 */
package app.sylerix;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import app.sylerix.data.CoreEvent;
import app.sylerix.data.EventListener;
import app.sylerix.data.StopEvent;
import app.sylerix.data.Toast2;
import app.player.DispatchRunnable;

public final class CoreEventListener implements EventListener {
    @Override
    public final void onEvent(CoreEvent ev) {
        Core.eventChannel.tryEmit(ev);
        if (ev instanceof StopEvent) {
            // at most one session reset every 5 s
            synchronized (Core.instance) {
                long it = SystemClock.elapsedRealtime();
                // Example: after a reset accepted at 10000 ms, a StopEvent at 13000 ms is dropped,
                // while one at 15000 ms proceeds because 5000 is not below 5000.
                if (it - Core.lastSessionResetMillis < 5000) {
                    return;
                }
                // The time is recorded before the context and handler checks, so a reset skipped
                // for lack of them still starts a new 5 s window.
                Core.lastSessionResetMillis = it;
            }
            Context context = Core.appContext;
            if (context != null) {
                O2.o_2 onExpired = Core.sessionExpiredHandler;
                if (onExpired != null) {
                    Log.i("SyleRixCore", "session expired \u2192 清会话 + 跳登录");
                    context.getSharedPreferences("sylerix_session", 0).edit().remove("activation_code").remove("auth_kind").remove("grant_token").apply();
                    Core.grantPin = "";
                    new Handler(Looper.getMainLooper()).post(new DispatchRunnable(onExpired, 4, context));
                }
            }
            return;
        }
        if (ev instanceof Toast2) {
            String str = ((Toast2) ev).message;
            if (N2.f.b0(str)) {
                return;
            }
            Context context2 = Core.appContext;
            if (context2 != null) {
                new Handler(Looper.getMainLooper()).post(new DispatchRunnable(context2, 5, str));
                return;
            }
            return;
        }
        Log.i("SyleRixCore", "core event: " + ev);
    }
}
