/*
 * JNA callback that native code calls with a handle; the result goes into uniffiOutReturn, errors
 * into uniffiCallStatus.
 */
package uniffi.sylerix_ffi

import com.sun.jna.Callback
import callback.CallbackException

internal interface UniffiCallbackInterfaceDeviceProbeMethod0 : Callback {
    @Throws(CallbackException::class)
    fun callback(`uniffiHandle`: Long, `uniffiOutReturn`: RustBuffer,uniffiCallStatus: UniffiRustCallStatus)
}
