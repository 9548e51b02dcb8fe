/*
 * Media3 AnalyticsListener whose callbacks change no state. Three of them pass their decoder name
 * or format argument to I2.i_2.e, and the rest have empty bodies. Attaching it to a player
 * therefore emits no engine events, unlike EnginePlayerListener.
 */
package app.sylerix;

public final class PlayerEventLogger implements androidx.media3.exoplayer.analytics.AnalyticsListener {
    @Override // AnalyticsListener
    public final void onPlayerError(EventTime eventTime, androidx.media3.common.PlaybackException error) {
    }

    @Override // AnalyticsListener
    public final void onVideoSizeChanged(EventTime eventTime, androidx.media3.common.VideoSize videoSize) {
    }

    @Override // AnalyticsListener
    public final void onAudioDecoderReleased(EventTime eventTime, String str) {
        I2.i_2.e("decoderName", str);
    }

    @Override // AnalyticsListener
    public final void onPlaybackStateChanged(EventTime eventTime, int value) {
    }

    @Override // AnalyticsListener
    public final void onDownstreamFormatChanged(EventTime eventTime, androidx.media3.exoplayer.source.MediaLoadData loadData) {
    }

    @Override // AnalyticsListener
    public final void onDroppedVideoFrames(EventTime eventTime, int count, long elapsed) {
    }

    @Override // AnalyticsListener
    public final void onVideoDisabled(EventTime eventTime, androidx.media3.exoplayer.DecoderCounters counters) {
    }

    @Override // AnalyticsListener
    public final void onVideoDecoderReleased(EventTime eventTime, String str) {
        I2.i_2.e("decoderName", str);
    }

    @Override // AnalyticsListener
    public final void onUpstreamDiscarded(EventTime eventTime, androidx.media3.exoplayer.source.MediaLoadData loadData) {
    }

    /**
     * onEvents is empty as well, so any handling added later has to go into the individual
     * callbacks or here.
     */
    @Override // AnalyticsListener
    public final void onEvents(androidx.media3.common.Player player, Events events) {
    }

    @Override // AnalyticsListener
    public final void onVideoInputFormatChanged(EventTime eventTime, androidx.media3.common.Format trackFormat, androidx.media3.exoplayer.DecoderReuseEvaluation reuse) {
        I2.i_2.e("format", trackFormat);
    }
}
