/*
 * Coroutine body that records a search with the core's logSearch, passing mode and then name, and
 * ignores any failure. k builds a copy through m, runs o, and returns unit whatever o produced.
 */
package app.settings;

public final class SetModeCoroutine extends B2.j implements H2.p_2 {
    public Object scope;

    /**
     * Passed to logSearch as its second argument; m copies it along with mode.
     */
    public final String name;

    public final int mode;

    public SetModeCoroutine(String name, int mode, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.name = name;
        this.mode = mode;
    }

    @Override
    public final Object k(Object coroutineScope, Object continuation) {
        SetModeCoroutine coroutine = (SetModeCoroutine) m((kotlinx.coroutines.CoroutineScope) coroutineScope, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unit = v2.l_2.a;
        coroutine.o(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation m(Object obj, kotlin.coroutines.Continuation continuation) {
        SetModeCoroutine coroutine = new SetModeCoroutine(this.name, this.mode, continuation);
        coroutine.scope = obj;
        return coroutine;
    }

    @Override
    public final Object o(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        com.bumptech.glide.c_2.O(obj);
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) this.scope;
        String str = this.name;
        int i2 = this.mode;
        try {
            // The argument order is mode first, then name, the reverse of the constructor.
            app.sylerix.Core.instance.getCore().logSearch(i2, str);
            return v2.l_2.a;
        } catch (Throwable e) {
            // The failure is dropped, and the coroutine still finishes with unit, so callers never
            // learn that logging failed.
            com.bumptech.glide.c_2.g(e);
            return v2.l_2.a;
        }
    }
}
