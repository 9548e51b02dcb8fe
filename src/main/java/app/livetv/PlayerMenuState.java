/*
 * Holds the state behind the player's settings menu and turns the activity's current
 * PlaybackViewState into menu content. buildMenuItems decides which buttons appear, and
 * getChipItems builds the choices for one button, each carrying an action object that calls back
 * into this state or the activity when picked. The values the chips are checked against live
 * either here (dirty, pendingRetry, playbackSpeed) or in the activity. The picture mode is kept as
 * an index into SylerixFunctions.legacyAspectCodes() in playerActivity.restartCount;
 * applyPictureMode writes it and currentPictureMode reads it. Strings and preferences come from
 * context, and playback data comes from playerActivity.
 */
package app.livetv;

import app.channel.SpeedSettingAction;
import app.sylerix.AppUtils;
import app.sylerix.AspectRatios;
import app.sylerix.PlaybackSpeeds;
import app.sylerix.UiAction;
import app.sylerix.ZapStyles;
import app.sylerix.data.Episode;
import app.sylerix.data.RepeatMode;
import app.sylerix.data.ConstantProvider;
import app.sylerix.data.PlayModeMenu;

import android.util.Log;

import com.mingming.tv.leanback.R;

import dev.melsavia.tv.PlayerActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import uniffi.sylerix_ffi.SylerixFunctions;
import uniffi.sylerix_player.ContinuityKind;
import uniffi.sylerix_player.PictureMode;
import uniffi.sylerix_player.PlaybackViewState;
import uniffi.sylerix_player.Ratio;
import uniffi.sylerix_player.SeekModel;
import uniffi.sylerix_player.TrackKind;
import uniffi.sylerix_player.TrackVs;
import uniffi.sylerix_player.Zoom;

/**
 * Builds the player menu's entries from the current playback state and applies
 * picture-mode choices through the player's legacy aspect codes.
 */
public final class PlayerMenuState {
    /**
     * Supplies favoriteIds for the FAVORITE chips and receives the setFavorite calls made by
     * PlaybackSettingsApply.
     */
    public final FavoritesStore sessionController;
    /**
     * Used for strings, glyphs and shared preferences; it is a separate reference from
     * playerActivity, although both are PlayerActivity.
     */
    public final PlayerActivity context;
    public final PlayerActivity playerActivity;
    public final EpgActionCall menuHost;
    /**
     * Set by MenuToggleHandler kind 0 and read as the checked state of the RELOAD_PAGE on/off
     * pair.
     */
    public boolean dirty;
    /**
     * Set by MenuToggleHandler kind 1 and read as the checked state of the DIRECT on/off pair.
     */
    public boolean pendingRetry;
    /**
     * Public and replaceable. MenuToggleHandler kind 0 runs it right after storing dirty. It
     * starts as ConstantProvider(11).
     */
    public H2.a_2 onPrimaryAction;
    /**
     * Run by SubtitleDisableAction kind 0, the last SUBTITLE chip. It starts as
     * ConstantProvider(11).
     */
    public H2.a_2 onResetAction;
    /**
     * Compared with == against each entry of PlayerActivity.registryEntries, so only an exact
     * double match checks a speed chip.
     */
    public double playbackSpeed;

    public PlayerMenuState(
            PlayerActivity playerActivity,
            PlayerActivity activity,
            FavoritesStore favoritesStore,
            EpgActionCall menuHost) {

        this.playerActivity = playerActivity;
        this.context = activity;
        this.sessionController = favoritesStore;
        this.menuHost = menuHost;
        this.playbackSpeed = 1.0d;
        this.onPrimaryAction = new ConstantProvider(11);
        this.onResetAction = new ConstantProvider(11);
    }

    /**
     * Applies a picture mode; when it has no legacy code, falls back to the same zoom with the
     * source ratio (zoom choice) or to the fitted zoom with the same ratio.
     */
    public final void applyPictureMode(PictureMode pictureMode, boolean zoomChoice) {

        PictureMode fromLegacy;
        // Built before it is known whether it is needed. These are the same pairs the ZOOM and
        // RATIO chips use to find their labels.
        if (zoomChoice) {

            fromLegacy = new PictureMode(pictureMode.getZoom(), Ratio.SOURCE);
        } else {

            fromLegacy = new PictureMode(Zoom.FIT, pictureMode.getRatio());
        }

        String pictureToLegacy = SylerixFunctions.pictureToLegacy(pictureMode);

        if (pictureToLegacy == null) {

            pictureToLegacy = SylerixFunctions.pictureToLegacy(fromLegacy);
        }

        // When neither mode maps to a code, only a warning is logged, and restartCount and the
        // aspect ratio stay as they were.
        if (pictureToLegacy == null) {

            Log.w("SyleRix",
                    "yg menu: picture " + pictureMode + " has no classic code and neither does " + fromLegacy);
        } else {

            List<String> list = SylerixFunctions.legacyAspectCodes();

            // restartCount must hold an index into legacyAspectCodes(), because currentPictureMode
            // reads it back that way. A code absent from the list is logged and nothing is
            // applied.
            int indexOf = list.indexOf(pictureToLegacy);

            if (indexOf < 0) {

                Log.w("SyleRix", "yg menu: legacy code " + pictureToLegacy + " not in legacyAspectCodes()");
            } else {

                PlayerActivity playerActivity = this.playerActivity;
                // Example: if the code is the third entry of the list, restartCount becomes 2 and
                // the code itself goes to applyAspectRatio.
                playerActivity.restartCount = indexOf;
                playerActivity.applyAspectRatio(pictureToLegacy);
            }
        }
    }

    /**
     * Returns the menu buttons in display order. For example, a fully seekable item with episodes,
     * two audio tracks, one subtitle track and a non-empty play-mode menu gives EPISODES, AUDIO,
     * SUBTITLE, SPEED, PLAY_MODE, ZOOM, RATIO, PLAYER.
     */
    public final List<MoreItemViewHolder> buildMenuItems() {

        PlayerActivity activity = this.playerActivity;
        PlaybackViewState playbackViewState = activity.viewState;
        // Without a view state the method returns before any capability or track is looked at.
        if (playbackViewState == null) {

            return w2.o_2.i;
        }

        // 7 is only the initial capacity. A zap item can reach 12 entries.
        ArrayList arrayList = new ArrayList(7);
        // Episodes need both the capability flag and a non-empty episode list in the activity.
        if (playbackViewState.getCapabilities().getHasEpisodes() && !((Collection) activity.episodes).isEmpty()) {

            arrayList.add(MoreItemViewHolder.EPISODES);
        }

        List<TrackVs> tracks = playbackViewState.getTracks();

        int size = 0;

        if (!(tracks instanceof Collection) || !tracks.isEmpty()) {

            Iterator<TrackVs> it = tracks.iterator();

            // Counts audio tracks, throwing rather than letting the count wrap to a negative
            // number.
            while (it.hasNext()) {

                if (it.next().getKind() == TrackKind.AUDIO) {

                    size++;
                    if (size < 0) {

                        throw new ArithmeticException("Count overflow has happened.");
                    }
                }
            }
        }

        // AUDIO appears only with two or more audio tracks, so a single track adds no button.
        if (size >= 2) {

            arrayList.add(MoreItemViewHolder.AUDIO);
        }

        List<TrackVs> tracks2 = playbackViewState.getTracks();

        boolean isCollection = tracks2 instanceof Collection;

        boolean hasSubtitle = false;

        // Unlike AUDIO, SUBTITLE appears as soon as one subtitle track exists, and the scan stops
        // at the first one it finds.
        if (!isCollection || !tracks2.isEmpty()) {

            Iterator<TrackVs> it2 = tracks2.iterator();

            while (true) {

                if (it2.hasNext()) {

                    if (it2.next().getKind() == TrackKind.SUBTITLE) {

                        hasSubtitle = true;

                        break;
                    }
                } else {

                    hasSubtitle = false;

                    break;
                }
            }

            if (hasSubtitle) {

                arrayList.add(MoreItemViewHolder.SUBTITLE);
            }
        }

        // Speed choices are offered only for the FULL and DVR seek models.
        if (playbackViewState.getCapabilities().getSeekModel() == SeekModel.FULL
                || playbackViewState.getCapabilities().getSeekModel() == SeekModel.DVR) {

            arrayList.add(MoreItemViewHolder.SPEED);
        }

        // currentPlayMode() is null without a view state, and an empty item list also leaves the
        // button out.
        PlayModeMenu playModeMenu = currentPlayMode();

        if (playModeMenu != null && !playModeMenu.items.isEmpty()) {

            arrayList.add(MoreItemViewHolder.PLAY_MODE);
        }

        // ZOOM and RATIO are added for every item that has a view state.
        arrayList.add(MoreItemViewHolder.ZOOM);

        arrayList.add(MoreItemViewHolder.RATIO);

        if (playbackViewState.getCapabilities().getContinuityKind() == ContinuityKind.ZAP) {

            // FAVORITE goes first, ahead of EPISODES, and the other zap entries go last. For
            // example, a zap item with one audio track, no subtitles, no episodes, another seek
            // model and no play mode gives FAVORITE, ZOOM, RATIO, CLOCK, REVERSE_KEYS, ZAP_STYLE, PLAYER.
            arrayList.add(0, MoreItemViewHolder.FAVORITE);

            arrayList.add(MoreItemViewHolder.RELOAD_PAGE);

            arrayList.add(MoreItemViewHolder.DIRECT);

            arrayList.add(MoreItemViewHolder.ZAPSTYLE);
        }

        // The player (kernel) entry ends every menu, as the kernel row ends the classic settings.
        arrayList.add(MoreItemViewHolder.PLAYER);

        return arrayList;
    }

    public final List buildOnOffItems(boolean enabled, H2.l_2 onChoice) {

        PlayerActivity playerActivity = this.context;

        String string = playerActivity.getString(R.string.yg_player_menu_on);

        I2.i_2.d("getString(...)", string);

        // On wraps onChoice in BooleanChoiceAction kind 0, which passes true; off uses kind 1,
        // which passes false. Exactly one of the pair is checked, and it is on when enabled is
        // true.
        BooleanChoiceAction booleanChoiceAction = new BooleanChoiceAction(0, onChoice);

        // defaults 28 is 4 + 8 + 16, so MenuItem2 forces disabled and hidden to false and badgeRes
        // to null whatever is passed. Every chip built in this class uses it.
        MenuItem2 menuItem = new MenuItem2(string, enabled, false, false, null, booleanChoiceAction, 28);

        String string2 = playerActivity.getString(R.string.yg_player_menu_off);

        I2.i_2.d("getString(...)", string2);

        BooleanChoiceAction booleanChoiceAction2 = new BooleanChoiceAction(1, onChoice);

        return w2.h_2.U(new MenuItem2[]{
            menuItem, new MenuItem2(string2, !enabled, false, false, null, booleanChoiceAction2, 28)});
    }

    /**
     * The choices (chips) of one menu button, each with the action that applies it. Exactly the
     * current value is checked.
     */
    public final List<MenuItem2> getChipItems(MoreItemViewHolder button) {
        PlayerActivity activity = this.playerActivity;
        PlaybackViewState state = activity.viewState;
        ArrayList<MenuItem2> chips = new ArrayList<>();
        switch (button) {
            case EPISODES: {
                List episodes = activity.episodes;
                int current = activity.episodeIndex;
                for (int i = 0; i < episodes.size(); i++) {
                    Episode episode = (Episode) episodes.get(i);
                    // Episodes without a positive number are labelled by their 1-based position,
                    // so index 2 with number 0 shows as episode 3.
                    int number = episode.number > 0 ? episode.number : i + 1;
                    chips.add(new MenuItem2(this.context.getString(R.string.episodes_format, Integer.valueOf(number)),
                            i == current, false, false, null, new ResumeIndexAction(i, current, this), 28));
                }
                return chips;
            }
            case AUDIO:
            case SUBTITLE: {
                TrackKind kind = button == MoreItemViewHolder.AUDIO ? TrackKind.AUDIO : TrackKind.SUBTITLE;
                ArrayList<TrackVs> tracks = new ArrayList<>();
                // Without a view state the track list is empty, but SUBTITLE still gets its off
                // and adjust entries.
                if (state != null) {
                    for (TrackVs track : state.getTracks()) {
                        if (track.getKind() == kind) {
                            tracks.add(track);
                        }
                    }
                }
                if (kind == TrackKind.SUBTITLE) {
                    boolean anySelected = false;
                    for (TrackVs track : tracks) {
                        // Off is checked only when no subtitle track reports itself as selected.
                        anySelected |= track.getSelected();
                    }
                    // "Off" comes first, then the tracks, then the entry that opens the subtitle
                    // size/position/delay panel.
                    chips.add(new MenuItem2(this.context.getString(R.string.settings_subtitle_off), !anySelected,
                            false, false, null, new SubtitleDisableAction(this, 1), 28));
                }
                for (int i = 0; i < tracks.size(); i++) {
                    TrackVs track = tracks.get(i);
                    // Audio chips use TrackSelectAction kind 0, and subtitle chips use kind 1,
                    // which also saves the language.
                    chips.add(new MenuItem2(trackLabel(track, i), track.getSelected(), false, false, null,
                            new TrackSelectAction(this, track, kind == TrackKind.AUDIO ? 0 : 1), 28));
                }
                if (kind == TrackKind.SUBTITLE) {
                    chips.add(new MenuItem2(this.context.getString(R.string.subtitle_pos_adjust), false, false, false,
                            null, new SubtitleDisableAction(this, 0), 28));
                }
                return chips;
            }
            case SPEED: {
                // Entries are read as Number and converted to double. Each chip carries a
                // SpeedSettingAction with its speed and code 2.
                for (Object entry : PlayerActivity.registryEntries) {
                    double speed = ((Number) entry).doubleValue();
                    chips.add(new MenuItem2(PlaybackSpeeds.formatSpeed(this.context, speed), speed == this.playbackSpeed,
                            false, false, null, new SpeedSettingAction(this, speed, 2), 28));
                }
                return chips;
            }
            case PLAY_MODE: {
                PlayModeMenu menu = currentPlayMode();
                if (menu == null) {
                    return chips;
                }
                // Each pair holds a RepeatMode and a string resource id. The chip for
                // menu.selected is checked, and picking a chip runs UiAction code 13 with its
                // mode.
                for (kotlin.Pair pair : (List<kotlin.Pair>) android.support.v4.media.session.a_2.H(menu.items)) {
                    RepeatMode mode = (RepeatMode) pair.getFirst();
                    chips.add(new MenuItem2(this.context.getString(((Number) pair.getSecond()).intValue()),
                            mode == menu.selected, false, false, null, new UiAction(this, 13, mode), 28));
                }
                return chips;
            }
            case ZOOM: {
                PictureMode current = currentPictureMode();
                // Every Zoom value gets a chip labelled by the legacy code of that zoom with
                // Ratio.SOURCE, or by the enum name when there is no code. Picking a chip runs
                // UiAction code 15.
                for (Zoom zoom : Zoom.values()) {
                    String code = SylerixFunctions.pictureToLegacy(new PictureMode(zoom, Ratio.SOURCE));
                    chips.add(new MenuItem2(pictureLabel(code, zoom.name()), zoom == current.getZoom(), false,
                            false, null, new UiAction(this, 15, zoom), 28));
                }
                return chips;
            }
            case RATIO: {
                PictureMode current = currentPictureMode();
                // Ratios follow the same scheme: each is paired with Zoom.FIT, and picking a chip
                // runs UiAction code 14.
                for (Ratio ratio : Ratio.values()) {
                    String code = SylerixFunctions.pictureToLegacy(new PictureMode(Zoom.FIT, ratio));
                    chips.add(new MenuItem2(pictureLabel(code, ratio.name()), ratio == current.getRatio(), false,
                            false, null, new UiAction(this, 14, ratio), 28));
                }
                return chips;
            }
            case FAVORITE: {
                String id = activity.contentId;
                // The chips are checked by whether the content id is in favoriteIds, and each
                // carries the fixed true or false it will store.
                boolean favorite = this.sessionController.favoriteIds.contains(id);
                chips.add(new MenuItem2(this.context.getString(R.string.yg_player_menu_on), favorite, false, false, null,
                        new PlaybackSettingsApply(this, id, true), 28));
                chips.add(new MenuItem2(this.context.getString(R.string.yg_player_menu_off), !favorite, false, false, null,
                        new PlaybackSettingsApply(this, id, false), 28));
                return chips;
            }
            case RELOAD_PAGE:
                // The clock switch: MenuToggleHandler 0 stores it in dirty and runs onPrimaryAction.
                return buildOnOffItems(this.dirty, new MenuToggleHandler(this, 0));
            case DIRECT:
                // Reversed channel keys: MenuToggleHandler 1 stores it in pendingRetry.
                return buildOnOffItems(this.pendingRetry, new MenuToggleHandler(this, 1));
            case ZAPSTYLE: {
                String style = ZapStyles.loadStyle(this.context);
                for (Object entry : ZapStyles.styles) {
                    kotlin.Pair pair = (kotlin.Pair) entry;
                    String key = (String) pair.getFirst();
                    // ZapStyles.styles pairs a style key with a label resource. KernelSelector is
                    // built as (key, this), which gives its zap-style kind.
                    chips.add(new MenuItem2(this.context.getString(((Number) pair.getSecond()).intValue()),
                            key.equals(style), false, false, null, new KernelSelector(key, this), 28));
                }
                return chips;
            }
            default: {
                // Without a stored choice, auto is checked; a stored key outside the three below
                // checks no chip.
                String kernel = this.context.getSharedPreferences("player_kernel", 0).getString("kernel_choice", "auto");
                // keys and labels are parallel arrays that must keep the same length and order.
                // KernelSelector is built as (this, key), which gives its kernel kind.
                String[] keys = {"auto", "mpv", "media3"};
                int[] labels = {R.string.player_kernel_auto, R.string.player_kernel_mpv, R.string.player_kernel_media3};
                for (int i = 0; i < keys.length; i++) {
                    chips.add(new MenuItem2(this.context.getString(labels[i]), keys[i].equals(kernel), false, false,
                            null, new KernelSelector(this, keys[i]), 28));
                }
                return chips;
            }
        }
    }

    /** The label of a picture code (fit, crop, 16:9 ...), or the fallback when there is no code. */
    public final String pictureLabel(String code, String fallback) {
        return code == null ? fallback : this.context.getString(AspectRatios.labelResForCode(code));
    }

    public final PictureMode currentPictureMode() {

        List<String> list = SylerixFunctions.legacyAspectCodes();

        // restartCount is read as an index into legacyAspectCodes(). When w2.g_2.e0 yields null
        // for it, an empty string goes to pictureFromLegacy instead.
        int restartCount = this.playerActivity.restartCount;

        String code = (String) w2.g_2.e0(restartCount, list);

        if (code == null) {

            code = "";
        }

        PictureMode fromLegacy = SylerixFunctions.pictureFromLegacy(code);

        return fromLegacy;
    }

    public final PlayModeMenu currentPlayMode() {

        PlayerActivity playerActivity = this.playerActivity;
        PlaybackViewState playbackViewState = playerActivity.viewState;
        if (playbackViewState == null) {

            return null;
        }

        // Built fresh on each call from the seek model, the activity's cached RepeatMode and the
        // episode count. Both buildMenuItems and the PLAY_MODE chips call this.
        PlayModeMenu playModeMenu = SylerixFunctions.playModeMenu(
                playbackViewState.getCapabilities().getSeekModel(),
                playerActivity.cachedState,
                ((List) playerActivity.episodes).size());

        return playModeMenu;
    }

    public final String trackLabel(TrackVs trackVs, int index) {

        String label;
        PlayerActivity playerActivity = this.context;
        // Language names are matched on the normalized value, but the fallback uppercases the raw
        // getLang() with Locale.ROOT. So a raw tag de shows as DE whenever its normalized form is
        // neither empty nor one of the five names.
        String language = AppUtils.normalizeLanguage(trackVs.getLang());
        switch (language.hashCode()) {
            case -1603757456:
                if (language.equals("english")) {
                    label = playerActivity.getString(R.string.track_lang_english);
                    break;
                } else {
                    label = trackVs.getLang().toUpperCase(Locale.ROOT);
                    I2.i_2.d("toUpperCase(...)", label);
                    break;
                }
            case -1125640956:
                if (language.equals("korean")) {
                    label = playerActivity.getString(R.string.track_lang_korean);
                    break;
                } else {
                    label = trackVs.getLang().toUpperCase(Locale.ROOT);
                    I2.i_2.d("toUpperCase(...)", label);
                    break;
                }
            case -752730191:
                if (language.equals("japanese")) {
                    label = playerActivity.getString(R.string.track_lang_japanese);
                    break;
                } else {
                    label = trackVs.getLang().toUpperCase(Locale.ROOT);
                    I2.i_2.d("toUpperCase(...)", label);
                    break;
                }
            case 0:
                // An empty normalized language uses the track title, which is replaced by a
                // numbered audio or subtitle name from index + 1 when the title meets N2.f.b0.
                if (language.equals("")) {
                    label = trackVs.getTitle();
                    if (N2.f.b0(label)) {
                        label = playerActivity.getString(
                                trackVs.getKind() == TrackKind.AUDIO ? R.string.track_audio_n : R.string.track_subtitle_n,
                                Integer.valueOf(index + 1));
                        I2.i_2.d("getString(...)", label);

                        break;
                    }
                } else {
                    label = trackVs.getLang().toUpperCase(Locale.ROOT);
                    I2.i_2.d("toUpperCase(...)", label);
                    break;
                }
                break;
            case 125870688:
                if (language.equals("mandarin")) {
                    label = playerActivity.getString(R.string.track_lang_mandarin);
                    break;
                } else {
                    label = trackVs.getLang().toUpperCase(Locale.ROOT);
                    I2.i_2.d("toUpperCase(...)", label);
                    break;
                }
            case 972572436:
                if (language.equals("cantonese")) {
                    label = playerActivity.getString(R.string.track_lang_cantonese);
                    break;
                } else {
                    label = trackVs.getLang().toUpperCase(Locale.ROOT);
                    I2.i_2.d("toUpperCase(...)", label);
                    break;
                }
            default:
                label = trackVs.getLang().toUpperCase(Locale.ROOT);
                I2.i_2.d("toUpperCase(...)", label);
                break;
        }
        I2.i_2.b(label);
        // A channel count is appended only for audio tracks that report more than zero channels;
        // subtitles and other audio tracks return the bare label.
        if (trackVs.getKind() == TrackKind.AUDIO && trackVs.getChannels() > 0) {
            String channels;
            // 1, 2, 6 and 8 have named layouts (mono, stereo, 5.1, 7.1); every other positive
            // count uses the numbered track_ch_n string.
            switch (trackVs.getChannels()) {
                case 1:
                    channels = playerActivity.getString(R.string.track_ch_mono);
                    break;
                case 2:
                    channels = playerActivity.getString(R.string.track_ch_stereo);
                    break;
                case 3:
                case 4:
                case 5:
                case 7:
                default:
                    channels = playerActivity.getString(R.string.track_ch_n, Integer.valueOf(trackVs.getChannels()));
                    break;
                case 6:
                    channels = playerActivity.getString(R.string.track_ch_51);
                    break;
                case 8:
                    channels = playerActivity.getString(R.string.track_ch_71);
                    break;
            }
            I2.i_2.b(channels);
            String withChannels = label + " " + channels;
            // When the raw language meets N2.f.b0, the label is returned without a duplicate
            // number.
            if (N2.f.b0(trackVs.getLang())) {
                return withChannels;
            }
            // Number tracks that share kind, language and channel count.
            PlaybackViewState playbackViewState = this.playerActivity.viewState;
            ArrayList arrayList = null;
            Iterable tracks = playbackViewState != null ? playbackViewState.getTracks() : null;
            if (tracks != null) {
                arrayList = new ArrayList();
                Iterator it = tracks.iterator();
                while (it.hasNext()) {
                    Object next = it.next();
                    TrackVs candidate = (TrackVs) next;
                    // Matches are taken from the view state's full track list and filtered to the
                    // same kind, language and channel count.
                    if (candidate.getKind() == trackVs.getKind() && I2.i_2.a(candidate.getLang(), trackVs.getLang()) && candidate.getChannels() == trackVs.getChannels()) {
                        arrayList.add(next);
                    }
                }
            }

            List list = arrayList;

            if (arrayList == null) {

                list = w2.o_2.i;
            }

            // A combination that only this track has gets no number.
            if (list.size() <= 1) {

                return withChannels;
            }

            // The number is the 1-based position of this track's id among the matches, so with two
            // matching tracks the second gets " 2" appended. An id that is not found leaves
            // position at -1, which gives 0.
            Iterator it2 = list.iterator();

            int position = 0;

            while (true) {

                if (!it2.hasNext()) {

                    position = -1;

                    break;
                } else if (I2.i_2.a(((TrackVs) it2.next()).getId(), trackVs.getId())) {

                    break;
                } else {

                    position++;
                }
            }

            return withChannels + " " + (position + 1);
        }

        return label;
    }
}
