package app.settings;

import app.sylerix.Core;
import uniffi.sylerix_ffi.AppCore;

/**
 * Background job that fetches related items for the presenter's entry. The id is read when the job
 * runs, not when it is created.
 */
public final class FetchCoroutine2 extends B2.j implements H2.p_2 {
    public final DetailPresenter controller;

    public FetchCoroutine2(DetailPresenter controller, z2.d_2 completion) {
        super(2, completion);
        this.controller = controller;
    }

    @Override
    public final Object k(Object arg1, Object arg2) {
        return ((FetchCoroutine2)m((O2.s_2)arg1, (z2.d_2)arg2))
                .o(v2.l_2.a);
    }

    @Override
    public final z2.d_2 m(Object receiver, z2.d_2 param) {
        z2.d_2 cont = new FetchCoroutine2(this.controller, param);
        return cont;
    }

    @Override
    public final Object o(Object result) {
        A2.a_2 coroutine = A2.a_2.COROUTINE_SUSPENDED;
        com.bumptech.glide.c_2.O(result);
        AppCore core = Core.Companion.getCore();
		DetailPresenter outer = this.controller;
        return core.getRelated(outer.entryId);
    }
}
