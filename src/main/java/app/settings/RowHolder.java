/*
 * Holds the views of one HistoryPanel section row: its title, its horizontal scroll and its poster
 * cards, which VisibilityChecker walks to load images.
 */
package app.settings;

import android.widget.TextView;

import dev.melsavia.tv.ui.yogurt.common.YgHScroll;

import java.util.ArrayList;

public final class RowHolder {
    public final TextView title;
    public final YgHScroll scroll;
    public final ArrayList<PosterCard> cards;

    public RowHolder(TextView textView, YgHScroll ygHScroll, ArrayList<PosterCard> cards) {
        this.title = textView;
        this.scroll = ygHScroll;
        this.cards = cards;
    }
}
