package uniffi.sylerix_ffi

/**
 * u64 arguments of callbacks arrive in a signed long; the app's listeners take them as long
 * (ProgressListener), so the bits are handed on as they are.
 */
object FfiConverterULong {
    fun lift(value: Long): Long = value
}
