/*
 * Each of the three origins carries the content id the verdict concerns, and only Probe adds
 * epoch_s, an unsigned long. Because the class is sealed, a when expression over it can be
 * exhaustive.
 */
package uniffi.sylerix_player

/**
 * Where a source-health verdict came from.
 */
sealed class SourceHealthOrigin {
    data class Probe(
        val `epoch_s`: kotlin.ULong,
        val `contentId`: kotlin.String,
    ) : SourceHealthOrigin() {
        companion object
    }
    data class Transition(
        val `contentId`: kotlin.String,
    ) : SourceHealthOrigin() {
        companion object
    }
    data class Snapshot(
        val `contentId`: kotlin.String,
    ) : SourceHealthOrigin() {
        companion object
    }

    companion object
}
