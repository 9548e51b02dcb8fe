/*
 * Forwards download progress from native code to the listener registered under uniffiHandle,
 * calling onProgress with the downloaded and total counts.
 */
package uniffi.sylerix_ffi

import com.sun.jna.Pointer

object `uniffiCallbackInterfaceDownloadProgressListener$onProgress` : UniffiCallbackInterfaceDownloadProgressListenerMethod0 {
    override fun callback(uniffiHandle: Long, downloaded: Long, total: Long, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus) {
        val uniffiObj = DownloadProgressListenerHandleMap.get(uniffiHandle)
        // Both counts arrive as signed Long values and are lifted through FfiConverterULong only
        // when this deferred call runs.
        val makeCall = { -> uniffiObj.onProgress(
                FfiConverterULong.lift(downloaded),
                FfiConverterULong.lift(total),
        )}
        val writeReturn = { _: Unit -> Unit }
        
        uniffiTraitInterfaceCall(
            uniffiCallStatus,
            makeCall,
            writeReturn
        )
    }
}
