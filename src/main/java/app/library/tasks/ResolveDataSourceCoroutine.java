/*
 * Asks the native core to resolve the source string into a list of search records. It takes a call
 * reference on the AppCore, encodes the string as UTF-8 into a new RustBuffer and makes the FFI
 * call. It then checks the call status, releases the reference and lifts the returned buffer
 * through FfiConverterSearchRecordList. create ignores the scope and carries only the source
 * forward. Any throwable leaves invokeSuspend unchanged.
 */
package app.library.tasks;

import app.sylerix.Core;

import kotlin.coroutines.Continuation;

import app.sylerix.data.AppError;
import app.sylerix.data.Releasable;

import functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import text.Charsets;

import uniffi.sylerix_ffi.AppCore;
import uniffi.sylerix_ffi.SylerixFunctions;
import uniffi.sylerix_ffi.StatusErrorHandler;
import uniffi.sylerix_ffi.FfiConverterSearchRecordList;
import uniffi.sylerix_ffi.FfiConverterUtils;
import uniffi.sylerix_ffi.RustBuffer;
import uniffi.sylerix_ffi.RustBufferHelper;
import uniffi.sylerix_ffi.UniffiLib;
import uniffi.sylerix_ffi.UniffiRustCallStatus;

public final class ResolveDataSourceCoroutine extends SuspendLambda implements Function2 {
    public final String source;

    public ResolveDataSourceCoroutine(String source, Continuation continuation) {
        super(2, continuation);
        this.source = source;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ResolveDataSourceCoroutine(this.source, continuation);
    }

    @Override
    public final Object invoke(Object first, Object second) {
        return ((ResolveDataSourceCoroutine) create((CoroutineScope) first, (Continuation) second)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            com.bumptech.glide.c_2.O(result);
            AppCore core = Core.INSTANCE.getCore();
            Releasable cleanable = core.cleaner;
            String source = this.source;
            FfiConverterSearchRecordList converter = FfiConverterSearchRecordList.INSTANCE;
            // Take a call reference on the native object before using its pointer.
            while (true) {
                AtomicLong callCounter = core.callCounter;
                long count = callCounter.get();
                // Zero is the destroyed state, and no increment is attempted from it, so a
                // released object is never used again.
                if (count == 0L) {
                    throw new IllegalStateException(AppCore.class.getSimpleName()
                            .concat(" object has already been destroyed"));
                }
                // One more increment from Long.MAX_VALUE would wrap negative, so the loop exits to
                // the overflow exception below.
                if (count == Long.MAX_VALUE) {
                    break;
                }
                // compareAndSet succeeds only if no other thread changed the count since get;
                // after a lost race the loop rereads and retries.
                if (callCounter.compareAndSet(count, 1L + count)) {
                    RustBuffer.ByValue value;
                    try {
                        long pointer = core.cloneHandle();
                        StatusErrorHandler errorHandler = AppError.UNKNOWN;
                        UniffiRustCallStatus status = new UniffiRustCallStatus();
                        UniffiLib lib = UniffiLib.INSTANCE;
                        CharsetEncoder encoder = Charsets.UTF_8.newEncoder();
                        // REPORT makes an unpaired surrogate in source throw
                        // CharacterCodingException rather than being replaced.
                        encoder.onMalformedInput(CodingErrorAction.REPORT);
                        ByteBuffer encoded = encoder.encode(CharBuffer.wrap(source));
                        // limit is the encoded byte count, so the buffer is sized in UTF-8 bytes,
                        // not chars: "é" is one char but two bytes.
                        long size = encoded.limit();
                        RustBuffer.ByValue argument = RustBufferHelper.alloc(size);
                        ByteBuffer argumentBuffer = argument.asByteBuffer();
                        argumentBuffer.put(encoded);
                        value = lib.uniffi_sylerix_ffi_fn_method_appcore_resolve_data_source(pointer, argument, status);
                        // Throws when the status reports an error, so value is never lifted, and
                        // the finally block still releases the reference.
                        SylerixFunctions.checkCallStatus(errorHandler, status);
                    } finally {
                        // Runs whether the call succeeds or throws; the decrement that reaches
                        // zero triggers clean when a cleaner is set.
                        if (callCounter.decrementAndGet() == 0L && cleanable != null) {
                            cleanable.clean();
                        }
                    }
                    // Lifting happens after the reference is released and uses only the returned
                    // buffer.
                    return (List) FfiConverterUtils.lift(converter, value);
                }
            }
            throw new IllegalStateException(AppCore.class.getSimpleName()
                    .concat(" call counter would overflow"));
        } catch (Throwable thrown) {
            // Passes every throwable through unchanged, so a CharacterCodingException from
            // encoding escapes as itself and is not wrapped.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
