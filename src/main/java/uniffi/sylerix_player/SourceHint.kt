package uniffi.sylerix_player

/**
 * Hint shown over the video about the source. Wire value is ordinal + 1.
 */
enum class SourceHint {
    NONE,
    SLATE,
    UNHEALTHY,
    RESTARTED;
    companion object
}
