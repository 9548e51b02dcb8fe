/*
 * One method turns a RustBuffer.ByValue into whatever object handleError returns.
 */
package uniffi.sylerix_ffi;

public interface StatusErrorHandler {
    Object handleError(RustBuffer.ByValue byValue);
}
