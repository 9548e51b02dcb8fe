/*
 * Routes clicks on the player's overlay buttons to a PlayerUiController, picking the action by the
 * kind given at construction. Kinds 0 to 4 handle retry, exit, previous channel, next channel and
 * replay, and any other kind falls through to finishing the activity.
 */
package app.channel;

import android.view.View;

import app.player.DispatchRunnable2;

public final class ButtonClickListener implements View.OnClickListener {

    public final int kind;
    public final PlayerUiController shell;

    public ButtonClickListener(final PlayerUiController shell, final int value) {
        super();
        kind = value;
        this.shell = shell;
    }

    @Override
    public final void onClick(final View it) {
        switch (kind) {
            // Retry hides the error overlay, zeroes the activity's retry count, resets its flags
            // and then starts DispatchRunnable2 on a new thread named player-retry. The cast needs
            // the overlay's listener to be a PlayerUiController.
            case 0: {
                final ChannelOverlay errorController = shell.errorController;
                errorController.hideError();
                PlayerUiController owner = (PlayerUiController) errorController.listener;
                owner.activity.retryCount = 0;
                owner.activity.resetFlags();
                new Thread(new DispatchRunnable2(errorController, 20), "player-retry").start();
                return;
            }
            case 1: {
                shell.activity.finish();
                return;
            }
            case 2: {
                shell.channelsController.zapStep(-1);
                return;
            }
            case 3: {
                shell.channelsController.zapStep(1);
                return;
            }
            case 4: {
                final PlayerUiController finished = shell;
                finished.finishedController.hideFinishedOverlay();
                finished.activity.replay();
                return;
            }
            default: {
            }
        }
        shell.activity.finish();
    }
}
