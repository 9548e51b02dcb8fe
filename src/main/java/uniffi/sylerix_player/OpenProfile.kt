/*
 * Open settings with two nullable options, startMuted and startAlign, plus a required
 * holdOnFailure flag.
 */
package uniffi.sylerix_player

public data class OpenProfile (
    var `buffer`: BufferProfile, 
    var `startMuted`: kotlin.Boolean?, 
    var `holdOnFailure`: kotlin.Boolean, 
    var `startAlign`: StartAlign?
) {
    companion object
}
