/*
 * Coroutine body that loads one page of a section's data source through the app core. create
 * copies the section and request into a new instance bound to the continuation. invoke runs that
 * instance once and returns whatever resolveDataSourcePage yields for the request's page and the
 * section's dataSource.
 */
package app.settings;

import app.sylerix.Core;
import app.sylerix.data.SearchPageRequest;
import app.sylerix.data.Section;
import kotlin.coroutines.Continuation;
import app.coroutine.CoroutineBlock;
import app.function.SuspendFunction2;
import app.lang.UnitValue;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import uniffi.sylerix_ffi.AppCore;

public final class DataFetchCoroutine extends CoroutineBlock implements SuspendFunction2 {
    public final SearchPageRequest source;
    public final Section item;

    public DataFetchCoroutine(Section section, SearchPageRequest searchPageRequest, Continuation continuation) {
        super(2, continuation);
        this.item = section;
        this.source = searchPageRequest;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        return ((DataFetchCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public Continuation create(Object obj, Continuation continuation) {
        return new DataFetchCoroutine(item, source, continuation);
    }

    @Override
    public Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        com.bumptech.glide.c_2.O(obj);
        AppCore appCore = Core.instance.getCore();
        String str = item.dataSource;
        // The body never suspends, so this call runs on whatever dispatcher started the coroutine.
        return appCore.resolveDataSourcePage(source.page, str);
    }
}
