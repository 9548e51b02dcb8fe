/*
 * Mutable data class holding three unsigned 32-bit limits: minimum lead, maximum lead and maximum
 * hold, in milliseconds.
 */
package uniffi.sylerix_player

data class StartAlign (
    var `minLeadMs`: kotlin.UInt, 
    var `maxLeadMs`: kotlin.UInt, 
    var `maxHoldMs`: kotlin.UInt
) {
    companion object
}
