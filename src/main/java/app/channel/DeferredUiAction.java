/*
 * Runs one of three deferred UI steps on an OverlayController, picked by the type given at
 * construction. Type 0 shows the pure layer, but only while the layer mode is PROGRESS. Type 1
 * hides the exit hint. Any other type moves focus to the info panel's play button, but only while
 * the mode is INFO.
 */
package app.channel;

import android.view.View;

import app.detail.OverlayController;

public final class DeferredUiAction implements Runnable {
    public final int type;
    public final OverlayController owner;

    public DeferredUiAction(final OverlayController owner, final int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                if ((TimeRange) owner.layerMode == TimeRange.PROGRESS) {
                    owner.showPureLayer();
                }
                return;
            }
            case 1: {
                // Visibility 8 is View.GONE, so the hint also stops taking layout space.
                owner.getExitHint().setVisibility(8);
                return;
            }
            default: {
                if ((TimeRange) owner.layerMode == TimeRange.INFO) {
                    final View playButton = ((PlayerUiController) owner.shell).infoController.playButton;
                    if (playButton == null) {
                        I2.i_2.i("infoBtnPlay");
                        throw null;
                    }
                    playButton.requestFocus();
                }
                return;
            }
        }
    }
}
