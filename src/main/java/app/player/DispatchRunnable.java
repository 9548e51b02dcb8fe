/*
 * Runs one of many unrelated UI, player and core actions chosen by an integer code, so a single
 * Runnable type covers all of them. run() switches on action, casts receiver and argument to the
 * types that branch needs, and either does the work inline or hands it to the private helpers used
 * by codes 24 to 28. Several branches call into Core and then hand the outcome to another runnable
 * (ActionTask, UiPostTask, GiftStateUpdater) on a handler or the UI thread. Code 6 turns
 * EngineCommand values into ExoPlayer calls on a player built on first use. Codes 6, 7 and 8
 * change controller and activity state that later commands read.
 */
package app.player;

import app.tv.task.ActionTask;

import app.errors.IllegalCommandException;


import app.sylerix.data.Epg;
import app.sylerix.data.GiftRelation;
import app.sylerix.data.Releasable;
import app.sylerix.data.SearchPageRequest;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.session.CommonHelpers;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;
import android.widget.Toast;

import androidx.media3.exoplayer.hls.HlsMediaSource;

import com.bumptech.glide.RuntimeHelpers;
import com.mingming.tv.leanback.R;

import dev.melsavia.tv.PlayerActivity;

import app.sylerix.AppUtils;
import app.sylerix.Core;
import app.sylerix.MultiTaskRunnable;
import app.sylerix.NavItem;
import app.sylerix.PlayerController;
import app.sylerix.PositionPoller;
import app.sylerix.SubtitlePrefs;



import util.AppUtil;
import util.Assertions;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicLong;



import uniffi.sylerix_ffi.CallErrorHandler;
import uniffi.sylerix_ffi.StringConverter;
import uniffi.sylerix_ffi.UniffiLib;
import uniffi.sylerix_ffi.UniffiRustCallStatus;
import uniffi.sylerix_player.ChannelsState;
import uniffi.sylerix_player.ContinuityKind;
import uniffi.sylerix_player.EngineCommand;
import uniffi.sylerix_player.Lifecycle;
import uniffi.sylerix_player.PlaybackViewState;
import uniffi.sylerix_player.TrackKind;
import uniffi.sylerix_player.TrackVs;


import app.channel.IptvInfoController;
import app.channel.PlayerSettingsPanel;
import app.channel.PlayerUiController;
import app.channel.UiPostTask;
import app.detail.MainScreenController;
import app.detail.SettingsScreenFactory;
import app.gift.GiftDialogController;
import app.gift.GiftStateUpdater;
import app.guide.DialController;
import app.guide.IptvPanelView;
import app.guide.PanelChannel;
import app.search.PhoneInputController;
import app.search.SearchView2;
import app.view.HistoryView;

import app.focus.ScrollRunnable;
import hero.video.HeroVideoView;
import lists.Defaults;
import app.search.ChannelHolder;
import values.Results;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.Tracks;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.exoplayer.upstream.DefaultAllocator;
import androidx.media3.common.PlaybackParameters;
import uniffi.sylerix_ffi.SylerixFunctions;
import app.main.MainNavigation;
import collections.CollectionSizes;
import kotlin.Pair;
import kotlin.Result.Failure;
import numbers.SizedItem;

/**
 * Runs one of many small actions picked by the action code. The receiver and argument are cast to
 * whatever that action expects, so a mismatched pair fails with a ClassCastException only when
 * run() executes. A code with no case does nothing.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run(). Values without a case, such as 0 to 3, 10, 11, 14, 17, 18, 22
     * and 23, fall through the switch.
     */
    public final int action;
    /**
     * The object the action works on. Its expected type depends on action, for example
     * PlayerController for 6 and 7 or PlayerActivity for 8.
     */
    public final Object receiver;
    /**
     * Payload for the action, such as a command, view state, URL, channel id, list or view
     * depending on the code. It is cast without a check.
     */
    public final Object argument;

    /**
     * Parameters come in the order receiver, action, argument, which differs from the field order.
     * All three fields are final, so running the same instance again repeats the same action.
     */
    public DispatchRunnable(Object receiver, int action, Object argument) {
        this.action = action;
        this.receiver = receiver;
        this.argument = argument;
    }




    /**
     * Order matters here: lastText is stored before onInput runs, so code reached from onInput
     * already sees the new value.
     */
    private final void applyPendingString() {
        // Text from the phone: remembered as the last text so it is not echoed back, then typed.
        PhoneInputController pendingQuery = (PhoneInputController) this.receiver;
        String str = pendingQuery.lastText = (String) this.argument;
        pendingQuery.onInput.invoke(str);
    }

    /**
     * Passes the string argument to submitQuery on the search view unchanged. A non-String
     * argument fails the cast.
     */
    private final void forwardString() {
        ((SearchView2) this.receiver).submitQuery((String) this.argument);
    }

    private final void unlockSettings() {
        // The core accepted the typed PIN (unlockPages); the view clears its input and rebuilds
        // the settings screen.
        ((SearchView2) this.receiver).onPrivateUnlocked();
    }

    /**
     * Calls giftRevokeRelation on the core for the relation's id and captures either its return
     * value or any thrown error as a failure value. It then posts a GiftStateUpdater with code 1
     * to the dialog's handler, so the dialog receives the outcome on that handler's thread.
     */
    private final void fetchAndPost() {
        GiftRelation giftRelation = (GiftRelation) this.argument;
        Object result;
        try {
            result = Core.instance.getCore().giftRevokeRelation(giftRelation.relationId);
        } catch (Throwable th) {
            result = RuntimeHelpers.createFailure(th);
        }
        GiftDialogController giftDialogController = (GiftDialogController) this.receiver;
        giftDialogController.handler.post(new GiftStateUpdater(giftDialogController, result, 1));
    }

    /**
     * Hides the argument view first, then calls g() on the receiver.
     */
    private final void hideViewAndRefresh() {
        CommonHelpers.hideView((View) this.argument);
        ((SettingsScreenFactory) this.receiver).g();
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 4:
                ((kotlin.jvm.functions.Function1) this.receiver).invoke((Context) this.argument);
                return;
            case 5:
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText((Context) this.receiver, (String) this.argument, 0).show();
                return;
            case 6: {
                // Translates one EngineCommand into calls on the controller's ExoPlayer. Each
                // subtype listed below has a branch, and any other type throws
                // IllegalCommandException.
                PlayerController playerController = (PlayerController) this.receiver;
                EngineCommand engineCommand = (EngineCommand) this.argument;
                Integer trackIndex = null;
                if (engineCommand instanceof EngineCommand.Open) {
                    EngineCommand.Open open = (EngineCommand.Open) engineCommand;
                    String url = open.getUrl();
                    Map<String, String> headers = open.getHeaders();
                    long start_ms = open.getStartMs();
                    boolean slate = open.getSlate();
                    // An opaque value from the command. In each of the three source kinds below it
                    // is wrapped in a SizedItem and attached as the media item tag.
                    long gen_s_vknku = open.getGen_s_VKNKU();
                    // The counter rises on every Open and Release. The new value is given to the
                    // PositionPoller posted at the end of this branch, so each poller carries the
                    // value of the Open that created it.
                    playerController.playbackState++;
                    // Buffering flags are reset and playback is requested before the source is
                    // built, so flags from the previous stream are cleared.
                    playerController.bufferingEnabled = false;
                    playerController.buffering = false;
                    playerController.playWhenReady = true;
                    // One HTTP factory is built per Open and shared by the HLS and progressive
                    // branches. The slate branch does not use it, so headers never apply to local
                    // files.
                    DefaultHttpDataSource.Factory httpFactory = new DefaultHttpDataSource.Factory();
                    // Replaces the request headers only when the command supplies some.
                    if (!headers.isEmpty()) {
                        httpFactory.setDefaultRequestProperties(headers);
                    }
                    // Picks HLS by substring: a URL containing .m3u8 anywhere or /pl/ in its path
                    // counts as a playlist. A path like /live/pl/index therefore goes to HLS,
                    // while a plain .mp4 URL goes to the progressive branch. The slate flag is
                    // checked first and overrides this test.
                    boolean z2 = url.contains(".m3u8") || url.contains("/pl/");
                    MediaSource mediaSource;
                    if (slate) {
                        // Slate playback reads a local file.
                        ProgressiveMediaSource.Factory sourceFactory = new ProgressiveMediaSource.Factory(new DefaultDataSource.Factory(playerController.context));
                        Uri fileUri = Uri.fromFile(new File(url));
                        SizedItem tag = new SizedItem(gen_s_vknku);
                        mediaSource = sourceFactory.createMediaSource(new MediaItem.Builder().setUri(fileUri).setTag(tag).build());
                    } else if (z2) {
                        HlsMediaSource.Factory hlsFactory = new HlsMediaSource.Factory(httpFactory);
                        Uri uri = null;
                        if (url != null) {
                            uri = Uri.parse(url);
                        }
                        SizedItem tag = new SizedItem(gen_s_vknku);
                        // Fixing both the minimum and the maximum live playback speed at 1.0 stops
                        // the player from speeding up or slowing down to track the live edge.
                        MediaItem.LiveConfiguration liveOptions = new MediaItem.LiveConfiguration.Builder().setMinPlaybackSpeed(1.0F).setMaxPlaybackSpeed(1.0F).build();
                        mediaSource = hlsFactory.createMediaSource(new MediaItem.Builder().setUri(uri).setTag(tag).setLiveConfiguration(liveOptions).build());
                    } else {
                        ProgressiveMediaSource.Factory sourceFactory = new ProgressiveMediaSource.Factory(new DefaultDataSource.Factory(playerController.context, httpFactory));
                        Uri uri = null;
                        if (url != null) {
                            uri = Uri.parse(url);
                        }
                        SizedItem tag = new SizedItem(gen_s_vknku);
                        mediaSource = sourceFactory.createMediaSource(new MediaItem.Builder().setUri(uri).setTag(tag).build());
                    }
                    // The player is created only when none exists, so repeated Opens reuse one
                    // ExoPlayer. Release sets the field to null, so the next Open builds a fresh
                    // player.
                    ExoPlayer player = playerController.player;
                    if (player == null) {
                        // A 1 s start threshold after load and after a rebuffer, a 120 s minimum
                        // and maximum buffer, and a 32 MiB (33554432 bytes) byte target.
                        DefaultLoadControl loadControl = new DefaultLoadControl.Builder().setAllocator(new DefaultAllocator(true, 65536)).setBufferDurationsMs(120000, 120000, 1000, 1000).setTargetBufferBytes(33554432).build();
                        // The allocator hands out 65536-byte segments and trims its pool on reset.
                        // The listener and the analytics dispatcher are attached only here, when
                        // the player is created.
                        player = new ExoPlayer.Builder(playerController.context).setLoadControl(loadControl).build();
                        player.addListener(playerController.listener);
                        player.addAnalyticsListener(playerController.eventDispatcher);
                        playerController.player = player;
                    }
                    // A surface delivered earlier through code 7 is attached here. If there is
                    // none yet, the player starts without video output until one arrives.
                    Surface surface = playerController.surface;
                    if (surface != null) {
                        player.setVideoSurface(surface);
                    }
                    // Runs on every Open, so the scaleMode stored by SetAspect carries over across
                    // stream changes.
                    playerController.applyScaleMode();
                    // The slate loops until the next Open replaces it.
                    player.setRepeatMode(slate ? Player.REPEAT_MODE_ONE : Player.REPEAT_MODE_OFF);
                    // setMediaSources replaces the whole playlist with this single source, and
                    // prepare then starts loading it.
                    List sources = Collections.singletonList(mediaSource);
                    player.setMediaSources(sources);
                    player.prepare();
                    // Only a positive offset seeks, so 90000 jumps 90 s in. Zero or a negative
                    // value plays from the default position.
                    if (start_ms > 0L) {
                        player.seekTo(start_ms);
                    }
                    player.setPlayWhenReady(true);
                    // Read after the increment at the top of this branch, so the poller receives
                    // this Open's value.
                    int generation = playerController.playbackState;
                    playerController.mainHandler.post(new PositionPoller(generation, playerController));
                } else if (engineCommand instanceof EngineCommand.Play) {
                    // Play and Pause only record the request in playWhenReady. applyPlayWhenReady
                    // decides what reaches the player.
                    playerController.playWhenReady = true;
                    playerController.applyPlayWhenReady();
                } else if (engineCommand instanceof EngineCommand.Pause) {
                    playerController.playWhenReady = false;
                    playerController.applyPlayWhenReady();
                } else if (engineCommand instanceof EngineCommand.SetMuted) {
                    ExoPlayer player = playerController.player;
                    if (player != null) {
                        // Muting sets volume to 0 and unmuting sets it to full volume 1, so any
                        // earlier level is lost. Without a player the command is dropped.
                        player.setVolume(((EngineCommand.SetMuted) engineCommand).getV1() ? 0.0f : 1.0f);
                    }
                } else if (engineCommand instanceof EngineCommand.SeekTo) {
                    ExoPlayer player = playerController.player;
                    if (player != null) {
                        // Seeks are dropped while no player exists; they are not kept for the next
                        // Open.
                        player.seekTo(((EngineCommand.SeekTo) engineCommand).getMs());
                    }
                } else if (engineCommand instanceof EngineCommand.SetTrack) {
                    // The id names an audio group by its position among audio groups. With no
                    // player yet, the command is only logged.
                    String id = ((EngineCommand.SetTrack) engineCommand).getId();
                    ExoPlayer player = playerController.player;
                    if (player == null) {
                        Log.i("SyleRixMedia3", "SetTrack(" + id + ") before exo ready");
                    } else {
                        // Parse the id as a decimal int; trackIndex stays null when it is not a number.
                        RuntimeHelpers.checkRadix(10);
                        int value = 0;
                        int length = id.length();
                        parse: {
                            if (length != 0) {
                                char firstChar = id.charAt(0);
                                int limit = -2147483647;
                                int index;
                                boolean negative;
                                if (firstChar < '0') {
                                    if (length == 1) {
                                        break parse;
                                    }
                                    if (firstChar != '+') {
                                        if (firstChar != '-') {
                                            break parse;
                                        }
                                        limit = Integer.MIN_VALUE;
                                        index = 1;
                                        negative = true;
                                    } else {
                                        index = 1;
                                        negative = false;
                                    }
                                } else {
                                    index = 0;
                                    negative = false;
                                }
                                // The parser builds the value as a negative number so that the
                                // minimum int fits. limitBeforeMul starts as a coarse bound. The
                                // first time value drops below it, the bound is replaced once by
                                // the exact limit / 10, and dropping below that too ends the parse
                                // with no result.
                                int limitBeforeMul = -59652323;
                                while (true) {
                                    if (index >= length) {
                                        // Because the value was built negative, the sign is
                                        // flipped back for unsigned input. For "12", value goes 0,
                                        // -1, -12 and trackIndex becomes 12. For "-3", value is -3
                                        // and stays -3, which the range check below rejects.
                                        trackIndex = negative ? Integer.valueOf(value) : Integer.valueOf(-value);
                                        break;
                                    }
                                    int digit = Character.digit((int) id.charAt(index), 10);
                                    if (digit < 0) {
                                        break;
                                    }
                                    if (value < limitBeforeMul) {
                                        if (limitBeforeMul != -59652323) {
                                            break;
                                        }
                                        limitBeforeMul = limit / 10;
                                        if (value < limitBeforeMul) {
                                            break;
                                        }
                                    }
                                    // Comparing scaled with limit + digit before subtracting
                                    // catches a digit that would overflow past the limit. A
                                    // non-digit character, an empty id or a lone sign also leave
                                    // trackIndex null.
                                    int scaled = value * 10;
                                    if (scaled < limit + digit) {
                                        break;
                                    }
                                    value = scaled - digit;
                                    index++;
                                }
                            }
                        }
                        // The index counts only track groups of type 1 (audio), in the player's
                        // order. Other groups are not counted.
                        Iterable items = player.getCurrentTracks().getGroups();
                        ArrayList arrayList = new ArrayList<>();
                        for (Object item : items) {
                            if (((Tracks.Group) item).getType() == 1) {
                                arrayList.add(item);
                            }
                        }
                        // Indexes that are unparsed or out of range are only logged. With three
                        // audio groups, ids "0" to "2" select a group, while "3" logs that three
                        // groups are available.
                        if (trackIndex != null && trackIndex.intValue() >= 0 && trackIndex.intValue() < arrayList.size()) {
                            Tracks.Group trackGroup = (Tracks.Group) arrayList.get(trackIndex);
                            // Track 0 of the chosen group is forced, so in a group with several
                            // renditions the first one is the one selected.
                            TrackSelectionOverride override = new TrackSelectionOverride(trackGroup.getMediaTrackGroup(), 0);
                            // Replaces every existing override of the same type, so at most one
                            // override per type remains. Reselecting the same group changes nothing.
                            player.setTrackSelectionParameters(player.getTrackSelectionParameters().buildUpon().setOverrideForType(override).build());
                        } else {
                            Log.i("SyleRixMedia3", "SetTrack(" + id + "): no matching audio group (have " + arrayList.size() + ")");
                        }
                    }
                } else if (engineCommand instanceof EngineCommand.SetSpeed) {
                    ExoPlayer player = playerController.player;
                    if (player != null) {
                        // Only the speed changes, and the current pitch is kept. The command's
                        // speed is narrowed to float.
                        float speed = (float) ((EngineCommand.SetSpeed) engineCommand).getSpeed();
                        PlaybackParameters current = player.getPlaybackParameters();
                        player.setPlaybackParameters(new PlaybackParameters(speed, current.pitch));
                    }
                } else if (engineCommand instanceof EngineCommand.SetSubDelay) {
                    // Subtitle delay is not applied on this leg.
                } else if (engineCommand instanceof EngineCommand.SetAspect) {
                    // The mode is stored even without a player, so the next Open applies it
                    // through applyScaleMode.
                    playerController.scaleMode = ((EngineCommand.SetAspect) engineCommand).getMode();
                    playerController.applyScaleMode();
                } else if (engineCommand instanceof EngineCommand.SetBufferGate) {
                    EngineCommand.SetBufferGate setBufferGate = (EngineCommand.SetBufferGate) engineCommand;
                    // The threshold is always stored. A target of zero or less also ends an active
                    // buffering hold at once and reapplies the play state. A positive target
                    // leaves current buffering as it is.
                    playerController.bufferThreshold = setBufferGate.getTargetMs();
                    if (setBufferGate.getTargetMs() <= 0L && playerController.buffering) {
                        playerController.buffering = false;
                        playerController.applyPlayWhenReady();
                    }
                } else if (engineCommand instanceof EngineCommand.SetSurface) {
                    // Reattaches the surface last stored by code 7. Nothing happens if either the
                    // surface or the player is missing.
                    Surface surface = playerController.surface;
                    if (surface != null) {
                        ExoPlayer player = playerController.player;
                        if (player != null) {
                            player.setVideoSurface(surface);
                        }
                    }
                } else if (engineCommand instanceof EngineCommand.SetHwdec) {
                    // Hardware decoding is not configurable on this player, so the command is only
                    // logged.
                    Log.i("SyleRixPlayer", "Media3 leg: SetHwdec(" + ((EngineCommand.SetHwdec) engineCommand).getHardware() + ") ignored (hwdec pref applies to libmpv main leg)");
                } else {
                    // Release is the last subtype handled. Any other command type that reaches
                    // this point is rejected.
                    if (!(engineCommand instanceof EngineCommand.Release)) {
                        throw new IllegalCommandException(0);
                    }
                    // After this increment, the value held by the last Open's poller no longer
                    // equals playbackState.
                    playerController.playbackState++;
                    ExoPlayer player = playerController.player;
                    if (player != null) {
                        player.removeListener(playerController.listener);
                        // The surface is detached before release, but playerController.surface
                        // itself is kept, so a later Open attaches it again.
                        player.setVideoSurface(null);
                        player.release();
                    }
                    playerController.player = null;
                }
                return;
            }
            case 7: {
                // Stores the new surface even when no player exists yet, because Open and
                // SetSurface read it later. A null argument clears the stored surface and detaches
                // video.
                Surface surface = (Surface) this.argument;
                PlayerController playerController = (PlayerController) this.receiver;
                playerController.surface = surface;
                ExoPlayer player = playerController.player;
                if (player != null) {
                    player.setVideoSurface(surface);
                }
                return;
            }
            case 8: {
                PlayerActivity playerActivity = (PlayerActivity) this.receiver;
                // previousState is captured before viewState is overwritten below. The surface,
                // ready and retry checks compare against this earlier state.
                PlaybackViewState previousState = playerActivity.viewState;
                PlaybackViewState playbackViewState = (PlaybackViewState) this.argument;
                // A new surface epoch means the old SurfaceView is replaced by a fresh instance.
                if (previousState != null && previousState.getSurfaceEpoch_s_VKNKU() != playbackViewState.getSurfaceEpoch_s_VKNKU()) {
                    // Rebuilding the view needs its parent container. Without one, the old view
                    // stays in place and only a warning is logged.
                    ViewParent parent = playerActivity.surfaceView.getParent();
                    ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
                    if (viewGroup == null) {
                        Log.w("SyleRixPlayer", "[surface] 重建失败：surfaceView 无父容器");
                    } else {
                        SurfaceView surfaceView = playerActivity.surfaceView;
                        int index = viewGroup.indexOfChild(surfaceView);
                        ViewGroup.LayoutParams layoutParams = surfaceView.getLayoutParams();
                        Log.i("SyleRixPlayer", "[surface] 损坏自愈：新建 SurfaceView 实例（弃旧不碰死引擎）idx=" + index);
                        playerActivity.shell.showCoverPoster();
                        playerActivity.surface = surfaceView.getHolder().getSurface();
                        // The replacement gets the same holder callback and takes the old view's
                        // slot index and layout params. It is added before the old view is
                        // removed, so the index still points at the right slot.
                        SurfaceView newSurfaceView = new SurfaceView(playerActivity);
                        newSurfaceView.getHolder().addCallback(playerActivity.surfaceCallback);
                        playerActivity.surfaceView = newSurfaceView;
                        viewGroup.addView(newSurfaceView, index, layoutParams);
                        viewGroup.removeView(surfaceView);
                    }
                }
                ChannelsState channelsState = playbackViewState.getChannelsState();
                ChannelsState ready = ChannelsState.READY;
                // Both flags are computed before viewState is replaced a few lines below, so they
                // compare with the previous state. becameReady is true only on a move into READY,
                // not on every READY update, and lostChannels only when LOADING falls back to
                // UNKNOWN. On the first state, with no previous one, READY counts as a move into
                // READY.
                boolean becameReady = channelsState == ready && (playerActivity.viewState != null ? playerActivity.viewState.getChannelsState() : null) != ready;
                boolean lostChannels = playbackViewState.getChannelsState() == ChannelsState.UNKNOWN && (playerActivity.viewState != null ? playerActivity.viewState.getChannelsState() : null) == ChannelsState.LOADING;
                playerActivity.viewState = playbackViewState;
                if (becameReady) {
                    playerActivity.shell.onChannelsReady();
                }
                if (lostChannels) {
                    playerActivity.shell.onChannelsRetrying();
                }
                // stepIndex and seekIndex hold the last seen video width and height in this
                // branch.
                int videoWidth = (int) playbackViewState.getVideoWidth();
                int videoHeight = (int) playbackViewState.getVideoHeight();
                // While currentIntentId equals intentCounter, only a 0×0 size is acted on: it sets
                // the intent id to -1 and clears the stored size.
                if (playerActivity.currentIntentId == playerActivity.intentCounter) {
                    if (videoWidth == 0 && videoHeight == 0) {
                        playerActivity.currentIntentId = -1;
                        playerActivity.stepIndex = 0;
                        playerActivity.seekIndex = 0;
                    }
                } else if (videoWidth > 0 && videoHeight > 0 && (videoWidth != playerActivity.stepIndex || videoHeight != playerActivity.seekIndex)) {
                    // When the ids differ, a positive size that differs from the stored one is
                    // saved and the aspect ratio is reapplied with the title at
                    // channelTitles[restartCount]. For example, 1920×1080 arriving twice applies
                    // once, and a later 1280×720 applies again. A 0×0 size only clears the stored
                    // size.
                    playerActivity.stepIndex = videoWidth;
                    playerActivity.seekIndex = videoHeight;
                    playerActivity.applyAspectRatio((String) PlayerActivity.channelTitles.get(playerActivity.restartCount));
                } else if (videoWidth == 0 && videoHeight == 0) {
                    playerActivity.stepIndex = 0;
                    playerActivity.seekIndex = 0;
                }
                playerActivity.shell.render(playbackViewState);
                Iterable tracks = playbackViewState.getTracks();
                // Each track is reduced to its id and selected flag, and the hash of that list is
                // kept in retryCount as a change key. The subtitle check below runs only when the
                // key changes, for example when a track's selection flips.
                ArrayList trackKeys = new ArrayList<>(CollectionSizes.sizeOrDefault(tracks));
                for (TrackVs trackVs : (Iterable<TrackVs>) tracks) {
                    trackKeys.add(new Pair(trackVs.getId(), trackVs.getSelected()));
                }
                int hashCode = trackKeys.hashCode();
                if (hashCode != playerActivity.retryCount) {
                    playerActivity.retryCount = hashCode;
                    // Reapply the last chosen subtitle language once per track list.
                    if (!playerActivity.loaded && !playerActivity.switching) {
                        List subtitleSizes = SubtitlePrefs.SUBTITLE_SIZES;
                        // The preference is read on each change. An empty stored value ends the
                        // check without selecting anything.
                        String lastLang = playerActivity.getSharedPreferences("subtitle_prefs", 0).getString("last_lang", "");
                        if (lastLang == null) {
                            lastLang = "";
                        }
                        if (lastLang.length() != 0) {
                            PlaybackViewState currentState = playerActivity.viewState;
                            List subtitleTracks;
                            Iterable allTracks;
                            if (currentState != null && (allTracks = currentState.getTracks()) != null) {
                                ArrayList filtered = new ArrayList<>();
                                subtitleTracks = filtered;
                                for (Object track : allTracks) {
                                    if (((TrackVs) track).getKind() == TrackKind.SUBTITLE) {
                                        filtered.add(track);
                                    }
                                }
                            } else {
                                subtitleTracks = null;
                            }
                            if (subtitleTracks == null) {
                                subtitleTracks = Defaults.EMPTY_TRACKS;
                            }
                            // The preference is applied only when at least two subtitle tracks
                            // exist. With zero or one, nothing is selected and loaded stays false,
                            // so a later change in the track list tries again.
                            if (subtitleTracks.size() >= 2) {
                                // Both sides go through normalizeLanguage. The first subtitle
                                // track whose normalized language equals the stored one is chosen,
                                // and later matches are ignored.
                                String wantedLang = AppUtils.normalizeLanguage(lastLang);
                                Iterator iterator = subtitleTracks.iterator();
                                Object match;
                                do {
                                    if (!iterator.hasNext()) {
                                        match = null;
                                        break;
                                    }
                                    match = iterator.next();
                                } while (!AppUtils.normalizeLanguage(((TrackVs) match).getLang()).equals(wantedLang));
                                TrackVs matchedTrack = (TrackVs) match;
                                if (matchedTrack != null) {
                                    // loaded becomes true whenever a match is found, whether it
                                    // was already selected or is selected now. While loaded stays
                                    // true, this branch is skipped. With no matching track, loaded
                                    // stays false.
                                    if (matchedTrack.getSelected()) {
                                        playerActivity.loaded = true;
                                    } else {
                                        // If the controller is null, loaded is still set and the
                                        // options are still refreshed, although no selection
                                        // request was sent.
                                        uniffi.sylerix_ffi.PlayerController controller = playerActivity.controller;
                                        if (controller != null) {
                                            controller.selectTrack(matchedTrack.getId(), TrackKind.SUBTITLE);
                                        }
                                        playerActivity.loaded = true;
                                        playerActivity.shell.refreshSubtitleOptions();
                                    }
                                }
                            }
                        }
                    }
                }
                // OPENING clears playerReady, so the live-started report below can fire again for
                // the next stream.
                if (playbackViewState.getLifecycle() == Lifecycle.OPENING) {
                    playerActivity.playerReady = false;
                }
                // The report is sent at most once while playerReady stays true. It requires ZAP
                // continuity or a stream with EPG, the PLAYING lifecycle, and playerReady still
                // false.
                if ((playbackViewState.getCapabilities().getContinuityKind() == ContinuityKind.ZAP
                        || playbackViewState.getCapabilities().getHasEpg()) && playbackViewState.getLifecycle() == Lifecycle.PLAYING && !playerActivity.playerReady) {
                    playerActivity.playerReady = true;
                    uniffi.sylerix_ffi.PlayerController controller = playerActivity.controller;
                    if (controller != null) {
                        Releasable cleanable = controller.cleanable;
                        AtomicLong callCounter;
                        long count;
                        // Take a call reference on the native handle before using it.
                        do {
                            // The compare-and-set loop raises the call count by one. It throws if
                            // the count is 0, which means the object is destroyed, or if the count
                            // is Long.MAX_VALUE. A lost race retries with the fresh count.
                            callCounter = controller.handleCount;
                            count = callCounter.get();
                            if (count == 0L) {
                                throw new IllegalStateException(uniffi.sylerix_ffi.PlayerController.class.getSimpleName()
                                        .concat(" object has already been destroyed"));
                            }
                            if (count == Long.MAX_VALUE) {
                                throw new IllegalStateException(uniffi.sylerix_ffi.PlayerController.class.getSimpleName()
                                        .concat(" call counter would overflow"));
                            }
                        } while (!callCounter.compareAndSet(count, 1L + count));
                        try {
                            // The native method gets a cloned handle and fills the status object.
                            // checkCallStatus then inspects that status after the call.
                            long handle = controller.cloneHandle();
                            CallErrorHandler errorHandler = CallErrorHandler.INSTANCE;
                            UniffiRustCallStatus status = new UniffiRustCallStatus();
                            UniffiLib lib = UniffiLib.INSTANCE;
                            StringConverter converter = StringConverter.INSTANCE;
                            lib.uniffi_sylerix_ffi_fn_method_playercontroller_report_live_started(handle, converter.lowerString(""),
                                    converter.lowerString(""), status);
                            SylerixFunctions.checkCallStatus(errorHandler, status);
                        } finally {
                            // The count taken above is given back even if the call throws. If this
                            // drops it to zero and a cleanable exists, the cleanable runs here.
                            if (callCounter.decrementAndGet() == 0L && cleanable != null) {
                                cleanable.clean();
                            }
                        }
                    }
                }
                // The new flag is stored and logged only when it changes, so repeated identical
                // states produce one log line.
                if (playbackViewState.getNetworkInsufficient() != playerActivity.networkInsufficient) {
                    playerActivity.networkInsufficient = playbackViewState.getNetworkInsufficient();
                    Log.i("SyleRixPlayer",
                            "network_insufficient=" + playbackViewState.getNetworkInsufficient()
                            + " \u2192 \u63d0\u793a\u6302\u84c4\u6c34\u7403\u56fe\u5c42(tankNetHint);\u672a\u6765\u53ef\u63a5\u7f51\u7edc\u8bca\u65ad\u9875\u6d4b\u901f");
                }
                return;
            }
            case 9: {
                TextView textView = (TextView) this.receiver;
                // requestFocus returns false when the view cannot take focus yet. In that case one
                // retry is posted through the HistoryView after 200 ms.
                if (!textView.requestFocus()) {
                    ScrollRunnable retry = new ScrollRunnable(textView, 1);
                    ((HistoryView) this.argument).postDelayed(retry, 200L);
                }
                return;
            }
            case 12: {
                HeroVideoView heroVideoView = (HeroVideoView) this.receiver;
                // pendingLoad is cleared first, before the released and URL checks.
                heroVideoView.pendingLoad = null;
                if (!heroVideoView.released) {
                    String videoUrl = heroVideoView.videoUrl;
                    String url = (String) this.argument;
                    // Loading the URL already recorded does nothing. A new URL increments
                    // releaseCount and passes the URL and the new count to a MultiTaskRunnable on
                    // the shared releaseExecutor.
                    if (!url.equals(videoUrl)) {
                        int releaseCount = ++heroVideoView.releaseCount;
                        heroVideoView.videoUrl = url;
                        MultiTaskRunnable multiTaskRunnable = new MultiTaskRunnable(url, heroVideoView, releaseCount);
                        HeroVideoView.releaseExecutor.execute(multiTaskRunnable);
                    }
                }
                return;
            }
            case 13: {
                // Routes through the sidebar controller's shell. Page items select a content page
                // by id, and other items open a tool with false as the second argument.
                MainNavigation overlayController = ((MainScreenController) this.receiver).sidebarController;
                NavItem navItem = (NavItem) this.argument;
                boolean isPage = navItem.isPage;
                MainScreenController shell = (MainScreenController) overlayController.shell;
                String itemId = navItem.id;
                if (isPage) {
                    shell.contentHolder.selectPage(itemId);
                } else {
                    shell.contentRouter.showTool(itemId, false);
                }
                return;
            }
            case 15: {
                // reset runs before the channel goes to inputSink, so the sink sees the controller
                // already reset.
                DialController dialController = (DialController) this.receiver;
                dialController.reset();
                dialController.inputSink.invoke((PanelChannel) this.argument);
                return;
            }
            case 16: {
                IptvPanelView iptvPanelView = (IptvPanelView) this.receiver;
                List list = (List) this.argument;
                // Once the panel is released, the list is ignored. Otherwise favoriteGroupIds and
                // favoriteOrder are both replaced with the same list, in its order, before the
                // groups and favorite rows are rebuilt.
                if (!iptvPanelView.getReleased()) {
                    iptvPanelView.favoriteGroupIds.clear();
                    iptvPanelView.favoriteGroupIds.addAll(list);
                    iptvPanelView.favoriteOrder.clear();
                    iptvPanelView.favoriteOrder.addAll(list);
                    iptvPanelView.updateGroups();
                    iptvPanelView.refreshFavoriteRows();
                }
                return;
            }
            case 19: {
                // Debug snapshot of the overlay view into the app's external files directory.
                PlayerUiController playerUiController = (PlayerUiController) this.receiver;
                View view = (ChannelHolder) this.argument;
                Object outcome;
                attempt: {
                    Throwable error;
                    failed: {
                        Bitmap bitmap;
                        File file;
                        FileOutputStream stream;
                        try {
                            int width = view.getWidth();
                            // Bitmap.createBitmap rejects sizes below 1, so a view with zero width
                            // or height is drawn into a bitmap of at least 1 pixel on that side.
                            int bitmapWidth = width < 1 ? 1 : width;
                            int height = view.getHeight();
                            bitmap = Bitmap.createBitmap(bitmapWidth, height >= 1 ? height : 1, Bitmap.Config.ARGB_8888);
                            view.draw(new Canvas(bitmap));
                            // The file name is fixed and FileOutputStream truncates by default, so
                            // each snapshot overwrites the previous one.
                            file = new File(playerUiController.activity.getExternalFilesDir(null), "psearch.png");
                            stream = new FileOutputStream(file);
                        } catch (Throwable th) {
                            error = th;
                            break failed;
                        }
                        try {
                            // PNG is lossless, so the quality value 100 has no effect.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        } catch (Throwable compressError) {
                            // If compress throws, the stream is closed with that error passed
                            // along. If the close itself throws, that error replaces the compress
                            // error.
                            try {
                                CommonHelpers.closeFinally(stream, compressError);
                                error = compressError;
                            } catch (Throwable closeError) {
                                error = closeError;
                            }
                            break failed;
                        }
                        // On success, the stream is closed and the bitmap recycled, and the int
                        // returned by Log.w becomes the success outcome. An error at this step
                        // also goes to the failure path.
                        try {
                            CommonHelpers.closeFinally(stream, null);
                            bitmap.recycle();
                            outcome = Log.w("DEBUGVOICE", "→ 浮层已画到 " + file.getAbsolutePath());
                            break attempt;
                        } catch (Throwable th) {
                            error = th;
                        }
                    }
                    // Every failure path ends here and wraps its error, so setup, compress and
                    // close errors are all reported the same way below.
                    outcome = RuntimeHelpers.createFailure(error);
                }
                // Only failures are logged here. The success path has already logged the file
                // path.
                Throwable failure = Results.exceptionOrNull(outcome);
                if (failure != null) {
                    Log.w("DEBUGVOICE", "\u753b\u6d6e\u5c42\u5931\u8d25", failure);
                }
                return;
            }
            case 20: {
                String channelId = (String) this.argument;
                // Current time in whole seconds, compared with each EPG entry's start and end
                // seconds.
                long nowSec = System.currentTimeMillis() / 1000;
                Object result;
                try {
                    result = Core.instance.getCore().getEpg(channelId);
                } catch (Throwable th) {
                    result = RuntimeHelpers.createFailure(th);
                }
                Epg current = null;
                // A failed core call is treated like an empty schedule, so current stays null.
                Iterable entries = (List) (result instanceof Failure ? null : result);
                if (entries != null) {
                    for (Object entry : entries) {
                        Epg epg = (Epg) entry;
                        // Entries are half-open intervals. With start 1000 and end 2000, times
                        // 1000 to 1999 match and 2000 does not. The first matching entry wins.
                        if (epg.startSec <= nowSec && nowSec < epg.endSec) {
                            current = epg;
                            break;
                        }
                    }
                }
                IptvInfoController iptvInfoController = (IptvInfoController) this.receiver;
                // The entry, possibly null, and the channel id go to the UI thread through an
                // ActionTask with code 5.
                iptvInfoController.activity.runOnUiThread(new ActionTask(iptvInfoController, current, channelId, 5));
                return;
            }
            case 21: {
                String channelId = (String) this.argument;
                Object result;
                try {
                    result = Core.instance.getCore().isFavorite(channelId);
                } catch (Throwable th) {
                    result = RuntimeHelpers.createFailure(th);
                }
                // A failed lookup posts nothing. Only a real answer is sent to the UI thread,
                // through a UiPostTask with code 0.
                Boolean allowed = (Boolean) (!(result instanceof Failure) ? result : null);
                if (allowed != null) {
                    boolean booleanValue = allowed;
                    PlayerSettingsPanel playerSettingsPanel = (PlayerSettingsPanel) this.receiver;
                    playerSettingsPanel.activity.runOnUiThread(new UiPostTask(0, playerSettingsPanel, channelId, booleanValue));
                }
                return;
            }
            // Codes 24 to 28 delegate to the private helpers above.
            case 24:
                applyPendingString();
                return;
            case 25:
                forwardString();
                return;
            case 26:
                unlockSettings();
                return;
            case 27:
                fetchAndPost();
                return;
            case 28:
                hideViewAndRefresh();
                return;
        }
    }
}
