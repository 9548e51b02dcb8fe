/*
 * Abstract player that is closable, handles playback updates as a PlaybackListener, and must
 * report positionMs.
 */
package app.sylerix.data;

public abstract class PlayerHandle implements AutoCloseable, PlaybackListener {
    public abstract long positionMs();
}
