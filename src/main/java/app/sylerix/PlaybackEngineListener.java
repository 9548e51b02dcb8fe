/*
 * Passes playback engine callbacks to a PlaybackService. View states go to the service's
 * sessionState handler when one is set. Engine commands are posted to the player controller's main
 * handler, so they run on that handler's looper rather than on the calling thread.
 */
package app.sylerix;

import app.sylerix.data.PlaybackListener;
import app.player.DispatchRunnable;
import dev.melsavia.tv.PlaybackService;

import uniffi.sylerix_player.EngineCommand;
import uniffi.sylerix_player.PlaybackViewState;

public final class PlaybackEngineListener implements PlaybackListener {
    public final PlaybackService service;

    public PlaybackEngineListener(PlaybackService playbackService) {
        this.service = playbackService;
    }

    @Override // app.sylerix.data.PlaybackListener
    public final void onViewState(PlaybackViewState vs) {
        I2.i_2.e("vs", vs);
        ViewEventHandler viewEventHandler = this.service.sessionState;
        // A view state that arrives while sessionState is null is dropped, not queued.
        if (viewEventHandler != null) {
            viewEventHandler.invoke(vs);
        }
    }

    @Override // app.sylerix.data.PlaybackListener
    public final void onCommand(EngineCommand engineCommand) {
        I2.i_2.e("cmd", engineCommand);
        PlayerController playerState = this.service.getPlayerController();
        playerState.getClass();
        // Wraps the command in a DispatchRunnable with mode 6 for this controller and posts it to
        // mainHandler.
        playerState.mainHandler.post(new DispatchRunnable(playerState, 6, engineCommand));
    }
}
