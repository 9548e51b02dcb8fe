/*
 * Text watcher shared by three targets, chosen by kind. Kind 0 forwards each finished edit of the
 * search view to onSystemInputChanged. Kinds 2 and up forward edits to
 * YgSearchPage.onQueryChanged. Both skip forwarding while the target's suppressTextWatcher flag is
 * set, and both pass a null editable on as an empty string. Kind 1 works in onTextChanged instead:
 * it updates an appcompat SearchView's state and button visibility from whether the text is empty.
 */
package app.search;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.appcompat.widget.SearchView;

import app.settings.YgSearchPage;

public final class SearchTextWatcher implements TextWatcher {
	public final int kind;
	public final Object target;

	public SearchTextWatcher(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	private void ignoreEditable(Editable editable) {}

	private void ignoreRangeBefore(int start, int count, int after, CharSequence s) {}

	private void ignoreRangeChanged(int start, int count, int after, CharSequence s) {}

	private void ignoreRangeAfter(int start, int count, int after, CharSequence s) {}

	private void ignoreRangeReplaced(int start, int count, int after, CharSequence s) {}

	private void ignoreRangeRemoved(int start, int count, int after, CharSequence s) {}

	@Override
	public final void afterTextChanged(Editable p) {
		switch (this.kind) {
		case 0: {
			final SearchView2 page = (SearchView2) this.target;
			// Edits made while suppressTextWatcher is true never reach onSystemInputChanged.
			if (!page.suppressTextWatcher) {
				String query;
				if (p == null || (query = p.toString()) == null) {
					query = "";
				}
				SearchView2.onSystemInputChanged(page, query);
			}
			return;
		}
		case 1:
			break;
		default: {
			final YgSearchPage page = (YgSearchPage) this.target;
			// Uses the same suppression rule as kind 0, but checked on YgSearchPage's own flag.
			if (page.suppressTextWatcher) {
				break;
			}
			String query = null;
			if (p != null) {
				query = p.toString();
			}
			page.onQueryChanged(query == null ? "" : query);
			break;
		}
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
		int kind = this.kind;
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		switch (this.kind) {
		case 0:
			break;
		case 1: {
			final SearchView controller = (SearchView) this.target;
			final boolean isEmpty = TextUtils.isEmpty(controller.g0 = controller.x.getText());
			controller.w(!isEmpty);
			final boolean f0 = controller.f0;
			// 8 is View.GONE and 0 is View.VISIBLE. E becomes visible, and C gone, only when f0 is
			// true, V is false and the text is empty; otherwise E is gone.
			int visibility = 8;
			if (f0 && !controller.V && isEmpty) {
				controller.C.setVisibility(8);
				visibility = 0;
			}
			controller.E.setVisibility(visibility);
			// s() and v() run after the visibility changes, so they see the updated state.
			controller.s();
			controller.v();
			s.toString();
			break;
		}
		default:
			return;
		}
	}
}
