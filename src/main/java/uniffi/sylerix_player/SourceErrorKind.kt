package uniffi.sylerix_player

/**
 * Why the source failed; the error card picks its message from it. Wire value is ordinal + 1.
 */
enum class SourceErrorKind {
    NETWORK_FAILURE,
    STALL_UNRECOVERABLE,
    SOURCE_NOT_ADVANCING;
    companion object
}
