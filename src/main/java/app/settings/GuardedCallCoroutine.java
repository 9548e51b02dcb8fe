/*
 * Coroutine body that runs CacheCleanPage.performClear for one CleanType and returns the outcome
 * wrapped by Result.boxImpl. create copies the page and request into a new instance and stores the
 * scope argument in data. invoke runs that instance once and returns its result directly.
 */
package app.settings;

import kotlin.coroutines.Continuation;
import app.coroutine.CoroutineBlock;
import app.function.SuspendFunction2;
import app.lang.Result;
import app.lang.UnitValue;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;

public final class GuardedCallCoroutine extends CoroutineBlock implements SuspendFunction2 {
    public final CacheCleanPage host;
    public final CleanType request;
    public Object data;

    public GuardedCallCoroutine(CacheCleanPage cacheCleanPage, CleanType package_Request, Continuation continuation) {
        super(2, continuation);
        host = cacheCleanPage;
        request = package_Request;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        GuardedCallCoroutine _processProc = (GuardedCallCoroutine) create((CoroutineScope) obj,
                (Continuation) obj2);
        return _processProc.invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public Continuation create(Object obj, Continuation continuation) {
        GuardedCallCoroutine _processProc = new GuardedCallCoroutine(host,
                request, continuation);
        _processProc.data = obj;
        return _processProc;
    }

    @Override
    public Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        com.bumptech.glide.c_2.O(obj);
        CoroutineScope coroutineScope = (CoroutineScope) data;
        CacheCleanPage cacheCleanPage = host;
        CleanType package_Request = request;
        // Any Throwable from performClear is caught and converted by a helper, so the caller gets
        // a boxed value instead of an exception. The clearing call itself runs without suspending.
        try {
            obj = CacheCleanPage.performClear(cacheCleanPage, package_Request);
        } catch (Throwable th) {
            obj = com.bumptech.glide.c_2.g(th);
        }
        return Result.boxImpl(obj);
    }
}
