/*
 * Runs a "video" search through the shared Core for one page and query, then posts a follow-up
 * task to the target view. Kind 0 posts a UiUpdateTask and any other kind posts an ActionTask. The
 * search runs on whichever thread calls run; View.post hands the follow-up to the view's UI
 * thread.
 */
package app.livetv;

import android.view.View;

import app.sylerix.Core;
import app.sylerix.UiUpdateTask;
import app.sylerix.data.SearchPageRequest;
import app.sylerix.data.SearchResult;
import app.tv.task.ActionTask;

import com.bumptech.glide.c_2;

import kotlin.Result.Failure;

/**
 * Runs a "video" search off the UI thread and posts the result back to the view.
 */
public final class VideoPostTask implements Runnable {
    public final int kind;
    public final VoiceSearchView view;
    public final String url;
    public final SearchPageRequest item;

    public VideoPostTask(VoiceSearchView voiceSearchView, String str, SearchPageRequest searchAggregator, int kind) {
        this.kind = kind;
        this.view = voiceSearchView;
        this.url = str;
        this.item = searchAggregator;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                String str = this.url;
                SearchPageRequest searchAggregator = this.item;
                Object obj = null;
                Object result;
                try {
                    // The page comes from the SearchPageRequest and the query from the stored
                    // string.
                    result = Core.instance.getCore().search(searchAggregator.page, "video", str);
                } catch (Throwable error) {
                    // A thrown error is passed to c_2.g rather than escaping run.
                    result = c_2.g(error);
                }

                // A Failure result becomes a null page, so the posted task must handle null.
                if (!(result instanceof Failure)) {
                    obj = result;
                }
                SearchResult searchPage = (SearchResult) obj;
                View target = this.view;
                // The stored request and query go along with the page, and 8 is the kind code
                // given to UiUpdateTask.
                target.post(new UiUpdateTask(target, searchPage, searchAggregator, str, 8));
                return;
            }
            default: {
                String str = this.url;
                SearchPageRequest searchAggregator = this.item;
                Object obj = null;
                Object result;
                try {
                    result = Core.instance.getCore().search(searchAggregator.page, "video", str);
                } catch (Throwable error) {
                    result = c_2.g(error);
                }

                if (!(result instanceof Failure)) {
                    obj = result;
                }
                SearchResult searchPage = (SearchResult) obj;
                View target = this.view;
                // This branch repeats the search of kind 0 and differs only in the posted task: an
                // ActionTask with kind code 15, which gets no query string.
                target.post(new ActionTask(target, searchPage, searchAggregator, 15));
                return;
            }
        }
    }
}
