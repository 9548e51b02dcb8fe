package uniffi.sylerix_player

/**
 * What the player tells the viewer about stalls and source errors.
 */
data class FeedbackVs (
    var `level`: FeedbackLevel, 
    var `recoveryPhase`: RecoveryPhase, 
    var `stalledMs`: kotlin.Long, 
    var `errorKind`: SourceErrorKind?, 
    var `isLive`: kotlin.Boolean 
) {
    companion object
}
