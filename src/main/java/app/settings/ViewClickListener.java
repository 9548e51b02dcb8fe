/*
 * Click listener for the gift panel's two buttons, set up in bindViews. Kind 0 regenerates the QR
 * through showGenerating, and any other kind hides the panel.
 */
package app.settings;

import android.view.View;

public final class ViewClickListener implements View.OnClickListener {
    public final GiftSettingsPanel owner;
    public final int kind;

    public ViewClickListener(GiftSettingsPanel outer, int kind) {
        this.kind = kind;
        this.owner = outer;
    }

    @Override
    public void onClick(View v) {
        switch (this.kind) {
            case 0: {
                GiftSettingsPanel outer = this.owner;
                outer.showGenerating();
                return;
            }
            default: {
                GiftSettingsPanel outer = this.owner;
                outer.hide();
            }
        }
    }

}
