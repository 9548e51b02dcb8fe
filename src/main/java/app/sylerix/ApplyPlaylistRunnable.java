/*
 * Applies a loaded title and its episode list to a PlayerActivity, then starts playback, but only
 * if the load it was scheduled for is still the current one. The generation captured at
 * construction is compared with the activity's loadToken, so a result that arrives after a newer
 * load has begun, or after the activity is finishing or destroyed, is dropped. An accepted result
 * shows details, replaces the episode list, sets the episode index, records crossFrom and
 * resumeMs, marks the source ready and calls tryStartPlayback.
 */
package app.sylerix;

import dev.melsavia.tv.PlayerActivity;

import java.util.ArrayList;

import app.channel.PlayerViewCallbacks;
import collections.ListUtils;
import app.sylerix.data.Episode;
import app.sylerix.data.SearchPage;
import runtime.Checks;

public final class ApplyPlaylistRunnable implements Runnable {
    public final PlayerActivity activity;
    public final int currentPosition;
    /**
     * Load token captured when this work was scheduled; run() does nothing unless it still equals
     * activity.loadToken.
     */
    public final int generation;
    public final SearchPage item;
    public final ArrayList playlist;
    public final int position;
    public final long positionMs;

    public ApplyPlaylistRunnable(int generation, PlayerActivity activity, SearchPage item, ArrayList playlist, int position, int currentPosition, long positionMs) {
        this.generation = generation;
        this.activity = activity;
        this.item = item;
        this.playlist = playlist;
        this.position = position;
        this.currentPosition = currentPosition;
        this.positionMs = positionMs;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String playbackUrl;
        PlayerActivity playerActivity = this.activity;
        int i = this.generation;
        // A stale token or a dying activity falls through with no effect and no exception.
        if (i == playerActivity.loadToken && !playerActivity.isDestroyed() && !playerActivity.isFinishing()) {
            PlayerViewCallbacks playerViewCallbacks = playerActivity.shell;
            if (playerViewCallbacks != null) {
                playerViewCallbacks.showDetails(this.item);
                ArrayList list = this.playlist;
                playerActivity.episodes = list;
                // shell is read again after showDetails, and a null shell at this point throws the
                // uninitialized-property exception below.
                PlayerViewCallbacks playerViewCallbacks2 = playerActivity.shell;
                if (playerViewCallbacks2 != null) {
                    playerViewCallbacks2.onEpisodesChanged();
                    int size = list.size();
                    int i2 = this.position;
                    // With zero or one episode the index is forced to 0 and the panels are left
                    // alone; only a multi-episode list goes through d_2.o with bounds 0 and size -
                    // 1, and then clears the panels.
                    if (size <= 1) {
                        playerActivity.episodeIndex = 0;
                    } else {
                        playerActivity.episodeIndex = com.bumptech.glide.d_2.o(i2, 0, list.size() - 1);
                        PlayerViewCallbacks playerViewCallbacks3 = playerActivity.shell;
                        if (playerViewCallbacks3 != null) {
                            playerViewCallbacks3.clearPanels();
                        } else {
                            Checks.throwUninitializedPropertyAccessException("shell");
                            throw null;
                        }
                    }
                    // crossFrom gets an episode URL only when the requested position differs from
                    // currentPosition: position 3 with currentPosition 3 gives null, while
                    // position 4 gives the URL of the episode at 4, or null if the lookup returns
                    // no episode.
                    if (i2 != this.currentPosition) {
                        Episode episode = (Episode) ListUtils.getOrNull(i2, list);
                        playbackUrl = episode != null ? episode.playbackUrl : null;
                    } else {
                        playbackUrl = null;
                    }
                    playerActivity.crossFrom = playbackUrl;
                    playerActivity.resumeMs = this.positionMs;
                    // All three fields must be set before tryStartPlayback, which is called last.
                    playerActivity.sourceReady = true;
                    playerActivity.tryStartPlayback();
                    return;
                }
                Checks.throwUninitializedPropertyAccessException("shell");
                throw null;
            }
            Checks.throwUninitializedPropertyAccessException("shell");
            throw null;
        }
    }
}
