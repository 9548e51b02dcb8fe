package uniffi.sylerix_ffi;

/**
 * The common type of every converter here, so FfiConverterUtils can lift and lower any of them.
 */
public interface FfiConverterType extends FfiConverter {
}
