/*
 * Callback chosen by kind: kind 0 reacts to a channel picked in the panel, and any other kind
 * reacts to a favourite toggle. Both reach the activity and controllers through the PlayerBridge
 * fields.
 */
package app.channel;

import android.view.View;
import android.widget.Toast;

import com.mingming.tv.leanback.R;

import dev.melsavia.tv.PlayerActivity;

import app.errors.PlayerBridge;
import app.guide.IptvPanelView;
import app.guide.PanelChannel;

public final class ChannelActionHandler implements H2.l_2 {

    public final int kind;


    public final PlayerBridge bridge;

    public ChannelActionHandler(final PlayerBridge bridge, final int value) {
        super();
        kind = value;
        this.bridge = bridge;
    }

    @Override
    public final Object b(final Object o) {
        switch (kind) {
            // A picked channel first hides the panel view if one is attached (8 is View.GONE). It
            // then zaps live to the channel with source tag panel and asks the menu controller for
            // its pure layer.
            case 0: {
                final PanelChannel ch = (PanelChannel) o;
                final View panel = (IptvPanelView) bridge.extra;
                if (panel != null) {
                    panel.setVisibility(8);
                }
                ((PlayerActivity) bridge.owner).zapLive(ch.contentId, ch.title, ch.logo, "panel");
                ((PlayerUiController) bridge.state).menuController.showPureLayer();
                return v2.l_2.a;
            }
            // Expects a Boolean favourite state and shows a short toast (length 0) saying whether
            // the channel was added or removed.
            default: {
                final boolean isFavorited = (Boolean) o;
                Toast.makeText((PlayerActivity) bridge.owner, isFavorited ? R.string.iptv_favorite_added : R.string.iptv_favorite_removed, 0).show();
                return v2.l_2.a;
            }
        }
    }
}
