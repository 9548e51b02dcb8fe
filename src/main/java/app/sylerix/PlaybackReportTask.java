/*
 * Reports playback to a PlayerController session, picking the call from reset and url. With reset
 * and no url it switches content with "{}". With no url and no reset it stores a positive resume
 * position and then opens the session. With a url it switches content with JSON holding
 * playback_url, whatever reset is. An exception from a session call is passed to c_2.g and goes no
 * further, while anything else thrown, such as from building the JSON, is rethrown unchecked.
 */
package app.sylerix;

import dev.melsavia.tv.PlayerActivity;

import java.util.List;

import org.json.JSONObject;

import uniffi.sylerix_ffi.PlayerController;

public final class PlaybackReportTask implements Runnable {
    public final boolean reset;
    public final String url;
    public final PlayerActivity player;
    public final long position;
    public final PlayerController session;

    public PlaybackReportTask(boolean reset, String url, PlayerActivity player, long position, PlayerController session) {
        this.reset = reset;
        this.url = url;
        this.player = player;
        this.position = position;
        this.session = session;
    }

    @Override
    public final void run() {
        try {
            List items = PlayerActivity.registryEntries;
            boolean reset = this.reset;
            String url = this.url;
            PlayerActivity player = this.player;
            long position = this.position;
            PlayerController session = this.session;
            if (reset && url == null) {
                try {
                    session.switchContent(position, player.contentId, "{}");
                } catch (Throwable e) {
                    com.bumptech.glide.c_2.g(e);
                }
            } else if (url == null) {
                // A zero or negative position skips the resume call, but open still runs.
                if (position > 0L) {
                    try {
                        session.setResumePosition(position);
                    } catch (Throwable e) {
                        com.bumptech.glide.c_2.g(e);
                    }
                }
                try {
                    session.open();
                } catch (Throwable e) {
                    com.bumptech.glide.c_2.g(e);
                }
            } else {
                // For url "u" this gives {"playback_url":"u"}.
                String json = new JSONObject().put("playback_url", url).toString();
                try {
                    session.switchContent(position, player.contentId, json);
                } catch (Throwable e) {
                    com.bumptech.glide.c_2.g(e);
                }
            }
        } catch (Throwable error) {
            // sneakyThrow throws itself, so this throw is never reached; it only lets run end with
            // a throw statement.
            throw sneakyThrow(error);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so any Throwable, checked ones included, leaves without
        // being wrapped.
        throw (T) thrown;
    }
}
