/*
 * Coroutine body whose only work is fetching the page list from the core. invoke builds a fresh
 * instance for the completion and runs it at once. Errors from the core are not caught and reach
 * the caller.
 */
package app.sylerix;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import coroutines.SuspendBody;
import functions.BinaryFunction;
import lang.UnitValue;

/** Lists the pages from the core. */
public final class ServiceCall extends SuspendBody implements BinaryFunction {

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ServiceCall) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        return new ServiceCall(2, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        com.bumptech.glide.c_2.O(result);
        return Core.instance.getCore().listPages();
    }

    public ServiceCall(int arity, Continuation completion) {
        super(arity, completion);
    }
}
