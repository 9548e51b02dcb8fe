/*
 * Asks the core for the searchable media types and picks one through
 * SylerixFunctions.privateSearchMediaType, returning the choice, or the caught failure, boxed by
 * Result.boxImpl. invoke builds a fresh instance through create and runs invokeSuspend with Unit.
 * The body has no suspension point, so it finishes within that single call.
 */
package app.library.tasks;

import app.sylerix.Core;

import kotlin.coroutines.Continuation;

import functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import java.util.List;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import lang.Result;
import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import uniffi.sylerix_ffi.SylerixFunctions;

public final class FetchListCoroutine extends SuspendLambda implements Function2 {
    public Object scope;

    public FetchListCoroutine(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Arity 2 matches invoke's two arguments, scope and continuation, and each invocation gets
        // its own instance holding its own scope.
        FetchListCoroutine fetchListCoroutine = new FetchListCoroutine(2, continuation);
        fetchListCoroutine.scope = value;
        return fetchListCoroutine;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        return ((FetchListCoroutine) create((CoroutineScope) first, (Continuation) second)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        com.bumptech.glide.c_2.O(result);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        Object selected;
        try {
            List list = Core.INSTANCE.getCore().getSearchMediaTypes();
            // A throw from getSearchMediaTypes or privateSearchMediaType, or no private type, ends
            // in the failure branch below.
            selected = java.util.Objects.requireNonNull(SylerixFunctions.privateSearchMediaType(list), "no private media type");
        } catch (Throwable e) {
            selected = com.bumptech.glide.c_2.g(e);
        }
        // Boxing happens on both paths, so the caller receives the selected type or the caught
        // failure in the same wrapper.
        return Result.boxImpl(selected);
    }
}
