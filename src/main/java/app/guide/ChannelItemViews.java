/*
 * Holds the views of one channel row, together with the channel and logo URL bound to it, which
 * are both null until set.
 */
package app.guide;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class ChannelItemViews {
    public final TextView titleView;
    public final ImageView logoView;
    public final TextView numberView;
    public final View accentView;
    public final View liveBadgeView;
    /**
     * channel and logoUrl are the only mutable fields; the five views are fixed at construction.
     */
    public PanelChannel channel;
    public String logoUrl;

    public ChannelItemViews(TextView title, ImageView logo, TextView number, View accent, View liveBadge) {
        titleView = title;
        logoView = logo;
        numberView = number;
        accentView = accent;
        liveBadgeView = liveBadge;
        channel = null;
        logoUrl = null;
    }
}
