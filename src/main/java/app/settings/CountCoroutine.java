/*
 * Coroutine body that works for a DetailPresenter: it can load playback for a given item list, and
 * it checks whether the presenter's entry is a favorite. Both results are returned as a
 * kotlin.Pair. k builds a fresh instance through m and runs o on it, and o returns directly
 * without suspending.
 */
package app.settings;

import java.util.List;

import app.sylerix.Core;
import uniffi.sylerix_ffi.AppCore;

public final class CountCoroutine extends B2.j implements H2.p_2 {
    public Object receiver;
    public final List items;
    public final DetailPresenter controller;

    /**
     * The list may be null. In that case o does not call loadPlayback and leaves the pair's first
     * element null.
     */
    public CountCoroutine(List chain, DetailPresenter controller, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.items = chain;
        this.controller = controller;
    }

    @Override
    public final Object k(Object arg1, Object arg2) {
        return ((CountCoroutine)m((kotlinx.coroutines.CoroutineScope)arg1, (kotlin.coroutines.Continuation)arg2))
                .o(v2.l_2.a);
    }

    @Override
    public final kotlin.coroutines.Continuation m(Object receiver, kotlin.coroutines.Continuation param) {
        CountCoroutine cont = new CountCoroutine(this.items, this.controller, param);
		// The scope passed to m is kept in receiver so that o can read it.
		cont.receiver = receiver;
        return cont;
    }

    @Override
    public final Object o(Object arg1) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutine = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        com.bumptech.glide.c_2.O(arg1);
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope)this.receiver;
        AppCore core = Core.instance.getCore();

		DetailPresenter outer = this.controller;
		List item = this.items;
		Integer cachedItemIndex = null;
		if (item != null) {
			int loadedItem = DetailPresenter.loadPlayback(outer, item);
			cachedItemIndex = Integer.valueOf(loadedItem);
		}

		// Only the favorite lookup is wrapped in try. A Throwable from isFavorite goes to c_2.g,
		// and any value that is a kotlin.Result.Failure becomes null in the pair. An error from
		// loadPlayback is not caught here.
		Object value = null;
		try {
			value = core.isFavorite(outer.entryId);
		} catch (Throwable e) {
			value = com.bumptech.glide.c_2.g(e);
		}

        return new kotlin.Pair(cachedItemIndex, value instanceof kotlin.Result.Failure ? null : value);
    }
}
