/*
 * Passes speed test progress to the listener registered under uniffiHandle, handing mbpsNow and
 * fraction, each lifted through FfiConverterDouble, to its onProgress method.
 */
package uniffi.sylerix_ffi

import com.sun.jna.Pointer

object `uniffiCallbackInterfaceSpeedTestListener$onProgress` : UniffiCallbackInterfaceSpeedTestListenerMethod0 {
    override fun callback(uniffiHandle: Long, mbpsNow: Double, fraction: Double, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus) {
        val uniffiObj = SpeedTestListenerHandleMap.get(uniffiHandle)
        val makeCall = { -> uniffiObj.onProgress(
                FfiConverterDouble.lift(mbpsNow),
                FfiConverterDouble.lift(fraction),
        )}
        // onProgress returns Unit, so writeReturn writes nothing back through uniffiOutReturn.
        val writeReturn = { _: Unit -> Unit }
        
        uniffiTraitInterfaceCall(
            uniffiCallStatus,
            makeCall,
            writeReturn
        )
    }
}
