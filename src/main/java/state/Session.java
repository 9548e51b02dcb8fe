/*
 * Contract for an object that holds PlaybackParameters and reports a position and readiness.
 */
package state;

import androidx.media3.common.PlaybackParameters;

public interface Session {
    PlaybackParameters getItem();

    long getPosition();

    boolean isReady();

    void setItem(PlaybackParameters manifest);
}
