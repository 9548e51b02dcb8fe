/*
 * Wraps a small action that is posted and run later, with target and value cast to whatever the
 * chosen kind expects. Kind 0 starts playback only if the token still matches, with no crossFrom
 * and a zero resume offset. Kind 3 makes a blocking core call on the running thread and hands the
 * list, or null on failure, back to the SearchView2 through View.post.
 */
package app.sylerix;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import dev.melsavia.tv.PlayerActivity;

import java.util.List;

import kotlin.Result.Failure;
import core.ResultUtils;
import ui.GlowDrawable;
import app.search.SearchView2;

/**
 * Runs one deferred action chosen by kind. 0 marks a player source ready, 2 focuses a child
 * view, and 3 fetches search media types. Any other kind sets a drawable's alpha.
 */
public final class DeferredActionRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final int value;

    /**
     * Argument order is value, kind, target. A target that does not match its kind makes the cast
     * in run() throw ClassCastException.
     */
    public DeferredActionRunnable(int value, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                PlayerActivity activity = (PlayerActivity) this.target;
                int token = this.value;
                // A mismatched token means a newer load has started, so the action is dropped.
                if (token == activity.loadToken) {
                    activity.crossFrom = null;
                    activity.resumeMs = 0L;
                    activity.sourceReady = true;
                    activity.tryStartPlayback();
                    break;
                }
                break;
            case 2:
                LinearLayout linearLayout = (LinearLayout) this.target;
                View childAt = linearLayout.getChildAt(this.value);
                if (childAt != null) {
                    childAt.requestFocus();
                }
                break;
            case 3:
                Object result;
                try {
                    result = Core.instance.getCore().getSearchMediaTypes();
                } catch (Throwable th) {
                    // Any Throwable is caught, so a failing fetch never escapes run(); the outcome
                    // is checked just below.
                    result = com.bumptech.glide.c_2.g(th);
                }
                Throwable error = ResultUtils.exceptionOrNull(result);
                if (error != null) {
                    // A failure is only logged. The null list passed on makes MultiTaskRunnable
                    // kind 6 keep the current media type.
                    Log.w("SyleRix", "search media types fetch failed; keep current selection", error);
                }
                List list = (List) (result instanceof Failure ? null : result);
                int generation = this.value;
                SearchView2 searchView2 = (SearchView2) this.target;
                // value is forwarded as the load generation, which kind 6 compares with
                // getLoadGeneration() on the UI thread.
                searchView2.post(new MultiTaskRunnable(generation, searchView2, list, 6));
                break;
            default:
                ((GlowDrawable) this.target).setAlpha(this.value);
                return;
        }
    }

    /**
     * Shortcut for kind 0 with a PlayerActivity target.
     */
    public DeferredActionRunnable(int value, PlayerActivity target) {
        this.kind = 0;
        this.value = value;
        this.target = target;
    }
}
