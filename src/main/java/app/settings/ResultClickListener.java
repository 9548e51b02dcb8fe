/*
 * Click handler for one search result card. It launches SetTrackCoroutine on the IO dispatcher
 * with the query, the item and the card's position, then opens the item. VOD entries go to the
 * page's listener and all others to its callbacks.
 */
package app.settings;

import android.view.View;

import app.sylerix.data.MediaItem;
import app.sylerix.data.PageEntry;
import app.coroutines.CoroutineBuilders;

import uniffi.sylerix_ffi.SylerixFunctions;

public final class ResultClickListener implements View.OnClickListener {
    public final int baseIndex;
    public final CardViewHolder card;
    public final int column;
    public final YgSearchPage page;

    public ResultClickListener(CardViewHolder cardViewHolder, YgSearchPage page, int baseIndex, int column) {
        this.card = cardViewHolder;
        this.page = page;
        this.baseIndex = baseIndex;
        this.column = column;
    }

    @Override
    public final void onClick(View view) {
        // A card with no bound item ignores the click.
        MediaItem item = this.card.item;
        if (item != null) {
            // One-based position of the clicked result.
            int index = this.baseIndex + this.column + 1;
            YgSearchPage page = this.page;
            String query = page.query;
            // Tracking runs only with a non-empty query and item id, and the item opens either
            // way. Example: row base 8 and column 2 give position 11.
            if (query.length() > 0 && item.id.length() > 0) {
                kotlinx.coroutines.CoroutineDispatcher defaultDispatcher = kotlinx.coroutines.Dispatchers.getDefault();
                kotlinx.coroutines.CoroutineDispatcher ioDispatcher = kotlinx.coroutines.Dispatchers.getIO();
                CoroutineBuilders.launch(page.getLifecycleScope(), ioDispatcher, new SetTrackCoroutine(query, item, index, null), 2);
            }
            // When no entry resolves, nothing opens.
            PageEntry entry = SylerixFunctions.resolveCardEntry(item, "");
            if (entry != null) {
                if (entry.kind.equals("VOD")) {
                    page.listener.invoke(item, entry);
                } else {
                    page.callbacks.invoke(entry);
                }
            }
        }
    }
}
