/*
 * Native code calls this with the caller's data and a poll result.
 */
package uniffi.sylerix_player

internal interface UniffiRustFutureContinuationCallback: com.sun.jna.Callback {
    public fun callback(`data`: Long,`pollResult`: Byte,);
    
}
