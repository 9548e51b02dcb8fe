package app.settings;

/**
 * Returns fetchStatus's value unchanged. There is no try block, so an exception from the core
 * propagates out of o.
 */
public final class FetchStatusCoroutine extends B2.j implements H2.p_2 {
    public FetchStatusCoroutine(int i, z2.d_2 completion) {
        super(i, completion);
    }

    @Override
    public final Object k(Object coroutineScope, Object continuation) {
        return ((FetchStatusCoroutine) m((O2.s_2) coroutineScope, (z2.d_2) continuation)).o(v2.l_2.a);
    }

    @Override
    public final z2.d_2 m(Object obj, z2.d_2 completion) {
        return new FetchStatusCoroutine(2, completion);
    }

    @Override
    public final Object o(Object obj) {
        A2.a_2 suspended = A2.a_2.COROUTINE_SUSPENDED;
        com.bumptech.glide.c_2.O(obj);
        Object result = app.sylerix.Core.instance.getCore().fetchStatus();
        return result;
    }

}
