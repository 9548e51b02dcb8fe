/*
 * Holds the views of one channel row together with the Channel it currently shows, so key handlers
 * can reach the row's channel through the view tag.
 */
package app.livetv;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.errors.PlayerBridge;

import dev.melsavia.tv.ui.yogurt.player.YgPlayingBars;

public final class ChannelRowHolder {
    public Channel channel;
    public String logoUrl;
    public final ImageView logo;
    public final TextView number;
    public final TextView title;
    public final YgPlayingBars playingBars;
    public final View bar;
    public final ImageView favoriteIcon;
    public final PlayerBridge rowState = new PlayerBridge(21);
    /**
     * Starts at -1, a value no list position can take.
     */
    public int index = -1;

    /**
     * Parameter order differs from field order: the bar comes first, then logo, number, title,
     * playing bars and favorite icon.
     */
    public ChannelRowHolder(View view, ImageView imageView, TextView textView, TextView textView2, YgPlayingBars ygPlayingBars, ImageView imageView2) {
        this.bar = view;
        this.logo = imageView;
        this.number = textView;
        this.title = textView2;
        this.playingBars = ygPlayingBars;
        this.favoriteIcon = imageView2;
    }
}
