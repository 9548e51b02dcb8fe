package uniffi.sylerix_ffi

import com.sun.jna.Callback

/** Vtable slot: the native side drops its handle to a callback object. */
interface UniffiCallbackInterfaceFree : Callback {
    fun callback(handle: Long)
}
