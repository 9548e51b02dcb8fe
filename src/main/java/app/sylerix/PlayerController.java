package app.sylerix;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;

import java.util.Iterator;

import uniffi.sylerix_player.EngineEvent;
import uniffi.sylerix_player.VideoHead;

/**
 * Links one ExoPlayerImpl to the native PlayerEngine. All ExoPlayerImpl calls go through
 * verifyApplicationThread, so they must run on the player's application thread.
 */
public final class PlayerController {
    public final Context context;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Volatile because emitEvent may read it from another thread. While it is null, events are
     * dropped without a log line.
     */
    public volatile uniffi.sylerix_ffi.PlayerEngine engine;
    public state.ExoPlayerImpl player;
    public Surface surface;

    public volatile int playbackState;
    public boolean playWhenReady;
    public boolean bufferingEnabled;
    public long bufferThreshold;
    public boolean buffering;
    public String scaleMode = "fit";

    public final EnginePlayerListener listener;
    public final PlayerEventLogger eventDispatcher;

    public PlayerController(Context context) {
        this.context = context;
        this.listener = new EnginePlayerListener(this);
        this.eventDispatcher = new PlayerEventLogger();
    }

    /**
     * Both "fill" and "crop" select mode 2. Every other value, including "fit" and unknown
     * strings, selects mode 1. With no player nothing is applied, so call this again once a player
     * exists.
     */
    public final void applyScaleMode() {
        boolean isFill = intrinsics.Intrinsics.areEqual(this.scaleMode, "fill");
        int mode = 2;
        if (!isFill && !intrinsics.Intrinsics.areEqual(this.scaleMode, "crop")) {
            mode = 1;
        }
        state.ExoPlayerImpl exoPlayerImpl = this.player;
        if (exoPlayerImpl != null) {
            exoPlayerImpl.verifyApplicationThread();
            exoPlayerImpl.videoScalingMode = mode;
            exoPlayerImpl.sendRendererMessage(2, 4, mode);
        }
    }

    // Buffered content position measured from the given playback position.
    public static final long access$getPositionMs(PlayerController controller, state.ExoPlayerImpl player, long positionMs) {
        player.verifyApplicationThread();
        long bufferedMs;
        if (player.isPlayingAd()) {
            state.PlaybackSnapshot info = player.playbackInfo;
            bufferedMs = info.loadingPeriodId.equals(info.periodId) ? util.AppUtil.usToMs(player.playbackInfo.bufferedPositionUs) : player.getDuration();
        } else {
            player.verifyApplicationThread();
            // An empty timeline has no periods to measure, so the masking position stands in for
            // the buffered position.
            if (player.playbackInfo.timeline.isEmpty()) {
                bufferedMs = player.maskingWindowPositionMs;
            } else {
                state.PlaybackSnapshot info = player.playbackInfo;
                long loadingWindow = info.loadingPeriodId.windowSequenceNumber;
                long playingWindow = info.periodId.windowSequenceNumber;
                long contentBufferedUs = 0L;
                // When loading has moved on to a later window, the current window counts as fully
                // buffered, up to its duration.
                if (loadingWindow != playingWindow) {
                    bufferedMs = util.AppUtil.usToMs(info.timeline.getWindow(player.getCurrentMediaItemIndex(), (media.TimelineWindow) player.window, 0L).durationUs);
                } else {
                    long bufferedPositionUs = info.bufferedPositionUs;
                    if (player.playbackInfo.loadingPeriodId.isAd()) {
                        state.PlaybackSnapshot loadingInfo = player.playbackInfo;
                        loadingInfo.timeline.getPeriodByUid(loadingInfo.loadingPeriodId.periodUid, player.period).getAdGroupTimeUs(player.playbackInfo.loadingPeriodId.adGroupIndex);
                    } else {
                        contentBufferedUs = bufferedPositionUs;
                    }
                    state.PlaybackSnapshot loadingInfo = player.playbackInfo;
                    media.MediaTimeline timeline = loadingInfo.timeline;
                    Object periodUid = loadingInfo.loadingPeriodId.periodUid;
                    media.TimelinePeriod period = player.period;
                    timeline.getPeriodByUid(periodUid, period);
                    // Adds the period's offset so a buffered position inside the period becomes a
                    // position within the window.
                    bufferedMs = util.AppUtil.usToMs(contentBufferedUs + period.positionInWindowUs);
                }
            }
        }
        return com.bumptech.glide.d_2.l(com.bumptech.glide.d_2.l(bufferedMs) - positionMs);
    }

    /**
     * Returns the long value of the current media item's config tag. Returns 0 when there is no
     * player, the timeline is empty, there is no config, or the tag is not a LongBox.
     */
    public static final long access$getProgramStartTime(PlayerController controller) {
        Object tag;
        state.ExoPlayerImpl player = controller.player;
        long periodIndex = 0;
        if (player != null) {
            media.MediaTimeline timeline = player.getCurrentTimeline();
            media.MediaEntry mediaItem = timeline.isEmpty() ? null : timeline.getWindow(player.getCurrentMediaItemIndex(), (media.TimelineWindow) player.window, 0L).mediaItem;
            if (mediaItem != null) {
                media.PlaybackConfig config = mediaItem.config;
                tag = config != null ? config.tag : null;
            } else {
                tag = null;
            }
        } else {
            tag = null;
        }
        lang.LongBox startTag = tag instanceof lang.LongBox ? (lang.LongBox) tag : null;
        if (startTag != null) {
            periodIndex = startTag.value;
        }
        return periodIndex;
    }

    /**
     * Engine failures are logged and swallowed, so a broken engine never interrupts the caller.
     */
    public final void emitEvent(EngineEvent engineEvent) {
        Object result;
        try {
            uniffi.sylerix_ffi.PlayerEngine playerEngine = this.engine;
            if (playerEngine != null) {
                playerEngine.onEngineEvent(engineEvent);
                result = kotlin.Unit.INSTANCE;
            } else {
                result = null;
            }
        } catch (Throwable th) {
            result = com.bumptech.glide.c_2.g(th);
        }
        Throwable error = lang.Result.exceptionOrNull(result);
        if (error != null) {
            Log.w("SyleRixMedia3", "emit " + engineEvent + " failed", error);
        }
    }

    // Holds playback back while the buffer is below the threshold.
    public static final void access$updateBuffering(PlayerController controller, state.ExoPlayerImpl player, long bufferedMs) {
        // A disabled gate, or a threshold of 0 or less, releases any hold at once so playback is
        // not stuck paused.
        if (!controller.bufferingEnabled || controller.bufferThreshold <= 0) {
            if (controller.buffering) {
                controller.buffering = false;
                controller.applyPlayWhenReady();
                return;
            }
            return;
        }
        boolean isStateBuffering = player.getPlaybackState() == 2;
        // Hysteresis: once holding, release only when the buffer reaches the full threshold.
        // Example: with a threshold of 5000 and a hold taken at 3000 ms, release comes at 5000 ms,
        // not on the first sample above 3000.
        if (controller.buffering) {
            if (bufferedMs >= controller.bufferThreshold && controller.buffering) {
                controller.buffering = false;
                controller.applyPlayWhenReady();
            }
            return;
        }
        // A hold starts only while the player reports state 2 and the user wants playback, so a
        // paused player is never marked as buffering.
        if (isStateBuffering && controller.playWhenReady && bufferedMs < controller.bufferThreshold) {
            controller.buffering = true;
            controller.applyPlayWhenReady();
        }
    }

    /**
     * With decoder counters, the result is the rendered frame count, or NoTimestamp when no frames
     * have been rendered. Without counters, the result is Unavailable when there are no groups or
     * a type-2 group exists, and NoStream otherwise.
     */
    public static final VideoHead access$getVideoHead(PlayerController controller, state.ExoPlayerImpl player) {
        VideoHead videoHead;
        player.verifyApplicationThread();
        state.DecoderStats decoderStats = player.videoDecoderCounters;
        if (decoderStats != null) {
            // The empty synchronized block takes the counters' lock, which makes the counts
            // written under that lock visible before they are read.
            synchronized (decoderStats) {
            }
            int renderedFrames = decoderStats.renderedFrameCount;
            videoHead = renderedFrames > 0 ? new VideoHead.At(renderedFrames) : VideoHead.NoTimestamp.INSTANCE;
        } else {
            player.verifyApplicationThread();
            collect.Extractors groups = player.playbackInfo.trackSelectorResult.tracks.groups;
            intrinsics.Intrinsics.checkNotNullExpressionValue("getGroups(...)", groups);
            if (groups.isEmpty()) {
                videoHead = VideoHead.Unavailable.INSTANCE;
            } else {
                videoHead = VideoHead.NoStream.INSTANCE;
                Iterator it = groups.iterator();
                while (it.hasNext()) {
                    if (((media.common.TrackGroup) it.next()).trackGroup.type == 2) {
                        videoHead = VideoHead.Unavailable.INSTANCE;
                        break;
                    }
                }
            }
        }
        return videoHead;
    }

    /**
     * Playback runs only when the user wants it and the buffering gate is not holding it. Every
     * change to either flag must come through here.
     */
    public final void applyPlayWhenReady() {
        state.ExoPlayerImpl exoPlayerImpl = this.player;
        if (exoPlayerImpl != null) {
            exoPlayerImpl.setPlayWhenReady(this.playWhenReady && !this.buffering);
        }
    }
}
