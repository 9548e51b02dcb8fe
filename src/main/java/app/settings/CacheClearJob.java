package app.settings;

import app.continuation.Resumable;
import app.coroutine.CoroutineBlock;
import app.function.SuspendFunction2;
import app.lang.UnitValue;
import app.suspend.SuspendState;
import app.tasks.TaskScope;
import app.threads.ThreadAssert;

/**
 * Coroutine body that works on the Glide object looked up from the application context. It keeps
 * no state beyond host.
 */
public final class CacheClearJob extends CoroutineBlock implements SuspendFunction2 {
    public final CacheCleanPage host;

    public CacheClearJob(CacheCleanPage cacheCleanPage, Resumable continuation) {
        super(2, continuation);
        host = cacheCleanPage;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // Runs the body at once and always returns Unit, whatever the body returns.
        CacheClearJob job = (CacheClearJob) create((TaskScope) obj, (Resumable) obj2);
        UnitValue unit = UnitValue.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public Resumable create(Object obj, Resumable continuation) {
        return new CacheClearJob(host, continuation);
    }

    @Override
    public Object invokeSuspend(Object obj) {
        SuspendState coroutineSingletons = SuspendState.COROUTINE_SUSPENDED;
        com.bumptech.glide.c_2.O(obj);
        com.bumptech.glide.b_2 glide = com.bumptech.glide.b_2.a(host.context.getApplicationContext());
        glide.getClass();
        // The three calls below must run on the main thread, so this job must be started there.
        ThreadAssert.assertOnMain();
        glide.k.e(0L);
        glide.j.n();
        glide.m.a();
        return UnitValue.INSTANCE;
    }
}
