/*
 * Closes a dialog when the Back key is released and then runs a callback whose type depends on
 * dialogType. The key event is consumed only in that case, so every other key reaches the dialog's
 * normal handling.
 */
package app.sylerix;

import kotlin.jvm.functions.Function0;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import app.sylerix.data.ConstantProvider;

public final class DialogKeyListener implements DialogInterface.OnKeyListener {
    /**
     * Types 0 and 1 expect a ConstantProvider callback, and any other value expects a
     * DeferredLaunchAction. A callback of the wrong type fails with ClassCastException when Back
     * is released.
     */
    public final int dialogType;
    public final Dialog dialog;
    public final Function0 callback;

    public DialogKeyListener(Dialog dialog, Function0 callback, int dialogType) {
        this.dialogType = dialogType;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override // android.content.DialogInterface.OnKeyListener
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        int action;
        boolean handled = true;
        switch (this.dialogType) {
            case 0:
                // Key code 4 is KeyEvent.KEYCODE_BACK and action 1 is ACTION_UP, so the dialog
                // closes once per press, on release, while the down event returns false.
                if (keyCode != 4 || (action = keyEvent.getAction()) != 1) {
                    return false;
                }
                // Dismissing before invoking means the callback always runs with the dialog
                // already closed.
                this.dialog.dismiss();
                ((ConstantProvider) this.callback).invoke();
                return handled;
            case 1:
                if (keyCode != 4 || (action = keyEvent.getAction()) != 1) {
                    return false;
                }
                this.dialog.dismiss();
                ((ConstantProvider) this.callback).invoke();
                return handled;
            default:
                if (keyCode != 4 || (action = keyEvent.getAction()) != 1) {
                    return false;
                }
                this.dialog.dismiss();
                ((DeferredLaunchAction) this.callback).invoke();
                return handled;
        }
    }
}
