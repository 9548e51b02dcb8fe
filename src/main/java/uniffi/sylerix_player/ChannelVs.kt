package uniffi.sylerix_player

/**
 * A live channel as the channel panel and zapping show it.
 */
data class ChannelVs (
    var `contentId`: kotlin.String, 
    var `title`: kotlin.String, 
    var `keyword`: kotlin.String, 
    var `number`: kotlin.Int, 
    var `logo`: kotlin.String, 
    var `group`: kotlin.String, 
    var `dvrScheme`: kotlin.String, 
    var `dvrRangeTemplate`: kotlin.String, 
    var `audioTracks`: kotlin.UInt? 
) {
    companion object
}
