/*
 * Coroutine body that fetches the tenant configuration from the app core and returns it unchanged.
 * It holds no state, so m just builds a new instance with arity 2 for the given continuation. k
 * runs that instance's o, which returns without suspending.
 */
package app.settings;

import app.sylerix.Core;

public final class ProviderCoroutine extends B2.j implements H2.p_2 {
    @Override
    public final Object k(Object arg1, Object arg2) {
        return ((ProviderCoroutine)m((kotlinx.coroutines.CoroutineScope)arg1, (kotlin.coroutines.Continuation)arg2))
                .o(v2.l_2.a);
    }

    @Override
    public final kotlin.coroutines.Continuation m(Object arg1, kotlin.coroutines.Continuation arg2) {
        ProviderCoroutine data = new ProviderCoroutine(2, arg2);
        return data;
    }

    @Override
    public final Object o(Object arg1) {
        kotlin.coroutines.intrinsics.CoroutineSingletons localObject2 = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        com.bumptech.glide.c_2.O(arg1);
        return Core.instance.getCore().tenantConfig();
    }

    /**
     * arity is passed on to the base class. m always passes 2, matching the two arguments that k
     * takes.
     */
    public ProviderCoroutine(int arity, kotlin.coroutines.Continuation completion) {
        super(arity, completion);
    }
}
