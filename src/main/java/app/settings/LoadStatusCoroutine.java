/*
 * Coroutine body that loads a DetailPresenter's content detail from the app core, passes its
 * episodes to loadPlayback, and checks whether the entry is a favorite. The three results are
 * returned as a kotlin.Triple. k creates a copy through m, which also keeps the scope in receiver,
 * and runs o on it.
 */
package app.settings;

import app.sylerix.Core;
import app.sylerix.data.SearchPage;
import uniffi.sylerix_ffi.AppCore;

public final class LoadStatusCoroutine extends B2.j implements H2.p_2 {
    public Object receiver;
    public final DetailPresenter controller;

	public LoadStatusCoroutine(DetailPresenter controller, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.controller = controller;
    }

    @Override
    public final Object k(Object arg1, Object arg2) {
        return ((LoadStatusCoroutine)m((kotlinx.coroutines.CoroutineScope)arg1, (kotlin.coroutines.Continuation)arg2))
                .o(v2.l_2.a);
    }

    @Override
    public final kotlin.coroutines.Continuation m(Object receiver, kotlin.coroutines.Continuation param) {
		LoadStatusCoroutine newCont = new LoadStatusCoroutine(this.controller, param);
		newCont.receiver = receiver;
        return newCont;
    }

    @Override
    public final Object o(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutine = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        com.bumptech.glide.c_2.O(result);
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope)this.receiver;
        AppCore core = Core.instance.getCore();
		DetailPresenter outer = this.controller;
		// Nothing here catches errors. An error from getContentDetail or loadPlayback propagates;
		// only the favorite lookup below is caught.
		SearchPage episodes = core.getContentDetail(outer.entryId);
		int episodeCount = DetailPresenter.loadPlayback(outer, episodes.episodes);
		Object value = null;
		try {
			value = core.isFavorite(outer.entryId);
		} catch (Throwable e) {
			value = com.bumptech.glide.c_2.g(e);
		}
        // The int from loadPlayback is boxed into the Triple. The favorite value is replaced by
        // null when it is a kotlin.Result.Failure.
        return new kotlin.Triple(episodes, episodeCount, value instanceof kotlin.Result.Failure ? null : value);
    }
}
