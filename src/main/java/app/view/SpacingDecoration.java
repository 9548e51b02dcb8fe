/*
 * Item decoration that gives every RecyclerView item a 14 dp bottom offset, converted through the
 * owning HistoryView's density, and sets none of the other three offsets.
 */
package app.view;

public final class SpacingDecoration extends androidx.recyclerview.widget.RecyclerView.ItemDecoration {
    public final app.view.HistoryView owner;

    public SpacingDecoration(app.view.HistoryView historyView) {
        this.owner = historyView;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public final void getItemOffsets(android.graphics.Rect rect, android.view.View view, androidx.recyclerview.widget.RecyclerView recyclerView, androidx.recyclerview.widget.RecyclerView.State state) {
        I2.i_2.e("outRect", rect);
        I2.i_2.e("view", view);
        I2.i_2.e("parent", recyclerView);
        I2.i_2.e("state", state);
        // Computed on each call, so it follows the current display density.
        rect.bottom = this.owner.dpToPx(14);
    }
}
