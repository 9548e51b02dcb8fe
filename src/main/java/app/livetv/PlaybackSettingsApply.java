/*
 * Runs when a FAVORITE chip is picked. It forwards the item id, the activity's contentTitle and
 * poster, and the fixed on/off flag to FavoritesStore.setFavorite.
 */
package app.livetv;

import dev.melsavia.tv.PlayerActivity;

/**
 * Passes the favorite choice for an item, with the activity's title and poster, to the favorites store.
 */
public final class PlaybackSettingsApply implements H2.a_2 {
    public final PlayerMenuState activity;
    public final String itemId;
    public final boolean favorite;

    public PlaybackSettingsApply(PlayerMenuState playerMenuState, String itemId, boolean favorite) {

        this.activity = playerMenuState;
        this.itemId = itemId;
        this.favorite = favorite;
    }

    @Override
    public final Object g() {

        FavoritesStore favoritesStore = this.activity.sessionController;
        PlayerActivity playerActivity = this.activity.playerActivity;
        // Title and poster are read when the chip is picked, while the id and the flag were fixed
        // when the chip was built.
        String title = playerActivity.contentTitle;
        String poster = playerActivity.poster;
        boolean isFavorite = this.favorite;
        String id = this.itemId;
        favoritesStore.setFavorite(id, title, poster, isFavorite);
        return v2.l_2.a;
    }
}
