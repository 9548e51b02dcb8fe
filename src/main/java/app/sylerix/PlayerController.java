/*
 * Connects a Media3 ExoPlayer to the native player engine. It applies scale mode and play state to
 * the player, forwards EngineEvents to the engine, and reads buffer, start-time and video-head
 * values from the player. playWhenReady holds the requested play state and buffering holds a
 * temporary hold. applyPlayWhenReady combines the two, and updateBuffering sets or clears the hold
 * against bufferThreshold. The static helpers take the controller and player explicitly and read
 * player state, so the class's thread rule applies to them too.
 */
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
 * Links one ExoPlayer to the native player. All ExoPlayer calls must run on the player's
 * application thread.
 */
public final class PlayerController {
    public final Context context;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * volatile; emitEvent copies it to a local once, so a concurrent change cannot swap it between
     * the null check and the call.
     */
    public volatile uniffi.sylerix_ffi.PlayerController engine;
    public androidx.media3.exoplayer.ExoPlayer player;
    public Surface surface;

    public volatile int playbackState;
    /**
     * The requested play state; the player only receives it while no buffering hold is active.
     */
    public boolean playWhenReady;
    public boolean bufferingEnabled;
    /**
     * Buffer in milliseconds needed before a hold ends. A value of 0 or less disables holding, as
     * does bufferingEnabled false.
     */
    public long bufferThreshold;
    public boolean buffering;
    /**
     * Read by applyScaleMode: "fill" and "crop" crop to fill, and any other string, including
     * "fit", scales to fit.
     */
    public String scaleMode = "fit";

    public final EnginePlayerListener listener;
    public final PlayerEventLogger eventDispatcher;

    public PlayerController(Context context) {
        this.context = context;
        this.listener = new EnginePlayerListener(this);
        this.eventDispatcher = new PlayerEventLogger();
    }

    public final void applyScaleMode() {
        boolean isFill = intrinsics.Intrinsics.areEqual(this.scaleMode, "fill");
        // 2 is VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING and 1 is SCALE_TO_FIT. With no player
        // yet nothing is applied, so call again once the player exists.
        int mode = 2;
        if (!isFill && !intrinsics.Intrinsics.areEqual(this.scaleMode, "crop")) {
            mode = 1;
        }
        androidx.media3.exoplayer.ExoPlayer exoPlayerImpl = this.player;
        if (exoPlayerImpl != null) {
            exoPlayerImpl.setVideoScalingMode(mode);
        }
    }

    // Buffered content position measured from the given playback position.
    public static final long getPositionMs(PlayerController controller, androidx.media3.exoplayer.ExoPlayer player, long positionMs) {
        long bufferedMs = player.getBufferedPosition();
        return com.bumptech.glide.d_2.l(com.bumptech.glide.d_2.l(bufferedMs) - positionMs);
    }

    /**
     * Returns the long value of the current media item's config tag. Returns 0 when there is no
     * player, the timeline is empty, there is no config, or the tag is not a boxed ULong.
     */
    public static final long getProgramStartTime(PlayerController controller) {
        Object tag;
        androidx.media3.exoplayer.ExoPlayer player = controller.player;
        long periodIndex = 0;
        if (player != null) {
            androidx.media3.common.MediaItem mediaItem = player.getCurrentMediaItem();
            if (mediaItem != null) {
                androidx.media3.common.MediaItem.LocalConfiguration config = mediaItem.localConfiguration;
                tag = config != null ? config.tag : null;
            } else {
                tag = null;
            }
        } else {
            tag = null;
        }
        v2.j startTag = tag instanceof v2.j ? (v2.j) tag : null;
        if (startTag != null) {
            periodIndex = startTag.value;
        }
        return periodIndex;
    }

    public final void emitEvent(EngineEvent engineEvent) {
        Object result;
        // Failures of the native call are caught and logged, never thrown to the caller; a null
        // engine skips the event silently.
        try {
            uniffi.sylerix_ffi.PlayerController playerEngine = this.engine;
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
    public static final void updateBuffering(PlayerController controller, androidx.media3.exoplayer.ExoPlayer player, long bufferedMs) {
        // Turning the feature off releases any hold at once; e.g. setting the threshold to 0
        // during a hold resumes playback on the next call.
        if (!controller.bufferingEnabled || controller.bufferThreshold <= 0) {
            if (controller.buffering) {
                controller.buffering = false;
                controller.applyPlayWhenReady();
                return;
            }
            return;
        }
        // 2 is Player.STATE_BUFFERING.
        boolean isStateBuffering = player.getPlaybackState() == 2;
        // While holding, release once bufferedMs reaches the threshold: with a threshold of 5000,
        // bufferedMs 5000 resumes and 4999 keeps waiting.
        if (controller.buffering) {
            if (bufferedMs >= controller.bufferThreshold && controller.buffering) {
                controller.buffering = false;
                controller.applyPlayWhenReady();
            }
            return;
        }
        // A hold starts only when the player is itself buffering, playback is wanted and the
        // buffer is short, e.g. 1200 ms against a 5000 threshold.
        if (isStateBuffering && controller.playWhenReady && bufferedMs < controller.bufferThreshold) {
            controller.buffering = true;
            controller.applyPlayWhenReady();
        }
    }

    public static final VideoHead getVideoHead(PlayerController controller, androidx.media3.exoplayer.ExoPlayer player) {
        VideoHead videoHead;
        androidx.media3.exoplayer.DecoderCounters decoderStats = player.getVideoDecoderCounters();
        // Counters are null when no video is being decoded. With counters, a positive
        // rendered-frame count, e.g. 120, gives At(120), and zero gives NoTimestamp.
        if (decoderStats != null) {
            // ensureUpdated makes the counts written on the playback thread visible before they
            // are read.
            decoderStats.ensureUpdated();
            int renderedFrames = decoderStats.renderedOutputBufferCount;
            videoHead = renderedFrames > 0 ? new VideoHead.At(renderedFrames) : VideoHead.NoTimestamp.INSTANCE;
        } else {
            // Without counters, no track groups at all or any video group (type 2) gives
            // Unavailable; groups with no video give NoStream.
            java.util.List<androidx.media3.common.Tracks.Group> groups = player.getCurrentTracks().getGroups();
            intrinsics.Intrinsics.checkNotNullExpressionValue("getGroups(...)", groups);
            if (groups.isEmpty()) {
                videoHead = VideoHead.Unavailable.INSTANCE;
            } else {
                videoHead = VideoHead.NoStream.INSTANCE;
                Iterator it = groups.iterator();
                while (it.hasNext()) {
                    if (((androidx.media3.common.Tracks.Group) it.next()).getType() == 2) {
                        videoHead = VideoHead.Unavailable.INSTANCE;
                        break;
                    }
                }
            }
        }
        return videoHead;
    }

    public final void applyPlayWhenReady() {
        androidx.media3.exoplayer.ExoPlayer exoPlayerImpl = this.player;
        if (exoPlayerImpl != null) {
            // A hold overrides the request: playWhenReady true with buffering true sets false on
            // the player.
            exoPlayerImpl.setPlayWhenReady(this.playWhenReady && !this.buffering);
        }
    }
}
