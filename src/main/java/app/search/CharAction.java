/*
 * Wraps one key press as a callback: invoking it turns the stored char into a one-character
 * string, appends it to the search view's input and returns Done.
 */
package app.search;

import functions.Callback2;
import lang.Done;

public final class CharAction implements Callback2 {
	public final int kind;
	public final SearchView2 view;
	public final char key;

	public CharAction(SearchView2 view, char key, int kind) {
		this.kind = kind;
		this.view = view;
		this.key = key;
	}

	@Override
	public final Object invoke() {
		// Case 0 and the default branch do the same thing, so kind does not change the result.
		switch (this.kind) {
		case 0: {
			final String text = String.valueOf(this.key);
			this.view.appendKey(text);
			return Done.INSTANCE;
		}
		default: {
			final String text = String.valueOf(this.key);
			this.view.appendKey(text);
			return Done.INSTANCE;
		}
		}
	}
}
