/*
 * Changes what a PlayerActivity's native controller plays: mode 0 zaps to the given URL, and any
 * other mode switches content for the activity's contentId. Both skip the call when the activity
 * has no controller. Mode 0 first waits for the Telemetry lock and hands any failure to c_2.g,
 * while the other mode also writes a failure to the log.
 */
package app.sylerix;

import android.util.Log;

import app.telemetry.Telemetry;
import dev.melsavia.tv.PlayerActivity;

import java.util.List;

import uniffi.sylerix_ffi.PlayerController;

public final class SwitchContentTask implements Runnable {
    public final int mode;
    public final PlayerActivity activity;
    public final String contentUrl;

    public SwitchContentTask(PlayerActivity playerActivity, String str, int i) {
        this.mode = i;
        this.activity = playerActivity;
        this.contentUrl = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0: {
                PlayerActivity playerActivity = this.activity;
                String str = this.contentUrl;
                List list = PlayerActivity.registryEntries;
                try {
                    // Waits until no other thread holds the lock.
                    synchronized (Telemetry.INSTANCE) {
                    }
                    PlayerController playerController = playerActivity.controller;
                    if (playerController != null) {
                        // zap runs only after the empty synchronized block has taken and released
                        // the Telemetry lock, so it comes after any section that held that lock
                        // when the task started.
                        playerController.zap(str);
                    }
                } catch (Throwable th) {
                    com.bumptech.glide.c_2.g(th);
                }
                return;
            }
            default: {
                PlayerActivity playerActivity2 = this.activity;
                String str2 = this.contentUrl;
                List list2 = PlayerActivity.registryEntries;
                Object obj2 = null;
                try {
                    PlayerController playerController2 = playerActivity2.controller;
                    if (playerController2 != null) {
                        // The first argument is always 0L, and contentId is read from the activity
                        // when the task runs, not when it was created.
                        playerController2.switchContent(0L, playerActivity2.contentId, str2);
                        // obj2 stays null when there is no controller, which the check below
                        // treats as no failure, so nothing is logged.
                        obj2 = v2.l_2.a;
                    }
                } catch (Throwable th2) {
                    obj2 = com.bumptech.glide.c_2.g(th2);
                }
                // Only a failure thrown by switchContent is logged, under the tag SyleRixPlayer.
                Throwable failure = v2.f.a(obj2);
                if (failure != null) {
                    Log.e("SyleRixPlayer", "switchContent failed", failure);
                }
                return;
            }
        }
    }
}
