/*
 * Click listener that dismisses the dialog it was built with. Every kind value, including values
 * outside 0 to 6, reaches a branch that calls dismiss.
 */
package app.sylerix;

import android.app.Dialog;
import android.view.View;

import app.sylerix.data.ConstantProvider;

public final class DialogDismissListener implements View.OnClickListener {
    public final int kind;
    public final Dialog dialog;

    public DialogDismissListener(Dialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.dialog.dismiss();
                break;
            case 1:
                this.dialog.dismiss();
                break;
            case 2:
                this.dialog.dismiss();
                break;
            case 3:
                this.dialog.dismiss();
                break;
            case 4:
                this.dialog.dismiss();
                break;
            case 5:
                this.dialog.dismiss();
                break;
            case 6:
                this.dialog.dismiss();
                break;
            default:
                this.dialog.dismiss();
                break;
        }
    }

    /**
     * The ConstantProvider argument is not stored; a listener built this way behaves the same as
     * one with kind 0.
     */
    public DialogDismissListener(Dialog dialog, ConstantProvider constantProvider) {
        this.kind = 0;
        this.dialog = dialog;
    }
}
