/*
 * Singleton search event carrying SearchScope.CATALOG, equal to any other SearchBoxEvent by class
 * alone.
 */
package app.search;

import events.SearchScopeEvent;
import uniffi.sylerix_player.SearchScope;

public final class SearchBoxEvent extends SearchScopeEvent {
    public static final SearchBoxEvent SEARCH_BOX = new SearchBoxEvent(SearchScope.CATALOG);

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Scope is ignored, so a SearchBoxEvent built with another scope still equals SEARCH_BOX.
        if (!(obj instanceof SearchBoxEvent)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 100109917;
    }

    @Override
    public final String toString() {
        return "SearchBox";
    }

    public SearchBoxEvent(Object scope) {
        super(scope);
    }
}
