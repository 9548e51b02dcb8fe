/*
 * Runs a login as a coroutine body. k builds a fresh instance through m, which copies the captured
 * email, password and activity and stores the coroutine scope, and then runs o on it at once. o
 * calls the core login with an auth request made from the activity and returns the outcome boxed,
 * turning a thrown error into a value instead of letting it escape.
 */
package app.sylerix;

import dev.melsavia.tv.LoginActivity;

public final class LoginAction extends B2.j implements H2.p_2 {
    public Object scope;
    public final String password;
    public final LoginActivity activity;
    public final String email;

    public LoginAction(String email, String password, LoginActivity activity, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.email = email;
        this.password = password;
        this.activity = activity;
    }

    @Override
    public final Object k(Object value, Object continuation) {
        return ((LoginAction) m((kotlinx.coroutines.CoroutineScope) value, (kotlin.coroutines.Continuation) continuation)).o(v2.l_2.a);
    }

    @Override
    public final kotlin.coroutines.Continuation m(Object value, kotlin.coroutines.Continuation continuation) {
        String password = this.password;
        LoginActivity activity = this.activity;
        LoginAction copy = new LoginAction(this.email, password, activity, continuation);
        copy.scope = value;
        return copy;
    }

    @Override
    public final Object o(Object results) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSuspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        com.bumptech.glide.c_2.O(results);
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) this.scope;
        String email = this.email;
        String password = this.password;
        LoginActivity activity = this.activity;
        Object outcome;
        // Any Throwable from building the auth request or from login itself is caught, so a
        // failure comes back as the returned value instead of as an exception.
        try {
            outcome = Core.instance.getCore().login(email, password, LoginActivity.createAuthRequest(activity));
        } catch (Throwable error) {
            outcome = com.bumptech.glide.c_2.g(error);
        }
        return v2.f.box(outcome);
    }
}
