/*
 * Coroutine body that asks the core to resolve the page entry for one NavItem and returns that
 * result. The item is captured at construction and carried into each copy made by create; invoke
 * runs the call synchronously with no suspension point.
 */
package app.sylerix;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import uniffi.sylerix_ffi.AppCore;

public final class LoadSnapshotSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Captured navigation item; its id and pageType are read each time invokeSuspend runs.
     */
    public final NavItem $source;

    public LoadSnapshotSuspend(NavItem navItem, Continuation continuation) {
        super(2, continuation);
        this.$source = navItem;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons $COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        com.bumptech.glide.c_2.O($result);
        AppCore core = Core.instance.getCore();
        NavItem navItem = this.$source;
        String id = navItem.id;
        String str = navItem.pageType;
        // A null pageType is sent as an empty string, so the core never receives a null type.
        return core.resolvePageEntry(id, str == null ? "" : str);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new LoadSnapshotSuspend(this.$source, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadSnapshotSuspend) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }
}
