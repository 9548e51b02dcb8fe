/*
 * Bundles the player's state into one data class with mutable fields: lifecycle, render target,
 * millisecond position, duration, seekable and buffered ranges, tracks, capabilities, error, gate
 * progress, video size and source health.
 */
package uniffi.sylerix_player

data class PlaybackViewState (
    var lifecycle: Lifecycle, 
    var renderTarget: RenderTarget, 
    var engine: EngineId, 
    var positionMs: Long, 
    var durationMs: Long, 
    var seekableStartMs: Long, 
    var seekableEndMs: Long, 
    var bufferedMs: Long, 
    var tracks: List<TrackVs>, 
    var capabilities: Capabilities, 
    var nextAffordance: NextVs?, 
    var `error`: PlaybackError?, 
    var feedback: FeedbackVs, 
    var networkInsufficient: kotlin.Boolean, 
    var gateDeep: kotlin.Boolean, 
    var gateTargetMs: Long, 
    var gateHeldProgressMs: Long, 
    var videoWidth: Long, 
    var videoHeight: Long, 
    var catchupEndHint: Int?, 
    var programTitle: kotlin.String, 
    var subtitleText: kotlin.String, 
    @get:JvmName("getSurfaceEpoch_s_VKNKU") var surfaceEpoch: ULong, 
    var sourceHealth: SourceHealth, 
    var sourceHint: SourceHint, 
    var channelsState: ChannelsState, 
    var failureCode: kotlin.String, 
    var slateStatic: kotlin.Boolean
) {
    companion object
}
