/*
 * Holds one page navigation entry: content id, kind, a parameters JSON string, a title and an
 * optional poster. All five are set in the constructor and compared by value.
 */
package app.sylerix.data;

import I2.i_2;

/** A page navigation entry. Mirrors the FFI `PageEntryVs`. */
public final class PageEntry {
    public final String contentId;
    public final String kind;
    public final String paramsJson;
    public final String title;
    public final String poster;

    public PageEntry(String contentId, String kind, String paramsJson, String title, String poster) {
        this.contentId = contentId;
        this.kind = kind;
        this.paramsJson = paramsJson;
        this.title = title;
        this.poster = poster;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof PageEntry))
            return false;
        PageEntry that = (PageEntry) o;
        // The field order here matches hashCode. Keep them in step when adding fields, or equal
        // entries could hash differently.
        return i_2.a(contentId, that.contentId) &&
                i_2.a(kind, that.kind) &&
                i_2.a(paramsJson, that.paramsJson) &&
                i_2.a(title, that.title) &&
                i_2.a(poster, that.poster);
    }

    @Override
    public int hashCode() {
        // contentId, kind, paramsJson and title are read without null checks, so they must be set.
        // Only poster may be null, which counts as 0.
        int result = contentId.hashCode();
        result = 31 * result + kind.hashCode();
        result = 31 * result + paramsJson.hashCode();
        result = 31 * result + title.hashCode();
        result = 31 * result + (poster == null ? 0 : poster.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "PageEntryVs(contentId=" + contentId + ", kind=" + kind + ", paramsJson=" + paramsJson + ", title=" + title + ", poster=" + poster + ")";
    }
}
