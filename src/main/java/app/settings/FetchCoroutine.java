/*
 * A two-argument suspend block that loads one page by name through Core's AppCore. create binds a
 * fresh copy, carrying the name, to a continuation, and invoke creates that copy and runs it.
 */
package app.settings;

import B2.BaseContinuation;
import H2.SuspendFunction2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import v2.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.sylerix.Core;

public final class FetchCoroutine extends BaseContinuation implements SuspendFunction2 {
    public final String name;

    public FetchCoroutine(String name, Continuation continuation) {
        super(2, continuation);
        this.name = name;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FetchCoroutine(this.name, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FetchCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        com.bumptech.glide.c_2.O(obj);
        // loadPage runs on whichever thread runs this block, with no suspension point before it,
        // and its result is returned directly.
        return Core.INSTANCE.getCore().loadPage(this.name);
    }
}
