/*
 * Loads the filter facets for the activity's media type from the core. The media type is read when
 * the body runs, not when the coroutine is built. A throw from getFilterFacets is caught, and a
 * Failure result is swapped for the shared empty list, so callers receive that list instead of an
 * error. create carries the activity over to a new instance bound to the scope, and invoke runs it
 * at once with Unit.
 */
package app.library.tasks;

import app.sylerix.Core;

import collections.Defaults;

import kotlin.coroutines.Continuation;

import dev.melsavia.tv.ui.library.LibraryActivity;

import functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.Result.Failure;
import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

public final class LoadLibraryCoroutine extends SuspendLambda implements Function2 {
    public Object scope;
    public final LibraryActivity activity;

    public LoadLibraryCoroutine(LibraryActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        LoadLibraryCoroutine loadLibraryCoroutine = new LoadLibraryCoroutine(this.activity, continuation);
        loadLibraryCoroutine.scope = value;
        return loadLibraryCoroutine;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        return ((LoadLibraryCoroutine) create((CoroutineScope) first, (Continuation) second)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        com.bumptech.glide.c_2.O(result);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        LibraryActivity libraryActivity = this.activity;
        Object facets;
        try {
            // The body has no suspension point, so this core call runs to completion inside a
            // single invokeSuspend.
            facets = Core.INSTANCE.getCore().getFilterFacets(libraryActivity.getMediaType());
        } catch (Throwable e) {
            facets = com.bumptech.glide.c_2.g(e);
        }
        kotlin.collections.EmptyList empty = Defaults.EMPTY_LIST;
        // Fall back to an empty list when the facets could not be loaded.
        return facets instanceof kotlin.Result.Failure ? empty : facets;
    }
}
