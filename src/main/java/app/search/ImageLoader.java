package app.search;

import app.sylerix.data.MediaItem;

/**
 * Card-click handler of a poster grid (PosterCardAdapter.imageLoader): kind 1 opens the clicked
 * card from the in-player search overlay through the overlay's card handler.
 */
public final class ImageLoader {
    public final Object target;
    public final int kind;

    public ImageLoader(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    public final void load(MediaItem item) {
        ChannelHolder overlay = (ChannelHolder) target;
        if (overlay.dismissHandler != null) overlay.dismissHandler.invoke(item);
    }
}
