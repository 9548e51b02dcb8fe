/*
 * Singleton search event carrying SearchScope.CATALOG whose equality and hash depend only on its
 * class.
 */
package app.search;

import events.SearchScopeEvent;
import uniffi.sylerix_player.SearchScope;

public final class NavigateToSearchEvent extends SearchScopeEvent {
    public static final NavigateToSearchEvent NAVIGATE_TO_SEARCH = new NavigateToSearchEvent(SearchScope.CATALOG);

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Any NavigateToSearchEvent equals any other whatever its scope, yet it never equals a
        // SearchBoxEvent, even though that one also uses CATALOG.
        if (!(obj instanceof NavigateToSearchEvent)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 2128836602;
    }

    @Override
    public final String toString() {
        return "NavigateToSearch";
    }

    public NavigateToSearchEvent(Object scope) {
        super(scope);
    }
}
