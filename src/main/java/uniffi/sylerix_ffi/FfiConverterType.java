package uniffi.sylerix_ffi;

/**
 * The common type of every converter here, so FfiConverterUtils can lift and lower any of them.
 */
public interface FfiConverterType extends FfiConverter {
    /** Reads the value from a buffer that the native side returned, then frees the buffer. */
    default Object lift(RustBuffer.ByValue value) {
        return FfiConverterUtils.liftFromRustBuffer(this, value);
    }
}
