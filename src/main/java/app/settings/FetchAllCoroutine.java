package app.settings;

/**
 * Returns fetchAll's value as is. Nothing is caught, so any exception propagates out of o.
 */
public final class FetchAllCoroutine extends B2.j implements H2.p_2 {
    public FetchAllCoroutine(int i, z2.d_2 continuation) {
        super(i, continuation);
    }

    @Override
    public final Object k(Object coroutineScope, Object continuation) {
        return ((FetchAllCoroutine) m((O2.s_2) coroutineScope, (z2.d_2) continuation)).o(v2.l_2.a);
    }

    @Override
    public final z2.d_2 m(Object obj, z2.d_2 continuation) {
        // There are no fields to carry, so m just builds a new arity-2 instance.
        return new FetchAllCoroutine(2, continuation);
    }

    @Override
    public final Object o(Object obj) {
        A2.a_2 suspended = A2.a_2.COROUTINE_SUSPENDED;
        com.bumptech.glide.c_2.O(obj);
        Object result = app.sylerix.Core.instance.getCore().fetchAll();
        return result;
    }

}
