/*
 * Action behind each audio and subtitle track chip. Kind 0, used for audio, only asks the activity
 * to select the track by id and kind. Other kinds, used for subtitles, first save the track's
 * language through SubtitlePrefs, then set the activity's switching flag and select the track.
 * This is the same flag-then-select order SubtitleDisableAction uses to turn subtitles off.
 */
package app.livetv;

import dev.melsavia.tv.PlayerActivity;

import app.sylerix.SubtitlePrefs;

import java.util.List;

import uniffi.sylerix_player.TrackVs;

/**
 * Selects a track in the player; kind 1 also stores the track's language preference
 * and flags the switch in the player.
 */
public final class TrackSelectAction implements H2.a_2 {
    public final int kind;
    public final PlayerMenuState menu;
    public final TrackVs track;

    public TrackSelectAction(PlayerMenuState playerMenuState, TrackVs trackVs, int kind) {

        this.kind = kind;
        this.menu = playerMenuState;
        this.track = trackVs;
    }

    @Override
    public final Object g() {

        kotlin.Unit unit = v2.l_2.a;
        TrackVs trackVs = this.track;
        PlayerMenuState playerMenuState = this.menu;
        switch (this.kind) {
            case 0:
                playerMenuState.playerActivity.selectTrack(trackVs.getId(), trackVs.getKind());
                return unit;
            default:
                List list = SubtitlePrefs.SUBTITLE_SIZES;
                // The language is saved before selection, so it is stored even if selectTrack
                // throws.
                SubtitlePrefs.saveLanguage(playerMenuState.context, trackVs.getLang());
                PlayerActivity playerActivity = playerMenuState.playerActivity;
                playerActivity.switching = true;
                playerActivity.selectTrack(trackVs.getId(), trackVs.getKind());
                return unit;
        }
    }
}
