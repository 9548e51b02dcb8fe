/*
 * Performs one deferred action chosen by an integer kind on an untyped target, casting the target
 * to the type that kind expects; a mismatched pair throws ClassCastException when run. Most
 * branches are short UI steps such as hiding a view, moving focus or refreshing a controller.
 * Kinds 8 and 20 call replay and open on the native player controller and log any Throwable from
 * that call instead of letting it escape. Any kind without its own case, including unlisted
 * values, falls to the default branch. That branch requests a gift grant and posts the outcome to
 * the gift settings panel's QR view.
 */
package app.player;

import app.sylerix.ChannelGroupHolder;
import app.sylerix.Core;
import app.sylerix.HeroViewHolder;
import app.sylerix.MigrationHelper;
import app.sylerix.PlayerController;
import app.sylerix.SectionAdapter;
import app.sylerix.SidebarAdapter;
import app.sylerix.PosterRowHolder;
import app.channel.ChannelOverlay;
import app.channel.IptvInfoController;
import app.search.ChannelHolder;
import app.collections.Defaults;
import app.collections.ListUtils2;
import app.detail.MainScreenController;
import app.detail.PageController;
import app.detail.SidebarFocusListener;
import app.errors.PlayerBridge;
import app.guide.DialController;
import app.guide.KeyInterceptLayout;
import app.sylerix.data.MediaItem;
import app.player.ui.PlayerOverlayController;
import app.search.PhoneInputController;
import app.settings.DialPanel;
import app.settings.ExitConfirmPanel;
import app.settings.GiftSettingsPanel;
import app.settings.UiUpdateTask;
import app.settings.YgHomeController;
import app.task.ItemTask;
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
import app.main.MainNavigation;
import com.bumptech.glide.request.RequestOptions;
import androidx.media3.exoplayer.ExoPlayer;

/**
 * Runs one of several deferred UI and playback actions on the given target, selected by kind.
 */
public final class DispatchRunnable2 implements Runnable {
    /**
     * Picks the branch in run and never changes, so one instance repeats the same action each time
     * it runs; values with no case, such as 0 or 19, run the default gift-grant branch.
     */
    public final int kind;
    /**
     * Object the chosen branch casts and acts on; the type it must have depends entirely on kind.
     */
    public final Object target;

    /**
     * Argument order is target first, kind second, the reverse of the field order.
     */
    public DispatchRunnable2(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 3:
                ((android.app.Activity) this.target).invalidateOptionsMenu();
                return;
            case 6:
                // Focuses the first child only if the layout has one; an empty layout leaves focus
                // where it is.
                View childAt = ((LinearLayout) this.target).getChildAt(0);
                if (childAt != null) {
                    childAt.requestFocus();
                    return;
                }
                return;
            case 7:
                PlayerController playerController = (PlayerController) this.target;
                // The stored surface is cleared even when no player exists; a player that does
                // exist is detached from any video surface.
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
                // Throwables from the native replay call are logged and swallowed, so this branch
                // does not throw on the thread that runs it.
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
                // Focus is checked again when the task runs, so focus that came back to the list
                // in the meantime cancels the release. Otherwise the lock is cleared, the
                // selection redrawn and the listener told once.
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
                // The task's context is cast to the main screen controller, and the lookup uses
                // the page's playable list as it stands at run time.
                MainScreenController mainScreenController = (MainScreenController) itemTask.context;
                PageController pageController = mainScreenController.contentHolder;
                ArrayList playableItems = pageController.getPlayableItems();
                MediaItem mediaItem = (MediaItem) ListUtils2.findMatching(itemTask.key, playableItems);
                KeyInterceptLayout keyInterceptLayout = (KeyInterceptLayout) itemTask.view;
                if (keyInterceptLayout != null) {
                    // The intercept layout is detached only when its parent is a ViewGroup, and
                    // the task's view reference is cleared either way, so a second run finds
                    // nothing to remove.
                    ViewParent parent = keyInterceptLayout.getParent();
                    if (!(parent instanceof ViewGroup)) {
                        parent = null;
                    }
                    ViewGroup viewGroup = (ViewGroup) parent;
                    if (viewGroup != null) {
                        viewGroup.removeView(keyInterceptLayout);
                    }
                }
                itemTask.view = null;
                // Catch-up items are logged as catch-up, others as a live event with channel,
                // start time, title and an empty extra string; when no item matches, nothing is
                // logged.
                if (mediaItem != null) {
                    pageController.getClass();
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
                // Only the currently attached children are visited, so rows scrolled off screen
                // are not refreshed here.
                for (int index = 0; index < childCount; index++) {
                    RecyclerView.ViewHolder childViewHolder = gridView.getChildViewHolder(gridView.getChildAt(index));
                    if (childViewHolder instanceof HeroViewHolder) {
                        HeroViewHolder heroViewHolder = (HeroViewHolder) childViewHolder;
                        MediaItem heroItem = heroViewHolder.item;
                        if (heroItem != null) {
                            String imageUrl = heroItem.imageUrl;
                            // Falls back to the poster when the backdrop URL is empty; if both are
                            // empty, no image load starts and the old backdrop stays.
                            if (imageUrl.length() == 0) {
                                imageUrl = heroItem.posterUrl;
                            }
                            if (imageUrl.length() > 0) {
                                ImageView imageView = heroViewHolder.backdrop;
                                Glide.with(imageView).load(imageUrl).apply(SectionAdapter.options).into(imageView);
                            }
                        }
                        RequestOptions heroOptions = SectionAdapter.options;
                        // Each row type then has the visible items of its inner grid rebound
                        // through its own adapter.
                        MigrationHelper.notifyVisibleItemsChanged(heroViewHolder.thumbGrid, heroViewHolder.adapter);
                    } else if (childViewHolder instanceof PosterRowHolder) {
                        PosterRowHolder titleViewHolder = (PosterRowHolder) childViewHolder;
                        titleViewHolder.getClass();
                        RequestOptions titleOptions = SectionAdapter.options;
                        MigrationHelper.notifyVisibleItemsChanged(titleViewHolder.getGridView(), titleViewHolder.getAdapter());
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
                // Focus goes to whatever view the helper finds from the shell and content list; if
                // it finds none, focus is left unchanged.
                View pageFocus = MainScreenController.findFocusableWithMargin(page.shell, page.getContentRv());
                if (pageFocus != null) {
                    pageFocus.requestFocus();
                    return;
                }
                return;
            case 14:
                // Same focus step as kind 13, reached through the navigation's shell instead of a
                // page controller.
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
                ((app.guide.DialPanel) this.target).rootView.setVisibility(8);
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
            case 20:
                ChannelOverlay channelOverlay = (ChannelOverlay) this.target;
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
            case 23:
                ((View) ((PlayerBridge) this.target).owner).setVisibility(8);
                return;
            case 26:
                DialPanel dialPanel = (DialPanel) this.target;
                List pendingItems = dialPanel.pending;
                // The lookup must run before pending is reset to the empty default below; in the
                // reverse order the listener would never fire.
                MediaItem selectedItem = (MediaItem) ListUtils2.findMatching(dialPanel.selectedIndex, pendingItems);
                // Stops any queued refresher runs on the panel's handler before the panel is
                // hidden.
                dialPanel.handler.removeCallbacks(dialPanel.refresher);
                // 4 is View.INVISIBLE, so this panel keeps its layout space, unlike the GONE hides
                // in the other branches.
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
                // Reloads the current page only when a tab has focus; with no focused tab, nothing
                // loads.
                if (focusedTab != null) {
                    ygHomeController.loadPage(ygHomeController.currentPage, focusedTab);
                    return;
                }
                return;
            default:
                Object result;
                try {
                    // The core call runs on whichever thread runs this task; only the UI update is
                    // moved to the QR view's thread.
                    result = Core.instance.getCore().giftCreateGrant();
                } catch (Throwable th) {
                    // Wraps the error as a failed result for the panel to show
                    result = com.bumptech.glide.c_2.g(th);
                }
                GiftSettingsPanel giftSettingsPanel = (GiftSettingsPanel) this.target;
                // UiUpdateTask with code 4 carries the result to the panel, and View.post queues
                // it on the view's UI thread.
                giftSettingsPanel.qrView.post(new UiUpdateTask(giftSettingsPanel, 4, result));
                return;
        }
    }
}
