/*
 * Coroutine body that locks all private content through the core. k creates a fresh instance via
 * m, which stores the scope in L$0, and then runs o. o calls lockAllPrivate once and returns the
 * outcome boxed by v2.f.box.
 */
package app.sylerix;

public final class ClearAllContinuation
        extends B2.j
        implements H2.p_2 {

    @Override
    public final Object k(Object obj, Object obj2) {
        return ((ClearAllContinuation) m(
                (kotlinx.coroutines.CoroutineScope) obj,
                (kotlin.coroutines.Continuation) obj2
        ))
                .o(
                        v2.l_2.a
                );
    }

    public Object L$0;

    @Override
    public final Object o(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons =
                kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;

        com.bumptech.glide.c_2.O(obj);

        kotlinx.coroutines.CoroutineScope scope =
                (kotlinx.coroutines.CoroutineScope) L$0;

        Object obj2;
        // Any throwable from getCore or lockAllPrivate is caught, and its c_2.g value is boxed in
        // place of v2.l_2.a, so o returns the failure as a value instead of throwing it.
        try {
            Core.instance
                    .getCore()
                    .lockAllPrivate();

            obj2 = v2.l_2.a;
        } catch (Throwable th) {
            obj2 = com.bumptech.glide.c_2.g(th);
        }

        return v2.f.box(obj2);
    }

    @Override
    public final kotlin.coroutines.Continuation m(
            Object value,
            kotlin.coroutines.Continuation completion) {
        ClearAllContinuation
                continuation =
                new ClearAllContinuation(
                        2,
                        completion
                );

        continuation.L$0 = value;

        return continuation;
    }

    public ClearAllContinuation(
            int arity,
            kotlin.coroutines.Continuation continuation) {
        super(arity, continuation);
    }
}
