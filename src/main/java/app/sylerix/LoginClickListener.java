/*
 * Submits a login form on click. It reads both fields, hides the view held in PlayerHelper.target,
 * disables those held in view and extra, and then passes the credentials to an ActionCallback.
 */
package app.sylerix;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.gift.ActionCallback;
import channel.PlayerHelper;

public final class LoginClickListener implements View.OnClickListener {
    public final EditText usernameField;
    public final EditText passwordField;
    public final PlayerHelper formViews;
    public final ActionCallback loginPresenter;

    public LoginClickListener(EditText editText, EditText editText2, PlayerHelper formViews, ActionCallback loginPresenter) {
        this.usernameField = editText;
        this.passwordField = editText2;
        this.formViews = formViews;
        this.loginPresenter = loginPresenter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Each field's text passes through N2.f.l0 before use, and only the password is then
        // checked for being empty.
        String username = N2.f.l0(this.usernameField.getText().toString()).toString();
        String password = N2.f.l0(this.passwordField.getText().toString()).toString();
        // An empty password is passed on as null, while an empty username stays an empty string.
        if (password.length() == 0) {
            password = null;
        }
        PlayerHelper helper = this.formViews;
        // Each slot is null-checked because DismissListener kind 1 clears these same fields; the
        // click still submits after that.
        View textView = (TextView) helper.target;
        if (textView != null) {
            textView.setVisibility(8);
        }
        TextView textView2 = (TextView) helper.view;
        if (textView2 != null) {
            // The controls are disabled before invoke, and nothing here enables them again.
            textView2.setEnabled(false);
        }
        TextView textView3 = (TextView) helper.extra;
        if (textView3 != null) {
            textView3.setEnabled(false);
        }
        // The password is the first argument and the username the second.
        this.loginPresenter.invoke(password, username);
    }
}
