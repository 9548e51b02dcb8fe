/*
 * Four card actions, passed across as lists by FfiConverterSequenceTypeErrorCardAction.
 */
package uniffi.sylerix_player

enum class ErrorCardAction {
    
    RETRY,
    BACK,
    PREV_CHANNEL,
    NEXT_CHANNEL;
    companion object
}
