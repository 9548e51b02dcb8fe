package app.sylerix;

import dev.melsavia.tv.LoginActivity;

public final class AccountCoroutine extends B2.j implements H2.p_2 {
    public Object scope;
    public final String email;
    public final CodeLoginState codeState;
    public final LoginActivity host;

    public AccountCoroutine(String email, CodeLoginState codeState, LoginActivity host, z2.d_2 $completion) {
        super(2, $completion);
        this.email = email;
        this.codeState = codeState;
        this.host = host;
    }

    @Override public final Object k(Object p1, Object p2) { return ((AccountCoroutine) m((O2.s_2) p1, (z2.d_2) p2)).o(v2.l_2.a); }
    /**
     * Each invocation gets a fresh copy that carries the scope; the email, code state and host are
     * shared.
     */
    @Override public final z2.d_2 m(Object value, z2.d_2 completion) { AccountCoroutine c = new AccountCoroutine(email, codeState, host, completion); c.scope = value; return c; }

    @Override public final Object o(Object $result) {
        com.bumptech.glide.c_2.O($result);
        O2.s_2 scope = (O2.s_2) this.scope;
        Object result;
        try {
            uniffi.sylerix_ffi.CoreClient core = Core.INSTANCE.getCore();
            String code = codeState.code;
            // A null code is sent as an empty string rather than null.
            result = core.loginV2Code(email, code == null ? "" : code, LoginActivity.createAuthRequest(host));
        } catch (Throwable e) {
            result = com.bumptech.glide.c_2.g(e);
        }
        return new v2.f(result);
    }
}
