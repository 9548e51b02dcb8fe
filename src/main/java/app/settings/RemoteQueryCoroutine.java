/*
 * Coroutine body that runs a filtered search on the app core and returns the core's result. The
 * search uses the page from a SearchPageRequest, a query string and a language. m copies all three
 * inputs into a new instance for the given continuation, and k runs its o, which returns without
 * suspending.
 */
package app.settings;

import app.sylerix.Core;
import app.sylerix.data.SearchPageRequest;
import uniffi.sylerix_ffi.AppCore;

public final class RemoteQueryCoroutine extends B2.j implements H2.p_2 {
    public final String query;
    public final SearchPageRequest source;
    public final String language;

    /**
     * The arguments map by position, not by name: page becomes query, deviceLang becomes language
     * and intent becomes source.
     */
    public RemoteQueryCoroutine(String page, String deviceLang, SearchPageRequest intent, kotlin.coroutines.Continuation completionCallback) {
        super(2, completionCallback);
        this.query = page;
        this.language = deviceLang;
        this.source = intent;
    }

    @Override
    public final Object k(Object arg1, Object arg2) {
        return ((RemoteQueryCoroutine)m((kotlinx.coroutines.CoroutineScope)arg1, (kotlin.coroutines.Continuation)arg2))
                .o(v2.l_2.a);
    }

    @Override
    public final kotlin.coroutines.Continuation m(Object arg1, kotlin.coroutines.Continuation arg2) {
        String str1 = this.language;
        SearchPageRequest searchPageRequest = this.source;
        return new RemoteQueryCoroutine(this.query, str1, searchPageRequest, arg2);
    }

    @Override
    public final Object o(Object arg1) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        com.bumptech.glide.c_2.O(arg1);
        AppCore core = Core.instance.getCore();
        // Only source.page is read from the request. source must be non-null, or this line throws
        // a NullPointerException.
        return core.searchFiltered(this.source.page, this.query, this.language);
    }
}
