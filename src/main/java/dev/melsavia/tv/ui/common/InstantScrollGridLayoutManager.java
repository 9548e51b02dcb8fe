/*
 * Grid manager for focus-driven TV grids. Both scroll paths are turned into jumps: focus requests
 * are forced to be immediate, and smooth scrolls become scrollToPosition.
 */
package dev.melsavia.tv.ui.common;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** Grid layout manager that brings a focused card into view at once, with no smooth scroll. */
public class InstantScrollGridLayoutManager extends GridLayoutManager {

    public InstantScrollGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public InstantScrollGridLayoutManager(int spanCount, int orientation, boolean reverseLayout) {
        super(null, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect,
            boolean immediate, boolean focusedChildVisible) {
        // Forcing immediate to true makes RecyclerView jump to the focused child instead of
        // animating the scroll.
        return super.requestChildRectangleOnScreen(parent, child, rect, true, focusedChildVisible);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // Jumps straight to the position; no smooth scroller is created.
        scrollToPosition(position);
    }
}
