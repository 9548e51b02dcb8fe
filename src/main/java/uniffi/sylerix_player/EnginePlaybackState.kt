/*
 * Three engine playback states: buffering, playing or paused.
 */
package uniffi.sylerix_player

enum class EnginePlaybackState {
    BUFFERING,
    PLAYING,
    PAUSED;
    companion object
}
