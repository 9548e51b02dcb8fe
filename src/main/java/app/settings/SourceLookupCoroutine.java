package app.settings;

/**
 * Coroutine body that passes the request's page, the source and the query to lookupSource. It
 * returns that value unchanged, and nothing is caught.
 */
public final class SourceLookupCoroutine extends B2.j implements H2.p_2 {
    public final String source;

    public final String query;

    public final app.sylerix.data.SearchPageRequest request;

    public SourceLookupCoroutine(String source, String query, app.sylerix.data.SearchPageRequest request, z2.d_2 completion) {
        super(2, completion);
        this.source = source;
        this.query = query;
        this.request = request;
    }

    @Override
    public final Object k(Object coroutineScope, Object continuation) {
        // Builds a fresh copy bound to the given continuation through m, then runs it once with
        // the unit value.
        return ((SourceLookupCoroutine) m((O2.s_2) coroutineScope, (z2.d_2) continuation)).o(v2.l_2.a);
    }

    @Override
    public final z2.d_2 m(Object obj, z2.d_2 continuation) {
        return new SourceLookupCoroutine(this.source, this.query, this.request, continuation);
    }

    @Override
    public final Object o(Object obj) {
        A2.a_2 suspended = A2.a_2.COROUTINE_SUSPENDED;
        com.bumptech.glide.c_2.O(obj);
        Object result = app.sylerix.Core.instance.getCore().lookupSource(this.request.page, this.source, this.query);
        return result;
    }
}
