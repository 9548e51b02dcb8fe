package app.sylerix;

/**
 * Runs with no suspension point: it returns the login repository's load() result directly, and its
 * input argument is never used.
 */
public final class PlaybackCoroutine extends B2.j implements H2.p_2 {
    @Override // H2.p_2
    public final Object k(Object obj, Object obj2) {
        PlaybackCoroutine coroutine = (PlaybackCoroutine) m((O2.s_2) obj, (z2.d_2) obj2);
        return coroutine.o(v2.l_2.a);
    }

    @Override // B2.j
    public final z2.d_2 m(Object obj, z2.d_2 continuation) {
        return new PlaybackCoroutine(2, continuation);
    }

    @Override // B2.j
    public final Object o(Object obj) {
        A2.a_2 coroutineSingletons = A2.a_2.COROUTINE_SUSPENDED;
        com.bumptech.glide.c_2.O(obj);
        return EpgFilter.LoginRepository.getInstance().load();
    }

    public PlaybackCoroutine(int arity, z2.d_2 continuation) {
        super(arity, continuation);
    }
}
