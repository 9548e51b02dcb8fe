package app.settings;

/**
 * Clears the core's watch history (the history panel's clear-all). o returns v2.f.a of the
 * outcome, not unit, so callers get the failure, or null once the history is cleared.
 */
public final class RefreshCoroutine extends B2.j implements H2.p_2 {

    public Object scope;

    public RefreshCoroutine(int i, kotlin.coroutines.Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Object k(Object coroutineScope, Object continuation) {
        return ((RefreshCoroutine) m((kotlinx.coroutines.CoroutineScope) coroutineScope, (kotlin.coroutines.Continuation) continuation)).o(v2.l_2.a);
    }

    @Override
    public final kotlin.coroutines.Continuation m(Object obj, kotlin.coroutines.Continuation continuation) {
        RefreshCoroutine coroutine = new RefreshCoroutine(2, continuation);
        coroutine.scope = obj;
        return coroutine;
    }

    @Override
    public final Object o(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        com.bumptech.glide.c_2.O(obj);
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) this.scope;
        Object result;
        // Catching Throwable keeps a failing refresh from propagating out of o.
        try {
            app.sylerix.Core.instance.getCore().clearWatchHistory();
            result = v2.l_2.a;
        } catch (Throwable e) {
            result = com.bumptech.glide.c_2.g(e);
        }
        Throwable failure = v2.f.a(result);
        return failure;
    }

}
