/*
 * Carries an error code, message text and a flag saying whether it is recoverable.
 */
package uniffi.sylerix_player

data class PlaybackError (
    var `code`: kotlin.String, 
    var `message`: kotlin.String, 
    var `recoverable`: kotlin.Boolean 
) {
    companion object
}
