package uniffi.sylerix_player

/**
 * Hints passed to an engine.
 */
data class EngineHints(
    var audioTracks: UInt?,
) {
    /**
     * The empty companion allows extensions on EngineHints.Companion. audioTracks can change after
     * construction.
     */
    companion object
}
