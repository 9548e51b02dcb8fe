package uniffi.sylerix_player

/**
 * Kind of a selectable track. Wire value is ordinal + 1.
 */
enum class TrackKind {
    AUDIO,
    SUBTITLE;
    companion object
}
