/*
 * Binder that carries a PlaybackService, so code holding the binder can reach that service object
 * directly.
 */
package app.sylerix;

import android.os.Binder;

import dev.melsavia.tv.PlaybackService;

public final class PlaybackBinder extends Binder {
    public final PlaybackService service;

    public PlaybackBinder(PlaybackService service) {
        this.service = service;
    }
}
