package app.search;

import android.content.Context;
import android.view.View;

import intents.SetFactory;

/**
 * Click handler of the search view's buttons: clear history, open the
 * library, and switch the keyboard mode.
 */
public final class ButtonListener implements View.OnClickListener {
	public final int kind;
	public final SearchView2 view;

	public ButtonListener(SearchView2 view, int kind) {
		this.kind = kind;
		this.view = view;
	}

	@Override
	public final void onClick(View clicked) {
		final SearchView2 activity = this.view;
		switch (this.kind) {
		case 0: {
			final Context context = activity.getContext();

			final var clearPrefsName = "sylerix_search";
			final var clearHistoryKey = "search_history";
			// Removing the key from the "sylerix_search" prefs is applied at once in memory, so
			// reloadHistory already sees the empty history.
			context.getSharedPreferences(clearPrefsName, 0).edit().remove(clearHistoryKey).apply();

			activity.reloadHistory();
			return;
		}
		case 1: {
			final Context context = activity.getContext();
			// Kind 1 opens the library screen.
			final var intent = SetFactory.newIntent(activity.getContext(), false);
			context.startActivity(intent);
			return;
		}
		case 2:
			activity.setMode(SearchMode.FULL);
			return;
		case 3:
			activity.setMode(SearchMode.ZHUYIN);
			return;
		case 4:
			activity.setMode(SearchMode.SYSTEM);
			return;
		// Kinds 2–4 pick FULL, ZHUYIN and SYSTEM, and any other kind picks PHONE.
		default:
			activity.setMode(SearchMode.PHONE);
			return;
		}
	}
}
