/*
 * Handles clicks on ReplayOverlay's two buttons. Replay seeks to the start when a controller
 * exists, calls play, and hides the overlay with dismissed set. That keeps further ENDED updates
 * from showing it again until the lifecycle leaves ENDED. Exit finishes the activity.
 */
package app.livetv;

import android.view.View;

import dev.melsavia.tv.PlayerActivity;

import uniffi.sylerix_ffi.PlayerController;

/**
 * Handles the replay overlay's replay (kind 0) and exit (other kinds) buttons.
 */
public final class ReplayClickListener implements View.OnClickListener {
    public final int kind;
    public final ReplayOverlay replayOverlay;

    public ReplayClickListener(ReplayOverlay replayOverlay, int kind) {
        this.kind = kind;
        this.replayOverlay = replayOverlay;
    }

    @Override
    public final void onClick(View view) {

        switch (this.kind) {
            case 0:
                ReplayOverlay replayOverlay = this.replayOverlay;
                PlayerActivity activity = replayOverlay.activity;
                PlayerController playerController = activity.controller;
                // Without a controller, play is still called, only without the seek.
                if (playerController != null) {
                    playerController.seek(0L);
                }
                activity.play();
                replayOverlay.dismissed = true;
                replayOverlay.hide();
                return;
            default:
                this.replayOverlay.activity.finish();
                return;
        }
    }
}
