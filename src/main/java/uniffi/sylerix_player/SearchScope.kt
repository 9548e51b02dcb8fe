package uniffi.sylerix_player

/**
 * Where a search from the player looks: NONE hides search. Wire value is ordinal + 1.
 */
enum class SearchScope {
    NONE,
    CHANNELS,
    CATALOG;
    companion object
}
