package app.settings;

/**
 * Calls deleteHistory with the history item's id.
 */
public final class ClearCacheCoroutine extends B2.j implements H2.p_2 {
    public Object scope;

    public final app.sylerix.data.HistoryItem historyItem;

    public ClearCacheCoroutine(app.sylerix.data.HistoryItem historyItem, z2.d_2 completion) {
        super(2, completion);
        this.historyItem = historyItem;
    }

    @Override
    public final Object k(Object coroutineScope, Object continuation) {
        return ((ClearCacheCoroutine) m((O2.s_2) coroutineScope, (z2.d_2) continuation)).o(v2.l_2.a);
    }

    @Override
    public final z2.d_2 m(Object obj, z2.d_2 completion) {
        ClearCacheCoroutine coroutine = new ClearCacheCoroutine(this.historyItem, completion);
        coroutine.scope = obj;
        return coroutine;
    }

    @Override
    public final Object o(Object obj) {
        A2.a_2 suspended = A2.a_2.COROUTINE_SUSPENDED;
        com.bumptech.glide.c_2.O(obj);
        O2.s_2 coroutineScope = (O2.s_2) this.scope;

        app.sylerix.data.HistoryItem historyEntry = this.historyItem;
        Object result;
        try {
            app.sylerix.Core.instance.getCore().deleteHistory(historyEntry.id);
            result = v2.l_2.a;
        } catch (Throwable e) {
            result = com.bumptech.glide.c_2.g(e);
        }
        // Returns v2.f.a of the outcome, not unit. A null historyItem fails inside the try when
        // its id is read, and is caught like any other Throwable.
        Throwable failure = v2.f.a(result);
        return failure;
    }
}
