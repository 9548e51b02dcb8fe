/*
 * Turns a native call error into a NoHandleException with a fixed message. The error buffer is
 * freed without being read, and the exception is returned rather than thrown.
 */
package uniffi.sylerix_ffi;

import app.sylerix.data.NoHandleException;

public final class CallErrorHandler implements StatusErrorHandler {
    public static final CallErrorHandler INSTANCE = new CallErrorHandler();

    @Override // uniffi.sylerix_ffi.StatusErrorHandler
    public final Object handleError(RustBuffer.ByValue byValue) {
        I2.i_2.e("error_buf", byValue);
        RustBuffer.Companion.getClass();
        RustBufferHelper.free(byValue);
        return new NoHandleException("Unexpected CALL_ERROR");
    }
}
