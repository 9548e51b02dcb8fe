/*
 * Runnable posted for HistoryPanel, with mode picking the work. Mode 0 reloads the items and keeps
 * existing content when some are loaded. Any other mode loads poster images for cards near the
 * visible part of the vertical scroll. That pass clears loadPosted first and reschedules itself
 * through scheduleLoad while the scroll has no height.
 */
package app.settings;

import android.view.View;

import app.util.Defaults;

import java.util.ArrayList;

public final class VisibilityChecker implements Runnable {
    public final int mode;
    public final HistoryPanel panel;

    public VisibilityChecker(HistoryPanel historyPanel, int mode) {
        this.mode = mode;
        this.panel = historyPanel;
    }

    @Override
    public final void run() {
        View view = this.panel.scrollView;
        switch (this.mode) {
            case 0:
                HistoryPanel panel = this.panel;
                boolean exists = panel.items != null;
                panel.loadItems(Defaults.emptyList, exists);
                return;
            default:
                // Loads images only for cards within or near the visible area.
                HistoryPanel panel2 = this.panel;
                panel2.loadPosted = false;
                if (!panel2.dismissed) {
                    ArrayList<RowHolder> sectionRows = panel2.sections;
                    if (!sectionRows.isEmpty()) {
                        int visibleHeight = view.getHeight();
                        // A zero height would count every row as off screen, so the pass is
                        // rescheduled instead.
                        if (visibleHeight == 0) {
                            panel2.scheduleLoad();
                            return;
                        }
                        for (RowHolder holder : sectionRows) {
                            int rowTop = holder.scroll.getTop() - view.getScrollY();
                            int rowHeight = holder.scroll.getHeight() + rowTop;
                            // rowHeight actually holds the row's bottom edge. A row counts as near
                            // when it overlaps the band from half a viewport above to half a
                            // viewport below. Example: with height 1000, a row at top 1400 is kept
                            // (1400 <= 1500) and one at 1600 is skipped.
                            if (rowHeight >= (-visibleHeight) / 2 && rowTop <= visibleHeight + (visibleHeight / 2)) {
                                int screenWidth = holder.scroll.getWidth();
                                
                                for (PosterCard posterCardCard : (ArrayList<PosterCard>) holder.cards) {
                                    int cardLeft = posterCardCard.root.getLeft();
                                    int paddingLeft = holder.scroll.getPaddingLeft();
                                    int scrollX = holder.scroll.getScrollX();
                                    int cardAbsoluteLeft = cardLeft + paddingLeft - scrollX;
                                    int cardAbsoluteRight = posterCardCard.root.getWidth() + cardAbsoluteLeft;
                                    
                                    // A card loads when it overlaps the band from one scroll width
                                    // to the left through twice the width. Example: with width
                                    // 1920, a card whose left edge is at 3840 or less and whose
                                    // right edge is at -1920 or more loads.
                                    if (cardAbsoluteRight >= -screenWidth && cardAbsoluteLeft <= screenWidth * 2) {
                                        posterCardCard.loadImage();
                                    }
                                }
                            }
                        }
                    }
                }
                return;
        }
    }
}
