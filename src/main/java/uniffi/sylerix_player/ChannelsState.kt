package uniffi.sylerix_player

/**
 * Whether the channel list of the live context has loaded. Wire value is ordinal + 1.
 */
enum class ChannelsState {
    UNKNOWN,
    LOADING,
    READY;
    companion object
}
