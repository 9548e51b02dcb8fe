/*
 * Coroutine body that reads the device's MAC address and returns it with the colons removed. It
 * returns null when there is no address or the read throws. k builds a copy through m and returns
 * o's value directly.
 */
package app.settings;

public final class SafeFetchCoroutine extends B2.j implements H2.p_2 {
    public Object scope;

    @Override
    public final Object k(Object coroutineScope, Object continuation) {
        return ((SafeFetchCoroutine) m((kotlinx.coroutines.CoroutineScope) coroutineScope, (kotlin.coroutines.Continuation) continuation)).o(v2.l_2.a);
    }

    @Override
    public final kotlin.coroutines.Continuation m(Object obj, kotlin.coroutines.Continuation continuation) {
        SafeFetchCoroutine coroutine = new SafeFetchCoroutine(2, continuation);
        coroutine.scope = obj;
        return coroutine;
    }

    @Override
    public final Object o(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        com.bumptech.glide.c_2.O(obj);
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) this.scope;
        Object result;
        try {
            // The device's MAC, as plain hex digits (the caller groups them in pairs).
            String mac = app.sylerix.DeviceInfo.INSTANCE.read().mac;
            // For example "00:1A:2B:3C:4D:5E" becomes "001A2B3C4D5E"; a null mac stays null.
            result = mac == null ? null : mac.replace(":", "");
        } catch (Throwable e) {
            result = com.bumptech.glide.c_2.g(e);
        }
        // A caught failure is mapped to null, so callers cannot tell a failed read from a missing
        // address.
        return result instanceof kotlin.Result.Failure ? null : result;
    }

    public SafeFetchCoroutine(int i, kotlin.coroutines.Continuation continuation) {
        super(i, continuation);
    }
}
