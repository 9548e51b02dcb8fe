package uniffi.sylerix_player

/**
 * One audio or subtitle track as the player menus list it; channels is the audio channel count
 * (0 when unknown).
 */
data class TrackVs (
    var `id`: kotlin.String, 
    var `kind`: TrackKind, 
    var `lang`: kotlin.String, 
    var `channels`: kotlin.Int, 
    var `title`: kotlin.String, 
    var `selected`: kotlin.Boolean 
) {
    companion object
}
