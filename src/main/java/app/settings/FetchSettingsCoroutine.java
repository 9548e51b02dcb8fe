/*
 * Coroutine body that reads the settings from the shared core with fetchSettings and returns that
 * value unchanged. Nothing is caught, so core failures propagate out of o.
 */
package app.settings;

public final class FetchSettingsCoroutine extends B2.j implements H2.p_2 {
    public FetchSettingsCoroutine(int i, kotlin.coroutines.Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Object k(Object coroutineScope, Object continuation) {
        return ((FetchSettingsCoroutine) m((kotlinx.coroutines.CoroutineScope) coroutineScope, (kotlin.coroutines.Continuation) continuation)).o(v2.l_2.a);
    }

    @Override
    public final kotlin.coroutines.Continuation m(Object obj, kotlin.coroutines.Continuation continuation) {
        // The scope argument is dropped, and the copy is always built with 2 as its int argument.
        return new FetchSettingsCoroutine(2, continuation);
    }

    @Override
    public final Object o(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        com.bumptech.glide.c_2.O(obj);
        Object result = app.sylerix.Core.instance.getCore().fetchSettings();
        return result;
    }

}
