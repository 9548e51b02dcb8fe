/*
 * Wraps a native player object, reached through a long handle, and forwards playback commands and
 * events to the native library. Each command method raises handleCount with a compare-and-set
 * loop, gets a fresh handle from cloneHandle, makes the native call, checks the returned status,
 * and lowers the count again in a finally block. The count starts at one for the open object, and
 * close drops that base reference once. Whichever decrement brings the count to zero runs the
 * cleanable that releases the native handle. From then on every command throws
 * IllegalStateException.
 */
package uniffi.sylerix_ffi;

import app.sylerix.data.ExitReason;
import app.sylerix.data.NativeHandleReleaser;
import app.sylerix.data.NoHandleException;
import app.sylerix.data.Releasable;
import app.sylerix.data.RepeatMode;
import encoding.TextCharsets;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import uniffi.sylerix_player.EngineEvent;
import uniffi.sylerix_player.FfiConverterTypeEngineEvent;
import uniffi.sylerix_player.FfiConverterTypeTrackKind;
import uniffi.sylerix_player.TrackKind;

public final class PlayerController implements AutoCloseable {

    /**
     * Set once in the constructor. It is run only when handleCount falls to zero; the null checks
     * before each clean() guard the release path.
     */
    public final Releasable cleanable;
    /**
     * A value of zero is treated as "no handle", and cloneHandle refuses to use it.
     */
    public final long handle;
    /**
     * Makes close idempotent, so the base reference held in handleCount is dropped at most once.
     */
    public final AtomicBoolean closed = new AtomicBoolean(false);
    // Number of calls in flight plus one while the object is open; the native handle is freed when it reaches zero.
    public final AtomicLong handleCount = new AtomicLong(1);

    public PlayerController(long handle) {
        this.handle = handle;
        // Registers this wrapper and a releaser for the handle with the library's cleaner. The 2
        // is passed to NativeHandleReleaser as it stands.
        this.cleanable = UniffiLib.INSTANCE.getCLEANER$core_android_release().register2(this, new NativeHandleReleaser(2, handle));
    }

    /**
     * Asks the native side for another handle to the same object, and every command passes that
     * clone rather than this.handle. A zero handle throws NoHandleException, and any failure is
     * rethrown unchecked through sneakyThrow.
     */
    public final long cloneHandle() {
        try {
            long j = this.handle;
            if (j == 0) {
                throw new NoHandleException("uniffiCloneHandle() called on NoHandle object");
            }
            CallErrorHandler callErrorHandler = CallErrorHandler.INSTANCE;
            UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
            long uniffi_sylerix_ffi_fn_clone_playercontroller = UniffiLib.INSTANCE.uniffi_sylerix_ffi_fn_clone_playercontroller(j, uniffiRustCallStatus);
            // The status filled in by the native call is inspected here, so a native error
            // surfaces as a Java exception before the cloned handle is returned.
            SylerixFunctions.checkCallStatus(callErrorHandler, uniffiRustCallStatus);
            return uniffi_sylerix_ffi_fn_clone_playercontroller;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Reports an ExitReason, lowered through SimpleEnumConverter, under the shared call-counting
     * protocol.
     */
    public final void noteProgressEvent(ExitReason exitReason) {
        Releasable releasable = this.cleanable;
        // The loop retries until this thread's increment wins the compare-and-set. Example: an
        // idle open object holds 1, goes to 2 during the call, and returns to 1 afterwards.
        while (true) {
            AtomicLong atomicLong = this.handleCount;
            long j = atomicLong.get();
            // Zero means the native handle is already released, and nothing can bring it back, so
            // the call is refused.
            if (j == 0) {
                throw new IllegalStateException(PlayerController.class.getSimpleName().concat(" object has already been destroyed"));
            }
            // Incrementing past Long.MAX_VALUE would wrap to a negative count and break the zero
            // test, so the call is refused instead.
            if (j == Long.MAX_VALUE) {
                throw new IllegalStateException(PlayerController.class.getSimpleName().concat(" call counter would overflow"));
            }
            if (atomicLong.compareAndSet(j, 1 + j)) {
                try {
                    UniffiLib uniffiLib = UniffiLib.INSTANCE;
                    // cloneHandle runs inside the try, so a failure there still reaches the
                    // finally and gives back this call's count.
                    long cloneHandle = cloneHandle();
                    SimpleEnumConverter ffiConverterTypeExitReason = SimpleEnumConverter.INSTANCE;
                    CallErrorHandler callErrorHandler = CallErrorHandler.INSTANCE;
                    UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
                    uniffiLib.uniffi_sylerix_ffi_fn_method_playercontroller_note_progress_event(cloneHandle, FfiConverterUtils.lower(ffiConverterTypeExitReason, exitReason), uniffiRustCallStatus);
                    SylerixFunctions.checkCallStatus(callErrorHandler, uniffiRustCallStatus);
                    return;
                } finally {
                    // If close ran while this call was in flight, this decrement is the one that
                    // reaches zero and releases the handle. Example: the count is 2 during the
                    // call, close drops it to 1, and this decrement drops it to 0.
                    if (atomicLong.decrementAndGet() == 0 && releasable != null) {
                        releasable.clean();
                    }
                }
            }
        }
    }

    /**
     * Passes an EngineEvent, lowered through FfiConverterTypeEngineEvent, under the same counting
     * protocol as noteProgressEvent.
     */
    public final void onEngineEvent(EngineEvent engineEvent) {
        Releasable releasable = this.cleanable;
        while (true) {
            AtomicLong atomicLong = this.handleCount;
            long j = atomicLong.get();
            if (j == 0) {
                throw new IllegalStateException(PlayerController.class.getSimpleName().concat(" object has already been destroyed"));
            }
            if (j == Long.MAX_VALUE) {
                throw new IllegalStateException(PlayerController.class.getSimpleName().concat(" call counter would overflow"));
            }
            if (atomicLong.compareAndSet(j, 1 + j)) {
                try {
                    UniffiLib uniffiLib = UniffiLib.INSTANCE;
                    long cloneHandle = cloneHandle();
                    FfiConverterTypeEngineEvent ffiConverterTypeEngineEvent = FfiConverterTypeEngineEvent.INSTANCE;
                    CallErrorHandler callErrorHandler = CallErrorHandler.INSTANCE;
                    UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
                    uniffiLib.uniffi_sylerix_ffi_fn_method_playercontroller_on_engine_event(cloneHandle, ffiConverterTypeEngineEvent.lower(engineEvent), uniffiRustCallStatus);
                    SylerixFunctions.checkCallStatus(callErrorHandler, uniffiRustCallStatus);
                    return;
                } finally {
                    if (atomicLong.decrementAndGet() == 0 && releasable != null) {
                        releasable.clean();
                    }
                }
            }
        }
    }

    /**
     * Takes no arguments; only the cloned handle and the status object reach the native side.
     */
    public final void onNetworkAvailable() {
        Releasable releasable = this.cleanable;
        while (true) {
            AtomicLong atomicLong = this.handleCount;
            long j = atomicLong.get();
            if (j == 0) {
                throw new IllegalStateException(PlayerController.class.getSimpleName().concat(" object has already been destroyed"));
            }
            if (j == Long.MAX_VALUE) {
                throw new IllegalStateException(PlayerController.class.getSimpleName().concat(" call counter would overflow"));
            }
            if (atomicLong.compareAndSet(j, 1 + j)) {
                try {
                    UniffiLib uniffiLib = UniffiLib.INSTANCE;
                    long cloneHandle = cloneHandle();
                    CallErrorHandler callErrorHandler = CallErrorHandler.INSTANCE;
                    UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
                    uniffiLib.uniffi_sylerix_ffi_fn_method_playercontroller_on_network_available(cloneHandle, uniffiRustCallStatus);
                    SylerixFunctions.checkCallStatus(callErrorHandler, uniffiRustCallStatus);
                    return;
                } finally {
                    if (atomicLong.decrementAndGet() == 0 && releasable != null) {
                        releasable.clean();
                    }
                }
            }
        }
    }

    @Override
    public synchronized void close() {
        if (this.closed.compareAndSet(false, true) && this.handleCount.decrementAndGet() == 0 && this.cleanable != null) {
            this.cleanable.clean();
        }
    }

    /**
     * Sends the open command and nothing else. The wrapper stays usable until close, whatever the
     * native side does with this call.
     */
    public final void open() {
        Releasable releasable = this.cleanable;
        while (true) {
            AtomicLong atomicLong = this.handleCount;
            long j = atomicLong.get();
            if (j == 0) {
                throw new IllegalStateException(PlayerController.class.getSimpleName().concat(" object has already been destroyed"));
            }
            if (j == Long.MAX_VALUE) {
                throw new IllegalStateException(PlayerController.class.getSimpleName().concat(" call counter would overflow"));
            }
            if (atomicLong.compareAndSet(j, 1 + j)) {
                try {
                    UniffiLib uniffiLib = UniffiLib.INSTANCE;
                    long cloneHandle = cloneHandle();
                    CallErrorHandler callErrorHandler = CallErrorHandler.INSTANCE;
                    UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
                    uniffiLib.uniffi_sylerix_ffi_fn_method_playercontroller_open(cloneHandle, uniffiRustCallStatus);
                    SylerixFunctions.checkCallStatus(callErrorHandler, uniffiRustCallStatus);
                    return;
                } finally {
                    if (atomicLong.decrementAndGet() == 0 && releasable != null) {
                        releasable.clean();
                    }
                }
            }
        }
    }

    /**
     * Argument-free command that follows the same increment, call, check and decrement sequence.
     */
    public final void pause() {
        Releasable releasable = this.cleanable;
        while (true) {
            AtomicLong atomicLong = this.handleCount;
            long j = atomicLong.get();
            if (j == 0) {
                throw new IllegalStateException(PlayerController.class.getSimpleName().concat(" object has already been destroyed"));
            }
            if (j == Long.MAX_VALUE) {
                throw new IllegalStateException(PlayerController.class.getSimpleName().concat(" call counter would overflow"));
            }
            if (atomicLong.compareAndSet(j, 1 + j)) {
                try {
                    UniffiLib uniffiLib = UniffiLib.INSTANCE;
                    long cloneHandle = cloneHandle();
                    CallErrorHandler callErrorHandler = CallErrorHandler.INSTANCE;
                    UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
                    uniffiLib.uniffi_sylerix_ffi_fn_method_playercontroller_pause(cloneHandle, uniffiRustCallStatus);
                    SylerixFunctions.checkCallStatus(callErrorHandler, uniffiRustCallStatus);
                    return;
                } finally {
                    if (atomicLong.decrementAndGet() == 0 && releasable != null) {
                        releasable.clean();
                    }
                }
            }
        }
    }

    /**
     * Argument-free command that follows the same increment, call, check and decrement sequence.
     */
    public final void replay() {
        Releasable releasable = this.cleanable;
        while (true) {
            AtomicLong atomicLong = this.handleCount;
            long j = atomicLong.get();
            if (j == 0) {
                throw new IllegalStateException(PlayerController.class.getSimpleName().concat(" object has already been destroyed"));
            }
            if (j == Long.MAX_VALUE) {
                throw new IllegalStateException(PlayerController.class.getSimpleName().concat(" call counter would overflow"));
            }
            if (atomicLong.compareAndSet(j, 1 + j)) {
                try {
                    UniffiLib uniffiLib = UniffiLib.INSTANCE;
                    long cloneHandle = cloneHandle();
                    CallErrorHandler callErrorHandler = CallErrorHandler.INSTANCE;
                    UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
                    uniffiLib.uniffi_sylerix_ffi_fn_method_playercontroller_replay(cloneHandle, uniffiRustCallStatus);
                    SylerixFunctions.checkCallStatus(callErrorHandler, uniffiRustCallStatus);
                    return;
                } finally {
                    if (atomicLong.decrementAndGet() == 0 && releasable != null) {
                        releasable.clean();
                    }
                }
            }
        }
    }

    /**
     * Passes the long argument through unchanged; it is not validated on the Java side.
     */
    public final void seek(long j) {
        Releasable releasable = this.cleanable;
        while (true) {
            AtomicLong atomicLong = this.handleCount;
            long j2 = atomicLong.get();
            if (j2 == 0) {
                throw new IllegalStateException(PlayerController.class.getSimpleName().concat(" object has already been destroyed"));
            }
            if (j2 == Long.MAX_VALUE) {
                throw new IllegalStateException(PlayerController.class.getSimpleName().concat(" call counter would overflow"));
            }
            if (atomicLong.compareAndSet(j2, 1 + j2)) {
                try {
                    UniffiLib uniffiLib = UniffiLib.INSTANCE;
                    long cloneHandle = cloneHandle();
                    CallErrorHandler callErrorHandler = CallErrorHandler.INSTANCE;
                    UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
                    uniffiLib.uniffi_sylerix_ffi_fn_method_playercontroller_seek(cloneHandle, j, uniffiRustCallStatus);
                    SylerixFunctions.checkCallStatus(callErrorHandler, uniffiRustCallStatus);
                    return;
                } finally {
                    if (atomicLong.decrementAndGet() == 0 && releasable != null) {
                        releasable.clean();
                    }
                }
            }
        }
    }

    /**
     * The whole body sits inside a try that rethrows through sneakyThrow, so a
     * CharacterCodingException from encode escapes without appearing in the method signature.
     */
    public final void selectTrack(String str, TrackKind trackKind) {
        try {
            Releasable releasable = this.cleanable;
            while (true) {
                AtomicLong atomicLong = this.handleCount;
                long j = atomicLong.get();
                if (j == 0) {
                    throw new IllegalStateException(PlayerController.class.getSimpleName().concat(" object has already been destroyed"));
                }
                if (j == Long.MAX_VALUE) {
                    throw new IllegalStateException(PlayerController.class.getSimpleName().concat(" call counter would overflow"));
                }
                if (atomicLong.compareAndSet(j, 1 + j)) {
                    try {
                        UniffiLib uniffiLib = UniffiLib.INSTANCE;
                        long cloneHandle = cloneHandle();
                        CallErrorHandler callErrorHandler = CallErrorHandler.INSTANCE;
                        UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
                        CharsetEncoder encoder = TextCharsets.STRING_CHARSET.newEncoder();
                        // With REPORT, encode throws on malformed input, such as an unpaired
                        // surrogate, instead of substituting replacement bytes.
                        encoder.onMalformedInput(CodingErrorAction.REPORT);
                        ByteBuffer encoded = encoder.encode(CharBuffer.wrap(str));
                        // The id is passed as raw bytes without a length prefix.
                        RustBuffer.ByValue byValue = RustBufferHelper.alloc(encoded.limit());
                        ByteBuffer asByteBuffer = byValue.asByteBuffer();
                        // Fails fast if the native buffer cannot be viewed as a ByteBuffer, rather
                        // than failing later inside put.
                        Objects.requireNonNull(asByteBuffer);
                        // The buffer was allocated at exactly encoded.limit() bytes, so this put
                        // fills it completely.
                        asByteBuffer.put(encoded);
                        FfiConverterTypeTrackKind ffiConverterTypeTrackKind = FfiConverterTypeTrackKind.INSTANCE;
                        // The TrackKind is lowered through its own converter and passed after the
                        // encoded id buffer.
                        uniffiLib.uniffi_sylerix_ffi_fn_method_playercontroller_select_track(cloneHandle, byValue, ffiConverterTypeTrackKind.lower(trackKind), uniffiRustCallStatus);
                        SylerixFunctions.checkCallStatus(callErrorHandler, uniffiRustCallStatus);
                        return;
                    } finally {
                        if (atomicLong.decrementAndGet() == 0 && releasable != null) {
                            releasable.clean();
                        }
                    }
                }
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * The RepeatMode is lowered through OptionalFlagConverter before the native call.
     */
    public final void setCatchupPlayMode(RepeatMode repeatMode) {
        Releasable releasable = this.cleanable;
        while (true) {
            AtomicLong atomicLong = this.handleCount;
            long j = atomicLong.get();
            if (j == 0) {
                throw new IllegalStateException(PlayerController.class.getSimpleName().concat(" object has already been destroyed"));
            }
            if (j == Long.MAX_VALUE) {
                throw new IllegalStateException(PlayerController.class.getSimpleName().concat(" call counter would overflow"));
            }
            if (atomicLong.compareAndSet(j, 1 + j)) {
                try {
                    UniffiLib uniffiLib = UniffiLib.INSTANCE;
                    long cloneHandle = cloneHandle();
                    OptionalFlagConverter ffiConverterOptionalTypeRepeatMode = OptionalFlagConverter.INSTANCE;
                    CallErrorHandler callErrorHandler = CallErrorHandler.INSTANCE;
                    UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
                    uniffiLib.uniffi_sylerix_ffi_fn_method_playercontroller_set_catchup_play_mode(cloneHandle, FfiConverterUtils.lower(ffiConverterOptionalTypeRepeatMode, repeatMode), uniffiRustCallStatus);
                    SylerixFunctions.checkCallStatus(callErrorHandler, uniffiRustCallStatus);
                    return;
                } finally {
                    if (atomicLong.decrementAndGet() == 0 && releasable != null) {
                        releasable.clean();
                    }
                }
            }
        }
    }

    /**
     * Passes the long position unchanged, with no range check in Java.
     */
    public final void setResumePosition(long j) {
        Releasable releasable = this.cleanable;
        while (true) {
            AtomicLong atomicLong = this.handleCount;
            long j2 = atomicLong.get();
            if (j2 == 0) {
                throw new IllegalStateException(PlayerController.class.getSimpleName().concat(" object has already been destroyed"));
            }
            if (j2 == Long.MAX_VALUE) {
                throw new IllegalStateException(PlayerController.class.getSimpleName().concat(" call counter would overflow"));
            }
            if (atomicLong.compareAndSet(j2, 1 + j2)) {
                try {
                    UniffiLib uniffiLib = UniffiLib.INSTANCE;
                    long cloneHandle = cloneHandle();
                    CallErrorHandler callErrorHandler = CallErrorHandler.INSTANCE;
                    UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
                    uniffiLib.uniffi_sylerix_ffi_fn_method_playercontroller_set_resume_position(cloneHandle, j, uniffiRustCallStatus);
                    SylerixFunctions.checkCallStatus(callErrorHandler, uniffiRustCallStatus);
                    return;
                } finally {
                    if (atomicLong.decrementAndGet() == 0 && releasable != null) {
                        releasable.clean();
                    }
                }
            }
        }
    }

    /**
     * Passes the double unchanged; negative, zero or NaN values are not rejected here.
     */
    public final void setSpeed(double d) {
        Releasable releasable = this.cleanable;
        while (true) {
            AtomicLong atomicLong = this.handleCount;
            long j = atomicLong.get();
            if (j == 0) {
                throw new IllegalStateException(PlayerController.class.getSimpleName().concat(" object has already been destroyed"));
            }
            if (j == Long.MAX_VALUE) {
                throw new IllegalStateException(PlayerController.class.getSimpleName().concat(" call counter would overflow"));
            }
            if (atomicLong.compareAndSet(j, 1 + j)) {
                try {
                    UniffiLib uniffiLib = UniffiLib.INSTANCE;
                    long cloneHandle = cloneHandle();
                    CallErrorHandler callErrorHandler = CallErrorHandler.INSTANCE;
                    UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
                    uniffiLib.uniffi_sylerix_ffi_fn_method_playercontroller_set_speed(cloneHandle, d, uniffiRustCallStatus);
                    SylerixFunctions.checkCallStatus(callErrorHandler, uniffiRustCallStatus);
                    return;
                } finally {
                    if (atomicLong.decrementAndGet() == 0 && releasable != null) {
                        releasable.clean();
                    }
                }
            }
        }
    }

    /**
     * Sends the native shutdown command only. It neither sets closed nor drops the base reference,
     * so the handle is still released only by close and the final decrement.
     */
    public final void shutdown() {
        Releasable releasable = this.cleanable;
        while (true) {
            AtomicLong atomicLong = this.handleCount;
            long j = atomicLong.get();
            if (j == 0) {
                throw new IllegalStateException(PlayerController.class.getSimpleName().concat(" object has already been destroyed"));
            }
            if (j == Long.MAX_VALUE) {
                throw new IllegalStateException(PlayerController.class.getSimpleName().concat(" call counter would overflow"));
            }
            if (atomicLong.compareAndSet(j, 1 + j)) {
                try {
                    UniffiLib uniffiLib = UniffiLib.INSTANCE;
                    long cloneHandle = cloneHandle();
                    CallErrorHandler callErrorHandler = CallErrorHandler.INSTANCE;
                    UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
                    uniffiLib.uniffi_sylerix_ffi_fn_method_playercontroller_shutdown(cloneHandle, uniffiRustCallStatus);
                    SylerixFunctions.checkCallStatus(callErrorHandler, uniffiRustCallStatus);
                    return;
                } finally {
                    if (atomicLong.decrementAndGet() == 0 && releasable != null) {
                        releasable.clean();
                    }
                }
            }
        }
    }

    public final void switchContent(long j, String str, String str2) {
        Releasable releasable = this.cleanable;
        while (true) {
            AtomicLong atomicLong = this.handleCount;
            long j2 = atomicLong.get();
            if (j2 == 0) {
                throw new IllegalStateException(PlayerController.class.getSimpleName().concat(" object has already been destroyed"));
            }
            if (j2 == Long.MAX_VALUE) {
                throw new IllegalStateException(PlayerController.class.getSimpleName().concat(" call counter would overflow"));
            }
            if (atomicLong.compareAndSet(j2, 1 + j2)) {
                try {
                    UniffiLib uniffiLib = UniffiLib.INSTANCE;
                    long cloneHandle = cloneHandle();
                    CallErrorHandler callErrorHandler = CallErrorHandler.INSTANCE;
                    UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
                    StringConverter ffiConverterString = StringConverter.INSTANCE;
                    // The native function receives the two strings first and the long last, which
                    // is not the order of the Java parameters.
                    uniffiLib.uniffi_sylerix_ffi_fn_method_playercontroller_switch_content(cloneHandle, ffiConverterString.lowerString(str), ffiConverterString.lowerString(str2), j, uniffiRustCallStatus);
                    SylerixFunctions.checkCallStatus(callErrorHandler, uniffiRustCallStatus);
                    return;
                } finally {
                    if (atomicLong.decrementAndGet() == 0 && releasable != null) {
                        releasable.clean();
                    }
                }
            }
        }
    }

    /**
     * Unlike selectTrack, this method declares CharacterCodingException, so an encoding failure
     * propagates as a checked exception once the finally has restored the count.
     */
    public final void zap(String str) throws CharacterCodingException {
        Releasable releasable = this.cleanable;
        while (true) {
            AtomicLong atomicLong = this.handleCount;
            long j = atomicLong.get();
            if (j == 0) {
                throw new IllegalStateException(PlayerController.class.getSimpleName().concat(" object has already been destroyed"));
            }
            if (j == Long.MAX_VALUE) {
                throw new IllegalStateException(PlayerController.class.getSimpleName().concat(" call counter would overflow"));
            }
            if (atomicLong.compareAndSet(j, 1 + j)) {
                try {
                    UniffiLib uniffiLib = UniffiLib.INSTANCE;
                    long cloneHandle = cloneHandle();
                    CallErrorHandler callErrorHandler = CallErrorHandler.INSTANCE;
                    UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
                    CharsetEncoder encoder = TextCharsets.STRING_CHARSET.newEncoder();
                    encoder.onMalformedInput(CodingErrorAction.REPORT);
                    ByteBuffer encoded = encoder.encode(CharBuffer.wrap(str));
                    // The channel id is passed as raw bytes without a length prefix.
                    RustBuffer.ByValue byValue = RustBufferHelper.alloc(encoded.limit());
                    ByteBuffer asByteBuffer = byValue.asByteBuffer();
                    Objects.requireNonNull(asByteBuffer);
                    asByteBuffer.put(encoded);
                    uniffiLib.uniffi_sylerix_ffi_fn_method_playercontroller_zap(cloneHandle, byValue, uniffiRustCallStatus);
                    SylerixFunctions.checkCallStatus(callErrorHandler, uniffiRustCallStatus);
                    return;
                } finally {
                    if (atomicLong.decrementAndGet() == 0 && releasable != null) {
                        releasable.clean();
                    }
                }
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Type erasure makes the cast unchecked, so any Throwable is thrown as is. The
        // RuntimeException return type lets callers write throw sneakyThrow(th) so the compiler
        // sees the branch end.
        throw (T) thrown;
    }
}
