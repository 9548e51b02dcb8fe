/*
 * Puts many small search-view callbacks behind one invoke, chosen by kind. Kinds 0 to 5 return
 * values: dimensions and keyboard rows. Kind 6 returns a log line about the page state. The rest
 * edit the view's SearchBuffer (backspace, clear, space) and redraw through renderInput.
 */
package app.search;

import android.widget.LinearLayout;

import com.mingming.tv.leanback.R;

import functions.Callback2;
import input.SearchBuffer;
import lang.Done;
import ui.Layouts;

/**
 * Lazy keyboard dimensions and views, the log line, and the backspace,
 * clear and space actions of the search view, chosen by [kind].
 */
public final class KeyboardAction implements Callback2 {
	public final int kind;
	public final SearchView2 view;

	public KeyboardAction(SearchView2 view, int kind) {
		this.kind = kind;
		this.view = view;
	}

	@Override
	public final Object invoke() {
		switch (this.kind) {
		case 0:
			// Kinds 0 to 2 return resource dimensions as whole pixels, rounded by
			// getDimensionPixelSize, boxed into the Object result.
			return this.view.getResources().getDimensionPixelSize(R.dimen.search_key_height);
		case 1:
			return this.view.getResources().getDimensionPixelSize(R.dimen.keyboard_key_margin);
		case 2:
			return this.view.getResources().getDimensionPixelSize(R.dimen.keyboard_key_margin_v);
		case 3:
			return Layouts.keySize(this.view.getResources());
		case 4:
			return (LinearLayout) this.view.findViewById(R.id.kb_letters);
		case 5:
			return (LinearLayout) this.view.findViewById(R.id.kb_zhuyin);
		case 6: {
			final SearchView2 view = this.view;
			// The log line is built from mediaType and the character count of the displayed input.
			return "\u641c\u7d22\u9875 mediaType=" + view.mediaType + " \u5df2\u6709\u8f93\u5165="
					+ ((StringBuilder) view.buffer.display).length() + " \u5b57";
		}
		case 7: {
			// Backspace: drop the last character of both display and query text.
			final SearchView2 view = this.view;
			final SearchBuffer buffer = view.buffer;
			// On empty input, backspace does nothing and does not redraw. Otherwise the display
			// and query builders are each cut by one char, so their lengths stay in step.
			if (((StringBuilder) buffer.display).length() > 0) {
				final StringBuilder display = (StringBuilder) buffer.display;
				if (display.length() > 0) {
					display.setLength(display.length() - 1);
					final StringBuilder query = (StringBuilder) buffer.query;
					query.setLength(query.length() - 1);
				}
				view.renderInput();
			}
			return Done.INSTANCE;
		}
		// Clearing empties both builders and then redraws, even if they were already empty.
		case 8: {
			final SearchView2 view = this.view;
			final SearchBuffer buffer = view.buffer;
			((StringBuilder) buffer.display).setLength(0);
			((StringBuilder) buffer.query).setLength(0);
			view.renderInput();
			return Done.INSTANCE;
		}
		default:
			// Any other kind appends a space through the same appendKey path that a key press
			// uses.
			this.view.appendKey(" ");
			return Done.INSTANCE;
		}
	}
}
