/*
 * Turns any native error buffer into one fixed InternalException, freeing the buffer unread so it
 * does not leak.
 */
package uniffi.sylerix_player

object UniffiNullRustCallStatusErrorHandler : UniffiRustCallStatusErrorHandler<InternalException> {
    override fun lift(error_buf: RustBuffer.ByValue): InternalException {
        RustBuffer.free(error_buf)
        return InternalException("Unexpected CALL_ERROR")
    }
}
