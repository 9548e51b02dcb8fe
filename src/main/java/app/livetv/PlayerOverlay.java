/*
 * Drives the on-screen controls over the video for PlayerActivity. The constructor wires each
 * panel to this shell. bindViews inflates yg_player_overlay, the live panel and the voice results
 * view into the activity's content and hands each panel its views. From then on, render applies
 * every PlaybackViewState to the subtitle, buffering, cover, slate, error, replay, progress,
 * banner and clock views. onKeyDown and onKeyUp route keys to the first open panel in a fixed
 * order, and otherwise to zapping, seeking, pausing, the menu or the double-BACK exit. render,
 * onKeyDown and the hide timer do nothing until bindViews has set overlayRoot, and release stops
 * the timers and pending loads.
 */
package app.livetv;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mingming.tv.leanback.R;

import java.util.ArrayList;
import java.util.List;

import app.channel.ChannelOverlay;
import app.channel.OverlayController;
import app.channel.PlayerViewCallbacks;
import app.common.HintRunnable;
import app.guide.DialController;
import app.hint.HintState;
import app.host.ItemHost;
import app.nav.SectionAdapter;
import app.overlay.OverlayPanel;
import app.player.PlayerController;
import app.player.PlayerHolder;
import app.search.IgnoreSearchEvent;
import app.search.ScopedSearchEvent;
import events.SearchScopeEvent;
import app.sylerix.SubtitlePrefs;
import app.sylerix.data.SearchPage;

import dev.melsavia.tv.PlayerActivity;
import dev.melsavia.tv.ui.yogurt.player.YgProgressTrack;

import uniffi.sylerix_player.Capabilities;
import uniffi.sylerix_player.ChannelContextVs;
import uniffi.sylerix_player.ChannelVs;
import uniffi.sylerix_player.ContinuityKind;
import uniffi.sylerix_player.FeedbackLevel;
import uniffi.sylerix_player.Lifecycle;
import uniffi.sylerix_player.PlaybackViewState;
import uniffi.sylerix_player.SearchScope;
import uniffi.sylerix_player.SeekModel;
import uniffi.sylerix_player.SourceHint;

/**
 * The yogurt player shell, the second of the two screens PlayerActivity can show (the classic one
 * is app.channel.PlayerUiController). It lays yg_player_overlay over the video and joins the yogurt
 * parts: the live channel panel with its programs and catch-up days, the zap dial or badge and the
 * number entry, the channel banner, the menu with its chips, the subtitle panel, seeking with the
 * progress bar, the replay and error panels and the key tip.
 */
public final class PlayerOverlay implements PlayerViewCallbacks, PlayerController {
    /** Controls (progress bar, banner, menu) hide after this long without a key. */
    public static final long CONTROLS_HIDE_MS = 5000L;

    /**
     * The hosting activity. The shell reads its viewState, controller, poster, contentTitle and
     * mainHandler, and calls back into it to zap, play and finish.
     */
    public final PlayerActivity activity;
    /**
     * The Context every yogurt view and panel below is built with.
     */
    public final Context yg;
    /**
     * Root of the inflated yg_player_overlay. It is null until bindViews runs, and render,
     * onKeyDown and HideTimer do nothing while it is null.
     */
    public View overlayRoot;
    /**
     * Shown by backKey after a first BACK, and hidden again by exitHintHider 2.5 s later or by
     * hideAllOverlays.
     */
    public View exitHint;
    /** The panel that takes the keys while it is open (the subtitle panel), or null. */
    public Object activePanel;
    /**
     * Posted by HideTimer on overlayRoot CONTROLS_HIDE_MS after the latest restart, and removed by
     * cancel and by release.
     */
    public final Runnable controlsHider = new EpgRunnable(this, 1);
    /**
     * One timer for the controls: showProgressOverlay restarts it and hideAllOverlays cancels it.
     */
    public final HideTimer hideTimer = new HideTimer();
    public final Gestures gestureController = new Gestures();
    public final FavoritesStore favorites;
    public final PlayerMenuState menuState;
    public final PlayerMenu menuOverlay;
    public final EpgOverlay liveInfo;
    /**
     * Built with the same dialListener instance as zapOverlay, which also receives this badge.
     */
    public final ItemHost zapBadge;
    public final ChannelZapper zapOverlay;
    public final LiveChannelPanel liveOverlay;
    public final SubtitleSettingsPanel subsetOverlay;
    public final ReplayOverlay finishedOverlay;
    public final OverlayPanel errorOverlay;
    public final HintState tipOverlay = new HintState();
    public final PlayerOverlayViews progressViews;
    /**
     * Holds the seek target shown by progressViews. onKeyDown feeds it LEFT and RIGHT presses, and
     * onKeyUp commits a held seek.
     */
    public final SeekController seekController;
    /**
     * Only its slateHintText, bound in bindViews, is used here; render shows it while the source
     * hint is SLATE.
     */
    public final OverlayController slate;
    /** The voice search results and the holder whose dismiss() closes them (VoiceActionHandler). */
    public final VoiceSearchView voiceView;
    public final PlayerHolder voiceHolder;
    public TextView subtitleView;
    public ImageView coverView;
    public View bufferingView;
    public TextView clockView;
    /** False while a catch-up program plays from the live panel; a channel zap sets it again. */
    public boolean live = true;
    /**
     * Set by showSubtitleSample and cleared by onPanelClosed. While it is true, render leaves
     * subtitleView alone so the sample line stays.
     */
    public boolean sampleShown;
    /**
     * Content id of the channel whose banner was last handled. It is null at start and after
     * reloadInfo, so the next playing render shows the banner again.
     */
    public String bannerChannelId;
    /**
     * Wall-clock time of the last BACK that showed the exit hint. Starting at 0 means the first
     * BACK never counts as a second press.
     */
    public long lastBackMs;

    public PlayerOverlay(PlayerActivity activity) {
        this.activity = activity;
        // The panels below all take yg, so it is resolved first, before any of them is built.
        this.yg = (Context) new EpgActionCall(this, 0).g();
        this.favorites = new FavoritesStore(activity, activity.mainHandler);
        // menuState needs favorites, so favorites is built on the line above; menuOverlay below
        // needs menuState.
        this.menuState = new PlayerMenuState(activity, activity, favorites, new EpgActionCall(this, 3));
        // The subtitle entry of the menu opens the subtitle panel.
        this.menuState.onResetAction = new EpgActionCall(this, 7);
        this.menuOverlay = new PlayerMenu(yg, menuState, new EpgValueConsumer(this, 0));
        this.liveInfo = new EpgOverlay(activity, yg);
        // One listener instance serves both the badge and the zapper, so dial values from either
        // reach the same consumer.
        EpgValueConsumer dialListener = new EpgValueConsumer(this, 1);
        this.zapBadge = new ItemHost(yg, dialListener);
        this.zapOverlay = new ChannelZapper(activity, yg, new EpgActionCall(this, 10), dialListener, zapBadge);
        // The panel's catch-up flow (EpgKeyListener2) reaches this shell through the bound
        // reference's receiver.
        this.liveOverlay = new LiveChannelPanel(activity, yg, favorites, this,
                new EpgFunctionReference(0, this, PlayerOverlay.class, "stopCurrent", "stopCurrent()V", 0));
        this.subsetOverlay = new SubtitleSettingsPanel(activity, yg, this);
        this.finishedOverlay = new ReplayOverlay(activity, yg, new EpgActionCall(this, 4));
        this.errorOverlay = new OverlayPanel(activity, new EpgValueConsumer(this, 2));
        // The tip's hide task is given the same HintState it works on.
        this.tipOverlay.task = new HintRunnable(tipOverlay);
        this.progressViews = new PlayerOverlayViews(activity, yg);
        // progressViews is created just above because SeekController is built over it; it also
        // gets two EpgActionCall callbacks on this shell.
        this.seekController = new SeekController(activity, progressViews, new EpgActionCall(this, 1), new EpgActionCall(this, 2));
        this.slate = new OverlayController(activity, yg);
        this.voiceView = new VoiceSearchView(yg);
        this.voiceHolder = new PlayerHolder(activity, yg);
        // The three searchers share voiceHolder and differ only in the index 0, 1 or 2 they are
        // built with.
        voiceView.channelSearcher = new VoiceActionHandler(voiceHolder, 0);
        voiceView.catalogSearcher = new VoiceActionHandler(voiceHolder, 1);
        voiceView.auxiliarySearcher = new VoiceActionHandler(voiceHolder, 2);
    }

    // ---- Views ----

    @Override
    public final void bindViews() {
        // Everything is added to the activity's content frame, over the video.
        ViewGroup content = activity.findViewById(android.R.id.content);
        LayoutInflater inflater = LayoutInflater.from(yg);
        // attachToRoot is false, so the view is added on the next line with explicit MATCH_PARENT
        // (-1) params in both directions.
        View root = inflater.inflate(R.layout.yg_player_overlay, content, false);
        content.addView(root, new FrameLayout.LayoutParams(-1, -1));
        overlayRoot = root;
        exitHint = root.findViewById(R.id.yg_player_exit_hint);
        subtitleView = root.findViewById(R.id.yg_player_subtitle);
        coverView = root.findViewById(R.id.yg_player_cover);
        bufferingView = root.findViewById(R.id.yg_player_buffering);
        clockView = root.findViewById(R.id.yg_player_clock);
        slate.slateHintText = root.findViewById(R.id.yg_player_slate);
        tipOverlay.view = root.findViewById(R.id.yg_player_tip);

        // The channel banner's views. showBannerIfChanged fills them and posts liveInfo.hideTask
        // on info.root.
        EpgOverlay info = liveInfo;
        info.root = root.findViewById(R.id.yg_live_info);
        info.logo = root.findViewById(R.id.yg_live_info_logo);
        info.number = root.findViewById(R.id.yg_live_info_number);
        info.name = root.findViewById(R.id.yg_live_info_name);
        info.epgRow = root.findViewById(R.id.yg_live_info_epg);
        info.epgTime = root.findViewById(R.id.yg_live_info_epg_time);
        info.epgTitle = root.findViewById(R.id.yg_live_info_epg_title);
        info.prog = root.findViewById(R.id.yg_live_info_prog);
        info.progFill = root.findViewById(R.id.yg_live_info_prog_fill);
        info.progRest = root.findViewById(R.id.yg_live_info_prog_rest);

        PlayerOverlayViews progress = progressViews;
        progress.root = root.findViewById(R.id.yg_player_progress);
        progress.iconView = root.findViewById(R.id.yg_player_progress_icon);
        progress.positionText = root.findViewById(R.id.yg_player_progress_pos);
        progress.durationText = root.findViewById(R.id.yg_player_progress_dur);
        progress.progressTrack = (YgProgressTrack) root.findViewById(R.id.yg_player_progress_track);
        progress.seekSpeedView = root.findViewById(R.id.yg_player_seek_speed);

        // The number-entry dial lives in zapOverlay.channelLoader. onKeyDown reads its dial state,
        // and BACK dismisses it through this holder.
        PlayerHolder entry = zapOverlay.channelLoader;
        entry.panelView = root.findViewById(R.id.yg_player_dial);
        entry.digitsView = root.findViewById(R.id.yg_player_dial_digits);
        entry.previewView = root.findViewById(R.id.yg_player_dial_preview);
        entry.statusView = root.findViewById(R.id.yg_player_dial_status);

        ChannelOverlay dial = zapOverlay.channelRepo;
        dial.overlayView = root.findViewById(R.id.yg_player_zap);
        dial.loading = root.findViewById(R.id.yg_player_zap_loading);
        dial.rowsBox = root.findViewById(R.id.yg_player_zap_rows);
        dial.nowBox = root.findViewById(R.id.yg_player_zap_now);
        dial.nowName = root.findViewById(R.id.yg_player_zap_now_name);
        // Three fixed zap rows, each given to ProgramViews as its row, number and name ids in that
        // order.
        int[][] rowIds = {
                {R.id.yg_player_zap_row0, R.id.yg_player_zap_num0, R.id.yg_player_zap_name0},
                {R.id.yg_player_zap_row1, R.id.yg_player_zap_num1, R.id.yg_player_zap_name1},
                {R.id.yg_player_zap_row2, R.id.yg_player_zap_num2, R.id.yg_player_zap_name2}};
        // Rows are appended, so each call of bindViews adds three more entries to rowViews.
        ArrayList rows = (ArrayList) dial.rowViews;
        for (int[] ids : rowIds) {
            rows.add(new app.guide.ProgramViews(root.findViewById(ids[0]), root.findViewById(ids[1]), root.findViewById(ids[2])));
        }
        zapBadge.root = root.findViewById(R.id.yg_player_badge);
        zapBadge.numberView = root.findViewById(R.id.yg_player_badge_number);
        zapBadge.nameView = root.findViewById(R.id.yg_player_badge_name);

        PlayerMenu menu = menuOverlay;
        menu.view = root.findViewById(R.id.yg_player_menu);
        menu.btnRow = root.findViewById(R.id.yg_player_menu_buttons);
        menu.chipScroll = root.findViewById(R.id.yg_player_menu_chip_scroll);
        menu.chipRow = root.findViewById(R.id.yg_player_menu_chips);

        // The subtitle panel is bound to views already inside the overlay, with its size chips
        // inflated into them.
        bindSubtitlePanel(root, inflater);

        ReplayOverlay replay = finishedOverlay;
        replay.overlayView = root.findViewById(R.id.yg_player_replay);
        replay.titleView = root.findViewById(R.id.yg_player_replay_title);
        replay.replayButton = root.findViewById(R.id.yg_player_replay_btn);
        // The replay and exit buttons share one listener class, told apart by the index 0 or 1.
        replay.replayButton.setOnClickListener(new ReplayClickListener(replay, 0));
        root.findViewById(R.id.yg_player_replay_exit).setOnClickListener(new ReplayClickListener(replay, 1));

        OverlayPanel error = errorOverlay;
        error.root = root.findViewById(R.id.yg_player_error);
        error.messageView = root.findViewById(R.id.yg_player_error_text);
        error.hintView = root.findViewById(R.id.yg_player_error_hint);
        error.retryButton = root.findViewById(R.id.yg_player_error_retry);
        error.exitButton = root.findViewById(R.id.yg_player_error_exit);
        error.prevButton = root.findViewById(R.id.yg_player_error_prev);
        error.nextButton = root.findViewById(R.id.yg_player_error_next);
        // The four error buttons share one listener class, told apart by the indexes 0 to 3.
        error.retryButton.setOnClickListener(new PlayerControlClickListener(error, 0));
        error.exitButton.setOnClickListener(new PlayerControlClickListener(error, 1));
        error.prevButton.setOnClickListener(new PlayerControlClickListener(error, 2));
        error.nextButton.setOnClickListener(new PlayerControlClickListener(error, 3));

        // bindLivePanel adds to overlayRoot, which is assigned above; as the last child added, the
        // live panel draws above the other overlay children.
        bindLivePanel(inflater);
        bindVoiceView(content, inflater);
        // Applies the saved subtitle size and position now that subtitleView exists.
        onSubtitleStyleChanged();
        favorites.load();
        // The key tip shows once when the player opens.
        new EpgActionCall(this, 6).g();
    }

    private void bindVoiceView(ViewGroup content, LayoutInflater inflater) {
        VoiceSearchView voice = voiceView;
        // With attachToRoot true the inflater returns the root it attached to, so panel is voice
        // itself and the lookups below search inside it.
        View panel = inflater.inflate(R.layout.yg_player_search, voice, true);
        voice.queryText = panel.findViewById(R.id.yg_psearch_query);
        voice.hintText = panel.findViewById(R.id.yg_psearch_hint);
        voice.countText = panel.findViewById(R.id.yg_psearch_count);
        voice.emptyText = panel.findViewById(R.id.yg_psearch_empty);
        voice.channelScroll = panel.findViewById(R.id.yg_psearch_channel_scroll);
        voice.channelList = panel.findViewById(R.id.yg_psearch_channel_list);
        voice.gridScroll = panel.findViewById(R.id.yg_psearch_grid_scroll);
        voice.grid = panel.findViewById(R.id.yg_psearch_grid);
        voice.setVisibility(View.GONE);
        // Added to content after overlayRoot, so the results draw over the whole player. It stays
        // GONE until showVoiceView makes it visible.
        content.addView(voice, new FrameLayout.LayoutParams(-1, -1));
        // BACK in onKeyDown and the no-recogniser case in openSearch close this view through
        // voiceHolder.dismiss().
        voiceHolder.panelView = voice;
    }

    private void bindSubtitlePanel(View root, LayoutInflater inflater) {
        SubtitleSettingsPanel panel = subsetOverlay;
        panel.rootView = root.findViewById(R.id.yg_player_subset);
        LinearLayout sizes = root.findViewById(R.id.yg_player_subset_sizes);
        panel.sizeRow = sizes;
        // Four size chips, in the order S, M, L, XL, each inflated from the menu chip layout into
        // sizes.
        int[] labels = {R.string.sub_size_s, R.string.sub_size_m, R.string.sub_size_l, R.string.sub_size_xl};
        for (int label : labels) {
            View chip = inflater.inflate(R.layout.yg_player_menu_chip, sizes, false);
            ((TextView) chip.findViewById(R.id.yg_player_menu_chip_text)).setText(label);
            panel.applyChipStyle(chip);
            sizes.addView(chip);
        }
        View fine = root.findViewById(R.id.yg_player_subset_fine);
        // Each step row gets its value view back from bindStepRow, and its prev and next arrows
        // are looked up inside that same row.
        panel.fineValue = panel.bindStepRow(fine, R.string.sub_size_s, R.string.sub_size_xl);
        panel.finePrev = fine.findViewById(R.id.yg_player_subset_step_prev);
        panel.fineNext = fine.findViewById(R.id.yg_player_subset_step_next);
        View pos = root.findViewById(R.id.yg_player_subset_pos);
        panel.posValue = panel.bindStepRow(pos, R.string.yg_player_subset_pos_min, R.string.yg_player_subset_pos_max);
        panel.posPrev = pos.findViewById(R.id.yg_player_subset_step_prev);
        panel.posNext = pos.findViewById(R.id.yg_player_subset_step_next);
        View delay = root.findViewById(R.id.yg_player_subset_delay);
        panel.delayValue = panel.bindStepRow(delay, R.string.subtitle_sync, R.string.subtitle_sync);
        panel.delayPrev = delay.findViewById(R.id.yg_player_subset_step_prev);
        panel.delayNext = delay.findViewById(R.id.yg_player_subset_step_next);
        View reset = root.findViewById(R.id.yg_player_subset_reset);
        ((TextView) reset.findViewById(R.id.yg_player_menu_chip_text)).setText(R.string.yg_player_subset_pos_default);
        panel.applyChipStyle(reset);
        panel.resetValue = reset;
    }

    private void bindLivePanel(LayoutInflater inflater) {
        // overlayRoot must already be set, so this runs only after bindViews assigns it.
        ViewGroup root = (ViewGroup) overlayRoot;
        View view = inflater.inflate(R.layout.yg_live_panel, root, false);
        root.addView(view);
        LiveChannelPanel panel = liveOverlay;
        panel.rootView = view;
        panel.headerName = view.findViewById(R.id.yg_live_header_name);
        panel.headerCount = view.findViewById(R.id.yg_live_header_count);
        panel.groupList = view.findViewById(R.id.yg_live_groups);
        panel.channelList = view.findViewById(R.id.yg_live_channels);
        panel.dateList = view.findViewById(R.id.yg_live_dates);
        panel.strip = view.findViewById(R.id.yg_live_strip);
        panel.tail = view.findViewById(R.id.yg_live_tail);
        panel.arrow = view.findViewById(R.id.yg_live_arrow);
        panel.epgStateText = view.findViewById(R.id.yg_live_epg_state);
        panel.dateStateText = view.findViewById(R.id.yg_live_date_state);
        panel.epgColumn = view.findViewById(R.id.yg_live_epg_col);
        panel.dateColumn = view.findViewById(R.id.yg_live_date_col);
        panel.status = view.findViewById(R.id.yg_live_status);
        RecyclerView list = view.findViewById(R.id.yg_live_epg);
        // A vertical LinearLayoutManager lists the programs, through a SectionAdapter built over
        // the panel.
        list.setLayoutManager(new LinearLayoutManager(yg));
        panel.epgList = list;
        SectionAdapter adapter = new SectionAdapter(panel);
        panel.epgAdapter = adapter;
        list.setAdapter(adapter);
    }

    // ---- Overlays ----

    public final boolean isZapContinuity() {
        // A null state or null capabilities count as not zapping. Digit and channel-step keys are
        // then unclaimed, and OK falls back to the catch-up check or to pause.
        PlaybackViewState state = activity.viewState;
        Capabilities capabilities = state != null ? state.getCapabilities() : null;
        return capabilities != null && capabilities.getContinuityKind() == ContinuityKind.ZAP;
    }

    private boolean isSeekable() {
        // Only the FULL and DVR seek models allow seeking. Any other model, or missing state,
        // turns off LEFT/RIGHT seeking and the progress bar.
        PlaybackViewState state = activity.viewState;
        Capabilities capabilities = state != null ? state.getCapabilities() : null;
        SeekModel model = capabilities != null ? capabilities.getSeekModel() : null;
        return model == SeekModel.FULL || model == SeekModel.DVR;
    }

    /** Shows the progress bar (seekable streams only) and restarts the controls' hide timer. */
    public final void showProgressOverlay() {
        // On a stream that cannot seek nothing shows, and the hide timer is left as it is.
        if (progressViews.root == null || !isSeekable()) {
            return;
        }
        progressViews.root.setVisibility(View.VISIBLE);
        // pendingOrCurrentMs lets a seek that has not been applied yet show its target instead of
        // the old position.
        progressViews.updateProgress(activity.viewState, seekController.pendingOrCurrentMs());
        hideTimer.restart();
    }

    /** Closes the menu; with showProgress the progress bar comes up in its place. */
    public final void hideMenu(boolean showProgress) {
        // menu.view is only touched when the menu reports itself visible.
        View view = menuOverlay.isVisible() ? menuOverlay.view : null;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        if (showProgress) {
            showProgressOverlay();
        }
    }

    private void showMenu() {
        // The menu opens alone. The other overlays and the banner close first, then the buttons
        // and chips are rebuilt with focus on the first button.
        hideAllOverlays();
        liveInfo.hide();
        menuOverlay.view.setVisibility(View.VISIBLE);
        menuOverlay.rebuildButtons(true);
        menuOverlay.focusButton(0);
        menuOverlay.rebuildChips(true);
    }

    /**
     * Closes every control overlay but the channel banner and the zap dial, and drops the exit hint.
     * The zap dial steps call this too: the dial closes itself once its step is committed.
     */
    public final void hideAllOverlays() {
        // Cancelling here keeps a pending controlsHider from running after the overlays below are
        // already closed.
        hideTimer.cancel();
        hideMenu(false);
        if (progressViews.root != null) {
            progressViews.root.setVisibility(View.GONE);
        }
        progressViews.hideSeekSpeed();
        if (liveOverlay.isVisible()) {
            liveOverlay.hide();
        }
        if (subsetOverlay.isVisible()) {
            subsetOverlay.hide();
        }
        if (exitHint != null) {
            exitHint.setVisibility(View.GONE);
        }
    }

    /** Opens the live channel panel (EpgActionCall 11); channels load on the first open. */
    public final void showLiveOverlay() {
        LiveChannelPanel panel = liveOverlay;
        // Nothing can be shown before bindLivePanel has run.
        if (panel.rootView == null) {
            return;
        }
        // The other overlays and the banner close first, so the panel is the only layer;
        // currentLayerName then reports LIVE.
        hideAllOverlays();
        liveInfo.hide();
        panel.loadChannels(false);
        panel.rootView.setVisibility(View.VISIBLE);
        panel.onShown();
    }

    /** The subtitle panel closed: the sample line gives way to the real subtitle. */
    public final void onPanelClosed() {
        // Acts only after a sample was shown. Clearing first keeps the sample from lingering when
        // the state has no subtitle text to restore.
        if (sampleShown) {
            sampleShown = false;
            clearSubtitle();
            PlaybackViewState state = activity.viewState;
            if (state != null && state.getSubtitleText() != null) {
                subtitleView.setText(state.getSubtitleText());
            }
        }
    }

    /** Shows a sample line in the subtitle view while the subtitle panel is open. */
    public final void showSubtitleSample(String text) {
        // Before bindViews the call is dropped, and sampleShown stays false.
        if (subtitleView == null) {
            return;
        }
        sampleShown = true;
        subtitleView.setText(text);
        subtitleView.setVisibility(View.VISIBLE);
    }

    /** Applies the saved subtitle size (sp) and position (dp above the bottom). */
    public final void onSubtitleStyleChanged() {
        if (subtitleView == null) {
            return;
        }
        // The size is given in sp, so it follows the system font scale.
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, SubtitlePrefs.loadSize(activity));
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) subtitleView.getLayoutParams();
        // The saved position is in dp and is converted with the display density. For example, 40
        // dp at density 2.0 gives an 80 px bottom margin, and the cast drops any fraction.
        params.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                SubtitlePrefs.getSubtitlePosition(activity), activity.getResources().getDisplayMetrics());
        subtitleView.setLayoutParams(params);
    }

    /** Stops the stream on screen before a catch-up program replaces it. */
    public final void stopCurrent() {
        // The controller is paused, not released. When it is absent, only the overlays close.
        uniffi.sylerix_ffi.PlayerController controller = activity.controller;
        if (controller != null) {
            controller.pause();
        }
        hideAllOverlays();
    }

    public final void setLive(boolean live) {
        this.live = live;
    }

    public final void showBuffering() {
        // Shown here; render hides it again once the feedback level is no longer a loading one.
        if (bufferingView != null) {
            bufferingView.setVisibility(View.VISIBLE);
        }
    }

    /** A channel chosen in the live panel. */
    @Override
    public final void play(String id, String title, String logo) {
        // live is set back to true, so render's banner check applies to this channel. The source
        // tag "panel" is passed to zapLive.
        live = true;
        liveOverlay.hide();
        activity.zapLive(id, title, logo, "panel");
    }

    // ---- Playback state ----

    @Override
    public final void render(PlaybackViewState state) {
        // Before bindViews every state is ignored.
        if (overlayRoot == null) {
            return;
        }
        // A sample line from the subtitle panel wins over the stream's subtitle. A null subtitle
        // clears the text.
        if (!sampleShown) {
            String text = state.getSubtitleText();
            subtitleView.setText(text == null ? "" : text);
        }
        FeedbackLevel level = state.getFeedback().getLevel();
        // Only LIGHT_FEEDBACK and STALL_RECOVERY show the spinner; every other level, SOURCE_ERROR
        // included, hides it.
        boolean loading = level == FeedbackLevel.LIGHT_FEEDBACK || level == FeedbackLevel.STALL_RECOVERY;
        bufferingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        // The cover is only ever hidden here; onMediaChanged and showCoverPoster show it.
        if (state.getLifecycle() == Lifecycle.PLAYING) {
            coverView.setVisibility(View.GONE);
        }
        TextView slateHint = (TextView) slate.slateHintText;
        // The slate hint text and its style are set on every SLATE state, and the hint is hidden
        // on any other source hint.
        if (state.getSourceHint() == SourceHint.SLATE) {
            slateHint.setText(R.string.player_slate_hint);
            slate.updateSlateStyle(false);
            slateHint.setVisibility(View.VISIBLE);
        } else {
            slateHint.setVisibility(View.GONE);
        }
        // On SOURCE_ERROR, EpgActionCall 8 runs only while errorOverlay.visible is false. Any
        // other level clears visible and dismissed and hides the panel, so a later error starts
        // fresh.
        if (level == FeedbackLevel.SOURCE_ERROR) {
            if (!errorOverlay.visible) {
                new EpgActionCall(this, 8).g();
            }
        } else {
            errorOverlay.visible = false;
            errorOverlay.dismissed = false;
            errorOverlay.hide();
        }
        finishedOverlay.onStateChanged(state);
        // The progress bar refreshes only while it is shown; showProgressOverlay fills it when it
        // opens.
        if (progressViews.root != null && progressViews.root.getVisibility() == View.VISIBLE) {
            progressViews.updateProgress(state, seekController.pendingOrCurrentMs());
        }
        // The banner is checked only for live zap playback that is PLAYING. A catch-up program,
        // with live false, never brings it up.
        if (isZapContinuity() && live && state.getLifecycle() == Lifecycle.PLAYING) {
            showBannerIfChanged();
        }
        // The clock follows menuState.dirty and shows HH:mm, for example 21:05. It is refreshed on
        // each render while shown.
        boolean clock = menuState.dirty;
        clockView.setVisibility(clock ? View.VISIBLE : View.GONE);
        if (clock) {
            clockView.setText(android.text.format.DateFormat.format("HH:mm", System.currentTimeMillis()));
        }
        menuOverlay.refresh();
    }

    /** The channel banner, once per channel: number, name and logo, then the program on air. */
    private void showBannerIfChanged() {
        ChannelContextVs context;
        // A failing channelContext() is swallowed and bannerChannelId stays unchanged, so a later
        // render tries again.
        try {
            context = activity.channelContext();
        } catch (Throwable e) {
            return;
        }
        if (context == null) {
            return;
        }
        String id = context.getCurrentChannelId();
        // An empty id, or the channel already handled, stops here.
        if (id.isEmpty() || id.equals(bannerChannelId)) {
            return;
        }
        // The id is recorded before the lookup. A channel missing from the list is therefore not
        // retried until the id changes or reloadInfo clears it.
        bannerChannelId = id;
        for (ChannelVs channel : context.getChannels()) {
            if (channel.getContentId().equals(id)) {
                // An empty logo is passed on as null.
                String logo = channel.getLogo().isEmpty() ? null : channel.getLogo();
                // The banner shows when EpgActionCall 5 yields true or liveInfo.shown is false. It
                // then loads that channel's EPG and hides after CONTROLS_HIDE_MS (5 s).
                if (((Boolean) new EpgActionCall(this, 5).g()).booleanValue() || !liveInfo.shown) {
                    EpgOverlay.showInfo(liveInfo, channel.getTitle(), Integer.valueOf(channel.getNumber()), logo);
                    liveInfo.loadEpg(id);
                    liveInfo.root.postDelayed(liveInfo.hideTask, CONTROLS_HIDE_MS);
                }
                break;
            }
        }
        // An open live panel is synced to the new id even when the channel list had no match.
        if (liveOverlay.isVisible()) {
            liveOverlay.syncCurrentChannel(id);
        }
    }

    @Override
    public final void onChannelsReady() {
        // A closed panel loads on its next open, so only an open one reloads now.
        if (liveOverlay.isVisible()) {
            liveOverlay.loadChannels(false);
        }
        if (zapOverlay.zapPending) {
            // The dial was waiting for channels; it goes so the next step lands on real ones.
            zapOverlay.zapPending = false;
            zapOverlay.scheduleHide();
        }
    }

    @Override
    public final void onChannelsRetrying() {
        // The retry note appears only in an open panel that has bound its status view.
        TextView status = liveOverlay.status;
        if (status != null && liveOverlay.isVisible()) {
            status.setText(R.string.player_channels_retrying);
            status.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onMediaChanged() {
        // New media starts with every control overlay closed.
        hideAllOverlays();
        if (coverView == null) {
            return;
        }
        // A non-empty poster is loaded with Glide and shown. An empty one clears any earlier Glide
        // load and blanks the image, without changing the cover's visibility.
        if (activity.poster.length() > 0) {
            Glide.with(coverView).load(activity.poster).into(coverView);
            coverView.setVisibility(View.VISIBLE);
        } else {
            Glide.with(coverView).clear(coverView);
            coverView.setImageDrawable(null);
        }
        if (finishedOverlay.titleView != null) {
            finishedOverlay.titleView.setText(activity.contentTitle);
        }
    }

    @Override
    public final void showDetails(SearchPage page) {
        if (finishedOverlay.titleView != null) {
            // An empty page title falls back to the activity's content title.
            finishedOverlay.titleView.setText(page.title.length() == 0 ? activity.contentTitle : page.title);
        }
    }

    /** The yogurt shell has no related row, so the list is not shown. */
    @Override
    public final void showRelated(List list) {
    }

    @Override
    public final void setPlaybackSpeed(double speed) {
        // Only menuState's stored speed changes here; no view is touched.
        menuState.playbackSpeed = speed;
    }

    @Override
    public final void refreshSubtitleOptions() {
        menuOverlay.refresh();
    }

    @Override
    public final void resetPanels() {
        // Clearing dismissed lets render bring the error panel up again for a later error.
        errorOverlay.dismissed = false;
        finishedOverlay.hide();
        menuOverlay.refresh();
    }

    @Override
    public final void resetPlaybackState() {
        // Drops any seek in progress, then clears the replay panel's endedHandled and dismissed
        // flags and hides it.
        seekController.reset();
        finishedOverlay.endedHandled = false;
        finishedOverlay.dismissed = false;
        finishedOverlay.hide();
    }

    @Override
    public final void reloadInfo() {
        // Clearing the banner id makes the next PLAYING zap render show the banner, even on the
        // same channel.
        bannerChannelId = null;
        favorites.load();
    }

    @Override
    public final void onEpisodesChanged() {
        menuOverlay.refresh();
    }

    @Override
    public final void hideFinished() {
        // The cover poster takes the replay panel's place.
        finishedOverlay.hide();
        showCoverPoster();
    }

    @Override
    public final void clearSubtitle() {
        if (subtitleView != null) {
            subtitleView.setText("");
        }
    }

    @Override
    public final void clearPanels() {
        menuOverlay.refresh();
    }

    @Override
    public final void showCoverPoster() {
        if (coverView != null) {
            coverView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void resetSubtitleDelay() {
        // Only the subtitle panel's delay value is refreshed here.
        subsetOverlay.updateDelayValue();
    }

    @Override
    public final String currentLayerName() {
        // Layers are checked in a fixed order: LIVE, MENU, SUBTITLE, then PROGRESS when the bar is
        // visible, else PURE. With two layers open, the first in that order is reported.
        if (liveOverlay.isVisible()) {
            return "LIVE";
        }
        if (menuOverlay.isVisible()) {
            return "MENU";
        }
        if (subsetOverlay.isVisible()) {
            return "SUBTITLE";
        }
        return progressViews.root != null && progressViews.root.getVisibility() == View.VISIBLE ? "PROGRESS" : "PURE";
    }

    // ---- Voice search (VoiceSearchView over the player) ----

    @Override
    public final SearchScopeEvent currentSearchRoute() {
        // While recognition is listening, a new search request is ignored.
        if (voiceView.overlay.isListening()) {
            return IgnoreSearchEvent.IGNORE;
        }
        // Panels that own the keys keep them; the results view itself may be searched again.
        if (voiceView.getVisibility() != View.VISIBLE && (liveOverlay.isVisible() || menuOverlay.isVisible()
                || subsetOverlay.isVisible() || errorOverlay.isVisible() || finishedOverlay.isShowing())) {
            return IgnoreSearchEvent.IGNORE;
        }
        // With no state the scope is NONE, and a NONE scope is never routed.
        PlaybackViewState state = activity.viewState;
        SearchScope scope = state == null ? SearchScope.NONE : state.getCapabilities().getSearchScope();
        return scope == SearchScope.NONE ? IgnoreSearchEvent.IGNORE : new ScopedSearchEvent(scope);
    }

    @Override
    public final boolean openSearch(SearchScopeEvent route) {
        // Only a scoped route opens the view; anything else returns false and changes nothing.
        if (!(route instanceof ScopedSearchEvent)) {
            return false;
        }
        // The view is reset and shown before listening starts. true is returned even when the view
        // is dismissed again below.
        showVoiceView((SearchScope) route.payload);
        voiceView.overlay.startListening();
        if (!voiceView.overlay.isListening()) {
            // No recogniser (no permission or no host activity): the results view closes again.
            voiceHolder.dismiss();
        }
        return true;
    }

    @Override
    public final void showSearchQuery(SearchScope scope, String query) {
        // A query given directly skips listening: the view is reset to the scope and shows the
        // query at once.
        showVoiceView(scope);
        voiceView.show(query);
    }

    private void showVoiceView(SearchScope scope) {
        VoiceSearchView voice = voiceView;
        // reset runs before the new scope is set, and bringToFront keeps the results above the
        // overlay.
        voice.reset();
        voice.scope = scope;
        voice.setVisibility(View.VISIBLE);
        voice.bringToFront();
    }

    // ---- Keys ----

    @Override
    public final Boolean onKeyEvent(KeyEvent event) {
        // Returns null for every event; keys are handled in onKeyDown and onKeyUp instead.
        return null;
    }

    @Override
    public final Boolean onKeyDown(int keyCode, KeyEvent event) {
        // Before bindViews no key is claimed.
        if (overlayRoot == null) {
            return null;
        }
        // BACK on an open results view closes it, ahead of every other layer.
        if (voiceView.getVisibility() == View.VISIBLE && keyCode == KeyEvent.KEYCODE_BACK) {
            voiceHolder.dismiss();
            return Boolean.TRUE;
        }
        // The subtitle panel takes keys only while it is both the active panel and visible.
        if (activePanel == subsetOverlay && subsetOverlay.isVisible()) {
            return subtitleKey(keyCode);
        }
        // The menu, then the live panel, then the error or replay panel get keys in that order.
        // Each returns before zap and seek handling.
        if (menuOverlay.isVisible()) {
            return menuKey(keyCode);
        }
        if (liveOverlay.isVisible()) {
            // Rows handle their own keys; what reaches here closes the panel.
            if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
                liveOverlay.hide();
                return Boolean.TRUE;
            }
            return null;
        }
        if (errorOverlay.isVisible() || finishedOverlay.isShowing()) {
            // The panel's buttons take the keys; BACK leaves the player.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                activity.finish();
                return Boolean.TRUE;
            }
            return null;
        }
        // The dial's visibility decides below whether BACK only closes the number entry.
        DialController dial = (DialController) zapOverlay.channelLoader.dial;
        boolean zap = isZapContinuity();
        // Digits zap only on a zap stream. Each becomes its character; for example, KEYCODE_5
        // gives '0' + 5 = '5'.
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9 && zap) {
            zapOverlay.requestZapOrder((char) ('0' + keyCode - KeyEvent.KEYCODE_0));
            return Boolean.TRUE;
        }
        // This check comes after the digit check, so digits keep feeding an open dial while BACK
        // closes it.
        if (dial.state.isVisible && keyCode == KeyEvent.KEYCODE_BACK) {
            zapOverlay.channelLoader.dismiss();
            return Boolean.TRUE;
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_CHANNEL_UP:
            case KeyEvent.KEYCODE_CHANNEL_DOWN:
                // Off a zap stream, the channel keys and vertical keys go unclaimed.
                if (!zap) {
                    return null;
                }
                boolean up = keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_CHANNEL_UP;
                // Reversed channel keys (menu switch) swap the two directions.
                new EpgValueConsumer(this, 2).b(Integer.valueOf((up ^ menuState.pendingRetry) ? -1 : 1));
                return Boolean.TRUE;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                // The channel panel: on a live channel, and on a programme played as catch-up
                // (with its date column).
                if (zap || liveOverlay.continuity()) {
                    new EpgActionCall(this, 11).g();
                    return Boolean.TRUE;
                }
                // With neither a zap stream nor a catch-up program, OK toggles pause like
                // PLAY_PAUSE.
                return togglePause();
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                return togglePause();
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // LEFT and RIGHT seek only on FULL or DVR streams; otherwise they go unclaimed.
                if (!isSeekable()) {
                    return null;
                }
                seekController.onKey(keyCode, event);
                // Every press, repeats included, reaches onKey, but only the first event (repeat
                // count 0, or no event) seeks one step. Holding RIGHT gives one step, and repeats
                // 1, 2 and on are left to the controller's hold handling.
                if (event == null || event.getRepeatCount() == 0) {
                    seekController.seekByStep(keyCode == KeyEvent.KEYCODE_DPAD_RIGHT);
                }
                showProgressOverlay();
                return Boolean.TRUE;
            case KeyEvent.KEYCODE_MENU:
                showMenu();
                return Boolean.TRUE;
            case KeyEvent.KEYCODE_BACK:
                return backKey();
            default:
                return null;
        }
    }

    @Override
    public final Boolean onKeyUp(int keyCode) {
        // Only LEFT and RIGHT releases matter, for seeking.
        if (keyCode != KeyEvent.KEYCODE_DPAD_LEFT && keyCode != KeyEvent.KEYCODE_DPAD_RIGHT) {
            return null;
        }
        SeekController seek = seekController;
        if (!seek.seekState.active) {
            // A short press: the pending 400 ms hold start is dropped.
            activity.mainHandler.removeCallbacks(seek.repeatRunnable);
            return null;
        }
        // Releasing a held key commits the target the hold reached.
        long target = seek.holdPositionMs;
        seek.reset();
        seek.pendingSeekMs = target;
        uniffi.sylerix_ffi.PlayerController controller = activity.controller;
        if (controller != null) {
            controller.seek(target);
        }
        showProgressOverlay();
        return Boolean.TRUE;
    }

    private Boolean togglePause() {
        // Resumes through the activity and pauses through the controller; with no controller, a
        // playing stream stays as it is. The progress bar then shows on seekable streams.
        if (activity.isPaused()) {
            activity.play();
        } else if (activity.controller != null) {
            activity.controller.pause();
        }
        showProgressOverlay();
        return Boolean.TRUE;
    }

    /** BACK closes what is open; with nothing open, a second BACK within 2.5 s leaves. */
    private Boolean backKey() {
        // Open here means the progress bar, the zap view or the channel banner is visible.
        boolean open = (progressViews.root != null && progressViews.root.getVisibility() == View.VISIBLE)
                || zapOverlay.zapView.isVisible() || (liveInfo.root != null && liveInfo.root.getVisibility() == View.VISIBLE);
        if (open) {
            // The zap view is dismissed on its own, because hideAllOverlays leaves it open.
            if (zapOverlay.zapView.isVisible()) {
                zapOverlay.dismiss(false);
            }
            hideAllOverlays();
            liveInfo.hide();
            return Boolean.TRUE;
        }
        long now = System.currentTimeMillis();
        // Example: BACK at 10.0 s shows the hint. Another at 11.5 s (1.5 s later) finishes; one at
        // 13.0 s (3.0 s later) shows the hint again and restarts the window.
        if (now - lastBackMs < 2500L) {
            activity.finish();
            return Boolean.TRUE;
        }
        lastBackMs = now;
        exitHint.setVisibility(View.VISIBLE);
        // Removing first keeps a single hider pending, so the hint stays a full 2.5 s after the
        // latest press.
        exitHint.removeCallbacks(exitHintHider);
        exitHint.postDelayed(exitHintHider, 2500L);
        return Boolean.TRUE;
    }

    /**
     * Posted on exitHint by backKey, which removes it before each repost.
     */
    private final Runnable exitHintHider = new EpgRunnable(this, 0);

    private Boolean menuKey(int keyCode) {
        PlayerMenu menu = menuOverlay;
        // Every key is claimed while the menu is open; keys not listed do nothing.
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                menu.moveFocus(-1);
                return Boolean.TRUE;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                menu.moveFocus(1);
                return Boolean.TRUE;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                // DOWN from the buttons rebuilds the chips and focuses the chip held in
                // focusedChip; DOWN on the chips does nothing.
                if (menu.focusArea == player.FocusArea.BUTTONS) {
                    menu.rebuildChips(true);
                    menu.focusChip(menu.focusedChip);
                }
                return Boolean.TRUE;
            case KeyEvent.KEYCODE_DPAD_UP:
                // UP from the chips returns to the button held in focusedButton; UP on the buttons
                // does nothing.
                if (menu.focusArea == player.FocusArea.CHIPS) {
                    menu.focusButton(menu.focusedButton);
                }
                return Boolean.TRUE;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                // OK on a button enters its chips the same way DOWN does; OK on a chip chooses it.
                if (menu.focusArea == player.FocusArea.BUTTONS) {
                    menu.rebuildChips(true);
                    menu.focusChip(menu.focusedChip);
                } else {
                    menu.chooseFocusedChip();
                }
                return Boolean.TRUE;
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_MENU:
                // Closing from a key does not bring up the progress bar.
                hideMenu(false);
                return Boolean.TRUE;
            default:
                return Boolean.TRUE;
        }
    }

    private Boolean subtitleKey(int keyCode) {
        SubtitleSettingsPanel panel = subsetOverlay;
        // While the panel is open it claims every key. UP and DOWN call cycleSize, and LEFT and
        // RIGHT call adjustByStep, with -1 or +1.
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                panel.cycleSize(-1);
                return Boolean.TRUE;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                panel.cycleSize(1);
                return Boolean.TRUE;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                panel.adjustByStep(-1);
                return Boolean.TRUE;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                panel.adjustByStep(1);
                return Boolean.TRUE;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                // OK acts only when currentSize is SIZE or RESET; any other value ignores it.
                if (panel.currentSize == HistoryScreen.SIZE) {
                    // OK on a size chip saves that size.
                    SubtitlePrefs.saveSize(activity, SubtitlePrefs.SUBTITLE_SIZES.get(panel.sizeIndex));
                    // Applying right after saving updates the on-screen subtitle, then the panel's
                    // fine-size value.
                    onSubtitleStyleChanged();
                    panel.updateFineValue();
                } else if (panel.currentSize == HistoryScreen.RESET) {
                    // OK on reset restores the default position.
                    SubtitlePrefs.savePosition(activity.getResources().getInteger(R.integer.tenant_default_subtitle_pos_dp), activity);
                    onSubtitleStyleChanged();
                    panel.updatePosValue();
                }
                return Boolean.TRUE;
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_MENU:
                // BACK and MENU close only this panel.
                panel.hide();
                return Boolean.TRUE;
            default:
                return Boolean.TRUE;
        }
    }

    @Override
    public final void release() {
        // The timers and pending loads stop first. detached is set on the live panel before its
        // pending EPG is cancelled.
        hideTimer.cancel();
        liveOverlay.detached = true;
        liveOverlay.cancelPendingEpg();
        // Both the zap view and the number entry close.
        zapOverlay.dismiss(false);
        zapOverlay.channelLoader.dismiss();
        seekController.reset();
        voiceView.overlay.cancelRound();
        // Late catalogue pages and load-more checks see the view as released.
        voiceView.flagUnused = true;
        voiceView.catalogClient.close();
        if (overlayRoot != null) {
            overlayRoot.removeCallbacks(controlsHider);
        }
    }

    /** The controls' auto-hide: posts controlsHider on the overlay root. */
    public final class HideTimer {
        /**
         * Cancelling first keeps at most one controlsHider pending, so the 5 s count starts over
         * from the latest key.
         */
        public final void restart() {
            cancel();
            // Before bindViews there is no root, and nothing is posted.
            if (overlayRoot != null) {
                overlayRoot.postDelayed(controlsHider, CONTROLS_HIDE_MS);
            }
        }

        public final void cancel() {
            if (overlayRoot != null) {
                overlayRoot.removeCallbacks(controlsHider);
            }
        }
    }

    /** Whether the key tip may show (EpgActionCall 6). */
    public static final class Gestures {
        /**
         * Starts true, so the tip may show from the first open.
         */
        public boolean enabled = true;
    }
}
