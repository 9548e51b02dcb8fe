/*
 * Coroutine body that passes its key to the core's lookup and returns whatever the core returns.
 * invoke makes a new instance with the same key for each completion and runs it at once. Failures
 * from the lookup reach the caller uncaught.
 */
package app.sylerix;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import coroutines.SuspendBody;
import functions.BinaryFunction;
import lang.UnitValue;

/** Runs the core's lookup for [key]. */
public final class ServiceLookup extends SuspendBody implements BinaryFunction {
    public final String key;

    public ServiceLookup(String key, Continuation completion) {
        super(2, completion);
        this.key = key;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ServiceLookup) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        return new ServiceLookup(key, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        com.bumptech.glide.c_2.O(result);
        return CoreHolder.core.get().lookup(key);
    }
}
