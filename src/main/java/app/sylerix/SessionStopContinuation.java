/*
 * Coroutine body that returns the list from the core's listPages. k makes a fresh instance through
 * m and then runs o, which goes through getCore, so the first call builds the core.
 */
package app.sylerix;

public final class SessionStopContinuation
        extends B2.j
        implements H2.p_2 {

    @Override
    public final Object k(Object obj, Object obj2) {
        return ((SessionStopContinuation) m(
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

        // Exceptions from getCore or listPages are not caught, so they propagate out of o to the
        // caller.
        return Core.instance
                .getCore()
                .listPages();
    }

    @Override
    public final kotlin.coroutines.Continuation m(
            Object value,
            kotlin.coroutines.Continuation completion) {
        // The scope argument is discarded; arity 2 matches the two arguments k takes.
        return new SessionStopContinuation(
                2,
                completion
        );
    }

    public SessionStopContinuation(
            int arity,
            kotlin.coroutines.Continuation continuation) {
        super(arity, continuation);
    }
}
