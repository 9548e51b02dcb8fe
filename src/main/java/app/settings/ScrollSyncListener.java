/*
 * Scroll-change listener whose which code picks how target is used. Code 0 fades a detail backdrop
 * as the page scrolls, and codes 1 and 2 ask a favourites tab or history panel to schedule work.
 * Any other code makes a voice search view schedule a refresh and fetch the next result page near
 * the bottom. target is cast in each branch, so it must be of the type that branch expects or a
 * ClassCastException follows.
 */
package app.settings;

import android.view.View;
import android.view.ViewTreeObserver;

import app.sylerix.data.SearchPageRequest;
import app.livetv.VideoPostTask;
import app.livetv.VoiceSearchView;

import kotlin.jvm.internal.Intrinsics;

public final class ScrollSyncListener implements ViewTreeObserver.OnScrollChangedListener {

    public final int which;
    public final Object target;

    public ScrollSyncListener(final Object target, final int which) {
        this.which = which;
        this.target = target;
    }

    @Override
    public final void onScrollChanged() {
        final int which = this.which;
        final Object target = this.target;
        switch (which) {
            case 0: {
                final DetailPresenter detailPresenter = (DetailPresenter) target;
                final View backdropBox = detailPresenter.backdropBox;
                // Alpha falls from 1 toward backdropScrolledAlpha as the page scrolls. The scroll
                // ratio is capped at 1, so alpha never goes below backdropScrolledAlpha.
                final float fade = 1.0f - detailPresenter.backdropScrolledAlpha;
                backdropBox.setAlpha(1.0f - Math.min(1.0f, detailPresenter.scroll.getScrollY()
                        / detailPresenter.backdropHalfHeight) * fade);
                return;
            }
            case 1: {
                ((FavoritesTab) target).scheduleRefresh();
                return;
            }
            case 2: {
                ((HistoryPanel) target).scheduleLoad();
                return;
            }
            default: {
                final VoiceSearchView voiceSearchView = (VoiceSearchView) target;
                // While postPending is set, later scroll events skip the post, so repeated events
                // do not queue refreshTask again.
                if (!voiceSearchView.postPending) {
                    voiceSearchView.postPending = true;
                    voiceSearchView.post(voiceSearchView.refreshTask);
                }
                if (!voiceSearchView.gridRows.isEmpty()) {
                    final View gridScroll = voiceSearchView.gridScroll;
                    if (gridScroll == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("gridScroll");
                        throw null;
                    }
                    // n is the bottom edge of the visible area measured in the grid, and n2 is how
                    // much of the grid lies below it. For example, scrollY 900, viewport 600 and
                    // grid 1700 give n2 = 200, and 200 <= 300 triggers a page fetch.
                    final int n = gridScroll.getScrollY() + gridScroll.getHeight();
                    final View grid = voiceSearchView.grid;
                    if (grid == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("grid");
                        throw null;
                    }
                    final int n2 = grid.getHeight() - n;
                    final View gridScroll2 = voiceSearchView.gridScroll;
                    if (gridScroll2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("gridScroll");
                        throw null;
                    }
                    // Load the next page once less than half a screen is left below.
                    if (n2 <= gridScroll2.getHeight() / 2 && !voiceSearchView.flagUnused) {
                        // No thread is started when next() returns null.
                        final SearchPageRequest request = voiceSearchView.catalogClient.next();
                        if (request != null) {
                            final String lastQuery = voiceSearchView.lastQuery;
                            // The fetch runs on a new named thread rather than on the UI thread
                            // that delivers scroll events.
                            new Thread(new VideoPostTask(voiceSearchView, lastQuery, request, 1), "yg-player-voice-more").start();
                        }
                    }
                }
                return;
            }
        }
    }
}
