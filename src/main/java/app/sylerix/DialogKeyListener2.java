/*
 * Back-key handler for dialogs. For kinds 0 through 8 the target is a Dialog, and a released Back
 * key dismisses it. Any other kind treats the target as a GiftDialogController and forwards the
 * released Back key to its onBackPressed. The key is consumed only on release; the press and every
 * other key return false, so the dialog's normal key handling still sees them.
 */
package app.sylerix;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import app.sylerix.data.ConstantProvider;
import app.gift.GiftDialogController;

public final class DialogKeyListener2 implements DialogInterface.OnKeyListener {
    public final int kind;
    /**
     * The required type depends on kind: a Dialog for 0 to 8, a GiftDialogController otherwise. A
     * mismatch fails with ClassCastException on the first Back release.
     */
    public final Object target;

    /**
     * The ConstantProvider argument is ignored; kind 0 means the target is the dialog itself.
     */
    public DialogKeyListener2(Dialog dialog, ConstantProvider constantProvider) {
        this.kind = 0;
        this.target = dialog;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        boolean handled;
        switch (this.kind) {
            case 0:
                // 4 is KEYCODE_BACK and 1 is ACTION_UP. Acting on release means the down event has
                // already passed through unhandled, and the action runs once per press.
                if (i == 4 && keyEvent.getAction() == 1) {
                    ((Dialog) this.target).dismiss();
                    handled = true;
                } else {
                    handled = false;
                }
                return handled;
            case 1:
                if (i == 4 && keyEvent.getAction() == 1) {
                    ((Dialog) this.target).dismiss();
                    handled = true;
                } else {
                    handled = false;
                }
                return handled;
            case 2:
                if (i == 4 && keyEvent.getAction() == 1) {
                    ((Dialog) this.target).dismiss();
                    handled = true;
                } else {
                    handled = false;
                }
                return handled;
            case 3:
                if (i == 4 && keyEvent.getAction() == 1) {
                    ((Dialog) this.target).dismiss();
                    handled = true;
                } else {
                    handled = false;
                }
                return handled;
            case 4:
                if (i == 4 && keyEvent.getAction() == 1) {
                    ((Dialog) this.target).dismiss();
                    handled = true;
                } else {
                    handled = false;
                }
                return handled;
            case 5:
                if (i == 4 && keyEvent.getAction() == 1) {
                    ((Dialog) this.target).dismiss();
                    handled = true;
                } else {
                    handled = false;
                }
                return handled;
            case 6:
                if (i == 4 && keyEvent.getAction() == 1) {
                    ((Dialog) this.target).dismiss();
                    handled = true;
                } else {
                    handled = false;
                }
                return handled;
            case 7:
                if (i == 4 && keyEvent.getAction() == 1) {
                    ((Dialog) this.target).dismiss();
                    handled = true;
                } else {
                    handled = false;
                }
                return handled;
            case 8:
                if (i == 4 && keyEvent.getAction() == 1) {
                    ((Dialog) this.target).dismiss();
                    handled = true;
                } else {
                    handled = false;
                }
                return handled;
            // Kinds outside 0 to 8, e.g. 9, land here and need a GiftDialogController target.
            default:
                if (i == 4 && keyEvent.getAction() == 1) {
                    ((GiftDialogController) this.target).onBackPressed();
                    handled = true;
                } else {
                    handled = false;
                }
                return handled;
        }
    }

    /**
     * The caller must pair kind with a target of the matching type.
     */
    public DialogKeyListener2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
