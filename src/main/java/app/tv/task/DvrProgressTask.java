package app.tv.task;

import android.util.Log;
import android.widget.Toast;

import com.mingming.tv.leanback.R;

import app.errors.PlayerBridge;
import app.livetv.PlayerOverlay;

import dev.melsavia.tv.PlayerActivity;

/**
 * Starts catch-up playback of one program on a worker thread: the player controller plays the
 * channel's stream from startMs to endMs. Mode 1 comes from the classic IPTV panel (target is the
 * panel's PlayerBridge, whose owner is the activity), mode 3 from the yogurt live panel (target is
 * the PlayerOverlay). A failure is logged and shown as a toast.
 */
public final class DvrProgressTask implements Runnable {
    public final Object target;
    public final String channelId;
    public final long startMs;
    public final long endMs;
    public final int mode;

    public DvrProgressTask(Object target, String channelId, long startMs, long endMs, int mode) {
        this.target = target;
        this.channelId = channelId;
        this.startMs = startMs;
        this.endMs = endMs;
        this.mode = mode;
    }

    @Override
    public final void run() {
        PlayerActivity activity = mode == 1
                ? (PlayerActivity) ((PlayerBridge) target).owner
                : ((PlayerOverlay) target).activity;
        try {
            activity.playProgram(startMs, endMs, channelId);
        } catch (Throwable e) {
            Log.w("SyleRixPlayer", "DVR play ch=" + channelId + " win=" + startMs + ".." + endMs + " failed", e);
            activity.runOnUiThread(() -> Toast.makeText(activity, R.string.dvr_epg_program_unavailable, Toast.LENGTH_SHORT).show());
        }
    }
}
