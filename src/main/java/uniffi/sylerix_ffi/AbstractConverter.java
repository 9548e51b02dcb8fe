/*
 * Abstract base that adds nothing to the FfiConverterType contract it declares.
 */
package uniffi.sylerix_ffi;

public abstract class AbstractConverter implements FfiConverterType {
}
