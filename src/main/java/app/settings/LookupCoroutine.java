package app.settings;

/**
 * Tries key as a private-page password through the core (unlockPages) and returns only whether it
 * unlocked. Failures are not caught and propagate from o.
 */
public final class LookupCoroutine extends B2.j implements H2.p_2 {
    public final String key;

    public LookupCoroutine(String key, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.key = key;
    }

    @Override
    public final Object k(Object obj, Object obj2) {
        return ((LookupCoroutine) m((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).o(v2.l_2.a);
    }

    @Override
    public final kotlin.coroutines.Continuation m(Object obj, kotlin.coroutines.Continuation continuation) {
        return new LookupCoroutine(this.key, continuation);
    }

    @Override
    public final Object o(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        com.bumptech.glide.c_2.O(obj);
        app.sylerix.Core instance = app.sylerix.Core.instance;
        app.sylerix.data.UnlockResult lookup = instance.getCore().unlockPages(key);
        Object result = lookup.success;
        return result;
    }

}
