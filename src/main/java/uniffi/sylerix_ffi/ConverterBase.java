/*
 * Empty abstract base that marks subclasses as FfiConverterType implementations.
 */
package uniffi.sylerix_ffi;

public abstract class ConverterBase implements FfiConverterType {
}
