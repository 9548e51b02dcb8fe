package app.sylerix;

import concurrency.TaskScope;
import continuations.Resumable;
import coroutines.SuspendBody;
import functions.BinaryFunction;
import lang.UnitValue;

/** Reads the core's network reachability flag; an error counts as reachable. */
public final class ServiceStatus extends SuspendBody implements BinaryFunction {
    public Object scope;

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ServiceStatus) create((TaskScope) scope, (Resumable) completion)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Resumable create(Object scope, Resumable completion) {
        ServiceStatus task = new ServiceStatus(2, completion);
        task.scope = scope;
        return task;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        com.bumptech.glide.c_2.O(result);
        try {
            // The core's reachable flag is returned as reported.
            return CoreHolder.core.get().networkState().reachable;
        } catch (Throwable e) {
            // An exception, including one from obtaining the core, reports reachable rather than
            // offline.
            return Boolean.TRUE;
        }
    }

    public ServiceStatus(int arity, Resumable completion) {
        super(arity, completion);
    }
}
