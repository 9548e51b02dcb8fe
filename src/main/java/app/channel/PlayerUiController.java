/*
 * Routes playback view state, key input and lifecycle calls from the player activity into a set of
 * panel controllers. Each controller is built with the activity and this shell, so the controllers
 * reach one another through its public fields. bindViews must run first: it looks up every view,
 * creates the channel dial controller and wires click listeners, and later calls such as render
 * and onKeyDown dereference those fields directly. render is the single place that turns a
 * PlaybackViewState into overlay visibility, error text, end-of-media handling and seek bar
 * position. onKeyDown walks a fixed priority of overlays, letting the first visible one decide
 * each key, and the flags seekable, backConsumed and menuConsumed carry state between render,
 * onKeyDown and onKeyEvent.
 */
package app.channel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.SystemClock;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.leanback.widget.HorizontalGridView;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RangeShims;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.Shims;
import com.mingming.tv.leanback.R;

import dev.melsavia.tv.PlayerActivity;
import dev.melsavia.tv.ui.OutlineTextView;
import dev.melsavia.tv.ui.player.WaterTankView;

import app.sylerix.PosterCardAdapter;
import app.sylerix.SubtitlePrefs;
import app.sylerix.UiSupplier;
import app.sylerix.ViewEventHandler;

import app.sylerix.data.LoadCommand;
import app.sylerix.data.PlayEpisode;
import app.sylerix.data.RepeatMode;
import app.sylerix.data.RetryCommand;
import app.sylerix.data.SearchPage;
import app.sylerix.data.ReloadCommand;

import app.collections.Iterables;
import app.collections.Lists;



import app.errors.PlayerBridge;

import app.guide.ChannelPanel;
import app.guide.DialController;
import app.guide.IptvPanelView;
import app.guide.PanelChannel;

import kotlin.Pair;

import app.search.ChannelHolder;
import seek.SeekDirection;
import seek.SeekState;
import app.telemetry.Telemetry;

import app.player.DispatchRunnable;
import app.player.ui.PlayerOverlayController;

import events.SearchScopeEvent;

import app.search.IgnoreSearchEvent;
import app.search.ScopedSearchEvent;
import app.search.VoiceOverlay;

import app.text.Strings;

import app.focus.FocusHelper;

import channel.PlayerHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import uniffi.sylerix_ffi.SylerixFunctions;
import uniffi.sylerix_ffi.CallErrorHandler;
import uniffi.sylerix_ffi.FfiConverterUtils;
import uniffi.sylerix_ffi.PlayerController;
import uniffi.sylerix_ffi.FfiConverterEnumItemKind;
import uniffi.sylerix_ffi.OptionalFlagConverter;
import uniffi.sylerix_ffi.RustBuffer;
import uniffi.sylerix_ffi.UniffiLib;
import uniffi.sylerix_ffi.UniffiRustCallStatus;
import uniffi.sylerix_player.Capabilities;
import uniffi.sylerix_player.ChannelContextVs;
import uniffi.sylerix_player.ChannelVs;
import uniffi.sylerix_player.ChannelsState;
import uniffi.sylerix_player.ContinuityKind;
import uniffi.sylerix_player.FeedbackLevel;
import uniffi.sylerix_player.FeedbackVs;
import uniffi.sylerix_player.Lifecycle;
import uniffi.sylerix_player.PlaybackKind;
import uniffi.sylerix_player.PlaybackViewState;
import uniffi.sylerix_player.RecoveryPhase;
import uniffi.sylerix_player.SearchScope;
import uniffi.sylerix_player.SeekModel;
import uniffi.sylerix_player.SourceErrorKind;
import uniffi.sylerix_player.SourceHealth;
import uniffi.sylerix_player.SourceHint;
import uniffi.sylerix_player.TrackVs;

/**
 * PlayerActivity 的 View 薄壳控制器。Activity 只转发客户端事件与生命周期，
 * 所有面板 View 绑定、焦点保存和输入路由都在本类集中。
 */
public final class PlayerUiController implements PlayerViewCallbacks {
  /**
   * Set on every render from the capability seek model. onKeyDown only starts a left/right or
   * rewind/fast-forward seek when it is true, and the transport reads it through its shell
   * reference before sizing the seek bar.
   */
  public boolean seekable;
  /**
   * Set when center or Enter opens the channel panel in zap mode, so onKeyEvent consumes the
   * matching key-up exactly once and then clears the flag.
   */
  public boolean backConsumed;
  /**
   * The same one-shot handshake for the Menu key, set when Menu opens the EPG options panel.
   */
  public boolean menuConsumed;
  public final PlayerActivity activity;
  public final OverlayController posterController;
  public final PlayerHelper subtitleController;
  public final SubtitleController subtitleSyncController;
  public final SeekBarController transportController;
  public final InfoPanelController infoController;
  public final PlayerSettingsPanel settingsController;
  public final app.detail.OverlayController menuController;
  public final ZapController channelsController;
  public final PlayerBridge channelInputController;
  public final PlayerBridge optionsController;
  public final IptvInfoController iptvInfoController;
  public final ChannelOverlay errorController;
  public final FinishedOverlayController finishedController;
  /**
   * searchController.controller holds the search overlay once ensureOverlay has built it; every
   * method here treats null as an overlay that was never opened.
   */
  public final PlayerOverlayController searchController;

  /**
   * Every controller receives the activity and this shell, and none has views until bindViews
   * assigns them. channelInputController and optionsController share the PlayerBridge type and
   * differ only by the integer passed in. Their extra slot later holds the dial controller and the
   * IPTV panel respectively.
   */
  public PlayerUiController(PlayerActivity activity) {
    this.activity = activity;
    posterController = new OverlayController(activity, this);
    subtitleController = new PlayerHelper(activity, this);
    subtitleSyncController = new SubtitleController(activity, this);
    transportController = new SeekBarController(activity, this);
    infoController = new InfoPanelController(activity, this);
    settingsController = new PlayerSettingsPanel(activity, this);
    menuController = new app.detail.OverlayController(activity, this);
    channelsController = new ZapController(activity, this);
    channelInputController = new PlayerBridge(activity, this, 13);
    optionsController = new PlayerBridge(activity, this, 14);
    iptvInfoController = new IptvInfoController(activity, this);
    errorController = new ChannelOverlay(activity, this);
    finishedController = new FinishedOverlayController(activity, this);
    searchController = new PlayerOverlayController(activity, this);
  }

  /** Blocks focus in the sibling view groups while the overlay is in front, or releases it again. */
  public static void setOverlayFocus(View overlay, boolean focused) {
    ViewParent parent = overlay.getParent();
    ViewGroup group;
    if (parent instanceof ViewGroup) {
      group = (ViewGroup) parent;
    } else {
      group = null;
    }
    // An overlay that is detached, or whose parent is not a ViewGroup, makes the call a no-op.
    if (group == null) {
      return;
    }
    int childCount = group.getChildCount();
    for (int index = 0; index < childCount; index++) {
      View child = group.getChildAt(index);
      ViewGroup sibling;
      if (child instanceof ViewGroup) {
        sibling = (ViewGroup) child;
      } else {
        sibling = null;
      }
      // Only ViewGroup siblings other than the overlay are changed. With focused true they get
      // FOCUS_BLOCK_DESCENDANTS (393216), so D-pad focus cannot wander behind the overlay. With
      // false they get FOCUS_AFTER_DESCENDANTS (262144).
      if (sibling != null && sibling != overlay) {
        sibling.setDescendantFocusability(focused ? 393216 : 262144);
      }
    }
    // Only showing raises the overlay above the siblings it just blocked; releasing leaves the
    // drawing order unchanged.
    if (focused) {
      overlay.bringToFront();
    }
  }

  @Override
  public final void release() {
    // Each piece is guarded by a null check, because the dial is created in bindViews and the IPTV
    // panel and search overlay may never have been built.
    DialController dial = (DialController) channelInputController.extra;
    if (dial != null) {
      dial.cancelPending();
    }
    IptvPanelView panel = (IptvPanelView) optionsController.extra;
    if (panel != null) {
      // The panel is flagged released before its four handlers are emptied.
      // removeCallbacksAndMessages(null) drops every queued runnable and message, so no delayed
      // channel, load, debounce or group work runs against it afterwards. Its running animator is
      // cancelled and dropped.
      panel.setReleased(true);
      panel.getChannelHandler().removeCallbacksAndMessages(null);
      panel.getLoadHandler().removeCallbacksAndMessages(null);
      panel.debounceHandler.removeCallbacksAndMessages(null);
      panel.getGroupHandler().removeCallbacksAndMessages(null);
      android.animation.ValueAnimator animator = panel.getAnimator();
      if (animator != null) {
        animator.cancel();
      }
      panel.setAnimator(null);
    }
    ChannelHolder overlay = (ChannelHolder) searchController.controller;
    if (overlay != null) {
      overlay.release();
    }
  }

  @Override
  public final void bindViews() {
    // Only assigns views and listeners, so it must run once after the layout is set and before
    // render, onKeyDown or the other callbacks here, which use these fields without null checks.
    PlayerActivity host = activity;
    OverlayController statusOverlay = posterController;
    statusOverlay.pauseIndicator = (ImageView) host.findViewById(R.id.player_pause_indicator);
    SeekBarController transport = transportController;
    transport.transportBar = host.findViewById(R.id.player_transport);
    transport.playStateIcon = (ImageView) host.findViewById(R.id.progress_play_state);
    transport.seekBar = (SeekBar) host.findViewById(R.id.transport_seekbar);
    transport.positionText = (TextView) host.findViewById(R.id.transport_position);
    transport.durationText = (TextView) host.findViewById(R.id.transport_duration);
    InfoPanelController info = infoController;
    info.infoLayer = host.findViewById(R.id.layer_info);
    PlayerSettingsPanel settings = settingsController;
    settings.settingsLayer = host.findViewById(R.id.layer_settings);
    transport.progressTitle = (TextView) host.findViewById(R.id.progress_title);
    transport.progressClock = (TextView) host.findViewById(R.id.progress_clock);
    app.detail.OverlayController menu = menuController;
    menu.sidebarAdapter = (TextView) host.findViewById(R.id.player_pure_clock);
    PlayerHelper subtitles = subtitleController;
    subtitles.view = (OutlineTextView) host.findViewById(R.id.subtitle_overlay);
    SubtitleController subtitleSync = subtitleSyncController;
    subtitleSync.subtitlePosHint = host.findViewById(R.id.subtitle_pos_hint);
    subtitleSync.syncPanel = host.findViewById(R.id.subtitle_sync_panel);
    subtitleSync.subtitleSyncValue = (TextView) host.findViewById(R.id.subtitle_sync_value);
    // Called only once the subtitle view and the subtitle position hint are bound.
    subtitles.updateSubtitleSize();
    transport.seekIndicator = host.findViewById(R.id.seek_indicator);
    transport.seekTargetText = (TextView) host.findViewById(R.id.seek_target_time);
    transport.seekSpeedLabel = (TextView) host.findViewById(R.id.seek_speed_label);
    transport.seekSpeedIcon = (ImageView) host.findViewById(R.id.seek_speed_icon);
    statusOverlay.toolbarPresenter = (ImageView) host.findViewById(R.id.cover_poster);
    statusOverlay.bufferingView = host.findViewById(R.id.buffering_view);
    statusOverlay.channelLoadingStrip = host.findViewById(R.id.channel_loading_strip);
    statusOverlay.waterTankLayer = host.findViewById(R.id.water_tank_layer);
    statusOverlay.waterTank = (WaterTankView) host.findViewById(R.id.water_tank_view);
    statusOverlay.tankNetHint = host.findViewById(R.id.tank_net_hint);
    statusOverlay.currentPanel = (TextView) host.findViewById(R.id.slateHint);
    statusOverlay.slateStatic = (ImageView) host.findViewById(R.id.slate_static);
    statusOverlay.stallBar = host.findViewById(R.id.stall_recovery_bar);
    statusOverlay.stallText = (TextView) host.findViewById(R.id.stall_recovery_text);
    ChannelOverlay error = errorController;
    error.overlayView = host.findViewById(R.id.error_overlay);
    error.errorText = (TextView) host.findViewById(R.id.error_text);
    error.nowName = (TextView) host.findViewById(R.id.error_hint);
    error.retryButton = (TextView) host.findViewById(R.id.btn_retry);
    error.backButton = host.findViewById(R.id.btn_error_back);
    error.prevButton = host.findViewById(R.id.btn_prev_channel);
    error.nextButton = host.findViewById(R.id.btn_next_channel);
    info.infoBackdrop = (ImageView) host.findViewById(R.id.info_backdrop);
    info.infoGradient = host.findViewById(R.id.info_gradient);
    info.poster = (ImageView) host.findViewById(R.id.info_poster);
    info.titleView = (TextView) host.findViewById(R.id.info_title);
    info.metaRow = (LinearLayout) host.findViewById(R.id.info_meta);
    info.descView = (TextView) host.findViewById(R.id.info_desc);
    info.playButton = (TextView) host.findViewById(R.id.info_btn_play);
    info.favButton = (TextView) host.findViewById(R.id.info_btn_fav);
    info.relatedSection = host.findViewById(R.id.info_related_section);
    info.relatedList = (HorizontalGridView) host.findViewById(R.id.info_related_list);
    // Both info buttons share one listener class; the integer tells it which button fired: 0 for
    // play, 1 for favourite.
    FocusHelper.applyFocusAnimation(info.playButton);
    info.playButton.setOnClickListener(new InfoButtonListener(info, 0));
    FocusHelper.applyFocusAnimation(info.favButton);
    info.favButton.setOnClickListener(new InfoButtonListener(info, 1));
    IptvInfoController iptvInfo = iptvInfoController;
    iptvInfo.iptvInfoOverlay = host.findViewById(R.id.iptv_info_overlay);
    iptvInfo.clock = (TextView) host.findViewById(R.id.iptv_info_clock);
    iptvInfo.channelNumber = (TextView) host.findViewById(R.id.iptv_channel_number);
    iptvInfo.channelName = (TextView) host.findViewById(R.id.iptv_channel_name);
    iptvInfo.epgPanel = host.findViewById(R.id.iptv_epg_section);
    iptvInfo.programTitle = (TextView) host.findViewById(R.id.iptv_epg_title);
    iptvInfo.programTime = (TextView) host.findViewById(R.id.iptv_epg_time);
    menu.exitHint = (TextView) host.findViewById(R.id.exitHint);
    channelsController.showOverlay();
    PlayerBridge channelInput = channelInputController;
    // The dial controller is created here and parked in channelInputController.extra. release,
    // currentSearchRoute and onKeyDown read it from there and treat null as not yet bound.
    PlayerActivity inputHost = (PlayerActivity) channelInput.owner;
    View inputOverlay = inputHost.findViewById(R.id.channelInputOverlay);
    TextView inputDigits = (TextView) inputHost.findViewById(R.id.channelInputDigits);
    TextView inputMatchTitle = (TextView) inputHost.findViewById(R.id.channelInputMatchTitle);
    TextView inputStatus = (TextView) inputHost.findViewById(R.id.channelInputStatus);
    channelInput.extra = new DialController(new ViewEventHandler(channelInput, 5),
            new OverlayBinder(inputOverlay, inputDigits, inputMatchTitle, inputStatus, channelInput));
    transport.progressTitle.setText(host.contentTitle);
    ((Runnable) menu.refreshTask).run();
    // Each settings section is rebuilt with a SettingsMenuBuilder whose integer differs per
    // section; the subtitle and interface sections use their own refresh methods instead.
    settings.rebuildOptions(R.id.settings_speed_options, new SettingsMenuBuilder(settings, 6));
    settings.rebuildOptions(R.id.settings_audio_options, new SettingsMenuBuilder(settings, 1));
    settings.refreshSubtitleOptions();
    settings.rebuildOptions(R.id.settings_subsize_options, new SettingsMenuBuilder(settings, 3));
    settings.rebuildOptions(R.id.settings_subadjust_options, new SettingsMenuBuilder(settings, 4));
    settings.rebuildOptions(R.id.settings_mode_options, new SettingsMenuBuilder(settings, 2));
    settings.refreshInterfaceOptions();
    settings.rebuildOptions(R.id.settings_aspect_options, new SettingsMenuBuilder(settings, 5));
    settings.rebuildOptions(R.id.settings_kernel_options, new SettingsMenuBuilder(settings, 9));
    settings.rebuildOptions(R.id.settings_zapstyle_options, new SettingsMenuBuilder(settings, 0));
    // The cover poster is shown and loaded only for a non-empty poster URL; render hides it again
    // once playback reaches PLAYING or PAUSED.
    if (host.poster.length() > 0) {
      statusOverlay.getCoverPoster().setVisibility(0);
      Glide.with(statusOverlay.getCoverPoster()).load(host.poster).into(statusOverlay.getCoverPoster());
    }
    View retryButton = (TextView) error.retryButton;
    // The six ButtonClickListener instances share this shell and are told apart by their integer.
    // Values 0 to 3 go to retry, back, previous and next on the error overlay, and 4 and 5 go to
    // replay and back on the finished overlay.
    retryButton.setOnClickListener(new ButtonClickListener(this, 0));
    error.backButton.setOnClickListener(new ButtonClickListener(this, 1));
    error.prevButton.setOnClickListener(new ButtonClickListener(this, 2));
    View nextButton = (View) error.nextButton;
    nextButton.setOnClickListener(new ButtonClickListener(this, 3));
    FocusHelper.applyFocusAnimation((TextView) error.retryButton);
    FocusHelper.applyFocusAnimation(error.backButton);
    FocusHelper.applyFocusAnimation(error.prevButton);
    FocusHelper.applyFocusAnimation((View) error.nextButton);
    FinishedOverlayController finished = finishedController;
    finished.finishedOverlay = host.findViewById(R.id.finished_overlay);
    finished.hint = (TextView) host.findViewById(R.id.finished_hint);
    finished.replayButton = host.findViewById(R.id.btn_replay);
    finished.backButton = host.findViewById(R.id.btn_finished_back);
    finished.replayButton.setOnClickListener(new ButtonClickListener(this, 4));
    finished.backButton.setOnClickListener(new ButtonClickListener(this, 5));
    FocusHelper.applyFocusAnimation(finished.replayButton);
    FocusHelper.applyFocusAnimation(finished.backButton);
    // VOD playback opens on the info layer; other kinds keep whatever layer the menu controller
    // starts with.
    if (host.getPlaybackKind() == PlaybackKind.VOD) {
      menu.showInfoLayer();
    }
  }

  @Override
  public final Boolean onKeyUp(int keyCode) {
    // Only releases of D-pad left (21), right (22), rewind (89) or fast-forward (90) can end a
    // hold-seek, and only while one is active. Every other key-up returns null so the caller
    // handles it.
    if (keyCode == 21 || keyCode == 22 || keyCode == 90 || keyCode == 89) {
      SeekBarController transport = transportController;
      SeekState seekState = transport.seekState;
      if (seekState.active) {
        seekState.active = false;
        long targetMs = seekState.targetMs;
        PlayerActivity host = activity;
        host.mainHandler.removeCallbacks(transport.hideRunnable);
        // The target becomes both the shown and the pending position with an 8 s deadline. render
        // then keeps the thumb on the target until the player reports within 1.5 s of it or the
        // deadline passes. Example: a seek to 120000 at uptime 50000 pins 120000 until a report
        // between 118501 and 121499 arrives or uptime exceeds 58000.
        transport.positionMs = targetMs;
        transport.pendingSeekMs = targetMs;
        transport.pendingSeekDeadline = SystemClock.uptimeMillis() + 8000L;
        PlayerController controller = host.controller;
        // Without a controller no seek is sent, but the UI still commits the target and returns to
        // the progress layer.
        if (controller != null) {
          controller.seek(targetMs);
        }
        transport.seekIndicator.setVisibility(8);
        menuController.showProgressLayer();
        return Boolean.TRUE;
      }
    }
    return null;
  }

  @Override
  public final SearchScopeEvent currentSearchRoute() {
    PlayerOverlayController search = searchController;
    ChannelHolder listening = (ChannelHolder) search.controller;
    SearchScopeEvent route;
    // While voice recognition is listening, any search trigger is ignored.
    if (listening != null && listening.voice.isListening()) {
      route = IgnoreSearchEvent.IGNORE;
    } else {
      View searchOverlay = (ChannelHolder) search.controller;
      // With the search overlay hidden, any modal state blocks a new search: subtitle position or
      // sync adjustment, a visible dial, channel panel, IPTV panel, error overlay or finished
      // overlay. With the overlay already visible these checks are skipped and only the scope
      // decides.
      if (searchOverlay == null || searchOverlay.getVisibility() != 0) {
        PlayerUiController shell = (PlayerUiController) search.primary;
        SubtitleController subtitleSync = shell.subtitleSyncController;
        if (subtitleSync.adjustingPosition || subtitleSync.adjustingSync) {
          return IgnoreSearchEvent.IGNORE;
        }
        DialController dial = (DialController) shell.channelInputController.extra;
        if (dial != null && dial.state.isVisible) {
          return IgnoreSearchEvent.IGNORE;
        }
        ChannelPanel panel = shell.channelsController.overlay;
        if (panel != null && panel.isVisible()) {
          return IgnoreSearchEvent.IGNORE;
        }
        View iptvPanel = (IptvPanelView) shell.optionsController.extra;
        if (iptvPanel != null && iptvPanel.getVisibility() == 0
                || shell.errorController.getErrorOverlay().getVisibility() == 0
                || shell.finishedController.getFinishedOverlay().getVisibility() == 0) {
          return IgnoreSearchEvent.IGNORE;
        }
      }
      // The scope comes from the latest view state. A missing state, capabilities or scope counts
      // as NONE, and NONE always maps to IGNORE.
      PlaybackViewState state = ((PlayerActivity) search.host).viewState;
      Capabilities capabilities;
      SearchScope searchScope;
      if (state == null || (capabilities = state.getCapabilities()) == null
              || (searchScope = capabilities.getSearchScope()) == null) {
        searchScope = SearchScope.NONE;
      }
      route = searchScope == SearchScope.NONE ? IgnoreSearchEvent.IGNORE : new ScopedSearchEvent(searchScope);
    }
    return route;
  }

  @Override
  public final boolean openSearch(SearchScopeEvent route) {
    PlayerOverlayController search = searchController;
    boolean opened = false;
    // Only a ScopedSearchEvent opens the overlay; IGNORE and any other route return false.
    if (route instanceof ScopedSearchEvent) {
      SearchScope scope = (SearchScope) route.payload;
      ChannelHolder overlay = search.ensureOverlay();
      // The pause, the remembered focus (stored in search.badge) and the sibling focus block
      // happen only on the hidden-to-visible transition. Repeated calls while the overlay is open
      // just switch the scope and re-prepare it.
      if (overlay.getVisibility() != 0) {
        search.setPaused(true);
        search.badge = ((PlayerActivity) search.host).getCurrentFocus();
        setOverlayFocus(overlay, true);
      }
      overlay.scope = scope;
      overlay.prepare();
      overlay.setVisibility(0);
      overlay.bringToFront();
      VoiceOverlay voice = overlay.voice;
      voice.startListening();
      // When listening fails to start, the overlay's uiSupplier callback is invoked if set. The
      // method still returns true, because the route itself was scoped.
      if (!voice.isListening()) {
        Log.i("VoiceSearch", "播放页语音未开始（无权限/无宿主 Activity），收起浮层");
        UiSupplier fallback = overlay.uiSupplier;
        if (fallback != null) {
          fallback.invoke();
        }
      }
      opened = true;
    }
    return opened;
  }

  @Override
  public final void onChannelsReady() {
    ZapController zap = channelsController;
    Log.i("SyleRixPlayer", "channels ready (n via Rust); dialLoading=" + zap.dialLoading);
    // If the dial was waiting for the list, the flag clears and the badge-hide task is re-posted
    // 1.1 s later; removing it first keeps only one pending copy.
    if (zap.dialLoading) {
      zap.dialLoading = false;
      Handler handler = zap.activity.mainHandler;
      Runnable loadingTask = zap.hideBadgeTask;
      handler.removeCallbacks(loadingTask);
      handler.postDelayed(loadingTask, 1100L);
    }
    // The options bridge gets showChannelPanel(false) on every ready signal, whether or not the
    // dial was loading.
    zap.shell.optionsController.showChannelPanel(false);
  }

  @Override
  public final void render(PlaybackViewState state) {
    OverlayController statusOverlay = posterController;
    // Each block below updates one overlay from the same state. Several blocks keep their own
    // flags (slateStaticShown, infoLoaded, pendingShow, tankShownAt, endHandled,
    // catchupToastShown), so one-shot actions fire once across repeated renders of an unchanged
    // state.
    Lifecycle lifecycle = state.getLifecycle();
    // The cover poster is the pre-playback placeholder and is hidden as soon as the player is
    // playing or paused.
    if (lifecycle == Lifecycle.PLAYING || state.getLifecycle() == Lifecycle.PAUSED) {
      statusOverlay.getCoverPoster().setVisibility(8);
      statusOverlay.getCoverPoster().setScaleType(ImageView.ScaleType.CENTER_CROP);
    }
    boolean slateStatic = state.getSlateStatic();
    // slateStaticShown starts as null, so the first render always applies the slate. Later renders
    // touch the image only when the flag flips, and hiding also drops the test card drawable.
    if (!Objects.equals((Boolean) statusOverlay.slateStaticShown, slateStatic)) {
      statusOverlay.slateStaticShown = slateStatic;
      if (slateStatic) {
        ((ImageView) statusOverlay.slateStatic).setImageResource(R.drawable.source_testcard_still);
        ((ImageView) statusOverlay.slateStatic).setVisibility(0);
      } else {
        ((ImageView) statusOverlay.slateStatic).setVisibility(8);
        ((ImageView) statusOverlay.slateStatic).setImageDrawable(null);
      }
    }

    InfoPanelController info = infoController;
    // Details load once, on the first PLAYING state; resetPlaybackState and reloadInfo clear
    // infoLoaded to allow another load.
    if (state.getLifecycle() == Lifecycle.PLAYING && !info.infoLoaded) {
      info.infoLoaded = true;
      info.loadDetails();
    }
    ContinuityKind continuityKind = state.getCapabilities().getContinuityKind();
    // Zap channels and sources with an EPG call showChannelPanel(false) on every render, not only
    // on changes.
    if (continuityKind == ContinuityKind.ZAP || state.getCapabilities().getHasEpg()) {
      optionsController.showChannelPanel(false);
    }

    IptvInfoController iptvInfo = iptvInfoController;
    // pendingShow arms the channel banner when a channel starts opening; the banner itself waits
    // for the first PLAYING state in zap mode.
    if (state.getLifecycle() == Lifecycle.OPENING) {
      iptvInfo.pendingShow = true;
    }
    if (state.getCapabilities().getContinuityKind() == ContinuityKind.ZAP
            && state.getLifecycle() == Lifecycle.PLAYING && iptvInfo.pendingShow) {
      PlayerActivity iptvHost = iptvInfo.activity;
      ChannelContextVs channelContext = null;
      // A failing channelContext call is logged and treated as no context, leaving pendingShow
      // armed for the next render.
      try {
        channelContext = iptvHost.channelContext();
      } catch (Throwable e) {
        Log.e("SyleRixPlayer", "channelContext failed", e);
      }
      // Only a READY context consumes pendingShow; while the list is not ready, the banner stays
      // armed. Within it, the banner shows only for a non-empty channel id that differs from the
      // last one shown, so the same channel does not re-show it.
      if (channelContext != null && channelContext.getState() == ChannelsState.READY) {
        String currentChannelId = channelContext.getCurrentChannelId();
        if (currentChannelId.length() > 0 && !currentChannelId.equals(iptvInfo.channelId)) {
          iptvInfo.channelId = currentChannelId;
          ChannelVs current = null;
          // A linear search finds the current channel by content id. No match leaves the number
          // blank and the title falls back to the activity's content title.
          for (ChannelVs channel : channelContext.getChannels()) {
            if (Objects.equals(channel.getContentId(), channelContext.getCurrentChannelId())) {
              current = channel;
              break;
            }
          }
          String number = null;
          // Channel numbers of zero or below are treated as missing and shown as an empty string.
          if (current != null && current.getNumber() > 0) {
            number = Strings.formatNumber(String.valueOf(current.getNumber()));
          }
          iptvInfo.channelNumber.setText(number == null ? "" : number);
          String title;
          if (current == null || (title = current.getTitle()) == null) {
            title = iptvHost.contentTitle;
          }
          iptvInfo.channelName.setText(title);
          iptvInfo.clock.setText(DateFormat.format("HH:mm", System.currentTimeMillis()));
          // The EPG section stays hidden until the background thread started below fills it. The
          // banner hides 5 s later, and any earlier hide task is replaced.
          iptvInfo.epgPanel.setVisibility(8);
          iptvInfo.getIptvInfoOverlay().setVisibility(0);
          String channelId = channelContext.getCurrentChannelId();
          new Thread(new DispatchRunnable(iptvInfo, 20, channelId), "iptv-epg-now").start();
          Handler handler = iptvHost.mainHandler;
          Runnable hideTask = iptvInfo.hideTask;
          handler.removeCallbacks(hideTask);
          handler.postDelayed(hideTask, 5000L);
        }
        iptvInfo.pendingShow = false;
      }
    }

    FeedbackVs feedback = state.getFeedback();
    // The water tank shows the deep buffering gate filling. It requires BUFFERING or OPENING, a
    // deep gate and a positive target, and its progress is the held amount against that target.
    boolean gateWaiting = (state.getLifecycle() == Lifecycle.BUFFERING || state.getLifecycle() == Lifecycle.OPENING)
            && state.getGateDeep() && state.getGateTargetMs() > 0L;
    long now = SystemClock.uptimeMillis();
    long tankShownAt = statusOverlay.tankShownAt;
    // keeps the tank on screen for at least 1.5 s once shown
    boolean tankHolding = tankShownAt != 0L && now - tankShownAt < 1500L;
    // A slate source never shows the tank. Example: the gate appears at uptime 10000 and clears at
    // 10400. tankHolding keeps the tank up through 11499, and the first render after that resets
    // tankShownAt to 0 and hides it.
    boolean showTank = state.getSourceHint() != SourceHint.SLATE && (gateWaiting || tankHolding);
    if (showTank) {
      // tankShownAt records only the first frame of a showing, so the hold is measured from when
      // the tank appeared, not from the latest render.
      if (statusOverlay.tankShownAt == 0L) {
        statusOverlay.tankShownAt = now;
      }
      ((WaterTankView) statusOverlay.waterTank).setProgress(state.getGateHeldProgressMs(), state.getGateTargetMs());
      ((View) statusOverlay.waterTankLayer).setVisibility(0);
      ((View) statusOverlay.tankNetHint).setVisibility(state.getNetworkInsufficient() ? 0 : 8);
    } else {
      statusOverlay.tankShownAt = 0L;
      ((View) statusOverlay.waterTankLayer).setVisibility(8);
    }
    int hintRes = 0;
    switch (state.getSourceHint()) {
      case NONE:
        hintRes = 0;
        break;
      case SLATE:
        hintRes = R.string.player_slate_hint;
        break;
      case UNHEALTHY:
        hintRes = R.string.player_source_hint_unhealthy;
        break;
      case RESTARTED:
        hintRes = R.string.player_source_hint_restarted;
        break;
    }
    // On a slate, a non-empty failure code replaces the slate string and switches the hint to its
    // failure style. Otherwise the mapped resource is shown, and NONE hides the hint.
    if (state.getSourceHint() == SourceHint.SLATE && state.getFailureCode().length() > 0) {
      statusOverlay.getSlateHint().setText(state.getFailureCode());
      statusOverlay.updateSlateStyle(true);
      statusOverlay.getSlateHint().setVisibility(0);
    } else if (hintRes != 0) {
      statusOverlay.getSlateHint().setText(hintRes);
      statusOverlay.updateSlateStyle(false);
      statusOverlay.getSlateHint().setVisibility(0);
    } else {
      statusOverlay.getSlateHint().setVisibility(8);
    }
    // The spinner and the live strip appear for light feedback or stall recovery, but never
    // together with the tank; the strip is further limited to live feedback.
    boolean loading = feedback.getLevel() == FeedbackLevel.LIGHT_FEEDBACK
            || feedback.getLevel() == FeedbackLevel.STALL_RECOVERY;
    statusOverlay.bufferingView.setVisibility(!showTank && loading ? 0 : 8);
    statusOverlay.channelLoadingStrip.setVisibility(feedback.isLive() && !showTank && loading ? 0 : 8);
    // Live stalls have two messages (WAITING versus any other phase). Non-live stalls have three
    // (WAITING, TRYING_ALTERNATE, anything else).
    if (feedback.getLevel() == FeedbackLevel.STALL_RECOVERY && !showTank) {
      TextView stallText = (TextView) statusOverlay.stallText;
      Context statusContext = (PlayerActivity) statusOverlay.activity;
      RecoveryPhase phase = feedback.getRecoveryPhase();
      boolean liveStall = feedback.isLive();
      int stallRes;
      if (liveStall) {
        switch (phase) {
          case WAITING:
            stallRes = R.string.player_stall_live_phase1;
            break;
          default:
            stallRes = R.string.player_stall_live_phase2;
            break;
        }
      } else {
        switch (phase) {
          case WAITING:
            stallRes = R.string.player_stall_phase1;
            break;
          case TRYING_ALTERNATE:
            stallRes = R.string.player_stall_phase2;
            break;
          default:
            stallRes = R.string.player_stall_phase3;
            break;
        }
      }
      stallText.setText(statusContext.getString(stallRes));
      ((View) statusOverlay.stallBar).setVisibility(0);
    } else {
      ((View) statusOverlay.stallBar).setVisibility(8);
    }

    ChannelOverlay error = errorController;
    // A source error either refreshes an already visible overlay or fills and shows it; any other
    // feedback level hides the overlay.
    if (feedback.getLevel() == FeedbackLevel.SOURCE_ERROR) {
      int visibility = error.getErrorOverlay().getVisibility();
      PlayerActivity errorHost = (PlayerActivity) error.context;
      // While the overlay is visible only the hint changes, and only for network failures or
      // unrecoverable stalls on a source that is neither DEAD nor FROZEN. Button layout and focus
      // stay as first shown.
      if (visibility == 0) {
        PlaybackViewState healthState = errorHost.viewState;
        SourceHealth sourceHealth = healthState != null ? healthState.getSourceHealth() : null;
        if (sourceHealth != SourceHealth.DEAD && sourceHealth != SourceHealth.FROZEN
                && (feedback.getErrorKind() == SourceErrorKind.NETWORK_FAILURE
                || feedback.getErrorKind() == SourceErrorKind.STALL_UNRECOVERABLE)) {
          PlaybackViewState kindState = errorHost.viewState;
          Capabilities kindCapabilities;
          ContinuityKind errorContinuity;
          if (kindState != null && (kindCapabilities = kindState.getCapabilities()) != null) {
            errorContinuity = kindCapabilities.getContinuityKind();
          } else {
            errorContinuity = null;
          }
          boolean zapMode = errorContinuity == ContinuityKind.ZAP;
          error.getErrorHint().setText(errorHost.getString(
                  ChannelOverlay.stallHintRes(feedback.getRecoveryPhase(), zapMode)));
        }
      } else {
        // These three error kinds count as retryable and later give focus to the retry button.
        boolean retryable = feedback.getErrorKind() == SourceErrorKind.NETWORK_FAILURE
                || feedback.getErrorKind() == SourceErrorKind.STALL_UNRECOVERABLE
                || feedback.getErrorKind() == SourceErrorKind.SOURCE_NOT_ADVANCING;
        PlaybackViewState kindState = errorHost.viewState;
        Capabilities kindCapabilities;
        ContinuityKind errorContinuity;
        if (kindState != null && (kindCapabilities = kindState.getCapabilities()) != null) {
          errorContinuity = kindCapabilities.getContinuityKind();
        } else {
          errorContinuity = null;
        }
        boolean zapMode = errorContinuity == ContinuityKind.ZAP;
        PlaybackViewState healthState = errorHost.viewState;
        SourceHealth sourceHealth = healthState != null ? healthState.getSourceHealth() : null;
        // DEAD or FROZEN health wins with the unavailable text. Otherwise SOURCE_NOT_ADVANCING is
        // checked, then the other retryable kinds with a phase-dependent hint, then a generic
        // playback failure. Apart from the generic text, the messages switch to a zap-mode
        // variant.
        if (sourceHealth != SourceHealth.DEAD && sourceHealth != SourceHealth.FROZEN) {
          if (feedback.getErrorKind() == SourceErrorKind.SOURCE_NOT_ADVANCING) {
            error.errorText.setText(errorHost.getString(R.string.player_error_source_not_advancing));
            error.getErrorHint().setText(errorHost.getString(zapMode
                    ? R.string.player_error_source_not_advancing_hint_live
                    : R.string.player_error_source_not_advancing_hint));
          } else if (retryable) {
            error.errorText.setText(errorHost.getString(zapMode
                    ? R.string.player_error_stall_unrecoverable_live
                    : R.string.player_error_stall_unrecoverable));
            error.getErrorHint().setText(errorHost.getString(
                    ChannelOverlay.stallHintRes(feedback.getRecoveryPhase(), zapMode)));
          } else {
            error.errorText.setText(errorHost.getString(R.string.player_error_playback_failed));
            error.getErrorHint().setText(errorHost.getString(R.string.player_error_playback_hint));
          }
        } else {
          error.errorText.setText(errorHost.getString(R.string.player_error_source_unavailable));
          error.getErrorHint().setText(errorHost.getString(zapMode
                  ? R.string.player_error_source_unavailable_hint_live
                  : R.string.player_error_source_unavailable_hint));
        }
        // Zap mode offers previous and next channel instead of back.
        error.prevButton.setVisibility(zapMode ? 0 : 8);
        ((View) error.nextButton).setVisibility(zapMode ? 0 : 8);
        error.backButton.setVisibility(zapMode ? 8 : 0);
        error.getErrorOverlay().setVisibility(0);
        View errorOverlay = error.getErrorOverlay();
        setOverlayFocus(errorOverlay, true);
        // Initial focus goes to retry for retryable errors, else to next channel in zap mode, else
        // to back.
        View focusTarget;
        if (retryable) {
          focusTarget = (TextView) error.retryButton;
        } else if (zapMode) {
          focusTarget = (View) error.nextButton;
        } else {
          focusTarget = error.backButton;
        }
        focusTarget.requestFocus();
      }
    } else {
      error.hide();
    }

    FinishedOverlayController finished = finishedController;
    Lifecycle endLifecycle = state.getLifecycle();
    PlayerUiController finishedShell = finished.shellHost;
    PlayerActivity finishedHost = finished.activity;
    // End-of-media handling runs once per ENDED state and only for VOD. endHandled is cleared by
    // any other lifecycle, a non-VOD kind or resetPlaybackState.
    if (endLifecycle == Lifecycle.ENDED && finishedHost.getPlaybackKind() == PlaybackKind.VOD) {
      if (!finished.endHandled) {
        finished.endHandled = true;
        // The stored repeat mode is resolved through the Rust FFI against the episode count. The
        // call status is checked before the returned buffer is lifted.
        int size = ((List) finishedHost.episodes).size();
        RepeatMode playMode = finishedHost.cachedState;
        FfiConverterEnumItemKind liftConverter = FfiConverterEnumItemKind.INSTANCE;
        CallErrorHandler errorHandler = CallErrorHandler.INSTANCE;
        UniffiRustCallStatus callStatus = new UniffiRustCallStatus();
        RustBuffer.ByValue value = UniffiLib.INSTANCE.uniffi_sylerix_ffi_fn_func_resolve_play_mode(
                FfiConverterUtils.lower(OptionalFlagConverter.INSTANCE, playMode), size, callStatus);
        SylerixFunctions.checkCallStatus(errorHandler, callStatus);
        RepeatMode resolvedMode = (RepeatMode) FfiConverterUtils.liftFromRustBuffer(liftConverter, value);
        // A negative episode index is passed as 0.
        int index = finishedHost.episodeIndex;
        // decides what happens after the last frame: replay, next episode or the finished overlay
        LoadCommand action = SylerixFunctions.endedAction(resolvedMode, index < 0 ? 0 : index, size);
        // RetryCommand replays the current item and PlayEpisode starts the given episode.
        // ReloadCommand shows the finished overlay with its hint hidden and focus on replay, and
        // any other command does nothing.
        if (Objects.equals(action, RetryCommand.INSTANCE)) {
          finishedHost.replay();
        } else if (action instanceof PlayEpisode) {
          finishedHost.playEpisode(((PlayEpisode) action).idx);
        } else if (Objects.equals(action, ReloadCommand.INSTANCE)) {
          if (finished.getFinishedOverlay().getVisibility() != 0) {
            View hint = finished.hint;
            if (hint != null) {
              hint.setVisibility(8);
            }
            finished.getFinishedOverlay().setVisibility(0);
            View finishedOverlay = finished.getFinishedOverlay();
            setOverlayFocus(finishedOverlay, true);
            finished.replayButton.requestFocus();
          }
        }
      }
    } else {
      // Leaving ENDED, or ending on a non-VOD kind, re-arms end handling and hides the finished
      // overlay.
      finished.endHandled = false;
      finished.hideFinishedOverlay();
    }
    Integer catchupEndHint = state.getCatchupEndHint();
    // For PROGRAM continuity, a catch-up end hint shows one long toast (duration 1) per ENDED
    // state and opens the options panel. Hint 1 and hint 2 each pick their own message, and any
    // other value the third.
    if (state.getLifecycle() == Lifecycle.ENDED
            && state.getCapabilities().getContinuityKind() == ContinuityKind.PROGRAM
            && catchupEndHint != null) {
      if (!finished.catchupToastShown) {
        finished.catchupToastShown = true;
        Toast.makeText(finishedHost,
                catchupEndHint.intValue() == 1 ? R.string.dvr_auto_next_not_recorded
                : catchupEndHint.intValue() == 2 ? R.string.dvr_auto_next_off : R.string.dvr_auto_next_finished,
                1).show();
        finishedShell.optionsController.openPanel();
      }
    } else if (state.getLifecycle() != Lifecycle.ENDED) {
      // Only a non-ENDED lifecycle resets this flag, so another ENDED state without playback in
      // between stays silent.
      finished.catchupToastShown = false;
    }

    SeekBarController transport = transportController;
    // The icon shows play while paused and pause otherwise; the pause indicator appears only when
    // paused and not on a slate.
    transport.playStateIcon.setImageResource(
            state.getLifecycle() == Lifecycle.PAUSED ? R.drawable.ic_play : R.drawable.ic_pause);
    ((ImageView) statusOverlay.pauseIndicator).setVisibility(
            state.getLifecycle() == Lifecycle.PAUSED && state.getSourceHint() != SourceHint.SLATE ? 0 : 8);
    seekable = state.getCapabilities().getSeekModel() != SeekModel.NONE;
    boolean seeking = transport.seekState.active;
    // A pendingSeekMs of -1 means no seek in flight. While one is pending, the shown position
    // stays on the target until the player is within 1.5 s of it or the deadline set in onKeyUp
    // passes. An active hold-seek also keeps player reports from overwriting positionMs.
    if (transport.pendingSeekMs >= 0L) {
      long nowMs = SystemClock.uptimeMillis();
      if (Math.abs(state.getPositionMs() - transport.pendingSeekMs) < 1500L || nowMs > transport.pendingSeekDeadline) {
        transport.pendingSeekMs = -1L;
        if (!seeking) {
          transport.positionMs = state.getPositionMs();
        }
      } else {
        transport.positionMs = transport.pendingSeekMs;
      }
    } else if (!seeking) {
      transport.positionMs = state.getPositionMs();
    }
    state.getDurationMs();
    // WINDOW and DVR use the seekable window and FULL uses 0 to the duration. NONE collapses the
    // range, so the bar below is not updated.
    switch (state.getCapabilities().getSeekModel()) {
      case WINDOW:
      case DVR:
        transport.rangeStartMs = state.getSeekableStartMs();
        transport.rangeEndMs = state.getSeekableEndMs();
        break;
      case FULL:
        transport.rangeStartMs = 0L;
        transport.rangeEndMs = state.getDurationMs();
        break;
      case NONE:
        transport.rangeStartMs = 0L;
        transport.rangeEndMs = 0L;
        break;
    }
    // The bar counts whole seconds from rangeStartMs. Example: a 5400000 ms range gives max 5400,
    // and a position 61500 ms after the start sets progress 61. A range under 1 s still gets max
    // 1. During an active seek the thumb and position text are left alone.
    if (transport.shell.seekable && transport.rangeEndMs > transport.rangeStartMs) {
      ProgressBar bar = transport.getSeekBar();
      long range = transport.rangeEndMs - transport.rangeStartMs;
      long msPerStep = 1000;
      int max = (int) (range / msPerStep);
      bar.setMax(max >= 1 ? max : 1);
      transport.durationText.setText(SeekBarController.formatTime(transport.rangeEndMs));
      if (!seeking) {
        transport.getSeekBar().setProgress(RangeShims.coerceIn(
                (int) ((transport.positionMs - transport.rangeStartMs) / msPerStep), 0, transport.getSeekBar().getMax()));
        transport.positionText.setText(SeekBarController.formatTime(transport.positionMs));
      }
    }

    PlayerSettingsPanel settings = settingsController;
    Iterable<TrackVs> tracks = state.getTracks();
    ArrayList<Pair> trackPairs = new ArrayList<>(Iterables.sizeOrDefault(tracks));
    // Each track contributes its id and selected flag, so a change in either gives a new list
    // hash.
    for (TrackVs track : tracks) {
      String id = track.getId();
      Boolean selected = track.getSelected();
      trackPairs.add(new Pair(id, selected));
    }
    // the audio options are rebuilt only when the track list or selection changed
    int hashCode = trackPairs.hashCode();
    if (hashCode != settings.trackHash) {
      settings.trackHash = hashCode;
      // trackHash is stored even when the settings layer is not open; this path then skips the
      // rebuild for that change.
      if ((TimeRange) settings.shell.menuController.layerMode == TimeRange.SETTINGS) {
        settings.clearOptions();
        settings.rebuildOptions(R.id.settings_audio_options, new SettingsMenuBuilder(settings, 1));
        settings.refreshSubtitleOptions();
      }
    }
    // The subtitle text is pushed on every render, including empty text.
    subtitleController.setSubtitleText(state.getSubtitleText());
  }

  @Override
  public final void showRelated(List list) {
    InfoPanelController info = infoController;
    // Each call makes the related section visible and installs a fresh PosterCardAdapter holding
    // the given list.
    info.relatedSection.setVisibility(0);
    RecyclerView relatedList = info.relatedList;
    ListAdapter adapter = new PosterCardAdapter();
    adapter.submitList(list);
    relatedList.setAdapter(adapter);
  }

  @Override
  public final void setPlaybackSpeed(double speed) {
    settingsController.playbackSpeed = speed;
  }

  @Override
  public final void refreshSubtitleOptions() {
    settingsController.refreshSubtitleOptions();
  }

  @Override
  public final void showSearchQuery(SearchScope scope, String query) {
    PlayerOverlayController search = searchController;
    ChannelHolder overlay = search.ensureOverlay();
    PlayerActivity host = activity;
    // Opens the overlay the same way openSearch does, but shows the given query instead of
    // starting voice input. It then posts a DispatchRunnable holding the overlay on the main
    // handler 2.5 s later.
    if (overlay.getVisibility() != 0) {
      search.setPaused(true);
      search.badge = host.getCurrentFocus();
      setOverlayFocus(overlay, true);
    }
    overlay.scope = scope;
    overlay.prepare();
    overlay.setVisibility(0);
    overlay.bringToFront();
    overlay.showQuery(query);
    host.mainHandler.postDelayed(new DispatchRunnable(this, 19, overlay), 2500L);
  }

  @Override
  public final void onMediaChanged() {
    OverlayController statusOverlay = posterController;
    // A new item puts the cover poster back up; render hides it again at PLAYING or PAUSED.
    statusOverlay.getCoverPoster().setVisibility(0);
    PlayerActivity host = activity;
    if (host.poster.length() > 0) {
      Glide.with(statusOverlay.getCoverPoster()).load(host.poster).into(statusOverlay.getCoverPoster());
    } else {
      // Without a poster URL, clearing the Glide request on the view stops an earlier item's
      // poster load from landing, and the drawable is dropped.
      RequestManager requestManager = Glide.with(statusOverlay.getCoverPoster());
      ImageView cover = statusOverlay.getCoverPoster();
      requestManager.clear(cover);
      statusOverlay.getCoverPoster().setImageDrawable(null);
    }
    transportController.progressTitle.setText(host.contentTitle);
    menuController.showInfoLayer();
  }

  @Override
  public final void resetPanels() {
    ((ChannelPager) infoController.panelState.getValue()).updatePagerVisibility();
    ((ChannelPager) settingsController.scrollController.getValue()).updatePagerVisibility();
    transportController.updateTitle();
    menuController.showProgressLayer();
  }

  @Override
  public final void onChannelsRetrying() {
    ZapController zap = channelsController;
    // The retrying message appears only while the dial waits for the channel list and its panel
    // exists.
    if (zap.dialLoading) {
      ChannelPanel panel = zap.overlay;
      if (panel != null) {
        String message = activity.getString(R.string.player_channels_retrying);
        panel.showMessage(message);
      }
    }
  }

  @Override
  public final String currentLayerName() {
    return ((TimeRange) menuController.layerMode).toString();
  }

  @Override
  public final Boolean onKeyDown(int keyCode, KeyEvent event) {
    PlayerActivity host = activity;
    // Without a player controller no key is handled. Otherwise keys go through a fixed priority:
    // search overlay, subtitle position adjust, subtitle sync, dial input, IPTV panel, error
    // overlay, finished overlay, then the menu layers. TRUE consumes the key and null leaves it to
    // the caller.
    if (host.controller == null) {
      return null;
    }
    ContinuityKind kind = null;

    // 搜索浮层显示时：返回键关闭搜索
    PlayerOverlayController search = searchController;
    View searchOverlay = (ChannelHolder) search.controller;
    // While search is visible only Back is taken, and it hides the overlay; other keys return null
    // for the overlay's own views.
    if (searchOverlay != null && searchOverlay.getVisibility() == 0) {
      if (keyCode == 4) {
        search.hideOverlay();
        return Boolean.TRUE;
      }
      return null;
    }

    // 字幕位置调整
    SubtitleController subtitleSync = subtitleSyncController;
    // Position adjust consumes every key. Up and down call adjustSubtitleSync with 16 and -16, and
    // Back writes startPosition back to the prefs and exits. Center or Enter exit as is, and Menu
    // writes the fixed value 48; both writes refresh the subtitle size.
    if (subtitleSync.adjustingPosition) {
      switch (keyCode) {
        case 4:
          SubtitlePrefs.savePosition(subtitleSync.startPosition, subtitleSync.activity);
          subtitleSync.shell.subtitleController.updateSubtitleSize();
          subtitleSync.exitPositionAdjust();
          break;
        case 19:
          subtitleSync.adjustSubtitleSync(16);
          break;
        case 20:
          subtitleSync.adjustSubtitleSync(-16);
          break;
        case 23:
        case 66:
          subtitleSync.exitPositionAdjust();
          break;
        case 82:
          SubtitlePrefs.savePosition(48, subtitleSync.activity);
          subtitleSync.shell.subtitleController.updateSubtitleSize();
          break;
      }
      return Boolean.TRUE;
    }

    // 字幕同步面板
    if (subtitleSync.adjustingSync) {
      switch (keyCode) {
        case 4: {
          long restored = subtitleSync.syncOffsetMs = subtitleSync.syncBaseMs;
          subtitleSync.activity.setSubDelay(restored);
          subtitleSync.adjustingSync = false;
          subtitleSync.syncPanel.setVisibility(8);
          return Boolean.TRUE;
        }
        case 21: {
          long delay = subtitleSync.syncOffsetMs = RangeShims.coerceIn(subtitleSync.syncOffsetMs - 100, -10000, 10000);
          subtitleSync.activity.setSubDelay(delay);
          subtitleSync.updateSyncLabel();
          return Boolean.TRUE;
        }
        case 22: {
          long delay = subtitleSync.syncOffsetMs = RangeShims.coerceIn(subtitleSync.syncOffsetMs + 100, -10000, 10000);
          subtitleSync.activity.setSubDelay(delay);
          subtitleSync.updateSyncLabel();
          return Boolean.TRUE;
        }
        case 23:
        case 66:
          subtitleSync.adjustingSync = false;
          subtitleSync.syncPanel.setVisibility(8);
          return Boolean.TRUE;
        case 82:
          subtitleSync.syncOffsetMs = 0;
          subtitleSync.activity.setSubDelay(0L);
          subtitleSync.updateSyncLabel();
          return Boolean.TRUE;
        default:
          return Boolean.TRUE;
      }
    }

    // 数字选台
    PlayerBridge channelInput = channelInputController;
    DialController dial = (DialController) channelInput.extra;
    // With the dial visible, every key is consumed. Center or Enter commits the matched channel,
    // if any, while Back, Up and Down discard the input. Keycodes 7 to 16 (KEYCODE_0 to KEYCODE_9)
    // append digit keyCode minus 7.
    if (dial != null && dial.state.isVisible) {
      if (keyCode == 23 || keyCode == 66) {
        PanelChannel chosen = dial.selectedChannel;
        if (chosen != null) {
          dial.cancelPending();
          dial.reset();
          dial.inputSink.invoke(chosen);
        }
      } else if (keyCode == 4 || keyCode == 19 || keyCode == 20) {
        dial.cancelPending();
        dial.reset();
      } else if (7 <= keyCode && keyCode < 17) {
        dial.appendDigit(Shims.digitOf(keyCode - 7));
      }
      return Boolean.TRUE;
    }

    // IPTV 面板可见
    PlayerBridge iptvPanel = optionsController;
    View panelView = (IptvPanelView) iptvPanel.extra;
    // Only Back and Menu act here, and both just hide the panel; other keys return null for the
    // panel's own focus handling.
    if (panelView != null && panelView.getVisibility() == 0) {
      if (keyCode != 4 && keyCode != 82) {
        return null;
      }
      View panelToHide = (IptvPanelView) iptvPanel.extra;
      if (panelToHide != null) {
        panelToHide.setVisibility(8);
      }
      return Boolean.TRUE;
    }

    // 错误面板可见
    int errorVisibility = errorController.getErrorOverlay().getVisibility();
    Telemetry telemetry = Telemetry.INSTANCE;
    ZapController zap = channelsController;
    // On the error overlay, Back first closes a visible channel panel, cancelling its retry,
    // auto-hide and badge tasks and resetting its index.
    if (errorVisibility == 0) {
      if (keyCode == 4) {
        ChannelPanel panel = zap.overlay;
        if (panel != null && panel.isVisible()) {
          host.cancelPending();
          host.mainHandler.removeCallbacks(zap.zapRetryTask);
          host.mainHandler.removeCallbacks(zap.autoHideTask);
          host.mainHandler.removeCallbacks(zap.hideBadgeTask);
          zap.currentIndex = -1;
          ChannelPanel panelToHide = zap.overlay;
          if (panelToHide != null) {
            panelToHide.hide();
          }
          synchronized (telemetry) {}
          return Boolean.TRUE;
        }
      }
      // Back without a channel panel, Enter, Left, Right and center return null so the focused
      // overlay button acts. Every other key is consumed, and Up, Down and digits still zap or
      // dial in zap mode.
      if (keyCode != 4 && keyCode != 66) {
        switch (keyCode) {
          case 21:
          case 22:
          case 23:
            break;
          default: {
            PlaybackViewState state = host.viewState;
            if (state != null) {
              Capabilities capabilities = state.getCapabilities();
              if (capabilities != null) {
                kind = capabilities.getContinuityKind();
              }
            }
            if (kind == ContinuityKind.ZAP) {
              if (keyCode == 19) {
                // When settingsController.pending is true, Up steps +1 and Down -1; otherwise the
                // directions are reversed.
                zap.zapStep(settingsController.pending ? 1 : -1);
                return Boolean.TRUE;
              }
              if (keyCode == 20) {
                zap.zapStep(settingsController.pending ? -1 : 1);
                return Boolean.TRUE;
              }
              if (7 <= keyCode && keyCode < 17) {
                channelInput.inputDigit(Shims.digitOf(keyCode - 7));
                return Boolean.TRUE;
              }
            }
            return Boolean.TRUE;
          }
        }
      }
      return null;
    }

    // While the finished overlay shows, every key returns null so its buttons receive it.
    if (finishedController.getFinishedOverlay().getVisibility() == 0) {
      return null;
    }

    // 主控制层
    app.detail.OverlayController menu = menuController;
    TimeRange layer = (TimeRange) menu.layerMode;
    // Outside the SETTINGS and INFO layers, digits dial in zap mode and Back closes the channel
    // panel or falls to the menu's back handling. Menu then picks a layer or panel.
    if (layer != TimeRange.SETTINGS && layer != TimeRange.INFO) {
      PlaybackViewState state = host.viewState;
      ContinuityKind continuityKind;
      Capabilities capabilities;
      if (state != null && (capabilities = state.getCapabilities()) != null) {
        continuityKind = capabilities.getContinuityKind();
      } else {
        continuityKind = null;
      }
      if (continuityKind == ContinuityKind.ZAP && 7 <= keyCode && keyCode < 17) {
        channelInput.inputDigit(Shims.digitOf(keyCode - 7));
        return Boolean.TRUE;
      }
      if (keyCode == 4) {
        ChannelPanel panel = zap.overlay;
        if (panel != null && panel.isVisible()) {
          host.cancelPending();
          host.mainHandler.removeCallbacks(zap.zapRetryTask);
          host.mainHandler.removeCallbacks(zap.autoHideTask);
          host.mainHandler.removeCallbacks(zap.hideBadgeTask);
          zap.currentIndex = -1;
          ChannelPanel panelToHide = zap.overlay;
          if (panelToHide != null) {
            panelToHide.hide();
          }
          // Closing the channel panel from this layer also resets telemetry.
          telemetry.reset();
          return Boolean.TRUE;
        }
        menu.handleBackPress();
        return Boolean.TRUE;
      }
      if (keyCode == 82) {
        PlaybackViewState menuState = host.viewState;
        Capabilities menuCapabilities;
        if (menuState != null) {
          menuCapabilities = menuState.getCapabilities();
        } else {
          menuCapabilities = null;
        }
        // kind is still null on this path, so without a view state this falls through to the
        // settings layer. Zap opens settings, and an EPG source opens the options panel and arms
        // menuConsumed for onKeyEvent. Anything else opens settings.
        if ((menuCapabilities != null ? menuCapabilities.getContinuityKind() : kind) == ContinuityKind.ZAP) {
          menu.showSettingsLayer();
        } else if (menuCapabilities != null && menuCapabilities.getHasEpg()) {
          menuConsumed = true;
          optionsController.openPanel();
        } else {
          menu.showSettingsLayer();
        }
        return Boolean.TRUE;
      }
      SeekBarController transport = transportController;
      // Up zaps only in zap mode. Down zaps in zap mode and otherwise toggles between the progress
      // and settings layers.
      switch (keyCode) {
        case 19:
          if (continuityKind == ContinuityKind.ZAP) {
            zap.zapStep(settingsController.pending ? 1 : -1);
            return Boolean.TRUE;
          }
          return null;
        case 20:
          if (continuityKind == ContinuityKind.ZAP) {
            zap.zapStep(settingsController.pending ? -1 : 1);
            return Boolean.TRUE;
          }
          if ((TimeRange) menu.layerMode == TimeRange.PROGRESS) {
            menu.showSettingsLayer();
          } else {
            menu.showProgressLayer();
          }
          return Boolean.TRUE;
        // Left, Right, rewind and fast-forward open the channel panel in zap mode. Otherwise, when
        // seekable, they start a hold-seek that onKeyUp finishes.
        case 21:
        case 89:
          if (continuityKind == ContinuityKind.ZAP) {
            optionsController.openPanel();
          } else if (seekable) {
            transport.startSeek(SeekDirection.BACKWARD);
          }
          return Boolean.TRUE;
        case 22:
        case 90:
          if (continuityKind == ContinuityKind.ZAP) {
            optionsController.openPanel();
          } else if (seekable) {
            transport.startSeek(SeekDirection.FORWARD);
          }
          return Boolean.TRUE;
        // In zap mode these open the channel panel, and only center and Enter arm backConsumed,
        // matching the key-up check in onKeyEvent. Otherwise they toggle play and pause and bring
        // up the progress layer from the PURE or PROGRESS layer.
        case 23:
        case 66:
        case 85:
          if (continuityKind == ContinuityKind.ZAP) {
            if (keyCode == 23 || keyCode == 66) {
              backConsumed = true;
            }
            optionsController.openPanel();
          } else {
            if (host.isPaused()) {
              host.play();
            } else {
              PlayerController controller = host.controller;
              if (controller != null) {
                controller.pause();
              }
            }
            TimeRange current = (TimeRange) menu.layerMode;
            if (current == TimeRange.PURE || current == TimeRange.PROGRESS) {
              menu.showProgressLayer();
            }
          }
          return Boolean.TRUE;
        default:
          return null;
      }
    }
    // In SETTINGS or INFO, Back goes to the menu's back handling, and Menu opens the settings
    // layer when the source has a detail panel. All other keys return null for the layer's focused
    // views.
    if (keyCode != 4) {
      if (keyCode == 82) {
        PlaybackViewState state = ((PlayerActivity) menu.activity).viewState;
        Capabilities capabilities;
        boolean hasDetailPanel = state != null && (capabilities = state.getCapabilities()) != null
                && capabilities.getHasDetailPanel();
        if (hasDetailPanel) {
          menu.showSettingsLayer();
          return Boolean.TRUE;
        }
      }
      return null;
    }
    menu.handleBackPress();
    return Boolean.TRUE;
  }

  @Override
  public final void resetPlaybackState() {
    // Clears the per-item one-shot flags, so the next item loads details on its first PLAYING
    // state and handles ENDED again. It also drops any pending seek (-1) and puts the position at
    // 0.
    infoController.infoLoaded = false;
    FinishedOverlayController finished = finishedController;
    finished.endHandled = false;
    finished.catchupToastShown = false;
    finished.hideFinishedOverlay();
    View hint = finished.hint;
    if (hint != null) {
      hint.setVisibility(8);
    }
    SeekBarController transport = transportController;
    transport.positionMs = 0L;
    transport.pendingSeekMs = -1L;
  }

  @Override
  public final void showDetails(SearchPage page) {
    InfoPanelController info = infoController;
    String title = page.title;
    // An empty page title falls back to the activity's content title.
    info.titleView.setText(title.length() == 0 ? activity.contentTitle : title);
    ArrayList<String> parts = new ArrayList<>(4);
    // Meta parts appear in order: year, first non-empty genre, rating and episode count, each only
    // when positive or non-empty.
    int year = page.year;
    if (year > 0) {
      parts.add(String.valueOf(year));
    }
    String genre = (String) Lists.firstOrNull(page.genres);
    if (genre != null) {
      if (genre.length() <= 0) {
        genre = null;
      }
      if (genre != null) {
        parts.add(genre);
      }
    }
    double rating = page.rating;
    if (rating > 0.0) {
      // A whole rating drops its decimals: 8.0 shows as 8分 and 7.5 as 7.5分.
      long wholeRating = (long) rating;
      parts.add((rating == wholeRating ? String.valueOf(wholeRating) : String.valueOf(rating)) + "分");
    }
    int episodeCount = page.episodeCount;
    if (episodeCount > 0) {
      parts.add(episodeCount + "集");
    }
    String meta = Lists.joinToString(parts, " · ", null, null, null, 62);
    ViewGroup metaRow = info.metaRow;
    metaRow.removeAllViews();
    PlayerActivity infoHost = info.activity;
    int rightPadding = (int) (12 * infoHost.getResources().getDisplayMetrics().density);
    // The joined string is split back on the separator and blank pieces are dropped. Each piece
    // becomes its own 12 sp TextView with a 12 dp right gap, for example 24 px at density 2.
    Iterable pieces = Strings.split(new String[]{" · "}, meta);
    ArrayList<String> nonBlank = new ArrayList<>();
    for (Object piece : pieces) {
      if (!Strings.isBlank((String) piece)) {
        nonBlank.add((String) piece);
      }
    }
    for (String piece : nonBlank) {
      ViewGroup row = info.metaRow;
      TextView view = new TextView(infoHost);
      view.setText(piece);
      view.setTextColor(PlayerResources.getSlate300Color(infoHost));
      view.setTextSize(12.0F);
      view.setPadding(0, 0, rightPadding, 0);
      row.addView(view);
    }
    info.descView.setText(page.description);
    String backdropUrl = page.backdropUrl;
    String posterUrl = page.posterUrl;
    // The backdrop falls back to the poster URL. Each image is requested only for a non-empty URL;
    // otherwise the view keeps what it showed before.
    if (backdropUrl.length() == 0) {
      backdropUrl = posterUrl;
    }
    if (backdropUrl.length() > 0) {
      RequestBuilder<Drawable> backdropRequest = Glide.with(info.infoBackdrop).load(backdropUrl);
      backdropRequest.into(info.infoBackdrop);
    }
    if (posterUrl.length() > 0) {
      RequestBuilder<Drawable> posterRequest = Glide.with(info.poster).load(posterUrl);
      posterRequest.into(info.poster);
    }
  }

  @Override
  public final void reloadInfo() {
    InfoPanelController info = infoController;
    // Clears infoLoaded and loads details at once, then starts a FavoriteLoader on a background
    // thread named player-info-fav.
    info.infoLoaded = false;
    info.loadDetails();
    new Thread(new FavoriteLoader(info, 0), "player-info-fav").start();
  }

  @Override
  public final void onEpisodesChanged() {
    PlayerSettingsPanel settings = settingsController;
    settings.rebuildOptions(R.id.settings_mode_options, new SettingsMenuBuilder(settings, 2));
    PlayerActivity host = activity;
    int size = ((List) host.episodes).size();
    // The episode sections in both info and settings appear only with two or more episodes.
    boolean hasEpisodes = size > 1;
    View infoSection = host.findViewById(R.id.info_episodes_section);
    View settingsSection = host.findViewById(R.id.settings_episodes_section);
    infoSection.setVisibility(hasEpisodes ? 0 : 8);
    settingsSection.setVisibility(hasEpisodes ? 0 : 8);
  }

  @Override
  public final void hideFinished() {
    FinishedOverlayController finished = finishedController;
    // Hides the finished overlay and its hint and restores the cover poster, which render hides
    // again at PLAYING or PAUSED.
    finished.hideFinishedOverlay();
    View hint = finished.hint;
    if (hint != null) {
      hint.setVisibility(8);
    }
    posterController.getCoverPoster().setVisibility(0);
  }

  @Override
  public final Boolean onKeyEvent(KeyEvent event) {
    PlayerOverlayController search = searchController;
    ChannelHolder overlay = (ChannelHolder) search.controller;
    // While voice input is listening, every key event is swallowed; only a Back key-up (action 1,
    // ACTION_UP) closes the overlay.
    if (overlay != null && overlay.voice.isListening()) {
      if (event.getKeyCode() == 4 && event.getAction() == 1) {
        search.hideOverlay();
      }
      return Boolean.TRUE;
    }
    // These consume the key-up that follows a key-down already handled in onKeyDown, each flag
    // once.
    if (event.getAction() == 1 && (event.getKeyCode() == 23 || event.getKeyCode() == 66) && backConsumed) {
      backConsumed = false;
      return Boolean.TRUE;
    }
    if (event.getAction() == 1 && event.getKeyCode() == 82 && menuConsumed) {
      menuConsumed = false;
      return Boolean.TRUE;
    }
    return null;
  }

  @Override
  public final void clearSubtitle() {
    subtitleController.setSubtitleText("");
  }

  @Override
  public final void clearPanels() {
    ((ChannelPager) infoController.panelState.getValue()).refreshSelection();
    ((ChannelPager) settingsController.scrollController.getValue()).refreshSelection();
    transportController.updateTitle();
  }

  @Override
  public final void showCoverPoster() {
    posterController.getCoverPoster().setVisibility(0);
  }

  @Override
  public final void resetSubtitleDelay() {
    // Only the stored offset is zeroed; setSubDelay is not called here.
    subtitleSyncController.syncOffsetMs = 0;
  }
}
