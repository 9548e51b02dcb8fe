/*
 * Suspend block whose result is IdentityProvider.getIdentity(). m ignores the constructor's tag
 * and always builds a new instance with 2, and k runs o on that fresh instance.
 */
package app.sylerix;

public final class SearchCoroutine extends B2.j implements H2.p_2 {
    public SearchCoroutine(int $tag, kotlin.coroutines.Continuation $completion) {
        super($tag, $completion);
    }

    @Override public final Object k(Object p1, Object p2) { return ((SearchCoroutine) m((kotlinx.coroutines.CoroutineScope) p1, (kotlin.coroutines.Continuation) p2)).o(v2.l_2.a); }
    @Override public final kotlin.coroutines.Continuation m(Object value, kotlin.coroutines.Continuation completion) { return new SearchCoroutine(2, completion); }

    @Override public final Object o(Object $result) {
        com.bumptech.glide.c_2.O($result);
        return IdentityProvider.getIdentity();
    }
}
