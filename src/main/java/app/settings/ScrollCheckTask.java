/*
 * A runnable for a FavoritesTab that does one of two jobs, picked by mode. Mode 0 loads the tab's
 * items from an empty list and tells loadItems whether favorites is set. Any other mode clears
 * refreshPending and starts image loads for poster cards near the visible part of the scroll view.
 */
package app.settings;

import android.view.View;
import android.view.ViewParent;

import java.util.Iterator;

import w2.Defaults;

public final class ScrollCheckTask implements Runnable {
    public final FavoritesTab host;
    public final int mode;

    public ScrollCheckTask(FavoritesTab favoritesTab, int mode) {
        this.mode = mode;
        this.host = favoritesTab;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                FavoritesTab tab = this.host;
                boolean hasFavorites = tab.favorites != null;
                tab.loadItems(Defaults.EMPTY, hasFavorites);
                break;
            default:
                FavoritesTab favoritesTab = this.host;
                favoritesTab.refreshPending = false;
                if (!favoritesTab.dismissed && !favoritesTab.rows.isEmpty()) {
                    View scroll = favoritesTab.scroll;
                    int height = scroll.getHeight();
                    // A height of 0 means the scroll view has no size yet, so the check is
                    // scheduled again rather than judging every card off screen.
                    if (height == 0) {
                        favoritesTab.scheduleRefresh();
                        break;
                    } else {
                        Iterator it = favoritesTab.rows.iterator();
                        while (it.hasNext()) {
                            PosterCard posterCard = (PosterCard) it.next();
                            ViewParent parent = posterCard.root.getParent();
                            View view = parent instanceof View ? (View) parent : null;
                            if (view != null) {
                                // top and bottom are measured relative to the viewport. Example:
                                // with height 1000 and half 500, a card from -400 to -100 loads,
                                // but one starting at 1600 does not. Cards whose root has no View
                                // parent are skipped.
                                int top = view.getTop() - scroll.getScrollY();
                                int bottom = view.getHeight() + top;
                                int half = height / 2;
                                // Load cards within half a viewport above or below the visible area.
                                if (bottom >= (-half) && top <= height + half) {
                                    posterCard.loadImage();
                                }
                            }
                        }
                        break;
                    }
                }
                break;
        }
    }
}
