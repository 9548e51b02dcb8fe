package uniffi.sylerix_ffi

/** f64 arguments of callbacks arrive as plain doubles. */
object FfiConverterDouble {
    fun lift(value: Double): Double = value
}
