package uniffi.sylerix_player

/**
 * Sealed, so every exhaustive when over EngineEvent stops compiling when a variant is added.
 */
sealed class EngineEvent {
    data class StateChanged(
        val state: EnginePlaybackState,
    ) : EngineEvent() {
        companion object
    }
    data class Position(
        val ms: Long,
    ) : EngineEvent() {
        companion object
    }
    data class Buffered(
        val ms: Long,
    ) : EngineEvent() {
        companion object
    }
    data class Ready(
        val durationMs: Long,
    ) : EngineEvent() {
        companion object
    }
    data class TrackList(
        val tracks: List<TrackVs>,
    ) : EngineEvent() {
        companion object
    }
    /**
     * Inside EngineEvent the simple name VideoHead resolves to this nested class, so the payload
     * type must be fully qualified to reach the top-level uniffi.sylerix_player.VideoHead.
     */
    data class VideoHead(
        val head: uniffi.sylerix_player.VideoHead,
    ) : EngineEvent() {
        companion object
    }
    data class VideoSize(
        val w: kotlin.UInt,
        val h: kotlin.UInt,
    ) : EngineEvent() {
        /** For Java callers, which can't reach the constructor that takes unsigned values. */
        constructor(w: Int, h: Int, marker: Nothing?) : this(w.toUInt(), h.toUInt())
        companion object
    }
    data class Error(
        val code: kotlin.String,
        val message: kotlin.String,
        val recoverable: kotlin.Boolean,
        val gen: kotlin.ULong,
    ) : EngineEvent() {
        /** For Java callers, which can't reach the constructor that takes unsigned values. */
        constructor(code: String, message: String, recoverable: Boolean, gen: Long, marker: Nothing?) : this(code, message, recoverable, gen.toULong())
        companion object
    }
    data class Ended(
        val gen: kotlin.ULong,
    ) : EngineEvent() {
        /** For Java callers, which can't reach the constructor that takes unsigned values. */
        constructor(gen: Long, marker: Nothing?) : this(gen.toULong())
        companion object
    }
    data class SubtitleText(
        val text: kotlin.String,
    ) : EngineEvent() {
        companion object
    }
    /**
     * Payload-free variants are singletons, matched with `is` or identity.
     */
    object DecodeBound : EngineEvent()
    object Frozen : EngineEvent()
    data class MediaProbe(
        val audioTracks: kotlin.UInt,
        val langs: List<kotlin.String>,
    ) : EngineEvent() {
        companion object
    }
    data class AvDesync(
        val avsyncMs: kotlin.Long,
    ) : EngineEvent() {
        companion object
    }
    data class NetworkWarning(
        val insufficient: kotlin.Boolean,
    ) : EngineEvent() {
        companion object
    }
    /**
     * The fully qualified state type is needed because the simple name SourceHealth here means
     * this nested class, not the top-level type.
     */
    data class SourceHealth(
        val state: uniffi.sylerix_player.SourceHealth,
        val targetDurMs: kotlin.ULong,
        val badPayloadDominant: kotlin.Boolean,
        val origin: SourceHealthOrigin,
    ) : EngineEvent() {
        companion object
    }
    data class GateState(
        val deep: kotlin.Boolean,
        val targetMs: kotlin.Long,
        val heldProgressMs: kotlin.Long,
    ) : EngineEvent() {
        companion object
    }
    data class PlaylistStale(
        val suspect: kotlin.Boolean,
    ) : EngineEvent() {
        companion object
    }
    object SourceFail : EngineEvent()
    object OpenTimeout : EngineEvent()

    /**
     * Empty companions exist only so extension members can be attached to each type.
     */
    companion object
}
