/*
 * Routes a native engine command to the PlayerListener registered under uniffiHandle, passing the
 * command lifted through FfiConverterTypeEngineCommand to its onCommand method.
 */
package uniffi.sylerix_ffi

import com.sun.jna.Pointer
import uniffi.sylerix_player.FfiConverterTypeEngineCommand

/**
 * The cmd buffer is of the sylerix_player RustBuffer type because FfiConverterTypeEngineCommand also
 * comes from that package.
 */
object `uniffiCallbackInterfacePlayerListener$onEngineCommand` : UniffiCallbackInterfacePlayerListenerMethod1 {
    override fun callback(uniffiHandle: Long, cmd: uniffi.sylerix_player.RustBuffer.ByValue , uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus) {
        val uniffiObj = PlayerListenerHandleMap.get(uniffiHandle)
        // The cmd buffer is lifted only when uniffiTraitInterfaceCall runs this lambda;
        // writeReturn discards onCommand's Unit result, so nothing is written through
        // uniffiOutReturn.
        val makeCall = { -> uniffiObj.onCommand(
                FfiConverterTypeEngineCommand.lift(cmd),
        )}
        val writeReturn = { _: Unit -> Unit }
        
        uniffiTraitInterfaceCall(
            uniffiCallStatus,
            makeCall,
            writeReturn
        )
    }
}
