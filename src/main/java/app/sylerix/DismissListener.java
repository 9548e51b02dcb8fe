/*
 * Runs cleanup when a dialog is dismissed, with kind deciding how target is cast and what is
 * cleaned. The cleanup either cancels pending handler work, clears the PlayerHelper references or
 * releases a GiftDialogController.
 */
package app.sylerix;

import android.content.DialogInterface;
import android.os.Handler;

import app.gift.GiftDialogController;
import channel.PlayerHelper;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Object target;

    public DismissListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0:
                ((Handler) this.target).removeCallbacksAndMessages(null);
                break;
            case 1:
                PlayerHelper helper = (PlayerHelper) this.target;
                // LoginClickListener null-checks these same fields, so after this it skips them
                // and still submits.
                helper.host = null;
                helper.target = null;
                helper.view = null;
                helper.extra = null;
                break;
            default:
                ((GiftDialogController) this.target).release();
                break;
        }
    }
}
