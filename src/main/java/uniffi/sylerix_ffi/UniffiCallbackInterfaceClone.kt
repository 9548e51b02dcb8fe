package uniffi.sylerix_ffi

import com.sun.jna.Callback

/** Vtable slot: the native side asks for a second handle to a callback object. */
interface UniffiCallbackInterfaceClone : Callback {
    fun callback(handle: Long): Long
}
