/*
 * Wraps an H2.a_2 action as a click listener: whatever the mode, a click makes one call to the
 * action's g method, and the clicked view is not read.
 */
package app.sylerix;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Picks the switch branch in onClick; a value outside 0 to 5 takes the default branch, which
     * makes the same call.
     */
    public final int mode;
    public final H2.a_2 action;

    public ActionClickListener(H2.a_2 action, int i) {
        this.mode = i;
        this.action = action;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                this.action.g();
                return;
            case 1:
                this.action.g();
                return;
            case 2:
                this.action.g();
                return;
            case 3:
                this.action.g();
                return;
            case 4:
                this.action.g();
                return;
            case 5:
                this.action.g();
                return;
            default:
                this.action.g();
        }
    }
}
