/*
 * Coroutine body that asks the app core for the filter facets of a key and returns the answer
 * unchanged. m copies the key into a new instance for the given continuation, and k runs its o. o
 * returns directly and never suspends, so any error from getFilterFacets reaches the caller.
 */
package app.settings;

import app.sylerix.Core;

public final class StringQueryCoroutine extends B2.j implements H2.p_2 {
    public final String key;

    public StringQueryCoroutine(String key, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.key = key;
    }

    @Override
    public final Object k(Object arg1, Object arg2) {
        return ((StringQueryCoroutine)m((kotlinx.coroutines.CoroutineScope)arg1, (kotlin.coroutines.Continuation)arg2))
                .o(v2.l_2.a);
    }

    @Override
    public final kotlin.coroutines.Continuation m(Object arg1, kotlin.coroutines.Continuation arg2) {
        StringQueryCoroutine localInteriorSetting = new StringQueryCoroutine(this.key, arg2);
        return localInteriorSetting;
    }

    @Override
    public final Object o(Object arg1) {
        kotlin.coroutines.intrinsics.CoroutineSingletons c = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        com.bumptech.glide.c_2.O(arg1);
        return Core.instance.getCore().getFilterFacets(this.key);
    }
}
