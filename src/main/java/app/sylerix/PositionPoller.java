/*
 * Self-reposting task that, every 250 ms, reports the playback position, a buffered value,
 * buffering state and the video head to a PlayerController, using the controller's mainHandler.
 * Each poller keeps the generation it was started with and stops once the controller's
 * playbackState field no longer matches it.
 */
package app.sylerix;

import uniffi.sylerix_player.EngineEvent;

public final class PositionPoller implements Runnable {
    public final PlayerController engine;
    public final int generation;

    public PositionPoller(int generation, PlayerController playerController) {
        this.generation = generation;
        this.engine = playerController;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PlayerController playerController = this.engine;
        // A poller from an earlier generation stops here.
        if (this.generation != playerController.playbackState) {
            return;
        }
        androidx.media3.exoplayer.ExoPlayer player = playerController.player;
        // With no player the loop ends without reposting, so a new poller has to be posted to
        // resume.
        if (player == null) {
            return;
        }
        // State 1 is Player.STATE_IDLE. Nothing is emitted while idle, but the poller still
        // reposts, so reporting resumes once the player is prepared.
        if (player.getPlaybackState() != 1) {
            long positionMs = com.bumptech.glide.d_2.l(player.getCurrentPosition());
            playerController.emitEvent(new EngineEvent.Position(positionMs));
            // The Buffered event and updateBuffering receive the same value, computed by
            // getPositionMs from the current position.
            long bufferedMs = PlayerController.getPositionMs(playerController, player, positionMs);
            playerController.emitEvent(new EngineEvent.Buffered(bufferedMs));
            PlayerController.updateBuffering(playerController, player, bufferedMs);
            playerController.emitEvent(new EngineEvent.VideoHead(PlayerController.getVideoHead(playerController, player)));
        }
        // At 250 ms, a tick emits four events, so a running poller emits about 16 events per
        // second.
        playerController.mainHandler.postDelayed(this, 250L);
    }
}
