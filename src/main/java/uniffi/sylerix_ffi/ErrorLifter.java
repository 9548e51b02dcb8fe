/*
 * Turns a failed call's error buffer into an error object through ErrorConverter.
 */
package uniffi.sylerix_ffi;

public final class ErrorLifter implements StatusErrorHandler {
    @Override
    public final Object handleError(RustBuffer.ByValue byValue) {
        return FfiConverterUtils.lift(ErrorConverter.INSTANCE, byValue);
    }
}
