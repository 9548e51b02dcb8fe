package app.settings;

import android.view.View;

/**
 * Kind 0 is OK: it hides the panel, then runs its confirm callback. Any other kind only hides.
 */
public final class ButtonClickListener2 implements View.OnClickListener {
    public final ConfirmPanel2 owner;
    public final int kind;

    public ButtonClickListener2(ConfirmPanel2 settings, int type) {
        this.kind = type;
        this.owner = settings;
    }

    @Override
    public void onClick(View v) {
        int caseVal = this.kind;
        ConfirmPanel2 outer = this.owner;
        switch (caseVal) {
            case 0:
                // The confirm callback is read before hide() and called after it, so it always runs
                // with the panel already hidden.
                kotlin.jvm.functions.Function0 confirm = outer.onConfirm;
                outer.hide();
                if (confirm != null) {
                    confirm.invoke();
                }
                return;
            default:
                outer.hide();
                return;
        }
    }
}
