/*
 * Runnable posted to move focus inside a PasscodeController. Kind 0 focuses the first key. Any
 * other kind returns focus to the last focused view, or to the first key if there is none, and
 * only while the pad root is visible.
 */
package app.sylerix;

import android.view.View;

public final class FocusRequester implements Runnable {
    public final int kind;
    public final PasscodeController controller;

    public FocusRequester(PasscodeController passcodeController, int kind) {
        this.kind = kind;
        this.controller = passcodeController;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                View view = this.controller.firstKey;
                if (view != null) {
                    view.requestFocus();
                    break;
                }
                break;
            default:
                PasscodeController passcodeController = this.controller;
                // Visibility is checked at run time, so a pad hidden between posting and running
                // keeps its focus untouched.
                if (passcodeController.root.getVisibility() == 0) {
                    View view2 = passcodeController.lastFocused;
                    if (view2 == null) {
                        view2 = passcodeController.firstKey;
                    }
                    if (view2 != null) {
                        view2.requestFocus();
                    }
                }
                break;
        }
    }
}
