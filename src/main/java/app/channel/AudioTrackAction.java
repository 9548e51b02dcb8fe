/*
 * Callback for a picked track in the settings panel. It asks the player activity to select the
 * track by its id and kind, then redraws that panel's options. The subtitle path also saves the
 * track's language through SubtitlePrefs and raises the activity's switching flag before it
 * selects.
 */
package app.channel;

import com.mingming.tv.leanback.R;

import app.sylerix.SubtitlePrefs;

import java.util.List;

import uniffi.sylerix_player.TrackVs;

// 轨道选择回调：
//   kind 0：选择字幕轨，记住其语言并刷新字幕选项
//   kind 1：选择音轨并刷新音轨选项
public final class AudioTrackAction implements H2.a_2 {
    /**
     * Picks the branch in g(): 0 is the subtitle path, and any other value takes the audio path.
     */
    public final int kind;
    public final PlayerSettingsPanel player;
    public final TrackVs track;

    public AudioTrackAction(PlayerSettingsPanel player, TrackVs track, int kind) {
        this.kind = kind;
        this.player = player;
        this.track = track;
    }

    @Override
    public final Object g() {
        kotlin.Unit unit = v2.l_2.a;
        TrackVs track = this.track;
        PlayerSettingsPanel mgr = this.player;
        switch (this.kind) {
            case 0:
                List sizes = SubtitlePrefs.SUBTITLE_SIZES;
                SubtitlePrefs.saveLanguage(mgr.activity, track.getLang());
                // The switching flag is set only on the subtitle path, and before selectTrack
                // runs.
                mgr.activity.switching = true;
                mgr.activity.selectTrack(track.getId(), track.getKind());
                mgr.refreshSubtitleOptions();
                return unit;
            default:
                mgr.activity.selectTrack(track.getId(), track.getKind());
                // Redraws the audio option rows with builder mode 1, so the newly selected track
                // shows as chosen.
                mgr.rebuildOptions(R.id.settings_audio_options, new SettingsMenuBuilder(mgr, 1));
                return unit;
        }
    }
}
