package app.settings;

/**
 * Reads the session identity id. Any Throwable from getIdentity or the field read is caught, so o
 * never throws.
 */
public final class SafeFetchCoroutine extends B2.j implements H2.p_2 {
    public Object scope;

    @Override
    public final Object k(Object coroutineScope, Object continuation) {
        return ((SafeFetchCoroutine) m((O2.s_2) coroutineScope, (z2.d_2) continuation)).o(v2.l_2.a);
    }

    @Override
    public final z2.d_2 m(Object obj, z2.d_2 continuation) {
        // Each call makes a new arity-2 instance and stores the scope on it, leaving this instance
        // untouched.
        SafeFetchCoroutine coroutine = new SafeFetchCoroutine(2, continuation);
        coroutine.scope = obj;
        return coroutine;
    }

    @Override
    public final Object o(Object obj) {
        A2.a_2 suspended = A2.a_2.COROUTINE_SUSPENDED;
        com.bumptech.glide.c_2.O(obj);
        O2.s_2 coroutineScope = (O2.s_2) this.scope;
        Object result;
        try {
            core.SessionIdentity identity = core.DeviceInfo.getIdentity();
            result = identity.id;
        } catch (Throwable e) {
            result = com.bumptech.glide.c_2.g(e);
        }
        // A v2.e_2 result maps to null, so callers get either the id or null.
        return result instanceof v2.e_2 ? null : result;
    }

    public SafeFetchCoroutine(int i, z2.d_2 continuation) {
        super(i, continuation);
    }
}
