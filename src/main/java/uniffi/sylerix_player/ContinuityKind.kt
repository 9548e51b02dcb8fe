package uniffi.sylerix_player

/**
 * What comes after the current item: NONE for a single item, ZAP for live channels, PROGRAM for catch-up programmes. Wire value is ordinal + 1.
 */
enum class ContinuityKind {
    NONE,
    ZAP,
    PROGRAM;
    companion object
}
