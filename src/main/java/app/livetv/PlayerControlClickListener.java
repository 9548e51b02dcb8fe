/*
 * One click listener class serves four overlay buttons, chosen by kind. Retry resets the
 * activity's flags, starts a DelayedActionRunnable with code 4 on a thread named yg-player-retry,
 * and hides the panel. Exit finishes the activity, and the two step buttons pass -1 or 1 to the
 * panel's listener.
 */
package app.livetv;

import android.view.View;

import dev.melsavia.tv.PlayerActivity;

import app.overlay.OverlayPanel;
import app.settings.DelayedActionRunnable;

/**
 * Handles the retry (kind 0) and exit (kind 1) buttons and the backward (kind 2)
 * and forward (other kinds) step buttons of an overlay panel.
 */
public final class PlayerControlClickListener implements View.OnClickListener {
    public final int kind;
    public final OverlayPanel panel;

    public PlayerControlClickListener(OverlayPanel panel, int kind) {

        this.kind = kind;
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {

        // Host and listener are cast on each click, so a host that is not a PlayerActivity, or a
        // listener that is not an EpgValueConsumer, throws ClassCastException.
        switch (this.kind) {
            case 0:
                OverlayPanel panel = this.panel;
                ((PlayerActivity) panel.host).resetFlags();
                new Thread(new DelayedActionRunnable(panel, 4), "yg-player-retry").start();
                panel.dismissed = true;
                panel.hide();
                return;

            case 1:
                ((PlayerActivity) this.panel.host).finish();
                return;
            case 2:
                ((EpgValueConsumer) this.panel.listener).b(-1);
                return;
            default:
                ((EpgValueConsumer) this.panel.listener).b(1);
                return;
        }
    }
}
