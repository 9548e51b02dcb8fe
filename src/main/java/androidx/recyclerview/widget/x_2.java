package androidx.recyclerview.widget;

import app.search.ChannelHolder;
import app.search.SearchView2;
import dev.melsavia.tv.ui.library.LibraryActivity;

/**
 * The project's paging scroll listeners, one class for three grids (kind): 2 the library, 3 the
 * in-player search overlay, 4 the search view. When a downward scroll shows one of the last two
 * rows, the screen is asked for its next page.
 */
public final class x_2 extends RecyclerView.OnScrollListener {
    public final Object target;
    public final int kind;

    public x_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy <= 0) return;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) return;
        int span = layoutManager instanceof GridLayoutManager ? ((GridLayoutManager) layoutManager).getSpanCount() : 1;
        int count = layoutManager.getItemCount();
        int last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        if (count == 0 || last < count - 2 * span) return;
        switch (kind) {
            case 2:
                ((LibraryActivity) target).loadMore();
                return;
            case 3:
                ((ChannelHolder) target).loadMore();
                return;
            default:
                ((SearchView2) target).loadMore();
        }
    }
}
