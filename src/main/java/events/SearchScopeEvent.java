package events;

/**
 * A search route: where a search request (voice key, search key, search box) goes. The payload is
 * the SearchScope the route carries (IgnoreSearchEvent, NavigateToSearchEvent, ScopedSearchEvent,
 * SearchBoxEvent extend it).
 */
public abstract class SearchScopeEvent {
    public final Object payload;

    public SearchScopeEvent(Object payload) {
        this.payload = payload;
    }
}
