/*
 * Immutable FilterFetchResult holding a page number plus replace and hasMore flags, all set once
 * in the constructor. equals and hashCode read the same three fields, so instances that compare
 * equal always hash alike.
 */
package app.sylerix.data;

public final class Accept extends FilterFetchResult {

    public final int page;

    public final boolean replace;

    public final boolean hasMore;

    public Accept(int page, boolean replace, boolean hasMore) {
        this.page = page;
        this.replace = replace;
        this.hasMore = hasMore;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Accept)) return false;
        Accept that = (Accept) other;

        if (this.page != that.page) return false;

        if (this.replace != that.replace) return false;

        if (this.hasMore != that.hasMore) return false;

        return true;
    }

    @Override
    public final int hashCode() {
        // Worked example: page 2, replace true, hasMore false gives 2, then 31*2+1231=1293, then
        // 31*1293+1237=41320, since Boolean.hashCode is 1231 for true and 1237 for false.
        int result = Integer.hashCode(this.page);
        result = 31 * result + Boolean.hashCode(this.replace);
        result = 31 * result + Boolean.hashCode(this.hasMore);
        return result;
    }

    @Override
    public final String toString() {
        return "Accept(page=" + this.page + ", replace=" + this.replace + ", hasMore=" + this.hasMore + ")";
    }
}
