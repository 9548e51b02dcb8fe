/*
 * Five UI feedback levels, declared from plain playing through source error.
 */
package uniffi.sylerix_player

/**
 * UI feedback levels.
 */
enum class FeedbackLevel {
    PLAYING,
    MICRO_WAIT,
    LIGHT_FEEDBACK,
    STALL_RECOVERY,
    SOURCE_ERROR;
    companion object
}
