/*
 * Runs a core search for one page request, query and cursor on a background thread, then posts the
 * result to the search view's thread as a UI task. A failed or throwing search is not propagated;
 * it becomes a null result. The non-zero kind posts a UiUpdateTask instead. When the result and
 * query pass shouldTrySecretUnlock, it also calls unlockPages and, on success, posts a
 * DispatchRunnable carrying the same request.
 */
package app.search;

import app.sylerix.Core;
import app.sylerix.UiUpdateTask;
import app.sylerix.data.SearchPageRequest;
import app.sylerix.data.SearchResult;
import app.sylerix.data.UnlockResult;
import app.player.DispatchRunnable;
import app.tv.task.ActionTask;
import uniffi.sylerix_ffi.SylerixFunctions;

/**
 * Runs a core search for [query] and posts the result back to the view.
 * The second kind also tries an unlock when the result calls for it.
 */
public final class LoadKeyTask implements Runnable {
	public final int kind;
	public final SearchView2 view;
	public final String query;
	public final SearchPageRequest request;
	public final String cursor;

	public LoadKeyTask(SearchView2 view, String query, SearchPageRequest request, String cursor, int kind) {
		this.kind = kind;
		this.view = view;
		this.query = query;
		this.request = request;
		this.cursor = cursor;
	}

	@Override
	public final void run() {
		switch (this.kind) {
		case 0: {
			Object outcome;
			try {
				outcome = Core.instance.getCore().search(this.request.page, this.query, this.cursor);
			} catch (Throwable e) {
				outcome = com.bumptech.glide.c_2.g(e);
			}
			// Any kotlin.Result.Failure outcome becomes null, so the posted task gets either a
			// SearchResult or null.
			final SearchResult result = (SearchResult) (outcome instanceof kotlin.Result.Failure ? null : outcome);
			final SearchView2 target = this.view;
			// Posting hands the result to the view's thread, together with the request it was
			// loaded for.
			target.post(new ActionTask(result, target, this.request, 7));
			return;
		}
		default: {
			Object outcome;
			try {
				outcome = Core.instance.getCore().search(this.request.page, this.query, this.cursor);
			} catch (Throwable e) {
				outcome = com.bumptech.glide.c_2.g(e);
			}
			final SearchResult result = (SearchResult) (outcome instanceof kotlin.Result.Failure ? null : outcome);
			final SearchView2 target = this.view;
			// The result is posted before any unlock attempt, so the view updates even while
			// unlockPages is still running.
			target.post(new UiUpdateTask(result, target, this.request, this.query, 2));
			// A null result skips the unlock check entirely.
			if (result != null && SylerixFunctions.shouldTrySecretUnlock(result.total, this.query)) {
				Object unlockOutcome;
				try {
					unlockOutcome = Core.instance.getCore().unlockPages(this.query);
				} catch (Throwable e) {
					unlockOutcome = com.bumptech.glide.c_2.g(e);
				}
				final UnlockResult unlock = (UnlockResult) (!(unlockOutcome instanceof kotlin.Result.Failure) ? unlockOutcome : null);
				// A failed or throwing unlock, or one with success false, posts nothing.
				if (unlock != null && unlock.success) {
					target.post(new DispatchRunnable(target, 26, this.request));
				}
			}
			return;
		}
		}
	}
}
