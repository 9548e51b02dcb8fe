package app.sylerix;

/**
 * Coroutine body that returns the core's page list. getCore throws if tenantIdentity is still
 * unset.
 */
public final class SessionStopContinuation
        extends B2.j
        implements H2.p_2 {

    @Override
    public final Object k(Object obj, Object obj2) {
        return ((SessionStopContinuation) m(
                (O2.s_2) obj,
                (z2.d_2) obj2))
                .o(
                        v2.l_2.a
                );
    }

    @Override
    public final Object o(Object obj) {
        A2.a_2 coroutineSingletons =
                A2.a_2.COROUTINE_SUSPENDED;

        com.bumptech.glide.c_2.O(obj);

        return Core.instance
                .getCore()
                .listPages();
    }

    /**
     * A fresh instance per invocation; the incoming value is dropped.
     */
    @Override
    public final z2.d_2 m(
            Object value,
            z2.d_2 completion) {
        return new SessionStopContinuation(
                2,
                completion
        );
    }

    public SessionStopContinuation(
            int arity,
            z2.d_2 continuation) {
        super(arity, continuation);
    }
}
