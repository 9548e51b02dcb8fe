package app.sylerix;

import concurrency.TaskScope;
import continuations.Resumable;
import coroutines.SuspendBody;
import functions.BinaryFunction;
import lang.UnitValue;

/** Lists the pages from the core. */
public final class ServiceCall extends SuspendBody implements BinaryFunction {

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ServiceCall) create((TaskScope) scope, (Resumable) completion)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Resumable create(Object scope, Resumable completion) {
        // There are no fields to carry over, so each create returns a new instance of arity 2.
        return new ServiceCall(2, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        com.bumptech.glide.c_2.O(result);
        // There is no try here: a failure from the core propagates to the caller, unlike in
        // ServiceStatus.
        return CoreHolder.core.get().listPages();
    }

    public ServiceCall(int arity, Resumable completion) {
        super(arity, completion);
    }
}
