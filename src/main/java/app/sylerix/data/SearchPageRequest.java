/*
 * Mutable request naming a page within a generation counter. equals compares both fields,
 * generation as raw long bits, so the same page under a new generation is a different request.
 */
package app.sylerix.data;

import unsigned.ULongOps;

public final class SearchPageRequest {

    public long generation;

    public int page;

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SearchPageRequest)) return false;
        SearchPageRequest that = (SearchPageRequest) other;

        if (this.generation != that.generation) return false;

        if (this.page != that.page) return false;

        return true;
    }

    @Override
    public final int hashCode() {
        // generation holds an unsigned value
        int result = ULongOps.hash(this.generation);
        result = 31 * result + Integer.hashCode(this.page);
        return result;
    }

    @Override
    public final String toString() {
        // generation is rendered unsigned, while page is printed as a signed int.
        return "SearchPageRequest(generation=" + ULongOps.toUnsignedString(this.generation) + ", page=" + this.page + ")";
    }
}
