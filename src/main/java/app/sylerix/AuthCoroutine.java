/*
 * Runs a password login against the shared core client as a two-argument suspend block. k creates
 * a fresh instance through m, which carries over email, password and host and records the scope,
 * then calls o. o boxes either the login result or the value c_2.g returns for a caught error.
 */
package app.sylerix;

import dev.melsavia.tv.LoginActivity;

public final class AuthCoroutine extends B2.j implements H2.p_2 {
    public Object scope;
    public final String email;
    public final String password;
    public final LoginActivity host;

    public AuthCoroutine(String email, String password, LoginActivity host, kotlin.coroutines.Continuation $completion) {
        super(2, $completion);
        this.email = email;
        this.password = password;
        this.host = host;
    }

    @Override public final Object k(Object p1, Object p2) { return ((AuthCoroutine) m((kotlinx.coroutines.CoroutineScope) p1, (kotlin.coroutines.Continuation) p2)).o(v2.l_2.a); }
    @Override public final kotlin.coroutines.Continuation m(Object value, kotlin.coroutines.Continuation completion) { AuthCoroutine c = new AuthCoroutine(email, password, host, completion); c.scope = value; return c; }

    @Override public final Object o(Object $result) {
        com.bumptech.glide.c_2.O($result);
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) this.scope;
        Object result;
        try {
            // Any Throwable from getCore, createAuthRequest or loginWithPassword lands in the
            // catch, so o returns a boxed value in every case.
            result = Core.INSTANCE.getCore().loginWithPassword(email, password, LoginActivity.createAuthRequest(host));
        } catch (Throwable e) {
            result = com.bumptech.glide.c_2.g(e);
        }
        return v2.f.box(result);
    }
}
