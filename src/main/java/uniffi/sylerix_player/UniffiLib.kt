/*
 * Binds the native sylerix_player library to Kotlin through JNA, so each external declaration
 * below calls a native symbol of the same name. Calls that take uniffi_out_err do not throw on
 * native failure; they write a code and error buffer into that struct, which the caller reads
 * after the call. Async results are reached through a handle that is polled with a callback until
 * ready, completed once to read the value, then freed.
 */
package uniffi.sylerix_player

import com.sun.jna.Native

// JNA direct mapping of the UniFFI FFI scaffolding functions.
internal object UniffiLib {

    init {
        // Runs once, on first access to the object; if the library cannot be loaded, the failure
        // surfaces at that first FFI call and the object cannot be used afterwards.
        Native.register(UniffiLib::class.java, findLibraryName(componentName = "sylerix_player"))
        
    }

    /**
     * Arguments and result cross as RustBuffer values passed by value, the flag crosses as a
     * single Byte rather than a Boolean, and success or failure is written into uniffi_out_err.
     */
    external fun uniffi_sylerix_player_fn_func_resolve_initial_engine(`kind`: RustBuffer.ByValue,`media3Available`: Byte,`hints`: RustBuffer.ByValue,uniffi_out_err: UniffiRustCallStatus, ): RustBuffer.ByValue
    /**
     * Asks the native side for a buffer of the given size; the returned memory is native and is
     * released only through ffi_sylerix_player_rustbuffer_free, never by the garbage collector.
     */
    external fun ffi_sylerix_player_rustbuffer_alloc(`size`: Long,uniffi_out_err: UniffiRustCallStatus, ): RustBuffer.ByValue


    /**
     * Builds a native-owned RustBuffer from the bytes that ForeignBytes describes.
     */
    external fun ffi_sylerix_player_rustbuffer_from_bytes(`bytes`: ForeignBytes.ByValue,uniffi_out_err: UniffiRustCallStatus, ): RustBuffer.ByValue


    /**
     * Releases a buffer obtained from these allocation, reserve or future-complete calls; each
     * buffer is freed exactly once.
     */
    external fun ffi_sylerix_player_rustbuffer_free(`buf`: RustBuffer.ByValue,uniffi_out_err: UniffiRustCallStatus, ): Unit

    /**
     * Returns a buffer with room for additional more bytes; the result replaces the buffer passed
     * in, so keep only the returned value.
     */
    external fun ffi_sylerix_player_rustbuffer_reserve(`buf`: RustBuffer.ByValue,`additional`: Long,uniffi_out_err: UniffiRustCallStatus, ): RustBuffer.ByValue


    
    /**
     * Each result type has the same four functions: poll registers callback, which native code
     * invokes with callbackData and a poll result byte; complete reads the value and fills
     * uniffi_out_err; cancel asks the future to stop; free releases the handle. Poll until the
     * callback reports readiness, call complete once, then free.
     */
    external fun ffi_sylerix_player_rust_future_poll_u8(`handle`: Long,`callback`: UniffiRustFutureContinuationCallback,`callbackData`: Long, ): Unit

    external fun ffi_sylerix_player_rust_future_cancel_u8(`handle`: Long, ): Unit

    external fun ffi_sylerix_player_rust_future_free_u8(`handle`: Long, ): Unit

    /**
     * Unsigned results arrive in the signed Kotlin type of the same width, so a u8 of 200 comes
     * back as the Byte -56 and needs toUByte() to recover 200.
     */
    external fun ffi_sylerix_player_rust_future_complete_u8(`handle`: Long,uniffi_out_err: UniffiRustCallStatus, ): Byte

    external fun ffi_sylerix_player_rust_future_poll_i8(`handle`: Long,`callback`: UniffiRustFutureContinuationCallback,`callbackData`: Long, ): Unit

    external fun ffi_sylerix_player_rust_future_cancel_i8(`handle`: Long, ): Unit

    external fun ffi_sylerix_player_rust_future_free_i8(`handle`: Long, ): Unit

    external fun ffi_sylerix_player_rust_future_complete_i8(`handle`: Long,uniffi_out_err: UniffiRustCallStatus, ): Byte

    external fun ffi_sylerix_player_rust_future_poll_u16(`handle`: Long,`callback`: UniffiRustFutureContinuationCallback,`callbackData`: Long, ): Unit

    external fun ffi_sylerix_player_rust_future_cancel_u16(`handle`: Long, ): Unit

    external fun ffi_sylerix_player_rust_future_free_u16(`handle`: Long, ): Unit

    external fun ffi_sylerix_player_rust_future_complete_u16(`handle`: Long,uniffi_out_err: UniffiRustCallStatus, ): Short

    external fun ffi_sylerix_player_rust_future_poll_i16(`handle`: Long,`callback`: UniffiRustFutureContinuationCallback,`callbackData`: Long, ): Unit

    external fun ffi_sylerix_player_rust_future_cancel_i16(`handle`: Long, ): Unit

    external fun ffi_sylerix_player_rust_future_free_i16(`handle`: Long, ): Unit

    external fun ffi_sylerix_player_rust_future_complete_i16(`handle`: Long,uniffi_out_err: UniffiRustCallStatus, ): Short

    external fun ffi_sylerix_player_rust_future_poll_u32(`handle`: Long,`callback`: UniffiRustFutureContinuationCallback,`callbackData`: Long, ): Unit

    external fun ffi_sylerix_player_rust_future_cancel_u32(`handle`: Long, ): Unit

    external fun ffi_sylerix_player_rust_future_free_u32(`handle`: Long, ): Unit

    external fun ffi_sylerix_player_rust_future_complete_u32(`handle`: Long,uniffi_out_err: UniffiRustCallStatus, ): Int

    external fun ffi_sylerix_player_rust_future_poll_i32(`handle`: Long,`callback`: UniffiRustFutureContinuationCallback,`callbackData`: Long, ): Unit

    external fun ffi_sylerix_player_rust_future_cancel_i32(`handle`: Long, ): Unit

    external fun ffi_sylerix_player_rust_future_free_i32(`handle`: Long, ): Unit

    external fun ffi_sylerix_player_rust_future_complete_i32(`handle`: Long,uniffi_out_err: UniffiRustCallStatus, ): Int

    external fun ffi_sylerix_player_rust_future_poll_u64(`handle`: Long,`callback`: UniffiRustFutureContinuationCallback,`callbackData`: Long, ): Unit

    external fun ffi_sylerix_player_rust_future_cancel_u64(`handle`: Long, ): Unit

    external fun ffi_sylerix_player_rust_future_free_u64(`handle`: Long, ): Unit

    external fun ffi_sylerix_player_rust_future_complete_u64(`handle`: Long,uniffi_out_err: UniffiRustCallStatus, ): Long

    external fun ffi_sylerix_player_rust_future_poll_i64(`handle`: Long,`callback`: UniffiRustFutureContinuationCallback,`callbackData`: Long, ): Unit

    external fun ffi_sylerix_player_rust_future_cancel_i64(`handle`: Long, ): Unit

    external fun ffi_sylerix_player_rust_future_free_i64(`handle`: Long, ): Unit

    external fun ffi_sylerix_player_rust_future_complete_i64(`handle`: Long,uniffi_out_err: UniffiRustCallStatus, ): Long

    external fun ffi_sylerix_player_rust_future_poll_f32(`handle`: Long,`callback`: UniffiRustFutureContinuationCallback,`callbackData`: Long, ): Unit

    external fun ffi_sylerix_player_rust_future_cancel_f32(`handle`: Long, ): Unit

    external fun ffi_sylerix_player_rust_future_free_f32(`handle`: Long, ): Unit

    external fun ffi_sylerix_player_rust_future_complete_f32(`handle`: Long,uniffi_out_err: UniffiRustCallStatus, ): Float

    external fun ffi_sylerix_player_rust_future_poll_f64(`handle`: Long,`callback`: UniffiRustFutureContinuationCallback,`callbackData`: Long, ): Unit

    external fun ffi_sylerix_player_rust_future_cancel_f64(`handle`: Long, ): Unit

    external fun ffi_sylerix_player_rust_future_free_f64(`handle`: Long, ): Unit

    external fun ffi_sylerix_player_rust_future_complete_f64(`handle`: Long,uniffi_out_err: UniffiRustCallStatus, ): Double

    external fun ffi_sylerix_player_rust_future_poll_rust_buffer(`handle`: Long,`callback`: UniffiRustFutureContinuationCallback,`callbackData`: Long, ): Unit

    external fun ffi_sylerix_player_rust_future_cancel_rust_buffer(`handle`: Long, ): Unit

    external fun ffi_sylerix_player_rust_future_free_rust_buffer(`handle`: Long, ): Unit

    external fun ffi_sylerix_player_rust_future_complete_rust_buffer(`handle`: Long,uniffi_out_err: UniffiRustCallStatus, ): RustBuffer.ByValue

    external fun ffi_sylerix_player_rust_future_poll_void(`handle`: Long,`callback`: UniffiRustFutureContinuationCallback,`callbackData`: Long, ): Unit

    external fun ffi_sylerix_player_rust_future_cancel_void(`handle`: Long, ): Unit

    external fun ffi_sylerix_player_rust_future_free_void(`handle`: Long, ): Unit

    external fun ffi_sylerix_player_rust_future_complete_void(`handle`: Long,uniffi_out_err: UniffiRustCallStatus, ): Unit


}
