package uniffi.sylerix_player

/**
 * Health of the current source as the probes see it. Wire value is ordinal + 1.
 */
enum class SourceHealth {
    HEALTHY,
    FROZEN,
    DEAD;
    companion object
}
