/*
 * Immutable FilterFetchResult recording only whether the failure hit the first page; equality and
 * hashing use that one flag.
 */
package app.sylerix.data;

public final class Failed extends FilterFetchResult {

    public final boolean firstPage;

    public Failed(boolean firstPage) {
        this.firstPage = firstPage;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Failed)) return false;
        Failed that = (Failed) other;

        if (this.firstPage != that.firstPage) return false;

        return true;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so only two hash values occur.
        return Boolean.hashCode(this.firstPage);
    }

    @Override
    public final String toString() {
        return "Failed(firstPage=" + this.firstPage + ")";
    }
}
