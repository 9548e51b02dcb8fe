package app.settings;

import app.sylerix.Core;

/**
 * Background job that reads the tenant configuration from the shared core. It carries no inputs,
 * so each start only needs the new continuation.
 */
public final class ProviderCoroutine extends B2.j implements H2.p_2 {
    @Override
    public final Object k(Object arg1, Object arg2) {
        return ((ProviderCoroutine)m((O2.s_2)arg1, (z2.d_2)arg2))
                .o(v2.l_2.a);
    }

    @Override
    public final z2.d_2 m(Object arg1, z2.d_2 arg2) {
        ProviderCoroutine data = new ProviderCoroutine(2, arg2);
        return data;
    }

    @Override
    public final Object o(Object arg1) {
        A2.a_2 localObject2 = A2.a_2.COROUTINE_SUSPENDED;
        com.bumptech.glide.c_2.O(arg1);
        return Core.Companion.getCore().tenantConfig();
    }

    public ProviderCoroutine(int arity, z2.d_2 completion) {
        super(arity, completion);
    }
}
