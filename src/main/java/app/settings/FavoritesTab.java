/*
 * Shows favorite media items as poster cards laid out six per row inside a vertical scroll, with a
 * VoiceOverlay for the loading, empty and retry states. Loading runs as a coroutine in the given
 * lifecycle scope. loadItems cancels any earlier job before launching a LoadFavoritesContinuation
 * that carries the ids to refresh and a keep-existing flag. Focus moves by hand across the grid by
 * list index. The menu key toggles a delete mode that marks each card deletable and swaps the
 * header hint. A ScrollSyncListener on the root view tree and two ScrollCheckTask runnables are
 * further entry points, and dismiss() detaches all of them.
 */
package app.settings;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mingming.tv.leanback.R;

import dev.melsavia.tv.ui.yogurt.common.YgVScroll;

import app.coroutines.CoroutineBuilders;
import kotlinx.coroutines.Job;
import app.search.BoundFunctionAdapter;
import app.search.VoiceOverlay;
import app.util.Defaults;
import app.util.ListUtils;
import app.util.ListUtils2;

import app.sylerix.data.MediaItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class FavoritesTab extends ToolPage {
    public final androidx.lifecycle.LifecycleCoroutineScope scope;
    public final BoundFunctionAdapter callbacks;
    public final SelectionCallback listener;
    public final YgVScroll scroll;
    public final LinearLayout container;
    public final VoiceOverlay stateView;
    /**
     * A card's index in this list is treated as its grid position by moveFocus and onStateChanged,
     * so the order here must match the on-screen order.
     */
    public final ArrayList<PosterCard> rows = new ArrayList<>();
    public final HashMap<PosterCard, MediaItem> rowMap = new HashMap<>();
    
    /**
     * Starts as null. reload and onStateChanged pass whether it is non-null as keepExisting, and
     * updateHeader and onMenuKey treat null the same as empty.
     */
    public List<MediaItem> favorites;
    /**
     * The current load coroutine, or null before the first load. Each loadItems call replaces it,
     * and dismiss() cancels it.
     */
    public Job loadJob;
    /**
     * onMenuKey toggles this and isFocused2 clears it. setDeleteMode pushes the value to every
     * card and to the header.
     */
    public boolean deleteMode;
    /**
     * focusFirst reloads only when this is above zero.
     */
    public int itemCount;
    /**
     * scheduleRefresh sets this so that repeated calls post showRunnable only once until the flag
     * is cleared.
     */
    public boolean refreshPending;
    
    /**
     * Both posted tasks share one class, and the int picks which one runs. dismiss() removes both
     * from rootView, so neither runs after teardown.
     */
    public final ScrollCheckTask loadRunnable = new ScrollCheckTask(this, 0);
    public final ScrollCheckTask showRunnable = new ScrollCheckTask(this, 1);
    public final ScrollSyncListener scrollListener = new ScrollSyncListener(this, 1);

    /**
     * Builds the scroll and its container inside contentFrame and attaches the state overlay. It
     * then starts a first load with no ids and keepExisting false while the loading state is
     * shown.
     */
    public FavoritesTab(Context ygContext, androidx.lifecycle.LifecycleCoroutineScope scope, BoundFunctionAdapter callbacks, SelectionCallback listener) {
        super(ygContext, R.string.history_tab_favorites, ToolTitleStyle.TEXT);
        I2.i_2.e("yg", ygContext);
        this.scope = scope;
        this.callbacks = callbacks;
        this.listener = listener;

        YgVScroll newScroll = new YgVScroll(ygContext, null);
        newScroll.setVerticalScrollBarEnabled(false);
        // 2 is View.OVER_SCROLL_NEVER.
        newScroll.setOverScrollMode(2);
        newScroll.setClipChildren(false);
        newScroll.setClipToPadding(false);
        this.scroll = newScroll;

        LinearLayout newContainer = new LinearLayout(ygContext);
        // Orientation 1 is LinearLayout.VERTICAL.
        newContainer.setOrientation(1);
        newContainer.setClipChildren(false);
        newContainer.setClipToPadding(false);
        this.container = newContainer;

        // -1 is MATCH_PARENT, so the scroll fills contentFrame below the top margin.
        FrameLayout.LayoutParams scrollParams = new FrameLayout.LayoutParams(-1, -1);
        scrollParams.topMargin = this.resources.getDimensionPixelSize(R.dimen.yg_tool_content_top);
        this.contentFrame.addView(this.scroll, scrollParams);

        this.container.setPadding(
            this.resources.getDimensionPixelSize(R.dimen.yg_fav_start),
            this.resources.getDimensionPixelSize(R.dimen.yg_fav_top),
            this.resources.getDimensionPixelSize(R.dimen.yg_fav_start),
            this.resources.getDimensionPixelSize(R.dimen.yg_fav_bottom_pad)
        );
        
        // The width matches the scroll, and the height of -2 (WRAP_CONTENT) lets the container
        // grow taller than the scroll so it can scroll.
        this.scroll.addView(this.container, new FrameLayout.LayoutParams(-1, -2));

        this.stateView = new VoiceOverlay(ygContext, this.contentFrame, R.string.favorites_empty, new ActionRunner(this, 0));
        this.stateView.onDismiss = new ActionRunner(this, 1);

        // dismiss() removes this listener again, so keep the add and the remove paired.
        this.rootView.getViewTreeObserver().addOnScrollChangedListener(this.scrollListener);
        // The loading state is set by hand here because this first load bypasses reload(), which
        // would otherwise set it while favorites is null.
        this.stateView.setState(LoadState.LOADING);
        this.loadItems(Defaults.emptyList, false);
    }

    @Override
    public void dismiss() {
        // Set first, so that loadItems, onStateChanged and scheduleRefresh do nothing from here
        // on.
        this.dismissed = true;
        View view = this.rootView;
        ViewTreeObserver observer = view.getViewTreeObserver();
        // Using a dead ViewTreeObserver throws, so the listener is removed only from a live one.
        if (!observer.isAlive()) {
            observer = null;
        }
        if (observer != null) {
            observer.removeOnScrollChangedListener(this.scrollListener);
        }
        
        view.removeCallbacks(this.loadRunnable);
        view.removeCallbacks(this.showRunnable);
        
        // The in-flight load is cancelled, and after that every card's image is cleared.
        Job activeJob = this.loadJob;
        if (activeJob != null) {
            CoroutineBuilders.cancel(activeJob);
        }
        
        Iterator iterator = this.rows.iterator();
        while (iterator.hasNext()) {
            PosterCard card = (PosterCard) iterator.next();
            card.clearImage();
        }
    }

    /**
     * Does not move focus itself. It reloads when itemCount is positive and no load job is active,
     * and a finished job counts as inactive.
     */
    @Override
    public void focusFirst() {
        if (this.itemCount > 0) {
            kotlinx.coroutines.Job s = this.loadJob;
            if (s == null || !s.isActive()) {
                this.reload();
            }
        }
    }

    /**
     * Returns true only when it switches delete mode off, so a caller can tell the call was used.
     * It returns false when not deleting.
     */
    @Override
    public boolean isFocused2() {
        if (!this.deleteMode) {
            return false;
        }
        this.setDeleteMode(false);
        return true;
    }

    /**
     * Moves focus rather than scrolling. Focus goes to the first card, else to the overlay's retry
     * button if it is visible (0 is View.VISIBLE), else to the root view.
     */
    @Override
    public void scrollToTop() {
        List<PosterCard> snapshot = this.rows;
        if (!snapshot.isEmpty()) {
            snapshot.get(0).root.requestFocus();
        } else {
            VoiceOverlay stateViewRef = this.stateView;
            if (((TextView) stateViewRef.retryButton).getVisibility() == 0) {
                ((TextView) stateViewRef.retryButton).requestFocus();
            } else {
                this.rootView.requestFocus();
            }
        }
    }

    /**
     * Finds the index of the card whose root is currentView by a linear scan. If no card matches,
     * focus falls back to scrollToTop.
     */
    @Override
    public void moveFocus(View currentView, int direction) {
        List<PosterCard> btns = this.rows;
        Iterator<PosterCard> iterator = btns.iterator();
        int targetIndex = 0;
        
        while (true) {
            boolean hasNext = iterator.hasNext();
            if (!hasNext) {
                targetIndex = -1;
                break;
            }
            PosterCard card = iterator.next();
            if (card.root == currentView) {
                break;
            }
            targetIndex++;
        }
        
        if (targetIndex < 0) {
            this.scrollToTop();
            return;
        }
        
        // Cards are laid out six per row.
        int column = targetIndex % 6;
        int nextIndex = -1;
        
        // Direction 0 moves one row back, 1 one row forward, 2 one column back and 3 one column
        // forward, each without leaving the grid. Any other value leaves nextIndex at -1, meaning
        // there is no move.
        if (direction != 0) {
            if (direction != 1) {
                if (direction != 2) {
                    if (direction == 3) {
                        if (column < 5) {
                            int nextCol = targetIndex + 1;
                            if (nextCol < btns.size()) {
                                nextIndex = nextCol;
                            }
                        }
                    }
                } else if (column > 0) {
                    nextIndex = targetIndex - 1;
                }
            } else {
                // Moving forward needs a later row to exist and clamps to its last card when that
                // row is short. Example: with 9 cards at index 4, rowStart is 0 and 0+6 < 9, so
                // nextIndex is min(10, 8) = 8.
                int rowStart = targetIndex - column;
                if (rowStart + 6 < btns.size()) {
                    nextIndex = Math.min(targetIndex + 6, btns.size() - 1);
                }
            }
        } else if (targetIndex >= 6) {
            nextIndex = targetIndex - 6;
        }
        
        PosterCard nextCard = (PosterCard) ListUtils2.getOrNull(nextIndex, btns);
        if (nextCard != null) {
            View root = nextCard.root;
            if (root != null) {
                root.requestFocus();
            }
        }
    }

    /**
     * Toggles delete mode only when there is at least one favorite. With a null or empty list the
     * key does nothing.
     */
    @Override
    public void onMenuKey() {
        List current = this.favorites;
        if (current != null && !current.isEmpty()) {
            this.setDeleteMode(!this.deleteMode);
        }
    }

    /**
     * Reloads when not dismissed and no job is active. It passes the ids of the focused card and
     * its list neighbours, or an empty list when no card has focus.
     */
    @Override
    public final void onStateChanged() {
        if (!this.dismissed) {
            kotlinx.coroutines.Job s = this.loadJob;
            if (s == null || !s.isActive()) {
                List<PosterCard> btns = this.rows;
                Iterator iterator = btns.iterator();
                int focusedIndex = 0;
                while (true) {
                    if (!iterator.hasNext()) {
                        focusedIndex = -1;
                        break;
                    }
                    PosterCard card = (PosterCard) iterator.next();
                    if (card.root.isFocused()) {
                        break;
                    }
                    focusedIndex++;
                }
                
                boolean oldFavoritesNotNone = this.favorites != null;
                List idsToRefresh;
                if (focusedIndex < 0) {
                    idsToRefresh = Defaults.emptyList;
                } else {
                    String focusedId = btns.get(focusedIndex).itemId;
                    PosterCard nextCard = (PosterCard) ListUtils2.getOrNull(focusedIndex + 1, btns);
                    String nextId = nextCard != null ? nextCard.itemId : null;
                    PosterCard prevCard = (PosterCard) ListUtils2.getOrNull(focusedIndex - 1, btns);
                    String prevId = prevCard != null ? prevCard.itemId : null;
                    // The order is focused, next, previous, and null ids are dropped.
                    idsToRefresh = ListUtils.listOfNotNull(new String[]{ focusedId, nextId, prevId });
                }
                this.loadItems(idsToRefresh, oldFavoritesNotNone);
            }
        }
    }

    /**
     * Does nothing after dismiss. Otherwise it cancels any previous job and launches a new one in
     * scope, handing ids and keepExisting to the continuation unchanged.
     */
    public final void loadItems(List ids, boolean keepExisting) {
        if (this.dismissed) {
            return;
        }
        Job activeJob = this.loadJob;
        if (activeJob != null) {
            CoroutineBuilders.cancel(activeJob);
        }
        
        LoadFavoritesContinuation continuation = new LoadFavoritesContinuation(this, keepExisting, ids);
        this.loadJob = CoroutineBuilders.launch(this.scope, null, continuation, 3);
    }

    /**
     * Drops a pending loadRunnable so a posted load does not follow this one. It shows the loading
     * state only while nothing has loaded yet and keeps the existing content once favorites is
     * non-null.
     */
    public final void reload() {
        ScrollCheckTask reloadRunnableRef = this.loadRunnable;
        this.rootView.removeCallbacks(reloadRunnableRef);
        
        if (this.favorites == null) {
            LoadState loadingState = LoadState.LOADING;
            this.stateView.setState(loadingState);
        }
        boolean exists = this.favorites != null;
        this.loadItems(Defaults.emptyList, exists);
    }

    /**
     * Nothing is posted after dismiss, and at most one post is made while refreshPending is set.
     */
    public final void scheduleRefresh() {
        if (!this.refreshPending && !this.dismissed) {
            this.refreshPending = true;
            ScrollCheckTask showRunnableRef = this.showRunnable;
            this.rootView.post(showRunnableRef);
        }
    }

    public final void setDeleteMode(boolean isActive) {
        this.deleteMode = isActive;
        Iterator iterator = this.rows.iterator();
        while (iterator.hasNext()) {
            PosterCard card = (PosterCard) iterator.next();
            card.setDeletable(isActive);
        }
        this.updateHeader();
    }

    /**
     * The hint shows only when there is at least one favorite: the delete-mode hint while
     * deleting, otherwise the menu-to-delete hint. 8 is View.GONE and 0 is View.VISIBLE.
     */
    public final void updateHeader() {
        Integer targetHintTextRes = null;
        List activeFavorites = this.favorites;
        if (activeFavorites != null && !activeFavorites.isEmpty()) {
            int hintTextRes = this.deleteMode ? R.string.yg_delete_mode_hint : R.string.yg_menu_to_delete;
            targetHintTextRes = hintTextRes;
        }
        
        int visibility = targetHintTextRes == null ? 8 : 0;
        this.hintView.setVisibility(visibility);
        if (targetHintTextRes != null) {
            this.hintText.setText(targetHintTextRes.intValue());
        }
    }
}
