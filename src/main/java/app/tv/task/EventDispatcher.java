/*
 * Forwards decoder counters and track data to the owner's handler thread as runnables; every
 * method reads the handler once and drops the event silently when it is null.
 */
package app.tv.task;

import android.os.Handler;

import app.player.DispatchRunnable;
import media.common.TracksData;
import renderer.RendererTask;
import androidx.media3.exoplayer.DecoderCounters;
import state.PlayerListener;

/** Posts renderer events onto the handler's thread. The {@code mode} parameter selects the behaviour. */
public final class EventDispatcher {
    public final int mode;
    public final Handler handler;
    public final PlayerListener owner;

    public EventDispatcher(Handler handler, PlayerListener owner, int mode) {
        this.mode = mode;
        this.handler = handler;
        this.owner = owner;
    }

    private void postSession(DecoderCounters session) {
        synchronized (session) {
        }
        Handler handler = this.handler;
        if (handler != null) {
            handler.post(new SessionTask(this, session, 1));
        }
    }

    /**
     * Mode 0 posts a SessionTask in mode 1, the branch that sends event 1020; other modes post a
     * RendererTask. The empty synchronized block first waits for any thread holding the counters'
     * monitor.
     */
    public void dispatch(DecoderCounters session) {
        switch (mode) {
            case 0:
                postSession(session);
                break;
            default: {
                synchronized (session) {
                }
                Handler handler = this.handler;
                if (handler != null) {
                    handler.post(new RendererTask(this, session, 1));
                }
                break;
            }
        }
    }

    /**
     * Track data always goes out in a DispatchRunnable with argument 1, whatever the mode.
     */
    public void postEvent(TracksData tracksData) {
        Handler handler = this.handler;
        if (handler != null) {
            handler.post(new DispatchRunnable(this, 1, tracksData));
        }
    }
}
