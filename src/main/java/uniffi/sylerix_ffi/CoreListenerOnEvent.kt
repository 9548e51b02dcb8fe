/*
 * Resolves uniffiHandle to a registered listener, lifts the ev buffer and calls onEvent with the
 * result.
 */
package uniffi.sylerix_ffi

import com.sun.jna.Pointer

object `uniffiCallbackInterfaceCoreListener$onEvent` : UniffiCallbackInterfaceCoreListenerMethod0 {
    override fun callback(uniffiHandle: Long, ev: RustBuffer.ByValue , uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus) {
        val uniffiObj = CoreListenerHandleMap.get(uniffiHandle)
        // The lift and the CoreEvent cast are deferred into this lambda, so they run only inside
        // uniffiTraitInterfaceCall.
        val makeCall = { -> uniffiObj.onEvent(
                SearchErrorConverter.INSTANCE.lift(ev) as app.sylerix.data.CoreEvent,
        )}
        val writeReturn = { _: Unit -> Unit }
        
        uniffiTraitInterfaceCall(
            uniffiCallStatus,
            makeCall,
            writeReturn
        )
    }
}
