/*
 * Runnable that does one PlayerOverlay chore chosen by kind. Kind 0 hides exitHint (8 is GONE)
 * when it exists, 1 calls hideAllOverlays, and any other kind closes the menu with
 * hideMenu(false).
 */
package app.livetv;

import android.view.View;

public final class EpgRunnable implements Runnable {
    public final int kind;
    public final PlayerOverlay owner;

    public EpgRunnable(PlayerOverlay playerOverlay, int i) {
        this.kind = i;
        this.owner = playerOverlay;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                View view = this.owner.exitHint;
                if (view != null) {
                    view.setVisibility(8);
                }
                break;
            case 1:
                this.owner.hideAllOverlays();
                break;
            default:
                this.owner.hideMenu(false);
                break;
        }
    }
}
