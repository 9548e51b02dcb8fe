/*
 * Abstract base that implements FfiConverterType and adds no members of its own.
 */
package uniffi.sylerix_ffi;

public abstract class AbstractConverter2 implements FfiConverterType {
}
