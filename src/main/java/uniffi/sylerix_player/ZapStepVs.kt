/*
 * Mutable step holding channels, an unsigned index and a state together.
 */
package uniffi.sylerix_player

data class ZapStepVs(
    var channels: List<ChannelVs>
    , @get:JvmName("getIndex_pVg5ArA") var index: UInt
    , var state: ChannelsState
) {
    companion object
}
