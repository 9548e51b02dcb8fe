/*
 * Coroutine body that loads the page for a NavItem through the app core's loadPage, keyed by the
 * item's id, and returns the result as is. k builds a fresh instance through m for the given
 * continuation and runs o. The body returns directly and never suspends, so errors from loadPage
 * reach the caller.
 */
package app.settings;

import app.sylerix.Core;
import app.sylerix.NavItem;

public final class LoadItemCoroutine extends B2.j implements H2.p_2 {
    public final NavItem request;

    public LoadItemCoroutine(NavItem pendingIntent, kotlin.coroutines.Continuation deferrable) {
        super(2, deferrable);
        this.request = pendingIntent;
    }

    @Override
    public final Object k(Object scope, Object continuation) {
        return ((LoadItemCoroutine)m((kotlinx.coroutines.CoroutineScope)scope, (kotlin.coroutines.Continuation)continuation))
                .o(v2.l_2.a);
    }

    @Override
    public final kotlin.coroutines.Continuation m(Object receiver, kotlin.coroutines.Continuation param) {
        return new LoadItemCoroutine(this.request, param);
    }

    @Override
    public final Object o(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        com.bumptech.glide.c_2.O(result);
        return Core.instance.getCore().loadPage(this.request.id);
    }
}
