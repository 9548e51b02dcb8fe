package app.settings;

/**
 * Forwards the mode and name to setMode. The call takes the int first and the name second, the
 * reverse of the constructor's order.
 */
public final class SetModeCoroutine extends B2.j implements H2.p_2 {
    public Object scope;

    public final String name;

    public final int mode;

    public SetModeCoroutine(String name, int mode, z2.d_2 completion) {
        super(2, completion);
        this.name = name;
        this.mode = mode;
    }

    @Override
    public final Object k(Object coroutineScope, Object continuation) {
        // o's return is ignored and k always yields unit, so callers cannot tell success from
        // failure.
        SetModeCoroutine coroutine = (SetModeCoroutine) m((O2.s_2) coroutineScope, (z2.d_2) continuation);
        v2.l_2 unit = v2.l_2.a;
        coroutine.o(unit);
        return unit;
    }

    @Override
    public final z2.d_2 m(Object obj, z2.d_2 continuation) {
        SetModeCoroutine coroutine = new SetModeCoroutine(this.name, this.mode, continuation);
        coroutine.scope = obj;
        return coroutine;
    }

    @Override
    public final Object o(Object obj) {
        A2.a_2 suspended = A2.a_2.COROUTINE_SUSPENDED;
        com.bumptech.glide.c_2.O(obj);
        O2.s_2 coroutineScope = (O2.s_2) this.scope;
        String str = this.name;
        int i2 = this.mode;
        try {
            app.sylerix.Core.instance.getCore().setMode(i2, str);
            return v2.l_2.a;
        } catch (Throwable e) {
            com.bumptech.glide.c_2.g(e);
            return v2.l_2.a;
        }
    }
}
