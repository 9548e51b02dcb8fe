/*
 * Coroutine body that resolves a NavItem to a page entry through the app core, passing the item's
 * id and page type, and returns the result. m builds a fresh instance holding the same item for
 * the new continuation. k runs its o, which returns without suspending.
 */
package app.settings;

import app.sylerix.Core;
import app.sylerix.NavItem;
import uniffi.sylerix_ffi.AppCore;

public final class SaveRequestCoroutine extends B2.j implements H2.p_2 {
    public final NavItem request;

    public SaveRequestCoroutine(NavItem pending, kotlin.coroutines.Continuation deferrable) {
        super(2, deferrable);
        this.request = pending;
    }

    @Override
    public final Object k(Object scope, Object continuation) {
        return ((SaveRequestCoroutine)m((kotlinx.coroutines.CoroutineScope)scope, (kotlin.coroutines.Continuation)continuation))
                .o(v2.l_2.a);
    }

    @Override
    public final kotlin.coroutines.Continuation m(Object receiver, kotlin.coroutines.Continuation param) {
        return new SaveRequestCoroutine(this.request, param);
    }

    @Override
    public final Object o(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        com.bumptech.glide.c_2.O(result);
        AppCore core = Core.instance.getCore();
        NavItem item = this.request;
        String pageId = item.id;
        String pageType = item.pageType;
        // A null pageType is sent as an empty string, so resolvePageEntry always gets a non-null
        // second argument.
        if (pageType == null) {
            pageType = "";
        }
        return core.resolvePageEntry(pageId, pageType);
    }
}
