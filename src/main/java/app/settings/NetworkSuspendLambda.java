/*
 * Coroutine body that calls disconnectPspt on the shared Core and returns that call's result as
 * the coroutine's value. invoke builds a fresh instance through create and runs it at once with
 * Unit. invokeSuspend never suspends, and it throws only when it is resumed with a failed Result.
 */
package app.settings;

import app.sylerix.Core;

import com.bumptech.glide.ResultKt;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class NetworkSuspendLambda extends SuspendLambda implements Function2 {

    public NetworkSuspendLambda(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((NetworkSuspendLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The scope argument is not kept; each new instance gets arity 2 and the given
        // continuation.
        return new NetworkSuspendLambda(2, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        return Core.instance.getCore().disconnectPspt();
    }
}
