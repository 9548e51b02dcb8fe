/*
 * Bundles a PlaybackKind with a content ID and a params string, all reassignable.
 */
package uniffi.sylerix_player

data class PlaybackRequest (
    var `kind`: PlaybackKind, 
    var `contentId`: kotlin.String, 
    var `params`: kotlin.String 
) {
    companion object
}
