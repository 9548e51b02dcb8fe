package app.sylerix;

/**
 * Coroutine body that returns the core's private pin list. getCore throws IllegalStateException if
 * no tenantIdentity is set yet.
 */
public final class SessionLoadContinuation
        extends B2.j
        implements H2.p_2 {

    @Override
    public final Object k(Object obj, Object obj2) {
        return ((SessionLoadContinuation) m(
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
                .listPrivatePins();
    }

    /**
     * Makes a new instance for every call. The value argument is not kept.
     */
    @Override
    public final z2.d_2 m(
            Object value,
            z2.d_2 completion) {
        return new SessionLoadContinuation(
                2,
                completion
        );
    }

    public SessionLoadContinuation(
            int arity,
            z2.d_2 continuation) {
        super(arity, continuation);
    }
}
