/*
 * Drives a once-per-second countdown shown in a dialog. Each run compares the deadline with
 * SystemClock.elapsedRealtime, refreshes the text through AppUtils.updateLockCountdown and reposts
 * itself on the handler. It stops when the deadline passes or the dialog is no longer showing.
 */
package app.sylerix;

import android.app.Dialog;
import android.os.Handler;
import android.os.SystemClock;
import android.widget.TextView;

import app.sylerix.data.ConstantProvider;
import dev.melsavia.tv.LoginActivity;

public final class CountdownRunnable implements Runnable {
    public final Dialog dialog;
    public final long deadlineMillis;
    public final ConstantProvider onExpired;
    public final Handler handler;
    public final TextView countdownView;
    public final LoginActivity activity;

    public CountdownRunnable(Dialog dialog, long deadlineMillis, ConstantProvider onExpired, Handler handler, TextView textView, LoginActivity loginActivity) {
        this.dialog = dialog;
        this.deadlineMillis = deadlineMillis;
        this.onExpired = onExpired;
        this.handler = handler;
        this.countdownView = textView;
        this.activity = loginActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Dialog dialog = this.dialog;
        // Returning here without reposting is what ends the loop once the dialog has been
        // dismissed elsewhere.
        if (!dialog.isShowing()) {
            return;
        }
        // The deadline uses the elapsedRealtime clock, so wall-clock changes do not shift it. With
        // a deadline 2500 ms ahead, the runs at 0, 1000 and 2000 ms update the text, and the run
        // at 3000 ms sees -500 and dismisses.
        if (this.deadlineMillis - SystemClock.elapsedRealtime() <= 0) {
            dialog.dismiss();
            this.onExpired.invoke();
        } else {
            AppUtils.updateLockCountdown(this.deadlineMillis, this.countdownView, this.activity);
            this.handler.postDelayed(this, 1000L);
        }
    }
}
