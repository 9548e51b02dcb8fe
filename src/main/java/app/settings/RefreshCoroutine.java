package app.settings;

/**
 * Triggers a core refresh. o returns v2.f.a of the outcome, not unit, so callers get that value
 * rather than anything from refresh.
 */
public final class RefreshCoroutine extends B2.j implements H2.p_2 {

    public Object scope;

    public RefreshCoroutine(int i, z2.d_2 continuation) {
        super(i, continuation);
    }

    @Override
    public final Object k(Object coroutineScope, Object continuation) {
        return ((RefreshCoroutine) m((O2.s_2) coroutineScope, (z2.d_2) continuation)).o(v2.l_2.a);
    }

    @Override
    public final z2.d_2 m(Object obj, z2.d_2 continuation) {
        RefreshCoroutine coroutine = new RefreshCoroutine(2, continuation);
        coroutine.scope = obj;
        return coroutine;
    }

    @Override
    public final Object o(Object obj) {
        A2.a_2 suspended = A2.a_2.COROUTINE_SUSPENDED;
        com.bumptech.glide.c_2.O(obj);
        O2.s_2 coroutineScope = (O2.s_2) this.scope;
        Object result;
        // Catching Throwable keeps a failing refresh from propagating out of o.
        try {
            app.sylerix.Core.instance.getCore().refresh();
            result = v2.l_2.a;
        } catch (Throwable e) {
            result = com.bumptech.glide.c_2.g(e);
        }
        Throwable failure = v2.f.a(result);
        return failure;
    }

}
