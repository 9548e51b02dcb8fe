/*
 * Coroutine body that asks the shared core for its status with fetchStatus and returns that value
 * unchanged. Nothing is caught, so core failures propagate out of o.
 */
package app.settings;

public final class FetchStatusCoroutine extends B2.j implements H2.p_2 {
    public FetchStatusCoroutine(int i, kotlin.coroutines.Continuation completion) {
        super(i, completion);
    }

    @Override
    public final Object k(Object coroutineScope, Object continuation) {
        return ((FetchStatusCoroutine) m((kotlinx.coroutines.CoroutineScope) coroutineScope, (kotlin.coroutines.Continuation) continuation)).o(v2.l_2.a);
    }

    @Override
    public final kotlin.coroutines.Continuation m(Object obj, kotlin.coroutines.Continuation completion) {
        // The scope argument is dropped, and the copy is always built with 2 as its int argument.
        return new FetchStatusCoroutine(2, completion);
    }

    @Override
    public final Object o(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        com.bumptech.glide.c_2.O(obj);
        Object result = app.sylerix.Core.instance.getCore().fetchStatus();
        return result;
    }

}
