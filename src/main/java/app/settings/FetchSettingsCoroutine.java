package app.settings;

/**
 * Returns fetchSettings's value unchanged. There is no try block, so failures reach the caller of
 * o.
 */
public final class FetchSettingsCoroutine extends B2.j implements H2.p_2 {
    public FetchSettingsCoroutine(int i, z2.d_2 continuation) {
        super(i, continuation);
    }

    @Override
    public final Object k(Object coroutineScope, Object continuation) {
        return ((FetchSettingsCoroutine) m((O2.s_2) coroutineScope, (z2.d_2) continuation)).o(v2.l_2.a);
    }

    @Override
    public final z2.d_2 m(Object obj, z2.d_2 continuation) {
        return new FetchSettingsCoroutine(2, continuation);
    }

    @Override
    public final Object o(Object obj) {
        A2.a_2 suspended = A2.a_2.COROUTINE_SUSPENDED;
        com.bumptech.glide.c_2.O(obj);
        Object result = app.sylerix.Core.instance.getCore().fetchSettings();
        return result;
    }

}
