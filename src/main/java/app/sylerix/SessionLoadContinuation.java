/*
 * Coroutine body that returns the core's listPrivatePins result. k creates a fresh instance
 * through m and runs o, which builds the core through getCore if it does not exist yet.
 */
package app.sylerix;

public final class SessionLoadContinuation
        extends B2.j
        implements H2.p_2 {

    @Override
    public final Object k(Object obj, Object obj2) {
        return ((SessionLoadContinuation) m(
                (kotlinx.coroutines.CoroutineScope) obj,
                (kotlin.coroutines.Continuation) obj2))
                .o(
                        v2.l_2.a
                );
    }

    @Override
    public final Object o(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons =
                kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;

        com.bumptech.glide.c_2.O(obj);

        // Any exception from getCore or listPrivatePins leaves o uncaught and reaches the caller
        // as an exception.
        return Core.instance
                .getCore()
                .listPrivatePins();
    }

    @Override
    public final kotlin.coroutines.Continuation m(
            Object value,
            kotlin.coroutines.Continuation completion) {
        // The scope passed in is dropped; arity 2 matches the two arguments k takes.
        return new SessionLoadContinuation(
                2,
                completion
        );
    }

    public SessionLoadContinuation(
            int arity,
            kotlin.coroutines.Continuation continuation) {
        super(arity, continuation);
    }
}
