/*
 * Coroutine body that reads whether the core reports the network as reachable. invoke builds a
 * fresh instance bound to the scope and runs it at once.
 */
package app.sylerix;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import coroutines.SuspendBody;
import functions.BinaryFunction;
import lang.UnitValue;

/** Reads the core's network reachability flag; an error counts as reachable. */
public final class ServiceStatus extends SuspendBody implements BinaryFunction {
    public Object scope;

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ServiceStatus) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        ServiceStatus task = new ServiceStatus(2, completion);
        task.scope = scope;
        return task;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        com.bumptech.glide.c_2.O(result);
        try {
            // The flag is read from the core's network-state object. A throwable anywhere in that
            // chain, including from a null state, yields TRUE.
            return Core.instance.getCore().networkState().reachable;
        } catch (Throwable e) {
            return Boolean.TRUE;
        }
    }

    public ServiceStatus(int arity, Continuation completion) {
        super(arity, completion);
    }
}
