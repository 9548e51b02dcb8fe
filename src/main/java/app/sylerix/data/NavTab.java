/*
 * Holds one navigation tab: identity, title, optional page code and type, and two flags. It is
 * compared by value on all six fields.
 */
package app.sylerix.data;

import I2.i_2;

/** A top navigation tab. */
public final class NavTab {
    public String id;
    public String title;
    public String pageCode;
    public String pageType;
    public boolean isPrivate;
    public boolean isVodLibrary;

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof NavTab))
            return false;
        NavTab that = (NavTab) o;
        return i_2.a(id, that.id) &&
                i_2.a(title, that.title) &&
                i_2.a(pageCode, that.pageCode) &&
                i_2.a(pageType, that.pageType) &&
                isPrivate == that.isPrivate &&
                isVodLibrary == that.isVodLibrary;
    }

    @Override
    public int hashCode() {
        // id and title are read without null checks, so they must be set. pageCode and pageType
        // may be null and then count as 0.
        int result = id.hashCode();
        result = 31 * result + title.hashCode();
        result = 31 * result + (pageCode == null ? 0 : pageCode.hashCode());
        result = 31 * result + (pageType == null ? 0 : pageType.hashCode());
        result = 31 * result + (isPrivate ? 1231 : 1237);
        result = 31 * result + (isVodLibrary ? 1231 : 1237);
        return result;
    }

    @Override
    public String toString() {
        return "NavTab(id=" + id + ", title=" + title + ", pageCode=" + pageCode + ", pageType=" + pageType + ", isPrivate=" + isPrivate + ", isVodLibrary=" + isVodLibrary + ")";
    }
}
