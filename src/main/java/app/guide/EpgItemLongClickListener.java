/*
 * Handles a long press on a channel row. At press time it reads whatever channel is bound to the
 * row's holder and asks the panel to toggle that channel's favorite state.
 */
package app.guide;

import android.view.View;

public final class EpgItemLongClickListener implements View.OnLongClickListener {
    private final ChannelItemViews holder;
    private final IptvPanelView fragment;

    public EpgItemLongClickListener(ChannelItemViews channelItemViews, IptvPanelView iptvPanelView) {
        this.holder = channelItemViews;
        this.fragment = iptvPanelView;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        PanelChannel channel = this.holder.channel;
        if (channel != null) {
            this.fragment.toggleFavorite(channel);
        }
        // Returns true even when no channel is bound, so the long press is always consumed.
        return true;
    }
}
