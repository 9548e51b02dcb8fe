/*
 * Coroutine body that reads the app core's cache usage and returns its total size in bytes,
 * wrapped by Result.boxImpl. create copies the page into a new instance and stores the scope
 * argument in data. invoke runs that instance once and returns its result directly.
 */
package app.settings;

import app.sylerix.Core;
import app.sylerix.data.CacheUsage;
import kotlin.coroutines.Continuation;
import app.coroutine.CoroutineBlock;
import app.function.SuspendFunction2;
import app.lang.Result;
import app.lang.UnitValue;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;

import java.util.List;

public final class TimeQueryCoroutine extends CoroutineBlock implements SuspendFunction2 {
    public final CacheCleanPage host;
    public Object data;

    public TimeQueryCoroutine(CacheCleanPage cacheCleanPage, Continuation continuation) {
        super(2, continuation);
        host = cacheCleanPage;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        return ((TimeQueryCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public Continuation create(Object obj, Continuation continuation) {
        TimeQueryCoroutine timeQueryCoroutine = new TimeQueryCoroutine(host, continuation);
        timeQueryCoroutine.data = obj;
        return timeQueryCoroutine;
    }

    @Override
    public Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        com.bumptech.glide.c_2.O(obj);
        CoroutineScope coroutineScope = (CoroutineScope) data;
        CacheCleanPage cacheCleanPage = host;
        // A Throwable from cacheUsage is caught and converted by a helper, so the caller gets a
        // boxed value instead of an exception.
        try {
            CacheUsage cacheUsageCacheUsage = Core.instance.getCore().cacheUsage();
            List list = CacheCleanPage.CLEARABLE_PREF_NAMES;
            cacheCleanPage.getClass();
            // The total is bytes plus foreignBytes as a Long; for example, 3000 and 500 give 3500.
            obj = Long.valueOf(cacheUsageCacheUsage.bytes + cacheUsageCacheUsage.foreignBytes);
        } catch (Throwable th) {
            obj = com.bumptech.glide.c_2.g(th);
        }
        return Result.boxImpl(obj);
    }
}
