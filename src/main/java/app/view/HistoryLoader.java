/*
 * Background task with four modes keyed by kind, run either on a worker thread or posted back to
 * its HistoryView. The clear mode calls the core's clearWatchHistory and then posts a second
 * instance of itself in mode 1, which runs on the view's thread to re-enable the clear button and
 * blank the history list. The favorites and history modes fetch their list from the core and
 * substitute the empty list when the result is a kotlin.Result.Failure. They then post a
 * ResultApplier carrying the requestId they were created with, so that stale results can be
 * dropped.
 */
package app.view;

public final class HistoryLoader implements java.lang.Runnable {
    // 0: clear history, 1: after clearing, 2: load favorites, otherwise: load history
    public final int kind;
    public final app.view.HistoryView owner;
    /**
     * Generation number captured when the load started; it is compared against
     * HistoryView.requestId to decide whether the outcome is still wanted.
     */
    public final int requestId;

    public HistoryLoader(app.view.HistoryView historyView, int i, int i2) {
        this.kind = i2;
        this.owner = historyView;
        this.requestId = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0: {
                try {
                    app.sylerix.Core.instance.getCore().clearWatchHistory();
                } catch (java.lang.Throwable e) {
                    com.bumptech.glide.c_2.g(e);
                }
                app.view.HistoryView historyView = this.owner;
                int requestId = this.requestId;
                // The follow-up touches views, so it is posted to the view rather than run on this
                // thread; it is posted even if clearing threw.
                historyView.post(new app.view.HistoryLoader(historyView, requestId, 1));
                return;
            }
            case 1: {
                app.view.HistoryView historyView = this.owner;
                android.widget.TextView btnClear = historyView.btnClear;
                if (btnClear == null) {
                    I2.i_2.i("btnClear");
                    throw null;
                }
                // The button is re-enabled even for a stale request; only the list reset below
                // depends on the request still being current.
                btnClear.setEnabled(true);
                int current = historyView.requestId;
                if (this.requestId == current) {
                    historyView.historyItems = w2.o_2.i;
                    historyView.renderGroups();
                }
                return;
            }
            case 2: {
                java.lang.Object result;
                try {
                    result = app.sylerix.Core.instance.getCore().getFavorites();
                } catch (java.lang.Throwable e) {
                    result = com.bumptech.glide.c_2.g(e);
                }
                boolean failed = result instanceof kotlin.Result.Failure;
                // A Failure result yields null here, so the logged count reads null instead of a
                // size.
                java.util.List list = (java.util.List) (failed ? null : result);
                java.lang.Integer count = list != null ? java.lang.Integer.valueOf(list.size()) : null;
                java.lang.Throwable error = v2.f.a(result);
                android.util.Log.i("HistoryView", "fav-list count=" + count + " err=" + error);
                kotlin.collections.EmptyList emptyList = w2.o_2.i;
                java.util.List items = (java.util.List) (failed ? emptyList : result);
                int requestId = this.requestId;
                app.view.HistoryView historyView = this.owner;
                historyView.post(new app.view.ResultApplier(requestId, historyView, items, 1));
                return;
            }
            default: {
                java.lang.Object result;
                try {
                    result = app.sylerix.Core.instance.getCore().getWatchHistory();
                } catch (java.lang.Throwable e) {
                    result = com.bumptech.glide.c_2.g(e);
                }
                kotlin.collections.EmptyList emptyList = w2.o_2.i;
                java.util.List items = (java.util.List) (result instanceof kotlin.Result.Failure ? emptyList : result);
                int requestId = this.requestId;
                app.view.HistoryView historyView = this.owner;
                historyView.post(new app.view.ResultApplier(requestId, historyView, items, 0));
                return;
            }
        }
    }
}
