/*
 * Singleton search event carrying SearchScope.NONE whose equality and hash depend on its class
 * alone.
 */
package app.search;

import events.SearchScopeEvent;
import uniffi.sylerix_player.SearchScope;

public final class IgnoreSearchEvent extends SearchScopeEvent {
    public static final IgnoreSearchEvent IGNORE = new IgnoreSearchEvent(SearchScope.NONE);

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Scope is ignored: any two IgnoreSearchEvent instances compare equal, and the fixed
        // hashCode keeps that consistent.
        if (!(obj instanceof IgnoreSearchEvent)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -1988289352;
    }

    @Override
    public final String toString() {
        return "Ignore";
    }

    public IgnoreSearchEvent(Object scope) {
        super(scope);
    }
}
