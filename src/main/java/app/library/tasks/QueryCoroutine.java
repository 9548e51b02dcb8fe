/*
 * Runs a filtered search on the core using the activity's current page and media type together
 * with the stored query string. Page and media type are read from the activity when the body runs,
 * so the search reflects the activity's state at invocation. Any throwable is caught, and a
 * failure comes back as null instead of an exception. create copies the activity and the query
 * into a new instance bound to the given scope.
 */
package app.library.tasks;

import app.sylerix.Core;

import kotlin.coroutines.Continuation;

import dev.melsavia.tv.ui.library.LibraryActivity;

import functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.Result.Failure;
import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import uniffi.sylerix_ffi.AppCore;

public final class QueryCoroutine extends SuspendLambda implements Function2 {
    public Object scope;
    public final LibraryActivity activity;
    public final String query;

    public QueryCoroutine(LibraryActivity activity, String query, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.query = query;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        QueryCoroutine queryCoroutine = new QueryCoroutine(this.activity, this.query, continuation);
        queryCoroutine.scope = value;
        return queryCoroutine;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        return ((QueryCoroutine) create((CoroutineScope) first, (Continuation) second)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        com.bumptech.glide.c_2.O(result);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        LibraryActivity libraryActivity = this.activity;
        String query = this.query;
        Object results;
        try {
            AppCore core = Core.INSTANCE.getCore();
            String mediaType = libraryActivity.getMediaType();
            // The arguments go in the order page, media type, query.
            results = core.searchFiltered(libraryActivity.getCurrentPage(), mediaType, query);
        } catch (Throwable e) {
            results = com.bumptech.glide.c_2.g(e);
        }
        // Null signals a failed search, while any other result from searchFiltered is passed
        // through unchanged.
        return results instanceof kotlin.Result.Failure ? null : results;
    }
}
