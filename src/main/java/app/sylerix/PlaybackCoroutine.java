/*
 * Wraps one call to Core.instance.getCore().listPages() as a coroutine body. k takes a
 * CoroutineScope and a Continuation, builds a new instance through m and runs it by calling o,
 * whose return value is the result of that call.
 */
package app.sylerix;

public final class PlaybackCoroutine extends B2.j implements H2.p_2 {
    @Override // H2.p_2
    public final Object k(Object obj, Object obj2) {
        PlaybackCoroutine coroutine = (PlaybackCoroutine) m((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
        return coroutine.o(v2.l_2.a);
    }

    @Override // B2.j
    public final kotlin.coroutines.Continuation m(Object obj, kotlin.coroutines.Continuation continuation) {
        // The first argument is not kept; each call builds a new instance bound only to the
        // continuation, so instances are not reused between runs.
        return new PlaybackCoroutine(2, continuation);
    }

    @Override // B2.j
    public final Object o(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        com.bumptech.glide.c_2.O(obj);
        // listPages is called directly, without any suspension point in o, so o returns its result
        // in one step.
        return Core.instance.getCore().listPages();
    }

    public PlaybackCoroutine(int arity, kotlin.coroutines.Continuation continuation) {
        super(arity, continuation);
    }
}
