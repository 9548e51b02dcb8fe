/*
 * Editor-action callback shared by three targets, chosen by kind. The search view and YgSearchPage
 * react only to action id 3 (IME_ACTION_SEARCH), cancelling pending work and searching at once.
 * The confirm panel submits on every action.
 */
package app.search;

import android.view.KeyEvent;
import android.widget.TextView;

import app.settings.ConfirmPanel2;
import app.settings.YgSearchPage;
import text.StringChecks;

/**
 * Editor action handler: the IME search action (3) runs a search on the
 * search pages; the last kind submits the confirm panel on any action.
 */
public final class SearchEditorListener implements TextView.OnEditorActionListener {
	public final int kind;
	public final Object target;

	public SearchEditorListener(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		switch (this.kind) {
		case 0: {
			// A blank query still returns true, which consumes the search action without running a
			// search.
			if (actionId == 3) {
				final SearchView2 page = (SearchView2) this.target;
				final String query = page.getBuffer().query();
				if (!StringChecks.isBlank(query)) {
					// Drops everything queued on the main handler under the token "search", so
					// none of it runs after this immediate search.
					page.getMainHandler().removeCallbacksAndMessages("search");
					page.runSearch(query);
				}
				return true;
			}
			return false;
		}
		case 1: {
			if (actionId != 3) {
				return false;
			}
			final YgSearchPage page = (YgSearchPage) this.target;
			// The debounce runnable is cancelled first, so it does not run a second search after
			// this one.
			page.searchPage.removeCallbacks(page.debounceRunnable);
			page.startSearch(page.queryBuffer.display());
			return true;
		}
		default:
			((ConfirmPanel2) this.target).onSubmit();
			return true;
		}
	}
}
