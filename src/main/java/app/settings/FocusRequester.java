/*
 * Posted task that moves focus to one item inside a RecyclerView row, with kind choosing one of
 * four screens: the filter grid, home grid, search results or browser grid. Each case looks up the
 * view holder bound at position and focuses its child at index. It does nothing when the row is
 * not bound, has another holder type, or has no usable child at index.
 */
package app.settings;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util.ListUtils2;

public final class FocusRequester implements Runnable {
    public final int index;
    public final int kind;
    public final int position;
    public final Object target;

    public FocusRequester(Object target, int position, int index, int kind) {
        this.kind = kind;
        this.target = target;
        this.position = position;
        this.index = index;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                View view = null;
                // findViewHolderForAdapterPosition returns null for rows that are not laid out, so
                // this only works once the target row is bound.
                RecyclerView.ViewHolder viewHolderForAdapterPosition = ((FilterViewModel) target).recycler.findViewHolderForAdapterPosition(position);
                FilterCardHolder cardHolder = viewHolderForAdapterPosition instanceof FilterCardHolder ? (FilterCardHolder) viewHolderForAdapterPosition : null;
                if (cardHolder != null) {
                    CardViewHolder card = (CardViewHolder) ListUtils2.getOrNull(index, cardHolder.cards);
                    if (card != null) {
                        // A card without an item counts as empty and never takes focus. Otherwise
                        // its cardBox is the view focused.
                        if (card.item == null) {
                            card = null;
                        }
                        if (card != null) view = card.cardBox;
                    }
                    if (view != null) {
                        view.requestFocus();
                    }
                }
                return;
            case 1:
                RecyclerView.ViewHolder viewHolderForAdapterPosition2 = ((YgHomeController) target).gridView.findViewHolderForAdapterPosition(position);
                ViewLookup viewLookup = viewHolderForAdapterPosition2 instanceof ViewLookup ? (ViewLookup) viewHolderForAdapterPosition2 : null;
                if (viewLookup != null) {
                    // The home grid leaves child lookup to the holder's viewAt, and a null result
                    // means no focus change.
                    View viewAt = viewLookup.viewAt(index);
                    if (viewAt != null) {
                        viewAt.requestFocus();
                    }
                }
                return;
            case 2:
                View view3 = null;
                // Same card lookup as kind 0, but against the search results grid and its carousel
                // rows.
                RecyclerView.ViewHolder viewHolderForAdapterPosition3 = ((YgSearchPage) target).resultsGrid.findViewHolderForAdapterPosition(position);
                CarouselHolder carouselHolder = viewHolderForAdapterPosition3 instanceof CarouselHolder ? (CarouselHolder) viewHolderForAdapterPosition3 : null;
                if (carouselHolder != null) {
                    CardViewHolder card2 = (CardViewHolder) ListUtils2.getOrNull(index, carouselHolder.cards);
                    if (card2 != null) {
                        if (card2.item == null) {
                            card2 = null;
                        }
                        if (card2 != null) view3 = card2.cardBox;
                    }
                    if (view3 != null) {
                        view3.requestFocus();
                    }
                }
                return;
            default:
                View view4 = null;
                // The default kind handles browser grid rows, whose cards are kept in cardHolders.
                RecyclerView.ViewHolder viewHolderForAdapterPosition4 = ((BrowserView) target).grid.findViewHolderForAdapterPosition(position);
                CardRowHolder cardRowHolder = viewHolderForAdapterPosition4 instanceof CardRowHolder ? (CardRowHolder) viewHolderForAdapterPosition4 : null;
                if (cardRowHolder != null) {
                    CardViewHolder card3 = (CardViewHolder) ListUtils2.getOrNull(index, cardRowHolder.cardHolders);
                    if (card3 != null) {
                        if (card3.item == null) {
                            card3 = null;
                        }
                        if (card3 != null) view4 = card3.cardBox;
                    }
                    if (view4 != null) {
                        view4.requestFocus();
                    }
                }
        }
    }
}
