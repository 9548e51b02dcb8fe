/*
 * Translates Media3 player callbacks into EngineEvent values and hands each one to
 * PlayerController.emitEvent, reading live state from the engine's player field, which may be
 * null. Playing and paused come from onIsPlayingChanged, while buffering, ready and ended come
 * from onPlaybackStateChanged. Errors, video size, the audio track list and the first rendered
 * frame each map to one event. The buffering and ready paths also call updateBuffering or set
 * bufferingEnabled on the engine. Callbacks with empty bodies ignore their event.
 */
package app.sylerix;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import uniffi.sylerix_player.EngineEvent;
import uniffi.sylerix_player.EnginePlaybackState;
import uniffi.sylerix_player.TrackKind;
import uniffi.sylerix_player.TrackVs;

public final class EnginePlayerListener implements androidx.media3.common.Player.Listener {
    /**
     * The same controller also receives position events from PositionPoller, and both read
     * engine.player, which can be null.
     */
    public final PlayerController engine;

    public EnginePlayerListener(PlayerController playerController) {
        this.engine = playerController;
    }

    @Override // Player.Listener
    public final void onDeviceVolumeChanged(int value, boolean flag) {
    }

    @Override // Player.Listener
    public final void onVolumeChanged(float value) {
    }

    @Override // Player.Listener
    public final void onAvailableCommandsChanged(androidx.media3.common.Player.Commands commands) {
    }

    @Override // Player.Listener
    public final void onIsPlayingChanged(boolean isPlaying) {
        // The switch into playing is reported here, and so is a stop while the player stays ready.
        // Buffering and ended states are reported from onPlaybackStateChanged.
        if (isPlaying) {
            this.engine.emitEvent(new EngineEvent.StateChanged(EnginePlaybackState.PLAYING));
        } else if (this.engine.player != null && this.engine.player.getPlaybackState() == androidx.media3.common.Player.STATE_READY) {
            this.engine.emitEvent(new EngineEvent.StateChanged(EnginePlaybackState.PAUSED));
        }
    }

    @Override // Player.Listener
    public final void onPositionDiscontinuity(androidx.media3.common.Player.PositionInfo oldPosition, androidx.media3.common.Player.PositionInfo newPosition, int reason) {
    }

    @Override // Player.Listener
    public final void onPlayerError(androidx.media3.common.PlaybackException error) {
        I2.i_2.e("error", error);
        Log.w("SyleRixMedia3", "media3 error: ".concat(error.getErrorCodeName()), error);
        boolean isSourceError = error.getCause() instanceof androidx.media3.datasource.HttpDataSource.HttpDataSourceException;
        String message = error.getMessage();
        // The event carries the Media3 error code name, the message (or "media3 error" when it is
        // null), the flag true, the engine's program start time and null.
        this.engine.emitEvent(new EngineEvent.Error(error.getErrorCodeName(), message == null ? "media3 error" : message, true, PlayerController.getProgramStartTime(this.engine), null));
    }

    @Override // Player.Listener
    public final void onVideoSizeChanged(androidx.media3.common.VideoSize videoSize) {
        I2.i_2.e("videoSize", videoSize);
        // Media3 reports 0x0 while the size is still unknown, so only positive sizes are passed
        // on.
        if (videoSize.width > 0 && videoSize.height > 0) {
            this.engine.emitEvent(new EngineEvent.VideoSize(videoSize.width, videoSize.height, null));
        }
    }

    @Override // Player.Listener
    public final void onPlaybackSuppressionReasonChanged(int value) {
    }

    @Override // Player.Listener
    public final void onPlayerErrorChanged(androidx.media3.common.PlaybackException error) {
    }

    // Playback states: 2 = buffering, 3 = ready, 4 = ended.
    @Override // Player.Listener
    public final void onPlaybackStateChanged(int playbackState) {
        long durationMs;
        // State 1, idle, falls through both checks and emits nothing.
        if (playbackState != 2) {
            if (playbackState != 3) {
                if (playbackState == 4) {
                    this.engine.emitEvent(new EngineEvent.Ended(PlayerController.getProgramStartTime(this.engine), null));
                    return;
                }
                return;
            }
            PlayerController playerController = this.engine;
            // This flag is set on ready, and the buffering branch below does not reset it.
            playerController.bufferingEnabled = true;
            androidx.media3.exoplayer.ExoPlayer player = playerController.player;
            if (player != null) {
                durationMs = player.getDuration();
            } else {
                durationMs = -9223372036854775807L;
            }
            // The value -9223372036854775807 is Media3's C.TIME_UNSET, which getDuration returns
            // when the duration is unknown and which is also used here when no player exists. It
            // is reported as 0, so Ready never carries the sentinel.
            if (durationMs == -9223372036854775807L) {
                durationMs = 0L;
            }
            this.engine.emitEvent(new EngineEvent.Ready(durationMs));
            PlayerController playerController2 = this.engine;
            androidx.media3.exoplayer.ExoPlayer player2 = playerController2.player;
            // Ready is followed by a state that reflects playWhenReady, so a player prepared with
            // playWhenReady false reports PAUSED instead of remaining in BUFFERING.
            this.engine.emitEvent(new EngineEvent.StateChanged((player2 == null || !player2.getPlayWhenReady()) ? EnginePlaybackState.PAUSED : EnginePlaybackState.PLAYING));
            return;
        }
        // BUFFERING is emitted first. Then, if a player exists, updateBuffering receives the value
        // that getPositionMs derives from the current position.
        this.engine.emitEvent(new EngineEvent.StateChanged(EnginePlaybackState.BUFFERING));
        androidx.media3.exoplayer.ExoPlayer player3 = this.engine.player;
        if (player3 != null) {
            long positionMs = com.bumptech.glide.d_2.l(player3.getCurrentPosition());
            PlayerController.updateBuffering(this.engine, player3, PlayerController.getPositionMs(this.engine, player3, positionMs));
        }
    }

    @Override // Player.Listener
    public final void onRepeatModeChanged(int value) {
    }

    @Override // Player.Listener
    public final void onTracksChanged(androidx.media3.common.Tracks tracks) {
        androidx.media3.common.Format trackFormat;
        I2.i_2.e("tracks", tracks);
        this.engine.getClass();
        Iterable groups = tracks.getGroups();
        I2.i_2.d("getGroups(...)", groups);
        ArrayList audioGroups = new ArrayList();
        for (Object next : groups) {
            // Type 1 is C.TRACK_TYPE_AUDIO, so video and text groups are left out of the list.
            if (((androidx.media3.common.Tracks.Group) next).getType() == 1) {
                audioGroups.add(next);
            }
        }
        // Each track id is the group's place among the audio groups only. For groups video,
        // audio(en, 2ch), audio(de, 6ch, selected), the list is "0" en 2 unselected and "1" de 6
        // selected, so ids shift whenever the set of groups changes.
        ArrayList<TrackVs> trackList = new ArrayList<>(w2.i_2.X(audioGroups));
        int index = 0;
        for (Object next : audioGroups) {
            int nextIndex = index + 1;
            if (index < 0) {
                w2.h_2.W();
                throw null;
            }
            androidx.media3.common.Tracks.Group trackGroup = (androidx.media3.common.Tracks.Group) next;
            if (trackGroup.length > 0) {
                // Only a group's first format describes it; an empty group gives an empty language
                // and label and 0 channels.
                trackFormat = trackGroup.getTrackFormat(0);
            } else {
                trackFormat = null;
            }
            // A channel count of Format.NO_VALUE (-1) becomes 0, and a null language or label
            // becomes the empty string.
            trackList.add(new TrackVs(String.valueOf(index), TrackKind.AUDIO, (trackFormat != null && trackFormat.language != null) ? trackFormat.language : "", (trackFormat != null && trackFormat.channelCount >= 0) ? trackFormat.channelCount : 0, (trackFormat != null && trackFormat.label != null) ? trackFormat.label : "", trackGroup.isSelected()));
            index = nextIndex;
        }
        // The list is emitted on every track change, including an empty list when there are no
        // audio groups.
        this.engine.emitEvent(new EngineEvent.TrackList(trackList));
    }

    @Override // Player.Listener
    public final void onTrackSelectionParametersChanged(androidx.media3.common.TrackSelectionParameters parameters) {
    }

    @Override // Player.Listener
    public final void onCues(androidx.media3.common.text.CueGroup cues) {
    }

    @Override // Player.Listener
    public final void onSurfaceSizeChanged(int width, int height) {
    }

    @Override // Player.Listener
    public final void onMediaMetadataChanged(androidx.media3.common.MediaMetadata metadata) {
    }

    @Override // Player.Listener
    public final void onMetadata(androidx.media3.common.Metadata player) {
    }

    @Override // Player.Listener
    public final void onAudioSessionIdChanged(int value) {
    }

    @Override // Player.Listener
    public final void onPlaybackParametersChanged(androidx.media3.common.PlaybackParameters playbackParameters) {
    }

    @Override // Player.Listener
    public final void onShuffleModeEnabledChanged(boolean flag) {
    }

    @Override // Player.Listener
    public final void onRenderedFirstFrame() {
        androidx.media3.exoplayer.ExoPlayer player = this.engine.player;
        if (player != null) {
            // VideoHead is sent once a frame is on screen, and PositionPoller also sends it on
            // every tick.
            this.engine.emitEvent(new EngineEvent.VideoHead(PlayerController.getVideoHead(this.engine, player)));
        }
    }

    @Override // Player.Listener
    public final void onIsLoadingChanged(boolean flag) {
    }

    @Override // Player.Listener
    public final void onMediaItemTransition(androidx.media3.common.MediaItem mediaItem, int reason) {
    }

    @Override // Player.Listener
    public final void onCues(List list) {
    }

    @Override // Player.Listener
    public final void onPlayWhenReadyChanged(boolean flag, int value) {
    }
}
