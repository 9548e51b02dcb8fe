/*
 * One-argument callback that passes a string to SearchView2.useQuery for kind 0, or to
 * useSuggestion for any other kind, then returns Done.
 */
package app.search;

import functions.Factory;
import lang.Done;

public final class TextAction implements Factory {
	public final int kind;
	public final SearchView2 view;

	public TextAction(SearchView2 view, int kind) {
		this.kind = kind;
		this.view = view;
	}

	@Override
	public final Object invoke(Object value) {
		switch (this.kind) {
		case 0:
			// value is cast to String, so an argument of any other type throws ClassCastException.
			SearchView2.useQuery(this.view, (String) value);
			return Done.INSTANCE;
		default:
			SearchView2.useSuggestion(this.view, (String) value);
			return Done.INSTANCE;
		}
	}
}
