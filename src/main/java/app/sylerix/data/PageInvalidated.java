/*
 * Immutable CoreEvent naming a page by pageId; equals and hashCode depend only on that string, so
 * two events for the same page compare equal even when created separately. The constructor stores
 * pageId without a check.
 */
package app.sylerix.data;

import runtime.Intrinsics;

public final class PageInvalidated extends CoreEvent {

    public final String pageId;

    public PageInvalidated(String pageId) {
        this.pageId = pageId;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PageInvalidated)) return false;
        PageInvalidated that = (PageInvalidated) other;

        if (!Intrinsics.areEqual(this.pageId, that.pageId)) return false;

        return true;
    }

    @Override
    public final int hashCode() {
        return this.pageId.hashCode();
    }

    @Override
    public final String toString() {
        return "PageInvalidated(pageId=" + this.pageId + ")";
    }
}
