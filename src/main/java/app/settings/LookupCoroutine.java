package app.settings;

/**
 * Looks up key through the core and returns only the value field of the LookupResult. Failures are
 * not caught and propagate from o.
 */
public final class LookupCoroutine extends B2.j implements H2.p_2 {
    public final String key;

    public LookupCoroutine(String key, z2.d_2 continuation) {
        super(2, continuation);
        this.key = key;
    }

    @Override
    public final Object k(Object obj, Object obj2) {
        return ((LookupCoroutine) m((O2.s_2) obj, (z2.d_2) obj2)).o(v2.l_2.a);
    }

    @Override
    public final z2.d_2 m(Object obj, z2.d_2 continuation) {
        return new LookupCoroutine(this.key, continuation);
    }

    @Override
    public final Object o(Object obj) {
        A2.a_2 suspended = A2.a_2.COROUTINE_SUSPENDED;
        com.bumptech.glide.c_2.O(obj);
        app.sylerix.Core instance = app.sylerix.Core.instance;
        LookupResult lookup = instance.getCore().lookup(key);
        Object result = lookup.value;
        return result;
    }

}
