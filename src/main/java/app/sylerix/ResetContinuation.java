/*
 * Coroutine body that returns the core's listPages result. k creates a fresh instance through m
 * and runs o, which builds the core through getCore on first use.
 */
package app.sylerix;

public final class ResetContinuation
        extends B2.j
        implements H2.p_2 {

    @Override
    public final Object k(Object obj, Object obj2) {
        return ((ResetContinuation) m(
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

        // An exception from getCore or listPages is not caught here; it leaves o, unlike in
        // ClearAllContinuation.
        return Core.instance
                .getCore()
                .listPages();
    }

    @Override
    public final kotlin.coroutines.Continuation m(
            Object value,
            kotlin.coroutines.Continuation completion) {
        // The scope argument is not kept; the arity 2 matches the two arguments k takes.
        return new ResetContinuation(
                2,
                completion
        );
    }

    public ResetContinuation(
            int arity,
            kotlin.coroutines.Continuation continuation) {
        super(arity, continuation);
    }
}
