/*
 * Holds the transport-bar views and the seek session for the player screen. startSeek opens a
 * session once, recording the start position and the width of the seekable window. It keeps the
 * pure menu layer up by cancelling its hide task, shows the seek indicator and restarts the ticker
 * runnable on the main handler. formatTime renders clock text, and updateTitle builds the progress
 * title from the content title and current episode. The view fields are not set by the
 * constructor; each shown method that reads one throws if it is still null.
 */
package app.channel;

import app.sylerix.data.Episode;

import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mingming.tv.leanback.R;

import dev.melsavia.tv.PlayerActivity;

import app.media.loader.TaskRunnable;

import seek.SeekDirection;
import seek.SeekState;

import I2.i_2;

import java.util.Arrays;
import java.util.List;

// 进度条与拖动定位：记录拖动起点与可拖动范围，显示拖动指示并定时刷新
public final class SeekBarController {
    public View transportBar;
    public ImageView playStateIcon;
    public SeekBar seekBar;
    public TextView positionText;
    public TextView durationText;
    public TextView progressTitle;
    public TextView infoText;
    public View seekIndicator;
    public TextView seekSpeedLabel;
    public TextView seekTargetText;
    public ImageView seekSpeedIcon;
    /**
     * Last known playback position; startSeek copies it as the session's start point.
     */
    public long positionMs;
    public long durationMs;
    public long rangeStartMs;
    public long rangeEndMs;
    public final PlayerActivity activity;
    public final PlayerUiController shell;
    public final SeekState seekState;
    /**
     * Built as TaskRunnable mode 16; startSeek removes any queued copy before posting it, so at
     * most one waits on the handler.
     */
    public final TaskRunnable hideRunnable;
    /**
     * Set to -1 by the constructor, before any seek is committed.
     */
    public long pendingSeekMs;
    /** Uptime after which a committed seek stops holding the bar at pendingSeekMs. */
    public long pendingSeekDeadline;
    public TextView progressClock;

    public SeekBarController(PlayerActivity activity, PlayerUiController shell) {
        i_2.e("shell", shell);
        this.activity = activity;
        this.shell = shell;
        seekState = new SeekState();
        hideRunnable = new TaskRunnable(this, 16);
        pendingSeekMs = -1L;
    }

    // 毫秒格式化为 h:mm:ss 或 mm:ss
    public static String formatTime(long ms) {
        // Works on whole seconds: 3725 s splits into 1 h, 2 min and 5 s, giving "1:02:05". Under
        // an hour the hours are dropped, so 65 s gives "01:05". Minutes are taken from the
        // remainder after whole hours.
        long seconds = com.bumptech.glide.d_2.l(ms / 1000);
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        return hours > 0L
                ? String.format("%d:%02d:%02d",
                Arrays.copyOf(new Object[]{Long.valueOf(hours), Long.valueOf(minutes), Long.valueOf(secs)}, 3))
                : String.format("%02d:%02d", Arrays.copyOf(new Object[]{Long.valueOf(minutes), Long.valueOf(secs)}, 2));
    }

    /**
     * Returns the bound bar; if none is set, it calls i_2.i and throws.
     */
    public final SeekBar getSeekBar() {
        SeekBar bar = this.seekBar;
        if (bar == null) {
            i_2.i("seekbar");
            throw null;
        }
        return bar;
    }

    public final void startSeek(SeekDirection direction) {
        SeekState session = this.seekState;
        // Only the first call sets up a session; while it is active, more calls change neither the
        // start position nor the direction.
        if (!session.active) {
            long start = positionMs;
            // The range is the width of the seekable window, rangeEndMs minus rangeStartMs.
            long range = com.bumptech.glide.d_2.l(rangeEndMs - rangeStartMs);
            session.active = true;
            session.direction = direction;
            // Start time and last tick get the same elapsedRealtime reading.
            session.lastTickAt = session.startedAt = SystemClock.elapsedRealtime();
            session.startPositionMs = start;
            session.durationMs = range;
            PlayerUiController shell = this.shell;
            // The pure layer is shown and its pending hide task removed, so the layer is not
            // hidden on that timer during the seek.
            shell.menuController.showPureLayer();
            Handler handler = activity.mainHandler;
            handler.removeCallbacks((DeferredUiAction) shell.menuController.hideTask);
            View indicator = seekIndicator;
            if (indicator == null) {
                i_2.i("seekIndicator");
                throw null;
            }
            indicator.setVisibility(0);
            TaskRunnable ticker = this.hideRunnable;
            // Removing before posting keeps a single queued ticker, even if one was already
            // waiting.
            handler.removeCallbacks(ticker);
            handler.post(ticker);
        }
    }

    /**
     * Takes the episode at episodeIndex. The title gets an episode part only when there is more
     * than one episode and that lookup returns one; for example, content "A" with episode "B"
     * gives "A · B".
     */
    public final void updateTitle() {
        PlayerActivity activity = this.activity;
        Object episodes = activity.episodes;
        Episode episode = (Episode) w2.g_2.e0(activity.episodeIndex, (List) episodes);
        TextView title = this.progressTitle;
        if (title == null) {
            i_2.i("progressTitle");
            throw null;
        }
        String text;
        if (((List) activity.episodes).size() > 1 && episode != null) {
            String mediaTitle = activity.contentTitle;
            String name = episode.title;
            // An episode with an empty title is labelled from episodes_format using its number.
            if (name.length() == 0) {
                name = activity.getString(R.string.episodes_format, Integer.valueOf(episode.number));
                i_2.d("getString(...)", name);
            }
            text = mediaTitle + " \u00b7 " + name;
        } else {
            text = activity.contentTitle;
        }
        title.setText(text);
    }
}
