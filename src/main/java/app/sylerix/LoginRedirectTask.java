/*
 * Runs as a callback that leaves the main screen for the login screen. It builds an explicit
 * Intent for LoginActivity, attaches only the details it was given, starts that screen and then
 * finishes the main activity. All four values are captured at construction and read only when
 * invoke runs, which returns Unit.
 */
package app.sylerix;

import android.content.Intent;

import dev.melsavia.tv.LoginActivity;
import dev.melsavia.tv.MainActivity;

import kotlin.Unit;
import functions.Callback2;

/**
 * Opens the login screen with the given reason and device details, then finishes the main screen.
 */
public final class LoginRedirectTask implements Callback2 {

    public final MainActivity activity;
    public final String reason;
    public final String deviceError;
    public final String deviceMac;

    public LoginRedirectTask(MainActivity activity, String reason, String deviceError, String deviceMac) {
        this.activity = activity;
        this.reason = reason;
        this.deviceError = deviceError;
        this.deviceMac = deviceMac;
    }

    @Override
    public final Object invoke() {
        int n = MainActivity.defaultCode;
        MainActivity mainActivity = this.activity;
        Intent intent = new Intent(mainActivity, LoginActivity.class);
        // A null value adds no extra, so the login screen finds the key absent rather than holding
        // null. For example, a task built with only a reason carries just the "reason" extra.
        if (this.reason != null) {
            intent.putExtra("reason", this.reason);
        }
        if (this.deviceError != null) {
            intent.putExtra("device_error", this.deviceError);
        }
        if (this.deviceMac != null) {
            intent.putExtra("device_mac", this.deviceMac);
        }
        mainActivity.startActivity(intent);
        // Finishing after startActivity takes the main activity off the back stack, so Back on the
        // login screen does not return to it.
        mainActivity.finish();
        Unit unit = Unit.INSTANCE;
        return unit;
    }

}
