/*
 * A two-argument suspend block that saves a favorite flag for the presenter's entry through Core's
 * AppCore and reports success as a Boolean. create copies token, kind, presenter and favorite into
 * a fresh instance and keeps the scope object, and invoke creates that instance and runs it at
 * once.
 */
package app.settings;

import B2.BaseContinuation;
import H2.SuspendFunction2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import v2.Unit;
import kotlin.Result.Failure;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import uniffi.sylerix_ffi.AppCore;
import app.sylerix.Core;

public final class SessionSaveCoroutine extends BaseContinuation implements SuspendFunction2 {
    public final boolean favorite;
    public final String kind;
    public final String token;
    public Object scope;
    public final DetailPresenter presenter;

    /**
     * The argument order is token, kind, presenter, continuation, favorite. Swapping token and
     * kind still compiles but passes each into the other's slot of setFavorite.
     */
    public SessionSaveCoroutine(String token, String kind, DetailPresenter detailPresenter, Continuation continuation, boolean favorite) {
        super(2, continuation);
        this.presenter = detailPresenter;
        this.token = token;
        this.kind = kind;
        this.favorite = favorite;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SessionSaveCoroutine sessionSaveCoroutine = new SessionSaveCoroutine(this.token, this.kind, this.presenter, continuation, this.favorite);
        sessionSaveCoroutine.scope = obj;
        return sessionSaveCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SessionSaveCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        com.bumptech.glide.c_2.O(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        Object result;
        // setFavorite runs inline without suspending. Any Throwable, including errors, becomes a
        // false result instead of propagating.
        try {
            AppCore core = Core.INSTANCE.getCore();
            // entryId is read when the block runs, not when it is created, so a presenter moved to
            // another entry in between saves under the new id.
            String entryId = this.presenter.entryId;
            core.setFavorite(entryId, this.token, this.kind, this.favorite);
            result = Unit.a;
        } catch (Throwable th) {
            result = com.bumptech.glide.c_2.g(th);
        }
        return Boolean.valueOf(!(result instanceof Failure));
    }
}
