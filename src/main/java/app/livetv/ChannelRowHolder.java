package app.livetv;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.errors.PlayerBridge;

import dev.melsavia.tv.ui.yogurt.player.YgPlayingBars;

/**
 * The holder is stored as the row view's tag. Key and long-press handlers read channel from it and
 * skip the row when channel is null.
 */
public final class ChannelRowHolder {
    public Channel channel;
    public String currentId;
    public final ImageView logoView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final YgPlayingBars playingBars;
    public final View rootView;
    public final ImageView skeletonView;
    public final PlayerBridge skeletonState = new PlayerBridge(21);
    /**
     * The index stays at -1 until the row is bound.
     */
    public int index = -1;

    public ChannelRowHolder(View view, ImageView imageView, TextView textView, TextView textView2, YgPlayingBars ygPlayingBars, ImageView imageView2) {
        this.rootView = view;
        this.logoView = imageView;
        this.titleView = textView;
        this.subtitleView = textView2;
        this.playingBars = ygPlayingBars;
        this.skeletonView = imageView2;
    }
}
