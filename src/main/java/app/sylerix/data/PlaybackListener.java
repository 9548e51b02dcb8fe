/*
 * Callback pair: onViewState receives PlaybackViewState updates and onCommand receives
 * EngineCommand values.
 */
package app.sylerix.data;

import uniffi.sylerix_player.EngineCommand;
import uniffi.sylerix_player.PlaybackViewState;

public interface PlaybackListener {
    void onViewState(PlaybackViewState state);

    void onCommand(EngineCommand cmd);
}
