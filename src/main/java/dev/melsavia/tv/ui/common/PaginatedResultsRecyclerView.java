package dev.melsavia.tv.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Result grid of the search, library and in-player search screens. numColumns tells which items
 * stand in the first column; with pinLeftEdge set, LEFT on such an item keeps focus on it instead
 * of leaving the grid.
 */
public class PaginatedResultsRecyclerView extends RecyclerView {
    private int numColumns = 1;
    private boolean pinLeftEdge;

    public PaginatedResultsRecyclerView(Context context) {
        super(context);
    }

    public PaginatedResultsRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PaginatedResultsRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public int getNumColumns() {
        return numColumns;
    }

    public void setNumColumns(int numColumns) {
        this.numColumns = Math.max(1, numColumns);
    }

    public boolean getPinLeftEdge() {
        return pinLeftEdge;
    }

    public void setPinLeftEdge(boolean pinLeftEdge) {
        this.pinLeftEdge = pinLeftEdge;
    }

    @Override
    public View focusSearch(View focused, int direction) {
        if (pinLeftEdge && direction == View.FOCUS_LEFT) {
            View item = findContainingItemView(focused);
            if (item != null) {
                int position = getChildAdapterPosition(item);
                if (position != NO_POSITION && position % numColumns == 0) return focused;
            }
        }
        return super.focusSearch(focused, direction);
    }
}
