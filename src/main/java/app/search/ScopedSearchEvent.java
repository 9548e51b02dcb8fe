/*
 * Search event for a caller-chosen, non-null scope that keeps its superclass's equality and
 * hashing.
 */
package app.search;

import events.SearchScopeEvent;
import runtime.NullChecks;
import uniffi.sylerix_player.SearchScope;

public final class ScopedSearchEvent extends SearchScopeEvent {
    public ScopedSearchEvent(SearchScope searchScope) {
        super(searchScope);
        NullChecks.checkParameter("scope", searchScope);
    }
}
