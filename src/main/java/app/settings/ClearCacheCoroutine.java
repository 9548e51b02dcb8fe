/*
 * Deletes one watch-history entry through the shared core as a coroutine body, identifying the
 * entry by its stableId. k makes a fresh instance through m and runs o on it at once, so the
 * caller of k gets o's value.
 */
package app.settings;

public final class ClearCacheCoroutine extends B2.j implements H2.p_2 {
    public Object scope;

    /**
     * The entry to delete; m passes it on to every copy it builds.
     */
    public final app.sylerix.data.HistoryItem historyItem;

    public ClearCacheCoroutine(app.sylerix.data.HistoryItem historyItem, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.historyItem = historyItem;
    }

    @Override
    public final Object k(Object coroutineScope, Object continuation) {
        return ((ClearCacheCoroutine) m((kotlinx.coroutines.CoroutineScope) coroutineScope, (kotlin.coroutines.Continuation) continuation)).o(v2.l_2.a);
    }

    @Override
    public final kotlin.coroutines.Continuation m(Object obj, kotlin.coroutines.Continuation completion) {
        ClearCacheCoroutine coroutine = new ClearCacheCoroutine(this.historyItem, completion);
        // The scope is kept on the copy; o reads it, but the delete does not use it.
        coroutine.scope = obj;
        return coroutine;
    }

    @Override
    public final Object o(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        com.bumptech.glide.c_2.O(obj);
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) this.scope;

        app.sylerix.data.HistoryItem historyEntry = this.historyItem;
        Object result;
        try {
            // Any Throwable from the core lands in the catch, including the one from a null
            // historyEntry, because stableId is read inside the try.
            app.sylerix.Core.instance.getCore().deleteHistoryItem(historyEntry.stableId);
            result = v2.l_2.a;
        } catch (Throwable e) {
            result = com.bumptech.glide.c_2.g(e);
        }
        // o returns the Throwable that v2.f.a yields from the outcome, not unit.
        Throwable failure = v2.f.a(result);
        return failure;
    }
}
