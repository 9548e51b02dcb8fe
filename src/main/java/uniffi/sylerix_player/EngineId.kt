package uniffi.sylerix_player

/**
 * Identifies a player engine implementation.
 */
enum class EngineId {
    /**
     * Ordinals follow declaration order, so reordering changes any ordinal-based mapping.
     */
    LIBMPV,
    MEDIA3;
    companion object
}
