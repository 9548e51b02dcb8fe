package app.sylerix;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import uniffi.sylerix_player.EngineEvent;
import uniffi.sylerix_player.EnginePlaybackState;
import uniffi.sylerix_player.TrackKind;
import uniffi.sylerix_player.TrackVs;

/**
 * Turns player callbacks into EngineEvents on the PlayerController. Callbacks with empty bodies
 * are deliberately not forwarded.
 */
public final class EnginePlayerListener implements media.common.K_2 {
    public final PlayerController engine;

    public EnginePlayerListener(PlayerController playerController) {
        this.engine = playerController;
    }

    @Override // media.common.K_2
    public final void A(int value, boolean flag) {
    }

    @Override // media.common.K_2
    public final void B(float value) {
    }

    @Override // media.common.K_2
    public final void C(media.common.J_2 commands) {
    }

    @Override // media.common.K_2
    public final void D(boolean isPlaying) {
        // Only the switch into playing is reported here. A paused state reaches consumers from the
        // ready branch of e().
        if (isPlaying) {
            this.engine.emitEvent(new EngineEvent.StateChanged(EnginePlaybackState.PLAYING));
        }
    }

    @Override // media.common.K_2
    public final void E(int reason, media.common.L_2 oldPosition, media.common.L_2 newPosition) {
    }

    @Override // media.common.K_2
    public final void a(media.common.H_2 error) {
        I2.i_2.e("error", error);
        Log.w("SyleRixMedia3", "media3 error: ".concat(error.a()), error);
        boolean isSourceError = error.getCause() instanceof k0.v_2;
        String message = error.getMessage();
        // A null message is replaced by "media3 error". The same error.a() code appears in both
        // the log line and the event, and the third argument is always true.
        this.engine.emitEvent(new EngineEvent.Error(error.a(), message == null ? "media3 error" : message, true, PlayerController.getProgramStartTime(this.engine), null));
    }

    @Override // media.common.K_2
    public final void b(f0.b0_2 videoSize) {
        I2.i_2.e("videoSize", videoSize);
        // Sizes with a zero or negative dimension are dropped, so a 0x0 size is never emitted.
        if (videoSize.a > 0 && videoSize.b > 0) {
            this.engine.emitEvent(new EngineEvent.VideoSize(videoSize.a, videoSize.b, null));
        }
    }

    @Override // media.common.K_2
    public final void c(int value) {
    }

    @Override // media.common.K_2
    public final void d(media.common.H_2 error) {
    }

    // Playback states: 2 = buffering, 3 = ready, 4 = ended.
    @Override // media.common.K_2
    public final void e(int playbackState) {
        long durationMs;
        if (playbackState != 2) {
            if (playbackState != 3) {
                if (playbackState == 4) {
                    this.engine.emitEvent(new EngineEvent.Ended(PlayerController.getProgramStartTime(this.engine), null));
                    return;
                }
                return;
            }
            PlayerController playerController = this.engine;
            // The flag is set before Ready is emitted, so anything reacting to Ready already sees
            // bufferingEnabled as true.
            playerController.bufferingEnabled = true;
            state.B_2 player = playerController.player;
            if (player != null) {
                durationMs = player.m();
            } else {
                durationMs = -9223372036854775807L;
            }
            // A missing player and this sentinel both become 0. For example, -9223372036854775807
            // is reported as 0 ms, so Ready never carries a negative duration.
            if (durationMs == -9223372036854775807L) {
                durationMs = 0L;
            }
            this.engine.emitEvent(new EngineEvent.Ready(durationMs));
            PlayerController playerController2 = this.engine;
            state.B_2 player2 = playerController2.player;
            // Ready is always followed by the current play or pause state. With no player, the
            // state is PAUSED.
            this.engine.emitEvent(new EngineEvent.StateChanged((player2 == null || !player2.n()) ? EnginePlaybackState.PAUSED : EnginePlaybackState.PLAYING));
            return;
        }
        // BUFFERING is emitted first. Then the buffered amount is recomputed from the current
        // position, but only if a player exists.
        this.engine.emitEvent(new EngineEvent.StateChanged(EnginePlaybackState.BUFFERING));
        state.B_2 player3 = this.engine.player;
        if (player3 != null) {
            long positionMs = com.bumptech.glide.d_2.l(player3.i());
            PlayerController.updateBuffering(this.engine, player3, PlayerController.getPositionMs(this.engine, player3, positionMs));
        }
    }

    @Override // media.common.K_2
    public final void f(int value) {
    }

    @Override // media.common.K_2
    public final void i(media.common.Y_2 tracks) {
        f0.q_2 trackFormat;
        I2.i_2.e("tracks", tracks);
        this.engine.getClass();
        Iterable groups = tracks.a;
        I2.i_2.d("getGroups(...)", groups);
        ArrayList audioGroups = new ArrayList();
        for (Object next : groups) {
            // Only groups with b.c == 1 are kept, and each kept group is reported as an AUDIO
            // track.
            if (((media.common.X_2) next).b.c == 1) {
                audioGroups.add(next);
            }
        }
        ArrayList<TrackVs> trackList = new ArrayList<>(w2.i_2.X(audioGroups));
        int index = 0;
        for (Object next : audioGroups) {
            int nextIndex = index + 1;
            if (index < 0) {
                w2.h_2.W();
                throw null;
            }
            media.common.X_2 trackGroup = (media.common.X_2) next;
            if (trackGroup.a > 0) {
                trackFormat = trackGroup.b.d[0];
            } else {
                trackFormat = null;
            }
            // A track's id is its index in the filtered list ("0", "1", ...), not in all groups.
            // Only the group's first format is read, and a group with a == 0 has none. Null
            // strings become "" and a negative z becomes 0.
            trackList.add(new TrackVs(String.valueOf(index), TrackKind.AUDIO, (trackFormat != null && trackFormat.d != null) ? trackFormat.d : "", (trackFormat != null && trackFormat.z >= 0) ? trackFormat.z : 0, (trackFormat != null && trackFormat.b != null) ? trackFormat.b : "", trackGroup.a()));
            index = nextIndex;
        }
        this.engine.emitEvent(new EngineEvent.TrackList(trackList));
    }

    @Override // media.common.K_2
    public final void k(media.common.W_2 parameters) {
    }

    @Override // media.common.K_2
    public final void m(h0.c_2 cues) {
    }

    @Override // media.common.K_2
    public final void n(int width, int height) {
    }

    @Override // media.common.K_2
    public final void o(media.common.C_2 metadata) {
    }

    @Override // media.common.K_2
    public final void p(media.common.I_2 player) {
    }

    @Override // media.common.K_2
    public final void q(int value) {
    }

    @Override // media.common.K_2
    public final void r(media.common.E_2 playbackParameters) {
    }

    @Override // media.common.K_2
    public final void s(boolean flag) {
    }

    @Override // media.common.K_2
    public final void t() {
        // Nothing is emitted when there is no player.
        state.B_2 player = this.engine.player;
        if (player != null) {
            this.engine.emitEvent(new EngineEvent.VideoHead(PlayerController.getVideoHead(this.engine, player)));
        }
    }

    @Override // media.common.K_2
    public final void v(boolean flag) {
    }

    @Override // media.common.K_2
    public final void w(f0.z_2 mediaItem, int reason) {
    }

    @Override // media.common.K_2
    public final void x(List list) {
    }

    @Override // media.common.K_2
    public final void y(int value, boolean flag) {
    }
}
