/*
 * Starts a DvrProgressTask on a new thread each time it runs, passing the content id and both
 * times. Kind 0 targets a PlayerBridge with task mode 1 and thread name player-dvr-prog. Any other
 * kind targets a PlayerOverlay with mode 3 and thread name yg-player-dvr-prog.
 */
package app.channel;

import app.errors.PlayerBridge;
import app.livetv.PlayerOverlay;
import app.tv.task.DvrProgressTask;

public final class DvrThreadStarter implements H2.a_2 {

    public final int kind;

    public final Object target;

    public final String contentId;

    public final long startMs;


    public final long endMs;

    public DvrThreadStarter(final Object target, final String contentId, final long startMs, final long endMs, final int value) {
        super();
        kind = value;
        this.target = target;
        this.contentId = contentId;
        this.startMs = startMs;
        this.endMs = endMs;
    }

    @Override
    public final Object g() {
        switch (kind) {
            case 0: {
                // In both branches, startMs goes in as the third task argument and endMs as the
                // fourth. The local names differ, but the order is the same.
                final long duration = endMs;
                final long id = startMs;
                final PlayerBridge bridge = (PlayerBridge) target;
                final String playlistUrl = contentId;

                new Thread(new DvrProgressTask(bridge, playlistUrl, id, duration, 1), "player-dvr-prog").start();
                return v2.l_2.a;
            }
            default: {
                final long offsetMs = endMs;
                final long startP = startMs;
                final PlayerOverlay owner = (PlayerOverlay) target;
                final String url = contentId;

                new Thread(new DvrProgressTask(owner, url, startP, offsetMs, 3), "yg-player-dvr-prog").start();
                return v2.l_2.a;
            }
        }
    }
}
