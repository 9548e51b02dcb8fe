package app.sylerix;

public final class ClearAllContinuation
        extends B2.j
        implements H2.p_2 {

    @Override
    public final Object k(Object obj, Object obj2) {
        return ((ClearAllContinuation) m(
                (O2.s_2) obj,
                (z2.d_2) obj2
        ))
                .o(
                        v2.l_2.a
                );
    }

    public Object L$0;

    @Override
    public final Object o(Object obj) {
        A2.a_2 coroutineSingletons =
                A2.a_2.COROUTINE_SUSPENDED;

        com.bumptech.glide.c_2.O(obj);

        O2.s_2 scope =
                (O2.s_2) L$0;

        // Any throwable from getCore or lockAllPrivate is caught, so failure is returned wrapped
        // in v2.f instead of being thrown.
        Object obj2;
        try {
            Core.instance
                    .getCore()
                    .lockAllPrivate();

            obj2 = v2.l_2.a;
        } catch (Throwable th) {
            obj2 = com.bumptech.glide.c_2.g(th);
        }

        return new v2.f(obj2);
    }

    @Override
    public final z2.d_2 m(
            Object value,
            z2.d_2 completion) {
        ClearAllContinuation
                continuation =
                new ClearAllContinuation(
                        2,
                        completion
                );

        // The scope argument is kept in L$0 for o to read.
        continuation.L$0 = value;

        return continuation;
    }

    public ClearAllContinuation(
            int arity,
            z2.d_2 continuation) {
        super(arity, continuation);
    }
}
