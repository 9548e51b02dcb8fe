/*
 * Routes a view click to the gift dialog controller, choosing the action from the integer given at
 * construction.
 */
package app.gift;

import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {
    public final int action;
    public final GiftDialogController owner;

    public ButtonClickListener(GiftDialogController owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    public final void onClick(View v) {
        // Only 0 starts generation; every other value falls through to onBackPressed.
        switch (this.action) {
            case 0:
                owner.showGenerating();
                return;
            default:
                owner.onBackPressed();
                return;
        }
    }
}
