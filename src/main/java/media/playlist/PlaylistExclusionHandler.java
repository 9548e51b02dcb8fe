/*
 * Handles a failed playlist load by deciding whether to exclude the failing variant for a while.
 * When no primary playlist is set, it counts variants whose exclusion window has not yet expired.
 * It excludes the failing URI for 60 s only for certain HTTP status codes and only when more than
 * one variant would still be usable. It always returns false.
 */
package media.playlist;

import android.net.Uri;
import android.os.SystemClock;

import app.media.loader.LoadError;

import common.AppUtil;

import http.HttpStatusException;

import java.io.IOException;
import java.util.List;

public final class PlaylistExclusionHandler implements ThemeContext {
    public final PlaylistTracker tracker;

    public PlaylistExclusionHandler(PlaylistTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void release() {
        // Unregisters this handler from the tracker's listeners so it receives no further
        // callbacks.
        tracker.listeners.remove(this);
    }

    @Override
    public final boolean excludePlaylist(Uri uri, LoadError loadErrorInfo, boolean forced) {
        Initializer target;
        if (this.tracker.primaryPlaylist != null) {
            return false;
        }
        long nowMs = SystemClock.elapsedRealtime();
        MasterPlaylist mediaPlaylist = tracker.masterPlaylist;
        int sdkInt = AppUtil.SDK_INT;
        List list = mediaPlaylist.variants;
        // Count variants that are still excluded.
        int size = 0;
        for (int index = 0; index < list.size(); index++) {
            Initializer bundle = (Initializer) tracker.playlistBundles.get(((CleanFragment) list.get(index)).url);
            // A bundle counts as excluded while the current elapsed-realtime clock is still before
            // its excludeUntilMs.
            if (bundle != null && nowMs < bundle.excludeUntilMs) {
                size++;
            }
        }
        int size2 = tracker.masterPlaylist.variants.size();
        tracker.errorHandlingPolicy.getClass();
        IOException error = (IOException) loadErrorInfo.exception;
        boolean isHttpError = error instanceof HttpStatusException;
        app.media.loader.FallbackChoice fallback = null;
        if (isHttpError) {
            int responseCode = ((HttpStatusException) error).responseCode;
            boolean excludable = responseCode == 403 || responseCode == 404 || responseCode == 410 || responseCode == 416 || responseCode == 500 || responseCode == 503;
            int remaining = size2 - size;
            // This requires at least two usable variants. With 3 variants and 1 excluded,
            // remaining is 2 and exclusion proceeds; with 2 variants and 1 excluded, remaining is
            // 1 and the last usable variant is never excluded.
            if (excludable && remaining > 1) {
                fallback = new app.media.loader.FallbackChoice(2, 60000L);
            }
        }
        // Exclusion applies only if the failing URI has a bundle in the tracker; unknown URIs are
        // left alone.
        if (fallback != null && fallback.type == 2 && (target = (Initializer) tracker.playlistBundles.get(uri)) != null) {
            Initializer.exclude(target, fallback.durationMs);
        }
        return false;
    }
}
