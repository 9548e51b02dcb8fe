/*
 * Runs on the HistoryView's thread after a loader posts it, and puts a fetched list on screen only
 * if its requestId still matches the view's, so results of superseded loads are dropped silently.
 * Mode 0 stores history items and delegates to renderGroups. The other mode stores favorites and
 * builds a fresh grid in the groups container.
 */
package app.view;

import com.mingming.tv.leanback.R;

public final class ResultApplier implements java.lang.Runnable {
    // 0: history items, otherwise: favorite items
    public final int kind;
    public final int requestId;
    public final app.view.HistoryView owner;
    public final java.util.List items;

    public ResultApplier(int i, app.view.HistoryView historyView, java.util.List list, int i2) {
        this.kind = i2;
        this.requestId = i;
        this.owner = historyView;
        this.items = list;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                app.view.HistoryView historyView = this.owner;
                // A newer load has started since this one, so its result is discarded.
                if (this.requestId != historyView.requestId) {
                    return;
                }
                historyView.historyItems = this.items;
                historyView.renderGroups();
                return;
            default:
                app.view.HistoryView historyView2 = this.owner;
                if (this.requestId != historyView2.requestId) {
                    return;
                }
                // Stored before the empty check, so the view keeps the latest favorites even when
                // nothing is displayed.
                historyView2.favoriteItems = this.items;
                android.view.ViewGroup viewGroup = historyView2.groups;
                if (viewGroup == null) {
                    I2.i_2.i("groups");
                    throw null;
                }
                // The favorites grid replaces whatever history rows or earlier grid groups held,
                // and a new RecyclerView and adapter are created on every apply.
                viewGroup.removeAllViews();
                if (historyView2.favoriteItems.isEmpty()) {
                    android.widget.TextView textView = historyView2.empty;
                    if (textView == null) {
                        I2.i_2.i("empty");
                        throw null;
                    }
                    textView.setText(R.string.favorites_empty);
                    android.widget.TextView textView2 = historyView2.empty;
                    if (textView2 == null) {
                        I2.i_2.i("empty");
                        throw null;
                    }
                    textView2.setVisibility(0);
                    return;
                }
                android.widget.TextView textView3 = historyView2.empty;
                if (textView3 == null) {
                    I2.i_2.i("empty");
                    throw null;
                }
                textView3.setVisibility(8);
                androidx.recyclerview.widget.RecyclerView recyclerView = new androidx.recyclerview.widget.RecyclerView(historyView2.getContext());
                recyclerView.getContext();
                // Six columns per row, so 13 favorites fill two full rows plus one item of a
                // third.
                recyclerView.setLayoutManager(new androidx.recyclerview.widget.GridLayoutManager(recyclerView.getContext(), 6));
                androidx.recyclerview.widget.ListAdapter adapter = new app.sylerix.PosterCardAdapter();
                adapter.submitList(historyView2.favoriteItems);
                recyclerView.setAdapter(adapter);
                recyclerView.setClipChildren(false);
                recyclerView.setClipToPadding(false);
                int dpToPx = historyView2.dpToPx(12);
                // Equal 12 dp padding on all sides; clipping is disabled, so children may draw
                // into this padding.
                recyclerView.setPadding(dpToPx, dpToPx, dpToPx, dpToPx);
                // Adds a 14 dp gap under every item.
                recyclerView.addItemDecoration(new app.view.SpacingDecoration(historyView2));
                recyclerView.setLayoutParams(new android.widget.LinearLayout.LayoutParams(-1, -2));
                android.view.ViewGroup viewGroup2 = historyView2.groups;
                if (viewGroup2 != null) {
                    viewGroup2.addView(recyclerView);
                    return;
                } else {
                    I2.i_2.i("groups");
                    throw null;
                }
        }
    }
}
