/*
 * Reports a finished speed test to the listener registered under uniffiHandle by calling its
 * onResult method with the lifted result.
 */
package uniffi.sylerix_ffi

import com.sun.jna.Pointer

object `uniffiCallbackInterfaceSpeedTestListener$onDone` : UniffiCallbackInterfaceSpeedTestListenerMethod1 {
    override fun callback(uniffiHandle: Long, result: RustBuffer.ByValue , uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus) {
        val uniffiObj = SpeedTestListenerHandleMap.get(uniffiHandle)
        // ComplexRecordConverter lifts the buffer and the value is cast to SpeedTestResult; both
        // steps wait until uniffiTraitInterfaceCall runs this lambda.
        val makeCall = { -> uniffiObj.onResult(
                ComplexRecordConverter.INSTANCE.lift(result) as app.sylerix.data.SpeedTestResult,
        )}
        val writeReturn = { _: Unit -> Unit }
        
        uniffiTraitInterfaceCall(
            uniffiCallStatus,
            makeCall,
            writeReturn
        )
    }
}
