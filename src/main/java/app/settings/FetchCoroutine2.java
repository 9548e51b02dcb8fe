/*
 * Coroutine body that asks the app core for the entries related to a DetailPresenter's entryId and
 * returns the core's answer unchanged. k creates a copy bound to the new continuation through m
 * and runs o on it. o returns directly, so it never suspends, and errors from getRelated propagate
 * to the caller.
 */
package app.settings;

import app.sylerix.Core;
import uniffi.sylerix_ffi.AppCore;

public final class FetchCoroutine2 extends B2.j implements H2.p_2 {
    public final DetailPresenter controller;

    public FetchCoroutine2(DetailPresenter controller, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.controller = controller;
    }

    @Override
    public final Object k(Object arg1, Object arg2) {
        return ((FetchCoroutine2)m((kotlinx.coroutines.CoroutineScope)arg1, (kotlin.coroutines.Continuation)arg2))
                .o(v2.l_2.a);
    }

    @Override
    public final kotlin.coroutines.Continuation m(Object receiver, kotlin.coroutines.Continuation param) {
        // The scope argument is dropped. Only the presenter is carried over to the new instance.
        kotlin.coroutines.Continuation cont = new FetchCoroutine2(this.controller, param);
        return cont;
    }

    @Override
    public final Object o(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutine = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        com.bumptech.glide.c_2.O(result);
        AppCore core = Core.instance.getCore();
		DetailPresenter outer = this.controller;
        return core.getRelated(outer.entryId);
    }
}
