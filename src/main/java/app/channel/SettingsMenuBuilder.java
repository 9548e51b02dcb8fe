/*
 * Populates one player settings submenu per call. The menuType chosen at construction selects a
 * branch of b(), which receives the submenu's LinearLayout and appends one row per option through
 * PlayerSettingsPanel.addEpisodeItem, giving each row a label, a checked flag and an action.
 * Option lists come from fixed arrays, saved preferences, PlayerActivity fields or the activity's
 * current PlaybackViewState, and the checked flag mirrors whichever of these holds the current
 * choice. Row actions are SettingsMenuAction, KernelAction, AudioTrackAction, SubtitleSizeAction,
 * SpeedSettingAction or a UiAction, so this class only builds rows and leaves each change to those
 * actions.
 */
package app.channel;

import app.sylerix.PlaybackSpeeds;
import app.sylerix.AspectRatios;
import app.sylerix.SubtitlePrefs;
import app.sylerix.UiAction;
import app.sylerix.ZapStyles;
import app.sylerix.data.PlayModeMenu;
import app.sylerix.data.RepeatMode;

import android.content.Context;
import android.widget.LinearLayout;

import com.mingming.tv.leanback.R;

import dev.melsavia.tv.PlayerActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import uniffi.sylerix_ffi.SylerixFunctions;
import uniffi.sylerix_player.Capabilities;
import uniffi.sylerix_player.ContinuityKind;
import uniffi.sylerix_player.PlaybackViewState;
import uniffi.sylerix_player.SeekModel;
import uniffi.sylerix_player.TrackKind;
import uniffi.sylerix_player.TrackVs;

public final class SettingsMenuBuilder implements H2.l_2 {
    /**
     * Selects the submenu: 0 zap style, 1 audio, 2 play mode, 3 subtitle size, 4 subtitle tools, 5
     * aspect ratio, 6 speed, 7 subtitle track, 8 interface; any other value builds the player
     * kernel list.
     */
    public final int menuType;
    public final PlayerSettingsPanel panel;

    public SettingsMenuBuilder(PlayerSettingsPanel panel, int menuType) {
        this.menuType = menuType;
        this.panel = panel;
    }

    /**
     * Every branch casts obj to LinearLayout, so passing anything else fails with
     * ClassCastException before a row is added; each branch returns the Unit value.
     */
    @Override
    public final Object b(Object obj) {
        kotlin.Unit unit = v2.l_2.a;
        switch (this.menuType) {
            case 0:
                LinearLayout c4 = (LinearLayout) obj;
                I2.i_2.e("c", c4);
                // Each ZapStyles entry is a Pair of a stored style key and the string resource id
                // of its label.
                Iterator it = ZapStyles.styles.iterator();
                final PlayerSettingsPanel playerSettingsPanel = this.panel;
                // The saved style is read once before the loop, so every row's checked flag is
                // derived from its own key and this same value.
                String loadStyle = ZapStyles.loadStyle(playerSettingsPanel.activity);
                while (it.hasNext()) {
                    kotlin.Pair pair = (kotlin.Pair) it.next();
                    String str = (String) pair.getFirst();
                    int intValue = ((Number) pair.getSecond()).intValue();
                    String string = playerSettingsPanel.activity.getString(intValue);
                    I2.i_2.d("getString(...)", string);
                    // KernelAction receives the panel first and the style key second here, while
                    // the kernel list at the end passes the key first.
                    playerSettingsPanel.addEpisodeItem(c4, string, I2.i_2.a(str, loadStyle), false, new KernelAction(playerSettingsPanel, str));
                }
                return unit;
            case 1:
                LinearLayout c5 = (LinearLayout) obj;
                I2.i_2.e("c", c5);
                final PlayerSettingsPanel playerSettingsPanel2 = this.panel;
                // With no view state, or no track list in it, the audio submenu gets no rows.
                PlaybackViewState playbackViewState = playerSettingsPanel2.activity.viewState;
                if (playbackViewState != null) {
                    Iterable<TrackVs> tracks = playbackViewState.getTracks();
                    if (tracks != null) {
                        // Audio tracks are filtered into a new list first, so the index handed to
                        // describeTrack counts audio tracks only: with tracks [audio, subtitle,
                        // audio], the second audio track gets index 1, not 2.
                        ArrayList arrayList = new ArrayList();
                        for (Object obj2 : tracks) {
                            if (((TrackVs) obj2).getKind() == TrackKind.AUDIO) {
                                arrayList.add(obj2);
                            }
                        }
                        int i = 0;
                        for (Object obj3 : arrayList) {
                            int i3 = i + 1;
                            // The counter is negative only after wrapping past Integer.MAX_VALUE;
                            // the same guard recurs in the later indexed loops.
                            if (i < 0) {
                                w2.h_2.W();
                                throw null;
                            }
                            TrackVs trackVs = (TrackVs) obj3;
                            // The row is checked from the track's own selected flag;
                            // AudioTrackAction is built with mode 1 here and with mode 0 for the
                            // subtitle rows in case 7.
                            playerSettingsPanel2.addEpisodeItem(c5, playerSettingsPanel2.describeTrack(trackVs, i), trackVs.getSelected(), false, new AudioTrackAction(playerSettingsPanel2, trackVs, 1));
                            i = i3;
                        }
                    }
                }
                return unit;
            case 2:
                LinearLayout c6 = (LinearLayout) obj;
                I2.i_2.e("c", c6);
                PlayerSettingsPanel playerSettingsPanel3 = this.panel;
                PlaybackViewState playbackViewState2 = playerSettingsPanel3.activity.viewState;
                Capabilities capabilities;
                SeekModel seekModel;
                // A missing view state, capabilities object or seek model falls back to
                // SeekModel.NONE, so the menu is still computed before playback state arrives.
                if (playbackViewState2 == null || (capabilities = playbackViewState2.getCapabilities()) == null
                        || (seekModel = capabilities.getSeekModel()) == null) {
                    seekModel = SeekModel.NONE;
                }
                // SylerixFunctions.playModeMenu decides which repeat modes are offered and which
                // is selected, from the seek model, the activity's cachedState and the episode
                // count.
                PlayModeMenu playModeMenu = SylerixFunctions.playModeMenu(seekModel, playerSettingsPanel3.activity.cachedState, ((List) playerSettingsPanel3.activity.episodes).size());
                for (kotlin.Pair pair2 : (ArrayList<kotlin.Pair>) android.support.v4.media.session.a_2.H(playModeMenu.items)) {
                    RepeatMode repeatMode = (RepeatMode) pair2.getFirst();
                    String string2 = playerSettingsPanel3.activity.getString(((Number) pair2.getSecond()).intValue());
                    I2.i_2.d("getString(...)", string2);
                    // A row is checked only when its mode is the same constant as
                    // playModeMenu.selected; the row's action is UiAction with code 4 and that
                    // mode.
                    playerSettingsPanel3.addEpisodeItem(c6, string2, repeatMode == playModeMenu.selected, false, new UiAction(playerSettingsPanel3, 4, repeatMode)::invoke);
                }
                return unit;
            case 3:
                LinearLayout c7 = (LinearLayout) obj;
                I2.i_2.e("c", c7);
                // Labels run from smallest to largest and are matched to
                // SubtitlePrefs.SUBTITLE_SIZES by position, so both lists must keep the same order
                // and length.
                Iterable U3 = w2.h_2.U(new Integer[]{Integer.valueOf(R.string.sub_size_s), Integer.valueOf(R.string.sub_size_m), Integer.valueOf(R.string.sub_size_l), Integer.valueOf(R.string.sub_size_xl)});
                PlayerSettingsPanel playerSettingsPanel4 = this.panel;
                Integer loadSize = SubtitlePrefs.loadSize(playerSettingsPanel4.activity);
                // indexOf gives -1 when the saved size is not in SUBTITLE_SIZES, and then no row
                // is checked; if the saved size is the third entry, the index is 2 and the L row
                // is checked.
                int indexOf = SubtitlePrefs.SUBTITLE_SIZES.indexOf(loadSize);
                int i4 = 0;
                for (Object obj4 : U3) {
                    int i5 = i4 + 1;
                    if (i4 < 0) {
                        w2.h_2.W();
                        throw null;
                    }
                    int intValue2 = ((Number) obj4).intValue();
                    String string3 = playerSettingsPanel4.activity.getString(intValue2);
                    I2.i_2.d("getString(...)", string3);
                    // The row index, not the size value, goes to SubtitleSizeAction with mode 0;
                    // the aspect menu reuses the class with mode 1.
                    playerSettingsPanel4.addEpisodeItem(c7, string3, i4 == indexOf, false, new SubtitleSizeAction(playerSettingsPanel4, i4, 0));
                    i4 = i5;
                }
                return unit;
            case 4:
                LinearLayout c8 = (LinearLayout) obj;
                I2.i_2.e("c", c8);
                PlayerSettingsPanel playerSettingsPanel5 = this.panel;
                String string4 = playerSettingsPanel5.activity.getString(R.string.subtitle_pos_adjust);
                I2.i_2.d("getString(...)", string4);
                // Neither tool row is ever checked; they trigger the position adjuster (action 1)
                // and the sync panel (action 2) of SettingsMenuAction.
                playerSettingsPanel5.addEpisodeItem(c8, string4, false, false, new SettingsMenuAction(playerSettingsPanel5, 1));
                String string5 = playerSettingsPanel5.activity.getString(R.string.subtitle_sync);
                I2.i_2.d("getString(...)", string5);
                playerSettingsPanel5.addEpisodeItem(c8, string5, false, false, new SettingsMenuAction(playerSettingsPanel5, 2));
                return unit;
            case 5:
                LinearLayout c9 = (LinearLayout) obj;
                I2.i_2.e("c", c9);
                Iterable iterable = AspectRatios.ASPECT_OPTIONS;
                // Only each aspect option's label resource is kept; its position in ASPECT_OPTIONS
                // is what identifies it to the action.
                ArrayList arrayList2 = new ArrayList(w2.i_2.X(iterable));
                for (kotlin.Pair pair3 : (Iterable<kotlin.Pair>) iterable) {
                    arrayList2.add(Integer.valueOf(((Number) pair3.getSecond()).intValue()));
                }
                final PlayerSettingsPanel playerSettingsPanel6 = this.panel;
                int i6 = 0;
                for (Object obj5 : arrayList2) {
                    int i7 = i6 + 1;
                    if (i6 < 0) {
                        w2.h_2.W();
                        throw null;
                    }
                    int intValue3 = ((Number) obj5).intValue();
                    String string6 = playerSettingsPanel6.activity.getString(intValue3);
                    I2.i_2.d("getString(...)", string6);
                    // The row whose index equals activity.restartCount is checked, so that field
                    // has to hold the current aspect option's index: restartCount 0 checks the
                    // first option.
                    playerSettingsPanel6.addEpisodeItem(c9, string6, i6 == playerSettingsPanel6.activity.restartCount, false, new SubtitleSizeAction(playerSettingsPanel6, i6, 1));
                    i6 = i7;
                }
                return unit;
            case 6:
                LinearLayout c10 = (LinearLayout) obj;
                I2.i_2.e("c", c10);
                // Speeds come from PlayerActivity.registryEntries as numbers read as doubles.
                Iterator it4 = PlayerActivity.registryEntries.iterator();
                while (it4.hasNext()) {
                    double d = ((Number) it4.next()).doubleValue();
                    final PlayerSettingsPanel playerSettingsPanel7 = this.panel;
                    // The checked test is exact double equality with panel.playbackSpeed, so a
                    // stored 1.0 matches an entry of 1.0, but a value off by rounding would match
                    // no entry.
                    playerSettingsPanel7.addEpisodeItem(c10, PlaybackSpeeds.formatSpeed(playerSettingsPanel7.activity, d), d == playerSettingsPanel7.playbackSpeed, false, new SpeedSettingAction(playerSettingsPanel7, d, 0));
                }
                return unit;
            case 7:
                LinearLayout c11 = (LinearLayout) obj;
                I2.i_2.e("c", c11);
                PlayerSettingsPanel playerSettingsPanel8 = this.panel;
                PlaybackViewState playbackViewState3 = playerSettingsPanel8.activity.viewState;
                // A missing view state gives a null track list here rather than returning early,
                // because the Off row is still added below.
                Iterable<TrackVs> tracks2 = playbackViewState3 != null ? playbackViewState3.getTracks() : null;
                Collection subtitleTracks;
                if (tracks2 != null) {
                    ArrayList arrayList3 = new ArrayList();
                    for (Object obj6 : tracks2) {
                        if (((TrackVs) obj6).getKind() == TrackKind.SUBTITLE) {
                            arrayList3.add(obj6);
                        }
                    }
                    subtitleTracks = arrayList3;
                } else {
                    subtitleTracks = null;
                }
                // Without a track list the collection in w2.o_2.i is used instead, so the loops
                // below run without null checks.
                Collection list = subtitleTracks == null ? w2.o_2.i : subtitleTracks;
                Iterable iterable2 = list;
                String string7 = playerSettingsPanel8.activity.getString(R.string.settings_subtitle_off);
                I2.i_2.d("getString(...)", string7);
                boolean isEmpty = list.isEmpty();
                // "Off" is checked when no subtitle track is selected
                boolean z3 = true;
                // An empty list skips the scan, which leaves Off checked; otherwise the scan stops
                // at the first selected track.
                if (!isEmpty) {
                    Iterator it2 = iterable2.iterator();
                    while (it2.hasNext()) {
                        if (((TrackVs) it2.next()).getSelected()) {
                            z3 = false;
                            break;
                        }
                    }
                }
                final PlayerSettingsPanel playerSettingsPanel9 = this.panel;
                // The Off row always comes first and runs SettingsMenuAction 3, which selects the
                // "no" subtitle track.
                playerSettingsPanel9.addEpisodeItem(c11, string7, z3, false, new SettingsMenuAction(playerSettingsPanel9, 3));
                Iterator it3 = iterable2.iterator();
                int i8 = 0;
                while (it3.hasNext()) {
                    Object next = it3.next();
                    int i9 = i8 + 1;
                    if (i8 < 0) {
                        w2.h_2.W();
                        throw null;
                    }
                    TrackVs trackVs2 = (TrackVs) next;
                    // Subtitle indices count subtitle tracks only and start at 0 after the Off
                    // row.
                    playerSettingsPanel9.addEpisodeItem(c11, playerSettingsPanel9.describeTrack(trackVs2, i8), trackVs2.getSelected(), false, new AudioTrackAction(playerSettingsPanel9, trackVs2, 0));
                    i8 = i9;
                }
                return unit;
            case 8:
                LinearLayout c12 = (LinearLayout) obj;
                I2.i_2.e("c", c12);
                PlayerSettingsPanel playerSettingsPanel10 = this.panel;
                PlaybackViewState playbackViewState4 = playerSettingsPanel10.activity.viewState;
                ContinuityKind continuityKind = null;
                if (playbackViewState4 != null) {
                    Capabilities capabilities2 = playbackViewState4.getCapabilities();
                    if (capabilities2 != null) {
                        continuityKind = capabilities2.getContinuityKind();
                    }
                }
                // channel-only options are shown for zapping playback
                boolean z5 = continuityKind == ContinuityKind.ZAP;
                Context context = playerSettingsPanel10.activity;
                // The favorite row's label switches between favorite and unfavorite with
                // highlighted, and its checked flag is that same field.
                if (z5) {
                    String string8 = context.getString(playerSettingsPanel10.highlighted ? R.string.iptv_unfavorite_channel : R.string.iptv_favorite_channel);
                    I2.i_2.d("getString(...)", string8);
                    playerSettingsPanel10.addEpisodeItem(c12, string8, playerSettingsPanel10.highlighted, false, new SettingsMenuAction(playerSettingsPanel10, 4));
                }
                // The show-time row appears for every continuity kind, including a null kind when
                // capabilities are missing.
                String string9 = context.getString(playerSettingsPanel10.enabled ? R.string.player_show_time_on : R.string.player_show_time_off);
                I2.i_2.d("getString(...)", string9);
                playerSettingsPanel10.addEpisodeItem(c12, string9, playerSettingsPanel10.enabled, false, new SettingsMenuAction(playerSettingsPanel10, 5));
                // The reverse-keys and auto-hide rows are again limited to ZAP and map to actions
                // 6 and 7 on the pending and ready fields.
                if (z5) {
                    String string10 = context.getString(playerSettingsPanel10.pending ? R.string.player_reverse_keys_on : R.string.player_reverse_keys_off);
                    I2.i_2.d("getString(...)", string10);
                    playerSettingsPanel10.addEpisodeItem(c12, string10, playerSettingsPanel10.pending, false, new SettingsMenuAction(playerSettingsPanel10, 6));
                    String string11 = context.getString(playerSettingsPanel10.ready ? R.string.player_auto_hide_on : R.string.player_auto_hide_off);
                    I2.i_2.d("getString(...)", string11);
                    playerSettingsPanel10.addEpisodeItem(c12, string11, playerSettingsPanel10.ready, false, new SettingsMenuAction(playerSettingsPanel10, 7));
                }
                return unit;
            // Any menuType other than 0 through 8 builds the kernel list.
            default:
                LinearLayout c13 = (LinearLayout) obj;
                I2.i_2.e("c", c13);
                PlayerSettingsPanel playerSettingsPanel11 = this.panel;
                Context context2 = playerSettingsPanel11.activity;
                // The kernel keys are auto, mpv and media3, each paired with its label resource.
                for (kotlin.Pair pair4 : (List<kotlin.Pair>) w2.h_2.U(new kotlin.Pair[]{new kotlin.Pair("auto", Integer.valueOf(R.string.player_kernel_auto)), new kotlin.Pair("mpv", Integer.valueOf(R.string.player_kernel_mpv)), new kotlin.Pair("media3", Integer.valueOf(R.string.player_kernel_media3))})) {
                    String str2 = (String) pair4.getFirst();
                    String string12 = context2.getString(((Number) pair4.getSecond()).intValue());
                    I2.i_2.d("getString(...)", string12);
                    // The checked flag is computed against the literal "auto" rather than a loaded
                    // preference, and KernelAction gets the key before the panel.
                    playerSettingsPanel11.addEpisodeItem(c13, string12, I2.i_2.a(str2, "auto"), false, new KernelAction(str2, playerSettingsPanel11));
                }
                return unit;
        }
    }
}
