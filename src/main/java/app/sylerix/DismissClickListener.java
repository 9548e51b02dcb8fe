/*
 * Click listener that closes a dialog and then runs a stored action. Every kind value takes the
 * same two steps.
 */
package app.sylerix;

import android.app.Dialog;
import android.view.View;

import app.sylerix.data.ConstantProvider;

/** Dismisses the dialog, then runs the action. */
public final class DismissClickListener implements View.OnClickListener {
    public final int kind;
    public final Dialog dialog;
    public final ConstantProvider action;

    public DismissClickListener(Dialog dialog, ConstantProvider action, int kind) {
        this.kind = kind;
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                {
                    // Dismissal comes first, so the action always runs with the dialog already
                    // closed.
                    dialog.dismiss();
                    action.invoke();
                    return;
                }
            default:
                {
                    dialog.dismiss();
                    action.invoke();
                    return;
                }
        }
    }
}
