/*
 * Switches the login screen among three modes when a tab is clicked. The mode field maps 0 to
 * DEVICE, 1 to CODE and any other value to PASSWORD. Each click first calls LoginActivity.showMode
 * with the three tabs, two panels and the activity, then focusInputFor with the same mode, so the
 * panel is shown before its input takes focus.
 */
package app.sylerix;

import android.view.View;
import android.widget.TextView;

import dev.melsavia.tv.LoginActivity;

public final class LoginModeClickListener implements View.OnClickListener {
    /**
     * Fixed per instance; one listener is created for each tab, each with its own value.
     */
    public final int mode;
    public final TextView firstTab;
    public final TextView secondTab;
    public final TextView thirdTab;
    public final View firstPanel;
    public final View secondPanel;
    public final LoginActivity loginActivity;

    /**
     * The tabs and panels are passed on to showMode unchanged and in this order, so argument order
     * must match what showMode expects.
     */
    public LoginModeClickListener(TextView textView, TextView textView2, TextView textView3, View view, View view2, LoginActivity loginActivity, int mode) {
        this.mode = mode;
        this.firstTab = textView;
        this.secondTab = textView2;
        this.thirdTab = textView3;
        this.firstPanel = view;
        this.secondPanel = view2;
        this.loginActivity = loginActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                int flag = LoginActivity.INIT_FLAG;
                LoginMode mode = LoginMode.DEVICE;
                LoginActivity activity = this.loginActivity;
                LoginActivity.showMode(this.firstTab, this.secondTab, this.thirdTab, this.firstPanel, this.secondPanel, activity, mode);
                LoginActivity.focusInputFor(activity, mode);
                return;
            }
            case 1: {
                int flag = LoginActivity.INIT_FLAG;
                LoginMode mode2 = LoginMode.CODE;
                LoginActivity activity = this.loginActivity;
                LoginActivity.showMode(this.firstTab, this.secondTab, this.thirdTab, this.firstPanel, this.secondPanel, activity, mode2);
                LoginActivity.focusInputFor(activity, mode2);
                return;
            }
            // Covers mode 2 and any value other than 0 or 1.
            default: {
                int flag = LoginActivity.INIT_FLAG;
                LoginMode mode3 = LoginMode.PASSWORD;
                LoginActivity activity = this.loginActivity;
                LoginActivity.showMode(this.firstTab, this.secondTab, this.thirdTab, this.firstPanel, this.secondPanel, activity, mode3);
                LoginActivity.focusInputFor(activity, mode3);
                return;
            }
        }
    }
}
