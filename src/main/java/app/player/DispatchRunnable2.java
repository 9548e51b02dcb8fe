package app.player;

import app.analytics.AnalyticsCollector;
import app.analytics.EventTime;
import app.analytics.TimeEvent;
import app.sylerix.ChannelGroupHolder;
import app.sylerix.Core;
import app.sylerix.HeroViewHolder;
import app.sylerix.MigrationHelper;
import app.sylerix.PlayerController;
import app.sylerix.SectionAdapter;
import app.sylerix.SidebarAdapter;
import app.sylerix.TitleViewHolder;
import app.channel.ChannelOverlay;
import app.channel.IptvInfoController;
import app.channellist.ChannelHolder;
import app.collections.Defaults;
import app.collections.ListUtils2;
import app.detail.MainScreenController;
import app.main.MainNavigation;
import app.detail.PageController;
import app.detail.SidebarFocusListener;
import app.emoji.EmojiLoader;
import app.errors.PlayerBridge;
import app.exo.ExoPlayerHolder;
import app.exo.PlaybackMonitor;
import app.guard.Guard;
import app.guide.DialController;
import app.guide.DialIndicator;
import app.guide.KeyInterceptLayout;
import app.hls.HlsSession;
import com.bumptech.glide.request.RequestOptions;
import app.loading.LoaderCallback;
import app.media.loader.MediaLoader;
import app.metadata.MetadataRepo;
import app.sylerix.data.MediaItem;
import app.player.ui.FontResult;
import app.player.ui.PlayerOverlayController;
import app.popup.PopupMenuHolder;
import app.search.PhoneInputController;
import app.search.PhoneInputUpdater;
import app.settings.DialPanel;
import app.settings.ExitConfirmPanel;
import app.settings.GiftSettingsPanel;
import app.settings.UiUpdateTask;
import app.settings.YgHomeController;
import androidx.media3.exoplayer.ExoPlayer;
import app.task.ItemTask;
import app.typeface.TypefaceHelper;
import app.ui.ActionBarHelper;
import app.ui.MenuActivity;
import app.util.Platform;
import app.util.Tracing;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.leanback.widget.VerticalGridView;
import com.bumptech.glide.Glide;
import dev.melsavia.tv.PlayerActivity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs one of several deferred UI and playback actions on the given target, selected by kind.
 */
public final class DispatchRunnable2 implements Runnable {
    /**
     * Values 0 to 28 pick a case. Any other value falls to the default branch, which expects a
     * GiftSettingsPanel target.
     */
    public final int kind;
    public final Object target;

    /**
     * target must have the type that the chosen case casts to, or run() throws ClassCastException.
     */
    public DispatchRunnable2(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((Guard) this.target).getClass();
                return;
            case 1:
                EmojiLoader emojiLoader = (EmojiLoader) this.target;
                // Returns before any font fetch when no callback is registered. No work is done
                // and finish() is not called.
                synchronized (emojiLoader.lock) {
                    if (emojiLoader.callback == null) {
                        return;
                    }
                }
                try {
                    FontResult fontsFromProvider = emojiLoader.fetchFonts();
                    int resultCode = fontsFromProvider.statusCode;
                    if (resultCode == 2) {
                        synchronized (emojiLoader.lock) {
                        }
                    }
                    // A nonzero status is thrown so that the catch below reports it through
                    // onFailure, like any other load error.
                    if (resultCode != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ')');
                    }
                    MetadataRepo metadataRepo;
                    try {
                        int version = Platform.sdkInt;
                        Tracing.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        MediaLoader mediaLoader = emojiLoader.mediaLoader;
                        Context context = emojiLoader.context;
                        mediaLoader.getClass();
                        Typeface typeface = TypefaceHelper.instance.createTypeface(context, new FontResult[]{fontsFromProvider}, 0);
                        MappedByteBuffer fontFile = com.bumptech.glide.d_2.H(emojiLoader.context, fontsFromProvider.uri);
                        if (fontFile == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        // Each beginSection has a finally that ends it. Begin and end stay paired
                        // even when opening the file or building the repo throws.
                        try {
                            Tracing.beginSection("EmojiCompat.MetadataRepo.create");
                            metadataRepo = new MetadataRepo(typeface, android.support.v4.media.session.a_2.I(fontFile));
                        } finally {
                            int currentVersion = Platform.sdkInt;
                            Tracing.endSection();
                        }
                    } finally {
                        Tracing.endSection();
                    }
                    // The callback is read again under the lock because it can be cleared while
                    // the fonts load. In that case the result is dropped, but finish() still runs.
                    synchronized (emojiLoader.lock) {
                        LoaderCallback loaderCallback = emojiLoader.callback;
                        if (loaderCallback != null) {
                            loaderCallback.onSuccess(metadataRepo);
                        }
                    }
                    emojiLoader.finish();
                    return;
                } catch (Throwable e) {
                    synchronized (emojiLoader.lock) {
                        LoaderCallback loaderCallback = emojiLoader.callback;
                        if (loaderCallback != null) {
                            loaderCallback.onFailure(e);
                        }
                    }
                    emojiLoader.finish();
                    return;
                }
            case 2:
                ProcessLifecycleOwner lifecycleOwner = (ProcessLifecycleOwner) this.target;
                if (lifecycleOwner.resumedCounter == 0) {
                    lifecycleOwner.pauseSent = true;
                    lifecycleOwner.registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                }
                // ON_STOP is sent only after ON_PAUSE has gone out, so observers never see a stop
                // without a pause. The flags record what was dispatched.
                if (lifecycleOwner.startedCounter == 0 && lifecycleOwner.pauseSent) {
                    lifecycleOwner.registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                    lifecycleOwner.stopSent = true;
                    return;
                }
                return;
            case 3:
                ((MenuActivity) this.target).invalidateOptionsMenu();
                return;
            case 4:
                ActionBarHelper.refreshMenu((ActionBarHelper) this.target);
                return;
            case 5:
                ((PopupMenuHolder) this.target).dismiss();
                return;
            case 6:
                // Focuses the first child. Nothing happens for an empty layout.
                View childAt = ((LinearLayout) this.target).getChildAt(0);
                if (childAt != null) {
                    childAt.requestFocus();
                    return;
                }
                return;
            case 7:
                PlayerController playerController = (PlayerController) this.target;
                // The surface field is cleared even when no player exists. With a player, its
                // surface is detached as well.
                playerController.surface = null;
                ExoPlayer exoPlayerImpl = playerController.player;
                if (exoPlayerImpl != null) {
                    exoPlayerImpl.setVideoSurface(null);
                    return;
                }
                return;
            case 8:
                PlayerActivity playerActivity = (PlayerActivity) this.target;
                List list = PlayerActivity.registryEntries;
                // Errors from the native player are logged and swallowed so the runnable never
                // throws on the thread it runs on. A null controller is skipped.
                try {
                    uniffi.sylerix_ffi.PlayerController player = playerActivity.controller;
                    if (player != null) {
                        player.replay();
                    }
                } catch (Throwable e) {
                    Log.e("SyleRixPlayer", "replay() failed", e);
                }
                return;
            case 9:
                SidebarAdapter sidebarAdapter = (SidebarAdapter) this.target;
                View recyclerView = sidebarAdapter.recyclerView;
                // A null recycler counts as lost focus. When the recycler still holds focus,
                // nothing changes.
                if (recyclerView == null || !recyclerView.hasFocus()) {
                    if (sidebarAdapter.hasFocusLock) {
                        sidebarAdapter.hasFocusLock = false;
                        sidebarAdapter.refreshSelection();
                    }
                    SidebarFocusListener focusListener = sidebarAdapter.focusListener;
                    if (focusListener != null) {
                        focusListener.onFocusLost();
                    }
                }
                return;
            case 10:
                ((MainScreenController) this.target).sidebarController.refresh();
                return;
            case 11:
                ItemTask itemTask = (ItemTask) this.target;
                MainScreenController mainScreenController = (MainScreenController) itemTask.context;
                PageController pageController = mainScreenController.contentHolder;
                ArrayList playableItems = pageController.getPlayableItems();
                // The item is resolved before the overlay view is detached. If no match is found,
                // the view is still removed but nothing is logged.
                MediaItem mediaItem = (MediaItem) ListUtils2.findMatching(itemTask.key, playableItems);
                KeyInterceptLayout keyInterceptLayout = (KeyInterceptLayout) itemTask.view;
                if (keyInterceptLayout != null) {
                    ViewParent parent = keyInterceptLayout.getParent();
                    // The view is detached only when its parent is a ViewGroup. The reference is
                    // cleared in every case so the task never holds a detached view.
                    if (!(parent instanceof ViewGroup)) {
                        parent = null;
                    }
                    ViewGroup viewGroup = (ViewGroup) parent;
                    if (viewGroup != null) {
                        viewGroup.removeView(keyInterceptLayout);
                    }
                }
                itemTask.view = null;
                if (mediaItem != null) {
                    pageController.getClass();
                    // Catch-up items and live items go to separate logging paths. Live events pass
                    // an empty string as the last argument.
                    if (mediaItem.catchup) {
                        pageController.logCatchup(mediaItem);
                        return;
                    } else {
                        pageController.logLiveEvent(mediaItem.channelId, mediaItem.startTime, mediaItem.title, "");
                        return;
                    }
                } else {
                    return;
                }
            case 12:
                RequestOptions imageRequestOptions = SectionAdapter.options;
                VerticalGridView gridView = (VerticalGridView) this.target;
                int childCount = gridView.getChildCount();
                // Only attached children are visited. Off-screen holders refresh when they are
                // bound again.
                for (int index = 0; index < childCount; index++) {
                    RecyclerView.ViewHolder childViewHolder = gridView.getChildViewHolder(gridView.getChildAt(index));
                    if (childViewHolder instanceof HeroViewHolder) {
                        HeroViewHolder heroViewHolder = (HeroViewHolder) childViewHolder;
                        MediaItem heroItem = heroViewHolder.item;
                        if (heroItem != null) {
                            String imageUrl = heroItem.logoUrl;
                            // The logo is preferred and the poster is the fallback. If both are
                            // empty, no image request is made, but the nested grid is still
                            // refreshed.
                            if (imageUrl.length() == 0) {
                                imageUrl = heroItem.posterUrl;
                            }
                            if (imageUrl.length() > 0) {
                                ImageView imageView = heroViewHolder.backdrop;
                                Glide.with(imageView).load(imageUrl).apply(SectionAdapter.options).into(imageView);
                            }
                        }
                        RequestOptions heroOptions = SectionAdapter.options;
                        MigrationHelper.notifyVisibleItemsChanged(heroViewHolder.thumbGrid, heroViewHolder.adapter);
                    } else if (childViewHolder instanceof TitleViewHolder) {
                        TitleViewHolder titleViewHolder = (TitleViewHolder) childViewHolder;
                        titleViewHolder.getClass();
                        RequestOptions titleOptions = SectionAdapter.options;
                        MigrationHelper.notifyVisibleItemsChanged(titleViewHolder.titleView, titleViewHolder.descriptionView);
                    } else if (childViewHolder instanceof ChannelGroupHolder) {
                        ChannelGroupHolder channelGroupHolder = (ChannelGroupHolder) childViewHolder;
                        channelGroupHolder.getClass();
                        RequestOptions groupOptions = SectionAdapter.options;
                        MigrationHelper.notifyVisibleItemsChanged(channelGroupHolder.gridView, channelGroupHolder.adapter);
                    }
                }
                return;
            case 13:
                PageController page = (PageController) this.target;
                View pageFocus = MainScreenController.findFocusableWithMargin(page.shell, page.getContentRv());
                if (pageFocus != null) {
                    pageFocus.requestFocus();
                    return;
                }
                return;
            case 14:
                MainScreenController screen = (MainScreenController) ((MainNavigation) this.target).shell;
                View screenFocus = MainScreenController.findFocusableWithMargin(screen, screen.contentHolder.getContentRv());
                if (screenFocus != null) {
                    screenFocus.requestFocus();
                    return;
                }
                return;
            case 15:
                ((DialController) this.target).reset();
                return;
            case 16:
                ((DialIndicator) this.target).rootView.setVisibility(8);
                return;
            case 17:
                ((View) ((PlayerOverlayController) this.target).primary).setVisibility(8);
                return;
            case 18:
                ViewGroup channelList = ((ChannelHolder) this.target).channelList;
                View firstChannel = channelList.getChildAt(0);
                if (firstChannel != null) {
                    firstChannel.requestFocus();
                    return;
                }
                return;
            case 19:
                AnalyticsCollector analyticsCollector = (AnalyticsCollector) this.target;
                EventTime eventTime = analyticsCollector.currentEventTime();
                // The event is sent before the listeners are released, so they still receive it.
                analyticsCollector.sendEvent(eventTime, 1028, new TimeEvent(eventTime, 9));
                analyticsCollector.listeners.release();
                return;
            case 20:
                ChannelOverlay channelOverlay = (ChannelOverlay) this.target;
                // Same handling as replay: a null controller is skipped and errors are only
                // logged.
                try {
                    uniffi.sylerix_ffi.PlayerController player = ((PlayerActivity) channelOverlay.context).controller;
                    if (player != null) {
                        player.open();
                    }
                } catch (Throwable e) {
                    Log.e("SyleRixPlayer", "open() failed", e);
                }
                return;
            case 21:
                ((IptvInfoController) this.target).getIptvInfoOverlay().setVisibility(8);
                return;
            case 22:
                PlaybackMonitor playbackMonitor = (PlaybackMonitor) this.target;
                // The check fires once elapsedMs reaches 300000 ms (five minutes). Resetting to
                // zero means the next stall flag needs another full period.
                if (playbackMonitor.elapsedMs >= 300000) {
                    ((ExoPlayerHolder) playbackMonitor.holder.player).stalled = true;
                    playbackMonitor.elapsedMs = 0L;
                    return;
                }
                return;
            case 23:
                ((View) ((PlayerBridge) this.target).owner).setVisibility(8);
                return;
            case 24:
                PhoneInputUpdater.update((PhoneInputController) this.target);
                return;
            case 25:
                ((HlsSession) this.target).stop();
                return;
            case 26:
                DialPanel dialPanel = (DialPanel) this.target;
                List pendingItems = dialPanel.pending;
                // The selection is looked up before pending is replaced with the empty list. After
                // the reset, the lookup would find nothing.
                MediaItem selectedItem = (MediaItem) ListUtils2.findMatching(dialPanel.selectedIndex, pendingItems);
                // Removes the pending refresher so the panel does not redraw after it is hidden.
                // INVISIBLE keeps its layout space.
                dialPanel.handler.removeCallbacks(dialPanel.refresher);
                dialPanel.rootView.setVisibility(4);
                dialPanel.pending = Defaults.EMPTY;
                if (selectedItem != null) {
                    dialPanel.dialListener.invoke(selectedItem);
                    return;
                }
                return;
            case 27:
                ((ExitConfirmPanel) this.target).hintView.setVisibility(8);
                return;
            case 28:
                YgHomeController ygHomeController = (YgHomeController) this.target;
                String focusedTab = ygHomeController.focusedTab;
                // With no focused tab, no page load is started.
                if (focusedTab != null) {
                    ygHomeController.loadPage(ygHomeController.currentPage, focusedTab);
                    return;
                }
                return;
            default:
                Object result;
                // The load runs on whatever thread runs this runnable. The result, or the wrapped
                // error, is then posted to qrView so the panel updates on the view's thread.
                try {
                    result = Core.instance.getCore().giftCreateGrant();
                } catch (Throwable th) {
                    // Wraps the error as a failed result for the panel to show
                    result = com.bumptech.glide.c_2.g(th);
                }
                GiftSettingsPanel giftSettingsPanel = (GiftSettingsPanel) this.target;
                giftSettingsPanel.qrView.post(new UiUpdateTask(giftSettingsPanel, 4, result));
                return;
        }
    }
}
