/*
 * Two presentation modes, sent across the boundary as 1 for FULL and 2 for PREVIEW.
 */
package uniffi.sylerix_player

public enum class Presentation {
    FULL,
    PREVIEW;

    companion object
}
