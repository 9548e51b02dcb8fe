/*
 * Allocates and frees native byte buffers through the library, checking the call status after each
 * native call. alloc also rejects a buffer whose data pointer is null and reports the requested
 * size in its error message.
 */
package uniffi.sylerix_ffi;

import util.SizedItem;

public final class RustBufferHelper {
    public static RustBuffer.ByValue alloc(long j) {
        CallErrorHandler callErrorHandler = CallErrorHandler.INSTANCE;
        UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
        RustBuffer.ByValue uniffi_sylerix_ffi_rustbuffer_alloc = UniffiLib.INSTANCE.ffi_sylerix_ffi_rustbuffer_alloc(j, uniffiRustCallStatus);
        SylerixFunctions.checkCallStatus(callErrorHandler, uniffiRustCallStatus);
        // A status check alone does not prove the buffer is usable, so the data pointer is tested
        // before the buffer is handed to callers that write into it.
        if (uniffi_sylerix_ffi_rustbuffer_alloc.data != null) {
            return uniffi_sylerix_ffi_rustbuffer_alloc;
        }
        StringBuilder sb = new StringBuilder("RustBuffer.alloc() returned null data pointer (size=");
        // The requested size is formatted through SizedItem.format before it goes into the
        // message.
        sb.append(SizedItem.format(j));
        sb.append(")");
        throw new RuntimeException(sb.toString());
    }

    public static void free(RustBuffer.ByValue byValue) {
        CallErrorHandler callErrorHandler = CallErrorHandler.INSTANCE;
        UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
        UniffiLib.INSTANCE.ffi_sylerix_ffi_rustbuffer_free(byValue, uniffiRustCallStatus);
        SylerixFunctions.checkCallStatus(callErrorHandler, uniffiRustCallStatus);
    }
}
