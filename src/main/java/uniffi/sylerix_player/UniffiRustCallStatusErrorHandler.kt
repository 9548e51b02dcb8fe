/*
 * Converts a native error buffer into the caller's error type E.
 */
package uniffi.sylerix_player

/**
 * @suppress
 */
public interface UniffiRustCallStatusErrorHandler<E> {
    public fun lift(error_buf: RustBuffer.ByValue): E;

}
