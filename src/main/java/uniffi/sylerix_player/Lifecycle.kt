/*
 * Seven lifecycle states, IDLE through ERROR, plus an empty companion object.
 */
package uniffi.sylerix_player

enum class Lifecycle {
    IDLE,
    OPENING,
    BUFFERING,
    PLAYING,
    PAUSED,
    ENDED,
    ERROR;

    companion object
}
