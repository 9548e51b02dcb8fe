package uniffi.sylerix_player

/**
 * Commands sent to the currently active engine.
 */
sealed class EngineCommand {
    /** Opens a media URL with request headers, start position and track selection. */
    data class Open(
        val url: String,
        val headers: Map<String, String>,
        val startMs: Long,
        val aid: String?,
        val sid: String?,
        val slate: Boolean,
        @get:JvmName("getGen_s_VKNKU") val gen: ULong,
    ) : EngineCommand() {
        /**
         * The empty companion object lets extension functions be declared on Open's companion.
         * Every command class keeps one for the same reason.
         */
        companion object
    }
    /**
     * Play, Pause and Release carry no data, so each is a single object instance and compares by
     * identity.
     */
    object Play : EngineCommand()
    object Pause : EngineCommand()
    data class SeekTo(val ms: Long) : EngineCommand() {
        companion object
    }
    data class SetMuted(val v1: Boolean) : EngineCommand() {
        companion object
    }
    data class SetSpeed(val speed: Double) : EngineCommand() {
        companion object
    }
    data class SetTrack(val id: String, val kind: TrackKind) : EngineCommand() {
        companion object
    }
    /** Sets the subtitle delay in ms. */
    data class SetSubDelay(val ms: Long) : EngineCommand() {
        companion object
    }
    /** Binds the render surface by handle. */
    data class SetSurface(val handle: Long) : EngineCommand() {
        companion object
    }
    /** Sets the aspect mode. */
    data class SetAspect(val mode: String) : EngineCommand() {
        companion object
    }
    /** Buffer gate target in ms. */
    data class SetBufferGate(val targetMs: Long) : EngineCommand() {
        companion object
    }
    data class SetHwdec(val hardware: Boolean) : EngineCommand() {
        companion object
    }
    object Release : EngineCommand()
    companion object
}
