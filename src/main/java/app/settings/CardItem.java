/*
 * Value type for a grid cell that holds one media card at a given column with a given column span.
 * Equality, hashing and the text form all derive from those three fields, so two items for the
 * same card at the same place compare equal.
 */
package app.settings;

import app.sylerix.data.MediaItem;

import kotlin.jvm.internal.Intrinsics;

public final class CardItem extends GridItem {

    public final MediaItem card;
    public final int column;
    public final int span;

    public CardItem(final MediaItem card, final int column, final int span) {
        super();
        this.card = card;
        this.column = column;
        this.span = span;
    }

    @Override
    public final int column() {
        return this.column;
    }

    @Override
    public final int span() {
        return this.span;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CardItem)) {
            return false;
        }
        final CardItem cardItem = (CardItem)o;
        // Intrinsics.areEqual compares the cards with null allowed on either side.
        return Intrinsics.areEqual((Object)this.card, (Object)cardItem.card) && this.column == cardItem.column && this.span == cardItem.span;
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier combine: card hash 7, column 2 and span 1 give (7*31+2)*31+1 =
        // 6790.
        return (this.card.hashCode() * 31 + this.column) * 31 + this.span;
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("Card(card=");
        sb.append(this.card);
        sb.append(", col=");
        sb.append(this.column);
        sb.append(", span=");
        sb.append(this.span);
        sb.append(")");
        return sb.toString();
    }
}
