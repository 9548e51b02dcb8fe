package app.settings;

import app.sylerix.Core;
import app.sylerix.NavItem;

/**
 * Background job that loads a page by the navigation item's id through the shared core. Unlike
 * SaveRequestCoroutine, it does not send the page type.
 */
public final class LoadItemCoroutine extends B2.j implements H2.p_2 {
    public final NavItem request;

    public LoadItemCoroutine(NavItem pendingIntent, z2.d_2 deferrable) {
        super(2, deferrable);
        this.request = pendingIntent;
    }

    @Override
    public final Object k(Object scope, Object continuation) {
        return ((LoadItemCoroutine)m((O2.s_2)scope, (z2.d_2)continuation))
                .o(v2.l_2.a);
    }

    @Override
    public final z2.d_2 m(Object receiver, z2.d_2 param) {
        return new LoadItemCoroutine(this.request, param);
    }

    @Override
    public final Object o(Object result) {
        A2.a_2 suspended = A2.a_2.COROUTINE_SUSPENDED;
        com.bumptech.glide.c_2.O(result);
        return Core.Companion.getCore().loadPage(this.request.id);
    }
}
