/*
 * Click handler shared by ConfirmPanel2's buttons. Mode 0 submits through onSubmit, and every
 * other mode hides the panel.
 */
package app.settings;

import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {
    public final int mode;
    public final ConfirmPanel2 panel;

    public ButtonClickListener(ConfirmPanel2 confirmPanel, int mode) {
        this.mode = mode;
        this.panel = confirmPanel;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                this.panel.onSubmit();
                return;
            default:
                this.panel.hide();
                return;
        }
    }
}
