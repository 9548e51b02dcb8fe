/*
 * Handles the login screen's buttons. Mode 0 skips login by opening MainActivity with skip_splash
 * set and finishing this activity. Any other mode acts on the activity's current loginMode:
 * ordinal 0 launches the default login coroutine, ordinal 1 submits the entered activation code,
 * and ordinal 2 saves the username and launches a password login coroutine. Before either
 * coroutine is launched through O2.u_2.i, the error text is hidden, the loading view is shown and
 * the login button is disabled.
 */
package app.sylerix;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mingming.tv.leanback.R;

import dev.melsavia.tv.LoginActivity;
import dev.melsavia.tv.MainActivity;

public final class LoginButtonListener implements View.OnClickListener {
    public final int mode;
    public final LoginActivity activity;

    public LoginButtonListener(LoginActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        LoginActivity loginActivity = this.activity;
        switch (this.mode) {
            case 0: {
                int defaultValue = LoginActivity.DEFAULT_VALUE;
                Intent intent = new Intent(loginActivity, MainActivity.class).putExtra("skip_splash", true);
                loginActivity.startActivity(intent);
                // Finishing right after startActivity removes the login screen from the back
                // stack, so Back from MainActivity does not return here.
                loginActivity.finish();
                return;
            }
            default:
                // Dispatch uses the enum ordinal, so reordering loginMode's constants changes
                // which branch runs; an ordinal above 2 throws E1.F_2.
                switch (loginActivity.loginMode.ordinal()) {
                    case 0: {
                        View errorText = loginActivity.errorText;
                        // Each view field used here must be set before a click; a null one ends
                        // the click with a throw at that point.
                        if (errorText == null) {
                            I2.i_2.i("errorText");
                            throw null;
                        }
                        errorText.setVisibility(View.GONE);
                        View loading = loginActivity.loading;
                        if (loading != null) {
                            loading.setVisibility(View.VISIBLE);
                            TextView btnLogin = loginActivity.btnLogin;
                            if (btnLogin == null) {
                                I2.i_2.i("btnLogin");
                                throw null;
                            }
                            // Disabling the button before launch keeps a second press from
                            // starting another login while this one is in flight.
                            btnLogin.setEnabled(false);
                            O2.u_2.i(androidx.lifecycle.E_2.a(loginActivity), null,
                                    new DefaultLoginCoroutine(loginActivity, null), 3);
                            return;
                        } else {
                            I2.i_2.i("loading");
                            throw null;
                        }
                    }
                    case 1: {
                        EditText inputCode = loginActivity.inputCode;
                        if (inputCode == null) {
                            I2.i_2.i("inputCode");
                            throw null;
                        }
                        String code = N2.f.l0(inputCode.getText().toString()).toString();
                        // An empty code is not submitted; the login_code_hint string is shown as
                        // an error instead.
                        if (code.length() != 0) {
                            loginActivity.submitActivationCode(code, null);
                            return;
                        }
                        String hint = loginActivity.getString(R.string.login_code_hint);
                        I2.i_2.d("getString(...)", hint);
                        loginActivity.showError(hint);
                        return;
                    }
                    case 2: {
                        EditText inputUsername = loginActivity.inputUsername;
                        if (inputUsername == null) {
                            I2.i_2.i("inputUsername");
                            throw null;
                        }
                        String username = N2.f.l0(inputUsername.getText().toString()).toString();
                        EditText inputPassword = loginActivity.inputPassword;
                        if (inputPassword == null) {
                            I2.i_2.i("inputPassword");
                            throw null;
                        }
                        // Unlike the username, the password is used exactly as typed, without
                        // passing through N2.f.l0.
                        String password = inputPassword.getText().toString();
                        // Both fields must be non-empty; otherwise login_enter_credentials is
                        // shown and nothing is saved.
                        if (username.length() != 0 && password.length() != 0) {
                            // Writes the method and username to sylerix_session and drops
                            // last_login_code before the attempt starts, so they are kept even if
                            // the login then fails. apply writes in the background.
                            SharedPreferences.Editor edit = loginActivity.getSharedPreferences("sylerix_session", 0).edit();
                            edit.putString("last_login_method", "password");
                            edit.putString("last_login_username", username);
                            edit.remove("last_login_code");
                            edit.apply();
                            View errorText = loginActivity.errorText;
                            if (errorText != null) {
                                errorText.setVisibility(View.GONE);
                                View loading = loginActivity.loading;
                                if (loading == null) {
                                    I2.i_2.i("loading");
                                    throw null;
                                }
                                loading.setVisibility(View.VISIBLE);
                                TextView btnLogin = loginActivity.btnLogin;
                                if (btnLogin == null) {
                                    I2.i_2.i("btnLogin");
                                    throw null;
                                }
                                btnLogin.setEnabled(false);
                                O2.u_2.i(androidx.lifecycle.E_2.a(loginActivity), null,
                                        new PasswordLoginCoroutine(username, password, loginActivity, null), 3);
                                return;
                            } else {
                                I2.i_2.i("errorText");
                                throw null;
                            }
                        }
                        String message = loginActivity.getString(R.string.login_enter_credentials);
                        I2.i_2.d("getString(...)", message);
                        loginActivity.showError(message);
                        return;
                    }
                    default:
                        throw new E1.F_2(0);
                }
        }
    }
}
