package app.sylerix;

/**
 * Coroutine body that returns the page list from the core. It fails with IllegalStateException
 * before tenantIdentity is set.
 */
public final class ResetContinuation
        extends B2.j
        implements H2.p_2 {

    @Override
    public final Object k(Object obj, Object obj2) {
        return ((ResetContinuation) m(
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
     * Each call builds a fresh instance and ignores the value.
     */
    @Override
    public final z2.d_2 m(
            Object value,
            z2.d_2 completion) {
        return new ResetContinuation(
                2,
                completion
        );
    }

    public ResetContinuation(
            int arity,
            z2.d_2 continuation) {
        super(arity, continuation);
    }
}
