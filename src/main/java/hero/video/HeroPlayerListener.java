/*
 * Player listener bound to one HeroVideoView, of whose callbacks only three act and the rest are
 * empty. A playback error logs the URL with the error code name, shows the backdrop and forgets
 * the video size. A size change stores the size and re-applies center crop. The first rendered
 * frame fades the video in over 300 ms.
 */
package hero.video;

import runtime.Intrinsics;

import android.util.Log;

import androidx.media3.common.DeviceInfo;

import java.util.List;

import androidx.media3.common.Player.Commands;
import androidx.media3.common.text.CueGroup;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Player.PositionInfo;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;

public final class HeroPlayerListener implements Player.Listener {
   /**
    * The view whose fields and visuals every active callback updates; it is never replaced.
    */
   public final HeroVideoView heroView;

   public HeroPlayerListener(HeroVideoView heroView) {
      this.heroView = heroView;
   }

   @Override
   public final void onAvailableCommandsChanged(Commands commands) {
   }

   @Override
   public final void onCues(CueGroup cues) {
   }

   @Override
   public final void onCues(List cues) {
   }

   @Override
   public final void onDeviceInfoChanged(DeviceInfo deviceInfo) {
   }

   @Override
   public final void onDeviceVolumeChanged(int first, boolean second) {
   }

   @Override
   public final void onIsLoadingChanged(boolean isLoading) {
   }

   @Override
   public final void onMediaItemTransition(MediaItem mediaItem, int reason) {
   }

   @Override
   public final void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
   }

   @Override
   public final void onMetadata(Metadata metadata) {
   }

   @Override
   public final void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
   }

   @Override
   public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
   }

   @Override
   public final void onPlaybackStateChanged(int state) {
   }

   @Override
   public final void onPlaybackSuppressionReasonChanged(int reason) {
   }

   @Override
   public final void onPlayerError(PlaybackException error) {
      Intrinsics.checkNotNullParameter("error", error);
      HeroVideoView view = this.heroView;
      // videoUrl may be null here if stopPlayback already ran, in which case the log shows null.
      Log.w("HeroVideo", "playback error url=" + view.videoUrl + ": " + error.getErrorCodeName());
      // Sets the video to alpha 0 and the backdrop to alpha 1; only onRenderedFirstFrame raises
      // the video's alpha again.
      view.showBackdrop();
      // With the size back to UNKNOWN, LayoutChangeListener stops re-cropping until a new size is
      // reported.
      view.videoSize = VideoSize.UNKNOWN;
   }

   @Override
   public final void onPlayerErrorChanged(PlaybackException error) {
   }

   @Override
   public final void onPlayerStateChanged(boolean playWhenReady, int state) {
   }

   @Override
   public final void onPositionDiscontinuity(PositionInfo oldPosition, PositionInfo newPosition, int reason) {
   }

   @Override
   public final void onRepeatModeChanged(int repeatMode) {
   }

   @Override
   public final void onSkipSilenceEnabledChanged(boolean enabled) {
   }

   @Override
   public final void onTracksChanged(Tracks tracks) {
   }

   @Override
   public final void onVideoSizeChanged(VideoSize videoSize) {
      Intrinsics.checkNotNullParameter("videoSize", videoSize);
      HeroVideoView view = this.heroView;
      // Stored before cropping so a later layout change can re-crop with the same dimensions.
      view.videoSize = videoSize;
      // If the view has not been laid out yet, applyCenterCrop does nothing; the layout listener
      // repeats it once the view has a size.
      view.applyCenterCrop(videoSize.width, videoSize.height);
   }

   @Override
   public final void onVolumeChanged(float volume) {
   }

   @Override
   public final void onAudioSessionIdChanged(int audioSessionId) {
   }

   @Override
   public final void onShuffleModeEnabledChanged(boolean enabled) {
   }

   /**
    * showBackdrop cancels this animation, so an error or stop during the fade leaves the video
    * hidden.
    */
   @Override
   public final void onRenderedFirstFrame() { this.heroView.videoView.animate().alpha(1.0F).setDuration(300L).start(); }
}
