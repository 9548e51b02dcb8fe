package app.player;

import android.content.Context;
import android.view.View;

import app.guide.DialController;
import app.livetv.PlayerEventHandler;

import dev.melsavia.tv.PlayerActivity;

/**
 * The yogurt player's number entry: the digit dial and the panel it renders into (digits, matched
 * channel, countdown or error). PlayerEventHandler 0 zaps to the chosen channel, 1 draws the state.
 */
public final class PlayerHolder {
    public final Object host;
    public final Context context;
    public final Object dial;
    public Object panelView;
    public Object digitsView;
    public Object previewView;
    public Object statusView;

    public PlayerHolder(PlayerActivity activity, Context context) {
        this.host = activity;
        this.context = context;
        this.dial = new DialController(new PlayerEventHandler(this, 0), new PlayerEventHandler(this, 1));
    }

    /** Drops any digits being entered and hides the panel. */
    public final void dismiss() {
        DialController controller = (DialController) dial;
        controller.cancelPending();
        controller.reset();
        if (panelView != null) {
            ((View) panelView).setVisibility(View.GONE);
        }
    }
}
