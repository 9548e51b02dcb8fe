package app.settings;

import app.sylerix.Core;
import app.sylerix.data.CacheUsage;
import app.continuation.Resumable;
import app.coroutine.CoroutineBlock;
import app.function.SuspendFunction2;
import app.lang.Result;
import app.lang.UnitValue;
import app.suspend.SuspendState;
import app.tasks.TaskScope;

import java.util.List;

/**
 * Reports the total cache size as bytes plus foreignBytes from AppCore, always wrapped in a
 * Result. A failure becomes a Result built from the caught Throwable.
 */
public final class TimeQueryCoroutine extends CoroutineBlock implements SuspendFunction2 {
    public final CacheCleanPage host;
    public Object data;

    public TimeQueryCoroutine(CacheCleanPage cacheCleanPage, Resumable continuation) {
        super(2, continuation);
        host = cacheCleanPage;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        return ((TimeQueryCoroutine) create((TaskScope) obj, (Resumable) obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public Resumable create(Object obj, Resumable continuation) {
        TimeQueryCoroutine timeQueryCoroutine = new TimeQueryCoroutine(host, continuation);
        timeQueryCoroutine.data = obj;
        return timeQueryCoroutine;
    }

    @Override
    public Object invokeSuspend(Object obj) {
        SuspendState coroutineSingletons = SuspendState.COROUTINE_SUSPENDED;
        com.bumptech.glide.c_2.O(obj);
        TaskScope coroutineScope = (TaskScope) data;
        CacheCleanPage cacheCleanPage = host;
        try {
            CacheUsage cacheUsageCacheUsage = Core.instance.getCore().cacheUsage();
            List list = CacheCleanPage.clearablePrefNames;
            cacheCleanPage.getClass();
            // Example: 3000000 bytes plus 500000 foreign bytes gives 3500000, boxed as Long.
            obj = Long.valueOf(cacheUsageCacheUsage.bytes + cacheUsageCacheUsage.foreignBytes);
        } catch (Throwable th) {
            obj = com.bumptech.glide.c_2.g(th);
        }
        return new Result(obj);
    }
}
