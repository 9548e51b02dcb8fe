/*
 * Seven failure reasons as a plain enum with an empty companion object.
 */
package uniffi.sylerix_player

/**
 * Failure reasons.
 */
enum class FailureReason {
    SOURCE_DEAD,
    SOURCE_SLOW,
    DECODE_BOUND,
    EXPIRY_WINDOW,
    EOF,
    FROZEN,
    PAUSE;
    companion object
}
