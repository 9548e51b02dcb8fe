/*
 * Performs one of four deferred jobs on a LiveChannelPanel, chosen by kind. Kind 0 toggles the
 * favorite state of the channel on the row held in pendingHide. Kind 1 fills the program list with
 * seven skeleton rows and starts the looping animator that drives them while a load is in flight.
 * Kind 2 resolves the queued callbacks of the current request, and any other kind shows the
 * selected group again. Kinds 1 and 2 compare the panel's serials, so a post from an earlier
 * request does nothing.
 */
package app.livetv;

import android.animation.ValueAnimator;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import app.checks.Checks;
import app.collections.ListUtils2;
import app.errors.PlayerBridge;
import app.functions.Callback2;
import app.nav.SectionAdapter;
import app.ui.animation.AnimatorUpdateDispatcher;

import java.util.ArrayList;

public final class PanelRunnable implements Runnable {
    public final int kind;
    public final LiveChannelPanel panel;

    public PanelRunnable(LiveChannelPanel liveChannelPanel, int i) {
        this.kind = i;
        this.panel = liveChannelPanel;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        int i2 = 0;
        LiveChannelPanel liveChannelPanel = this.panel;
        switch (i) {
            case 0:
                View view = liveChannelPanel.pendingHide;
                if (view != null) {
                    // This is set before the tag check, so the flag is armed even when the row
                    // holds no channel.
                    liveChannelPanel.hideArmed = true;
                    Object tag = view.getTag();
                    ChannelRowHolder channelRowHolder = tag instanceof ChannelRowHolder ? (ChannelRowHolder) tag : null;
                    if (channelRowHolder == null) {
                        return;
                    }
                    Channel channel = channelRowHolder.channel;
                    if (channel != null) {
                        // Flips membership: a channel whose id is in favoriteIds is removed, and
                        // any other channel is added with its title and logo.
                        liveChannelPanel.store.setFavorite(channel.id, channel.title, channel.logo, !liveChannelPanel.store.favoriteIds.contains(channel.id));
                        return;
                    }
                    return;
                }
                return;
            case 1:
                // Nothing changes for a post left over from an earlier request (loadSerial no
                // longer equal to requestSerial), for a detached panel, or for a load that has
                // already left LOADING.
                if (liveChannelPanel.detached || liveChannelPanel.loadSerial != liveChannelPanel.requestSerial || liveChannelPanel.loadState != LoadState.LOADING) {
                    return;
                }
                if (liveChannelPanel.continuity()) {
                    // At least seven date rows must exist, because the loop reads children 0 to 6
                    // by index.
                    liveChannelPanel.ensureDateRows(7);
                    for (int i3 = 0; i3 < 7; i3++) {
                        ViewGroup viewGroup = liveChannelPanel.dateList;
                        if (viewGroup == null) {
                            Checks.throwUninitialized("dateList");
                            throw null;
                        }
                        View childAt = viewGroup.getChildAt(i3);
                        Object tag2 = childAt.getTag();
                        DateRowHolder dateRowHolder = tag2 instanceof DateRowHolder ? (DateRowHolder) tag2 : null;
                        if (dateRowHolder != null) {
                            // 8 is GONE and 0 is VISIBLE: the date text hides and the skeleton
                            // shows, dimmed to dimRatio.
                            dateRowHolder.dateView.setVisibility(8);
                            dateRowHolder.skeletonView.setVisibility(0);
                            float f = liveChannelPanel.dimRatio;
                            dateRowHolder.skeletonName.setAlpha(f);
                            dateRowHolder.skeletonSub.setAlpha(f);
                            childAt.setFocusable(false);
                            childAt.setBackgroundColor(0);
                            dateRowHolder.barView.setVisibility(8);
                            PlayerBridge state = dateRowHolder.state;
                            // Clearing the remembered owner, state and extra makes the next real
                            // bind repaint this row instead of treating it as unchanged.
                            state.owner = null;
                            state.state = null;
                            state.extra = null;
                            childAt.setVisibility(0);
                        }
                    }
                    // Rows from index 7 on stay hidden, so only the seven skeletons are seen.
                    liveChannelPanel.hideDateRowsFrom(7);
                    liveChannelPanel.epgScrollState = 7;
                } else {
                    SectionAdapter sectionAdapter = liveChannelPanel.epgAdapter;
                    if (sectionAdapter == null) {
                        Checks.throwUninitialized("epgAdapter");
                        throw null;
                    }
                    ArrayList arrayList = new ArrayList(7);
                    while (i2 < 7) {
                        arrayList.add(new SkeletonItem(i2));
                        i2++;
                    }
                    // The other layout shows the same seven placeholders, as SkeletonItem 0 to 6
                    // in the adapter.
                    sectionAdapter.data = arrayList;
                    sectionAdapter.notifyDataSetChanged();
                }
                liveChannelPanel.lastLayoutTime = SystemClock.uptimeMillis();
                // Only one animator is created, and later loads reuse the running one. It runs 0
                // to 1 every 1200 ms, repeats forever (-1), and hands each frame to
                // AnimatorUpdateDispatcher kind 9.
                if (liveChannelPanel.scrollAnimator == null) {
                    ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
                    animator.setDuration(1200L);
                    animator.setRepeatCount(-1);
                    animator.setInterpolator(new LinearInterpolator());
                    animator.addUpdateListener(new AnimatorUpdateDispatcher(liveChannelPanel, 9));
                    animator.start();
                    liveChannelPanel.scrollAnimator = animator;
                }
                return;
            case 2:
                ArrayList arrayList2 = liveChannelPanel.pendingCallbacks;
                // Copy, then clear. The queue is emptied even for a stale request, so its
                // callbacks are dropped, and callbacks queued while resolving land in the emptied
                // list rather than the one being iterated.
                Iterable iterable = ListUtils2.copyOf(arrayList2);
                arrayList2.clear();
                if (!liveChannelPanel.detached && liveChannelPanel.pendingSerial == liveChannelPanel.requestSerial) {
                    for (Callback2 callback2 : (Iterable<Callback2>) iterable) {
                        callback2.resolve();
                    }
                }
                return;
            default:
                // Rebinds the channel list of whichever group is selected when this runs.
                liveChannelPanel.showGroup(liveChannelPanel.selectedGroup);
                return;
        }
    }
}
