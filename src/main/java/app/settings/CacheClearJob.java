/*
 * One-shot coroutine body that clears Glide's in-memory cache, using the page's application
 * context. invoke builds a fresh instance bound to the given continuation through create, runs its
 * body once, and always returns the unit value.
 */
package app.settings;

import kotlin.coroutines.Continuation;
import app.coroutine.CoroutineBlock;
import app.function.SuspendFunction2;
import app.lang.UnitValue;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import app.threads.ThreadAssert;

public final class CacheClearJob extends CoroutineBlock implements SuspendFunction2 {
    public final CacheCleanPage host;

    public CacheClearJob(CacheCleanPage cacheCleanPage, Continuation continuation) {
        super(2, continuation);
        host = cacheCleanPage;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        CacheClearJob job = (CacheClearJob) create((CoroutineScope) obj, (Continuation) obj2);
        kotlin.Unit unit = UnitValue.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public Continuation create(Object obj, Continuation continuation) {
        return new CacheClearJob(host, continuation);
    }

    @Override
    public Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        com.bumptech.glide.c_2.O(obj);
        com.bumptech.glide.Glide glide = com.bumptech.glide.Glide.get(host.context.getApplicationContext());
        glide.getClass();
        // Glide requires clearMemory to be called on the main thread, and the assertion checks
        // that first. This job must therefore be dispatched on the main thread.
        ThreadAssert.assertOnMain();
        glide.clearMemory();
        return UnitValue.INSTANCE;
    }
}
