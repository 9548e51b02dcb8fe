/*
 * Mutable search page holding an items list, a total and a hasMore flag. equals compares all three
 * in that order, with items checked element by element.
 */
package app.sylerix.data;

import java.util.ArrayList;

public final class SearchResult {

    public ArrayList<MediaItem> items;

    /**
     * total is stored apart from items, and nothing here makes it match items.size(); e.g. 20
     * items with total 350 is an allowed state.
     */
    public int total;

    public boolean hasMore;

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SearchResult)) return false;
        SearchResult that = (SearchResult) other;

        if (!this.items.equals(that.items)) return false;

        if (this.total != that.total) return false;

        if (this.hasMore != that.hasMore) return false;

        return true;
    }

    @Override
    public final int hashCode() {
        int result = this.items.hashCode();
        result = 31 * result + Integer.hashCode(this.total);
        result = 31 * result + Boolean.hashCode(this.hasMore);
        return result;
    }

    @Override
    public final String toString() {
        return "SearchResultVs(items=" + this.items + ", total=" + this.total + ", hasMore=" + this.hasMore + ")";
    }
}
