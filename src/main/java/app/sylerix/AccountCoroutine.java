/*
 * Runs a code-based login against the shared core client as a two-argument suspend block. k builds
 * a fresh instance through m, which copies email, codeState and host and stores the scope value,
 * then runs o on it. o calls loginV2Code with an auth request built from the host activity and
 * boxes the outcome. A thrown error goes to c_2.g instead of propagating.
 */
package app.sylerix;

import dev.melsavia.tv.LoginActivity;

public final class AccountCoroutine extends B2.j implements H2.p_2 {
    public Object scope;
    public final String email;
    public final CodeLoginState codeState;
    public final LoginActivity host;

    public AccountCoroutine(String email, CodeLoginState codeState, LoginActivity host, kotlin.coroutines.Continuation $completion) {
        super(2, $completion);
        this.email = email;
        this.codeState = codeState;
        this.host = host;
    }

    @Override public final Object k(Object p1, Object p2) { return ((AccountCoroutine) m((kotlinx.coroutines.CoroutineScope) p1, (kotlin.coroutines.Continuation) p2)).o(v2.l_2.a); }
    @Override public final kotlin.coroutines.Continuation m(Object value, kotlin.coroutines.Continuation completion) { AccountCoroutine c = new AccountCoroutine(email, codeState, host, completion); c.scope = value; return c; }

    @Override public final Object o(Object $result) {
        com.bumptech.glide.c_2.O($result);
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) this.scope;
        Object result;
        try {
            uniffi.sylerix_ffi.CoreClient core = Core.INSTANCE.getCore();
            String code = codeState.code;
            // codeState.code is read when o runs, not at construction, so a code set after the
            // coroutine was created is still sent.
            result = core.loginV2Code(email, code == null ? "" : code, LoginActivity.createAuthRequest(host));
        } catch (Throwable e) {
            result = com.bumptech.glide.c_2.g(e);
        }
        return v2.f.box(result);
    }
}
