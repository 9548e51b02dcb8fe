package uniffi.sylerix_ffi;

/**
 * Declares no members of its own beyond FfiConverterType.
 */
public abstract class AbstractConverter implements FfiConverterType {
}
