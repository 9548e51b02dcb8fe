/*
 * Coroutine body that reports a click on a media item through the core's logClick, with the index,
 * the name and the item's id, and ignores any failure. k builds a copy through m, runs o and
 * always returns unit.
 */
package app.settings;

public final class SetTrackCoroutine extends B2.j implements H2.p_2 {
    public Object scope;

    public final String name;

    public final app.sylerix.data.MediaItem track;

    public final int index;

    /**
     * The constructor order is name, track, index, and m keeps that order when copying.
     */
    public SetTrackCoroutine(String name, app.sylerix.data.MediaItem track, int index, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.name = name;
        this.track = track;
        this.index = index;
    }

    @Override
    public final Object k(Object coroutineScope, Object continuation) {
        SetTrackCoroutine coroutine = (SetTrackCoroutine) m((kotlinx.coroutines.CoroutineScope) coroutineScope, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unit = v2.l_2.a;
        coroutine.o(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation m(Object obj, kotlin.coroutines.Continuation completion) {
        app.sylerix.data.MediaItem track = this.track;
        int i2 = this.index;
        SetTrackCoroutine coroutine = new SetTrackCoroutine(name, track, i2, completion);
        coroutine.scope = obj;
        return coroutine;
    }

    @Override
    public final Object o(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        com.bumptech.glide.c_2.O(obj);
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) this.scope;
        String str = this.name;
        app.sylerix.data.MediaItem item = this.track;
        int i2 = this.index;
        try {
            // item.id is read inside the try, so a null track is caught like a core failure.
            app.sylerix.Core.instance.getCore().logClick(i2, str, item.id);
            return v2.l_2.a;
        } catch (Throwable e) {
            // The failure is discarded, and both paths return unit.
            com.bumptech.glide.c_2.g(e);
            return v2.l_2.a;
        }
    }
}
