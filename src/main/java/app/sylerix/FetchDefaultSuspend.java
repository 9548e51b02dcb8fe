/*
 * Coroutine body that runs the core's update check and returns its value as the coroutine result.
 * invoke builds a fresh instance through create and runs invokeSuspend with Unit, so the call
 * completes in one synchronous step with no suspension point; the scope and value arguments are
 * ignored.
 */
package app.sylerix;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class FetchDefaultSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public FetchDefaultSuspend(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons $COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        com.bumptech.glide.c_2.O($result);
        return Core.instance.getCore().checkUpdate();
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Arity 2 matches the scope and continuation pair that invoke receives.
        return new FetchDefaultSuspend(2, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FetchDefaultSuspend) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }
}
