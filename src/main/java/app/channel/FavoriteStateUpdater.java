/*
 * Posted to the UI thread, it copies a favorite flag into an InfoPanelController and redraws the
 * favorite button. Type 0 comes from FavoriteLoader's lookup and type 1 from a successful
 * FavoriteSetTask write. Both branches do the same work, so the type only marks where the update
 * came from.
 */
package app.channel;

public final class FavoriteStateUpdater implements Runnable {
    public final int type;
    public final InfoPanelController owner;
    public final boolean favorite;

    public FavoriteStateUpdater(final InfoPanelController owner, final boolean favorite, final int type) {
        this.type = type;
        this.owner = owner;
        this.favorite = favorite;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                final InfoPanelController owner = this.owner;
                owner.favorite = this.favorite;
                owner.updateFavoriteButton();
                return;
            }
            default: {
                final InfoPanelController owner2 = this.owner;
                owner2.favorite = this.favorite;
                owner2.updateFavoriteButton();
                return;
            }
        }
    }
}
