/*
 * Coroutine body that calls Core.setFavorite with the media item's id and title, the given key
 * string and false. create copies the item and key into a new instance and keeps the scope in L$0,
 * and invoke chains create and invokeSuspend with Unit. A throwable from the call is not rethrown
 * but returned inside a boxed Result, so the caller gets either Unit or a failure.
 */
package app.settings;

import app.sylerix.Core;
import app.sylerix.data.MediaItem;

import com.bumptech.glide.ResultKt;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import lang.Result;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class SaveSettingLambda extends SuspendLambda implements Function2 {
    public Object L$0;
    public final MediaItem target;
    public final String key;

    public SaveSettingLambda(MediaItem mediaItem, String str, Continuation continuation) {
        super(2, continuation);
        this.target = mediaItem;
        this.key = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SaveSettingLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SaveSettingLambda saveSettingLambda = new SaveSettingLambda(this.target, this.key, continuation);
        // The scope is stored here so that invokeSuspend can read it back from L$0.
        saveSettingLambda.L$0 = obj;
        return saveSettingLambda;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.L$0;
        MediaItem mediaItem = this.target;
        String str3 = this.key;
        Object obj2;
        try {
            Core.instance.getCore().setFavorite(mediaItem.id, mediaItem.title, str3, false);
            obj2 = Unit.INSTANCE;
        } catch (Throwable th) {
            obj2 = ResultKt.createFailure(th);
        }
        return Result.boxImpl(obj2);
    }
}
