package app.player;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.channel.OverlayBinder;
import app.errors.PlayerBridge;
import app.guide.DialController;
import app.livetv.PlayerEventHandler;

import dev.melsavia.tv.PlayerActivity;

/**
 * The yogurt player's number entry: the digit dial and the panel it renders into (digits, matched
 * channel, countdown or error). PlayerEventHandler 0 zaps to the chosen channel; the state is drawn
 * by the classic dial's renderer (OverlayBinder kind 0) over this shell's views once they are bound.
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
        this.dial = new DialController(new PlayerEventHandler(this, 0), state -> render(state));
    }

    private OverlayBinder renderer;

    /** Draws a dial state; before the views are bound there is nothing to draw into. */
    private Object render(Object state) {
        if (renderer == null) {
            if (panelView == null) {
                return kotlin.Unit.INSTANCE;
            }
            renderer = new OverlayBinder((View) panelView, (TextView) digitsView, (TextView) previewView,
                    (TextView) statusView, new PlayerBridge(host, null, null, 13));
        }
        return renderer.b(state);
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
