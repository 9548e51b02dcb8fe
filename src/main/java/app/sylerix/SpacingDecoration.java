/*
 * Adds equal left and right offsets around each RecyclerView item.
 */
package app.sylerix;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpacingDecoration
        extends RecyclerView.ItemDecoration {

    public final int spacing;

    public SpacingDecoration(int spacing) {
        this.spacing =
                spacing;
    }

    @Override
    public final void getItemOffsets(
            Rect outRect,
            View view,
            RecyclerView parent,
            RecyclerView.State state) {
        // Each neighbour contributes its own spacing, so with a spacing of 8 the gap between two
        // items is 16 and each outer edge gets 8; top and bottom stay as given.
        outRect.left = spacing;
        outRect.right = spacing;
    }
}
