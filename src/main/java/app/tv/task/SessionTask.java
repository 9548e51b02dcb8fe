/*
 * Runs on the handler thread EventDispatcher posts to, turning decoder counters into an analytics
 * event on the owning player. The branches differ in how the event time is chosen: mode 0 asks the
 * collector for its current event time, other modes for the time tied to the media source the
 * collector currently holds.
 */
package app.tv.task;

import analytics.AnalyticsCollector;
import analytics.EventTime;
import analytics.TimeEvent;
import media.util.AppUtil;
import source.MediaSource;
import androidx.media3.exoplayer.DecoderCounters;
import state.ExoPlayerImpl;
import state.PlayerListener;

/**
 * Listener-dispatch runnable for renderer counters; {@code mode} 0 stores them on the player and
 * sends event 1015, any other mode sends event 1020 and clears them.
 */
public final class SessionTask implements Runnable {
    public final int mode;
    public final EventDispatcher dispatcher;
    public final DecoderCounters session;

    public SessionTask(final EventDispatcher dispatcher, final DecoderCounters session, int mode) {
        this.mode = mode;
        this.dispatcher = dispatcher;
        this.session = session;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                EventDispatcher dispatcher = this.dispatcher;
                int y = AppUtil.sdkVersion;
                ExoPlayerImpl player = dispatcher.owner.player;
                // The counters are stored on the player before sendEvent runs, so they are already
                // set while the event is dispatched.
                DecoderCounters session = player.pendingObserver = this.session;
                AnalyticsCollector analytics = player.analytics;
                EventTime ev = analytics.currentEventTime();
                analytics.sendEvent(ev, 1015, new TimeEvent(ev, session, 3));
                return;
            }
            default: {
                EventDispatcher ed = this.dispatcher;
                DecoderCounters session = this.session;
                // The empty block waits for any thread holding the counters' monitor and makes its
                // earlier updates visible before they are reported.
                synchronized (session) {
                }
                PlayerListener owner = ed.owner;
                int y = AppUtil.sdkVersion;
                ExoPlayerImpl player = owner.player;
                AnalyticsCollector target = player.analytics;
                MediaSource mediaSource = (MediaSource) target.sourceHolder.source;
                EventTime ev = target.eventTimeFor(mediaSource);
                target.sendEvent(ev, 1020, new ChannelInflateCallback(ev, session, 15));
                // Cleared only after the event is sent, so pendingObserver still holds its
                // previous value during dispatch.
                player.pendingObserver = null;
                return;
            }
        }
    }
}
