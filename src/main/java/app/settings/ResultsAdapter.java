/*
 * RecyclerView adapter that groups the page's search results into rows of four cards and reports
 * rows only while the page is in the RESULTS state. Each bound card gets a fresh
 * ResultClickListener holding its row base and column. Cards past the end of a short last row are
 * unbound, hidden and left without a listener.
 */
package app.settings;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.sylerix.data.MediaItem;
import app.util.ArrayUtils;
import app.util.ListUtils2;

import java.util.Iterator;
import java.util.List;

public final class ResultsAdapter extends RecyclerView.Adapter {
    public final YgSearchPage page;

    public ResultsAdapter(YgSearchPage page) {
        super();
        this.page = page;
    }

    @Override
    public int getItemCount() {
        // Outside RESULTS the list is empty, whatever results holds.
        return this.page.searchState == SearchState.RESULTS ? this.page.rowCount() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        CarouselHolder carouselHolder = (CarouselHolder) viewHolder;
        // Each row shows four results.
        int base = i * 4;
        // The last row may be short. Example: with 10 results, row 2 has base 8 and subList(8,
        // 10), so its cards 2 and 3 are hidden.
        List<MediaItem> subList = this.page.results.subList(base, Math.min(this.page.results.size(), base + 4));
        I2.i_2.d("subList(...)", subList);
        int index = 0;
        for (Object obj : carouselHolder.cards) {
            int index2 = index + 1;
            // index only goes up, so it turns negative only if the count overflows int.
            if (index < 0) {
                ArrayUtils.throwIndexOverflow();
                throw null;
            }
            CardViewHolder cardViewHolder = (CardViewHolder) obj;
            MediaItem mediaItem = (MediaItem) ListUtils2.getOrNull(index, subList);
            if (mediaItem != null) {
                cardViewHolder.bind(mediaItem, CardPlacement.BELOW, true);
                // Visibility 0 is View.VISIBLE and 8 is View.GONE.
                cardViewHolder.rootView.setVisibility(0);
                ResultClickListener listener = new ResultClickListener(cardViewHolder, carouselHolder.page, base, index);
                cardViewHolder.cardBox.setOnClickListener(listener);
            } else {
                cardViewHolder.unbind();
                cardViewHolder.rootView.setVisibility(8);
                cardViewHolder.cardBox.setOnClickListener(null);
            }
            index = index2;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        I2.i_2.e("parent", viewGroup);
        return new CarouselHolder(this.page);
    }

    /**
     * Every card of a recycled row is unbound.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        CarouselHolder carouselHolder = (CarouselHolder) viewHolder;
        I2.i_2.e("holder", carouselHolder);
        Iterator<CardViewHolder> iterator = carouselHolder.cards.iterator();
        while (iterator.hasNext()) {
            iterator.next().unbind();
        }
    }
}
