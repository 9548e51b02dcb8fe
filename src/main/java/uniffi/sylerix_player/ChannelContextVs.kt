package uniffi.sylerix_player

/**
 * The channel list around the playing channel.
 */
data class ChannelContextVs (
    var `channels`: List<ChannelVs>, 
    var `currentChannelId`: kotlin.String, 
    var `state`: ChannelsState 
) {
    companion object
}
