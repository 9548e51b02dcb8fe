package app.settings;

/**
 * Coroutine body that passes the request's page, the source (the scope's media type) and the query to
 * the core's searchUnified. It returns that value unchanged, and nothing is caught.
 */
public final class SourceLookupCoroutine extends B2.j implements H2.p_2 {
    public final String source;

    public final String query;

    public final app.sylerix.data.SearchPageRequest request;

    public SourceLookupCoroutine(String source, String query, app.sylerix.data.SearchPageRequest request, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.source = source;
        this.query = query;
        this.request = request;
    }

    @Override
    public final Object k(Object coroutineScope, Object continuation) {
        // Builds a fresh copy bound to the given continuation through m, then runs it once with
        // the unit value.
        return ((SourceLookupCoroutine) m((kotlinx.coroutines.CoroutineScope) coroutineScope, (kotlin.coroutines.Continuation) continuation)).o(v2.l_2.a);
    }

    @Override
    public final kotlin.coroutines.Continuation m(Object obj, kotlin.coroutines.Continuation continuation) {
        return new SourceLookupCoroutine(this.source, this.query, this.request, continuation);
    }

    @Override
    public final Object o(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        com.bumptech.glide.c_2.O(obj);
        Object result = app.sylerix.Core.instance.getCore().searchUnified(this.request.page, this.source, this.query);
        return result;
    }
}
