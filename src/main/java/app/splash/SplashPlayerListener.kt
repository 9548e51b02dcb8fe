/*
 * Listens to the splash video player and reacts only to errors and to video size changes; every
 * other callback is empty. On an error it releases the overlay's player, detaches and clears the
 * SurfaceView, shows the overlay's adView and marks the overlay as not started. On a size change
 * it scales the SurfaceView so that it covers the overlay, centered, with any overflow extending
 * past the edges.
 */
package app.splash

import android.util.Log
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.media3.common.AudioAttributes
import androidx.media3.common.DeviceInfo
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Metadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.Player.PositionInfo
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.common.text.Cue
import androidx.media3.common.text.CueGroup

class SplashPlayerListener(
    val overlay: SplashView,
    val videoView: SurfaceView,
) : Player.Listener {
    override fun onDeviceInfoChanged(deviceInfo: DeviceInfo) {}

    override fun onAudioAttributesChanged(audioAttributes: AudioAttributes) {}

    override fun onCues(cueGroup: CueGroup) {}

    override fun onDeviceVolumeChanged(volume: Int, muted: Boolean) {}

    override fun onIsPlayingChanged(isPlaying: Boolean) {}

    override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {}

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {}

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {}

    override fun onPositionDiscontinuity(oldPosition: PositionInfo, newPosition: PositionInfo, reason: Int) {}

    override fun onRepeatModeChanged(repeatMode: Int) {}

    override fun onVolumeChanged(volume: Float) {}

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {}

    override fun onMetadata(metadata: Metadata) {}

    override fun onLoadingChanged(isLoading: Boolean) {}

    override fun onSkipSilenceEnabledChanged(skipSilenceEnabled: Boolean) {}

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {}

    override fun onCues(cues: List<Cue>) {}

    override fun onAvailableCommandsChanged(availableCommands: Player.Commands) {}

    override fun onPlayerError(error: PlaybackException) {
        Log.w("SplashOverlayView", "splash video 播放错误: ${error.errorCodeName} → 回默认")
        overlay.releasePlayer()
        (videoView.parent as? ViewGroup)?.removeView(videoView)
        overlay.surfaceView = null
        overlay.adView?.apply {
            visibility = View.VISIBLE
            // The animation starts only if none exists and the view is attached, so a running
            // animation is not restarted.
            if (animator == null && isAttachedToWindow) {
                startAnimation()
            }
        }
        overlay.started = false
    }

    /**
     * This is cover scaling. For a 1920×1080 video in a 1000×1000 overlay, the video is wider
     * (1.78 > 1.0), so the view becomes 1777×1000. For a 1080×1920 video in a 1920×1080 overlay,
     * it becomes 1920×3413. Both results are centered.
     */
    override fun onVideoSizeChanged(videoSize: VideoSize) {
        val videoWidth = videoSize.width
        if (videoWidth > 0 && videoSize.height > 0) {
            val viewWidth = overlay.width
            val viewHeight = overlay.height
            // A zero size means the overlay is not laid out yet, so the resize is skipped.
            if (viewWidth > 0 && viewHeight > 0) {
                val videoAspect = videoWidth.toFloat() / videoSize.height
                if (videoAspect > viewWidth.toFloat() / viewHeight.toFloat()) {
                    val params = videoView.layoutParams as FrameLayout.LayoutParams
                    params.height = viewHeight
                    params.width = (viewHeight.toFloat() * videoAspect).toInt()
                    // 17 is Gravity.CENTER, which centers the view so that the overflow is split
                    // evenly between both sides.
                    params.gravity = 17
                    videoView.layoutParams = params
                } else {
                    val params = videoView.layoutParams as FrameLayout.LayoutParams
                    params.width = viewWidth
                    params.height = (viewWidth.toFloat() / videoAspect).toInt()
                    params.gravity = 17
                    videoView.layoutParams = params
                }
            }
        }
    }

    override fun onPlaybackStateChanged(playbackState: Int) {}

    override fun onTracksChanged(tracks: Tracks) {}

    override fun onPlaybackSuppressionReasonChanged(reason: Int) {}

    override fun onPlayerErrorChanged(playerError: PlaybackException?) {}
}
