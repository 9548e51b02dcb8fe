/*
 * Holds the views and flags of the playback-finished and error overlays for a PlayerActivity. The
 * constructor leaves the view fields null, so another class must assign them before
 * getFinishedOverlay or hideFinishedOverlay runs. A null finishedOverlay ends in a thrown
 * exception rather than a null return.
 */
package app.channel;

import android.view.View;
import android.widget.TextView;

import dev.melsavia.tv.PlayerActivity;

public final class FinishedOverlayController {
    public final PlayerActivity activity;
    public final PlayerUiController shellHost;
    public View finishedOverlay;
    public View errorOverlay;
    public TextView titleText;
    public View endCard;
    public boolean finished;
    public boolean visible;
    public TextView hint;
    public View replayButton;
    public View backButton;
    /** Set once per ENDED period, when the end action has run. */
    public boolean endHandled;
    /** Set once per ENDED period of a catch-up program, when its end toast has shown. */
    public boolean catchupToastShown;

    public FinishedOverlayController(final PlayerActivity activity, final PlayerUiController shell) {
        I2.i_2.e("shell", shell);
        this.activity = activity;
        this.shellHost = shell;
    }

    public final View getFinishedOverlay() {
        final View finishedOverlay = this.finishedOverlay;
        if (finishedOverlay != null) {
            return finishedOverlay;
        }
        I2.i_2.i("finishedOverlay");
        throw null;
    }

    /**
     * Acts only when the overlay is not already GONE (8). Repeated calls therefore neither re-hide
     * it nor call setOverlayFocus again.
     */
    public final void hideFinishedOverlay() {
        if (this.getFinishedOverlay().getVisibility() != 8) {
            this.getFinishedOverlay().setVisibility(8);
            final View finishedOverlay = this.getFinishedOverlay();
            PlayerUiController.setOverlayFocus(finishedOverlay, false);
        }
    }
}
