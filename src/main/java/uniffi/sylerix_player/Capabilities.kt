package uniffi.sylerix_player

/**
 * What the player may offer for the current item; the menus, seek bar and zap keys follow it.
 */
data class Capabilities (
    var `seekModel`: SeekModel, 
    var `continuityKind`: ContinuityKind, 
    var `searchScope`: SearchScope, 
    var `hasEpg`: kotlin.Boolean, 
    var `hasEpisodes`: kotlin.Boolean, 
    var `hasDetailPanel`: kotlin.Boolean 
) {
    companion object
}
