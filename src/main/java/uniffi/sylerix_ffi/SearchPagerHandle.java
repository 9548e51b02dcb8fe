/*
 * Owns a native search pager object that is reached through UniffiLib calls on a long handle. The
 * constructor creates the native object, checks the call status, sets the call counter to 1 for
 * the owner's reference and registers a releaser with the library's cleaner. Each public method
 * takes an extra counter reference, clones the handle, makes one native call, checks its status,
 * lifts any buffer result through a converter and then drops the reference. close drops the
 * owner's reference, and whichever decrement reaches zero runs the cleanable, so release waits for
 * calls still in flight.
 */
package uniffi.sylerix_ffi;

import app.sylerix.data.FilterFetchResult;
import app.sylerix.data.NativeHandleReleaser;
import app.sylerix.data.NoHandleException;
import app.sylerix.data.Releasable;
import app.sylerix.data.SearchPageRequest;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public final class SearchPagerHandle implements AutoCloseable {
    /**
     * Flipped once by close, so the owner's reference is dropped at most once.
     */
    public final AtomicBoolean closed;
    /**
     * Starts at 1 for the owner's reference, and each running method adds one. Zero means the
     * native object was released, and every method then refuses to run.
     */
    public final AtomicLong callCounter;
    /**
     * Releases the native handle. It is run by whichever decrement brings callCounter to zero, and
     * it is null-checked before each use.
     */
    public final Releasable cleanable;
    /**
     * Native handle returned by the constructor; cloneHandle treats 0 as no handle.
     */
    public final long handle;

    public final long cloneHandle() {
        // Asks the native side for a new handle to the same pager. Each method passes this clone
        // to its native call rather than the stored handle.
        try {
            long handle = this.handle;
            // A zero handle has no native object behind it, so cloning is refused.
            if (handle == 0L) {
                throw new NoHandleException("uniffiCloneHandle() called on NoHandle object");
            }
            CallErrorHandler callErrorHandler = CallErrorHandler.INSTANCE;
            UniffiRustCallStatus status = new UniffiRustCallStatus();
            long uniffi_sylerix_ffi_fn_clone_searchpager = UniffiLib.INSTANCE.uniffi_sylerix_ffi_fn_clone_searchpager(handle, status);
            SylerixFunctions.checkCallStatus(callErrorHandler, status);
            return uniffi_sylerix_ffi_fn_clone_searchpager;
        } catch (Throwable thrown) {
            // Any throwable, checked ones included, is rethrown unchanged; the throw keyword only
            // satisfies the compiler, because rethrow never returns.
            throw rethrow(thrown);
        }
    }

    public final void invalidate() {
        AtomicLong counter;
        long count;
        Releasable releasable = this.cleanable;
        // Take a call reference; the native handle is released once the count drops to zero.
        do {
            counter = this.callCounter;
            count = counter.get();
            // Zero means the handle was already released, and a new call must not revive it.
            if (count == 0L) {
                throw new IllegalStateException(SearchPagerHandle.class.getSimpleName().concat(" object has already been destroyed"));
            }
            // Refuses the increment before the count would wrap to a negative value.
            if (count == Long.MAX_VALUE) {
                throw new IllegalStateException(SearchPagerHandle.class.getSimpleName().concat(" call counter would overflow"));
            }
        } while (!counter.compareAndSet(count, 1L + count));
        // The try starts only after the increment has succeeded, so the finally block never drops
        // a reference that was not taken.
        try {
            long clonedHandle = cloneHandle();
            CallErrorHandler callErrorHandler = CallErrorHandler.INSTANCE;
            UniffiRustCallStatus status = new UniffiRustCallStatus();
            UniffiLib.INSTANCE.uniffi_sylerix_ffi_fn_method_searchpager_invalidate(clonedHandle, status);
            SylerixFunctions.checkCallStatus(callErrorHandler, status);
        } finally {
            // This also covers a close that ran during the call. Example: close took the count
            // from 2 to 1, and this decrement brings it to 0 and releases the handle.
            if (counter.decrementAndGet() == 0L && releasable != null) {
                releasable.clean();
            }
        }
    }

    /**
     * Uses the same reference protocol as invalidate, asking the native pager whether requestId is
     * current.
     */
    public final boolean isCurrent(long requestId) {
        AtomicLong counter;
        long count;
        Releasable releasable = this.cleanable;
        do {
            counter = this.callCounter;
            count = counter.get();
            if (count == 0L) {
                throw new IllegalStateException(SearchPagerHandle.class.getSimpleName().concat(" object has already been destroyed"));
            }
            if (count == Long.MAX_VALUE) {
                throw new IllegalStateException(SearchPagerHandle.class.getSimpleName().concat(" call counter would overflow"));
            }
        } while (!counter.compareAndSet(count, 1L + count));
        try {
            long clonedHandle = cloneHandle();
            CallErrorHandler callErrorHandler = CallErrorHandler.INSTANCE;
            UniffiRustCallStatus status = new UniffiRustCallStatus();
            byte uniffi_sylerix_ffi_fn_method_searchpager_is_current = UniffiLib.INSTANCE.uniffi_sylerix_ffi_fn_method_searchpager_is_current(clonedHandle, requestId, status);
            SylerixFunctions.checkCallStatus(callErrorHandler, status);
            // The native side answers with a byte, and any nonzero value counts as true.
            return uniffi_sylerix_ffi_fn_method_searchpager_is_current != 0;
        } finally {
            if (counter.decrementAndGet() == 0L && releasable != null) {
                releasable.clean();
            }
        }
    }

    /**
     * Lets a checked Throwable escape without a throws clause. T is erased, so the cast performs
     * no check, and the declared RuntimeException return type lets callers write throw
     * rethrow(...), although the method never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Uses the same reference protocol as invalidate and lifts the returned buffer into a
     * SearchPageRequest with OptionalOffsetConverter.
     */
    public final SearchPageRequest next() {
        AtomicLong counter;
        long count;
        Releasable releasable = this.cleanable;
        OptionalOffsetConverter optionalOffsetConverter = OptionalOffsetConverter.INSTANCE;
        do {
            counter = this.callCounter;
            count = counter.get();
            if (count == 0L) {
                throw new IllegalStateException(SearchPagerHandle.class.getSimpleName().concat(" object has already been destroyed"));
            }
            if (count == Long.MAX_VALUE) {
                throw new IllegalStateException(SearchPagerHandle.class.getSimpleName().concat(" call counter would overflow"));
            }
        } while (!counter.compareAndSet(count, 1L + count));
        try {
            long clonedHandle = cloneHandle();
            CallErrorHandler callErrorHandler = CallErrorHandler.INSTANCE;
            UniffiRustCallStatus status = new UniffiRustCallStatus();
            RustBuffer.ByValue uniffi_sylerix_ffi_fn_method_searchpager_next = UniffiLib.INSTANCE.uniffi_sylerix_ffi_fn_method_searchpager_next(clonedHandle, status);
            SylerixFunctions.checkCallStatus(callErrorHandler, status);
            return (SearchPageRequest) FfiConverterUtils.lift(optionalOffsetConverter, uniffi_sylerix_ffi_fn_method_searchpager_next);
        } finally {
            if (counter.decrementAndGet() == 0L && releasable != null) {
                releasable.clean();
            }
        }
    }

    @Override // java.lang.AutoCloseable
    public final synchronized void close() {
        // If a call is in flight, this decrement stops above zero, and that call's finally block
        // releases the handle instead. Example: the count goes from 2 to 1 here, then to 0 when
        // the call ends.
        if (this.closed.compareAndSet(false, true) && this.callCounter.decrementAndGet() == 0L) {
            Releasable releasable = this.cleanable;
            if (releasable != null) {
                releasable.clean();
            }
        }
    }

    /**
     * The status is checked before any field is set, so the counter and the cleaner registration
     * are set up only after the native constructor call has returned and been checked.
     */
    public SearchPagerHandle() {
        CallErrorHandler callErrorHandler = CallErrorHandler.INSTANCE;
        UniffiRustCallStatus status = new UniffiRustCallStatus();
        UniffiLib uniffiLib = UniffiLib.INSTANCE;
        long uniffi_sylerix_ffi_fn_constructor_searchpager_new = uniffiLib.uniffi_sylerix_ffi_fn_constructor_searchpager_new(status);
        SylerixFunctions.checkCallStatus(callErrorHandler, status);
        this.closed = new AtomicBoolean(false);
        this.callCounter = new AtomicLong(1L);
        this.handle = uniffi_sylerix_ffi_fn_constructor_searchpager_new;
        // The releaser receives the handle value rather than this object. The returned Releasable
        // becomes the cleanable that the counter logic runs when the count reaches zero.
        this.cleanable = uniffiLib.getCLEANER$core_android_release().register2(this, new NativeHandleReleaser(3, this.handle));
    }

    /**
     * Reports a failed fetch for requestId and lifts the native result into a FilterFetchResult
     * with VariantConverter, using the same reference protocol as invalidate.
     */
    public final FilterFetchResult onFailure(long requestId) {
        AtomicLong counter;
        long count;
        Releasable releasable = this.cleanable;
        VariantConverter variantConverter = VariantConverter.INSTANCE;
        do {
            counter = this.callCounter;
            count = counter.get();
            if (count == 0L) {
                throw new IllegalStateException(SearchPagerHandle.class.getSimpleName().concat(" object has already been destroyed"));
            }
            if (count == Long.MAX_VALUE) {
                throw new IllegalStateException(SearchPagerHandle.class.getSimpleName().concat(" call counter would overflow"));
            }
        } while (!counter.compareAndSet(count, 1L + count));
        try {
            long clonedHandle = cloneHandle();
            CallErrorHandler callErrorHandler = CallErrorHandler.INSTANCE;
            UniffiRustCallStatus status = new UniffiRustCallStatus();
            RustBuffer.ByValue uniffi_sylerix_ffi_fn_method_searchpager_on_failure = UniffiLib.INSTANCE.uniffi_sylerix_ffi_fn_method_searchpager_on_failure(clonedHandle, requestId, status);
            SylerixFunctions.checkCallStatus(callErrorHandler, status);
            return (FilterFetchResult) FfiConverterUtils.lift(variantConverter, uniffi_sylerix_ffi_fn_method_searchpager_on_failure);
        } finally {
            if (counter.decrementAndGet() == 0L && releasable != null) {
                releasable.clean();
            }
        }
    }

    /**
     * Reports a completed fetch for requestId; hasMore crosses the boundary as byte 1 or 0, and
     * the result is lifted with VariantConverter.
     */
    public final FilterFetchResult onSuccess(long requestId, boolean hasMore) {
        AtomicLong counter;
        long count;
        Releasable releasable = this.cleanable;
        VariantConverter variantConverter = VariantConverter.INSTANCE;
        do {
            counter = this.callCounter;
            count = counter.get();
            if (count == 0L) {
                throw new IllegalStateException(SearchPagerHandle.class.getSimpleName().concat(" object has already been destroyed"));
            }
            if (count == Long.MAX_VALUE) {
                throw new IllegalStateException(SearchPagerHandle.class.getSimpleName().concat(" call counter would overflow"));
            }
        } while (!counter.compareAndSet(count, 1L + count));
        try {
            long clonedHandle = cloneHandle();
            CallErrorHandler callErrorHandler = CallErrorHandler.INSTANCE;
            UniffiRustCallStatus status = new UniffiRustCallStatus();
            RustBuffer.ByValue uniffi_sylerix_ffi_fn_method_searchpager_on_success = UniffiLib.INSTANCE.uniffi_sylerix_ffi_fn_method_searchpager_on_success(clonedHandle, requestId, hasMore ? (byte) 1 : (byte) 0, status);
            SylerixFunctions.checkCallStatus(callErrorHandler, status);
            return (FilterFetchResult) FfiConverterUtils.lift(variantConverter, uniffi_sylerix_ffi_fn_method_searchpager_on_success);
        } finally {
            if (counter.decrementAndGet() == 0L && releasable != null) {
                releasable.clean();
            }
        }
    }

    /**
     * Lifts its result with LongIntRecordConverter, while next uses OptionalOffsetConverter; both
     * return a SearchPageRequest.
     */
    public final SearchPageRequest start() {
        AtomicLong counter;
        long count;
        Releasable releasable = this.cleanable;
        LongIntRecordConverter longIntRecordConverter = LongIntRecordConverter.INSTANCE;
        do {
            counter = this.callCounter;
            count = counter.get();
            if (count == 0L) {
                throw new IllegalStateException(SearchPagerHandle.class.getSimpleName().concat(" object has already been destroyed"));
            }
            if (count == Long.MAX_VALUE) {
                throw new IllegalStateException(SearchPagerHandle.class.getSimpleName().concat(" call counter would overflow"));
            }
        } while (!counter.compareAndSet(count, 1L + count));
        try {
            long clonedHandle = cloneHandle();
            CallErrorHandler callErrorHandler = CallErrorHandler.INSTANCE;
            UniffiRustCallStatus status = new UniffiRustCallStatus();
            RustBuffer.ByValue uniffi_sylerix_ffi_fn_method_searchpager_start = UniffiLib.INSTANCE.uniffi_sylerix_ffi_fn_method_searchpager_start(clonedHandle, status);
            SylerixFunctions.checkCallStatus(callErrorHandler, status);
            return (SearchPageRequest) FfiConverterUtils.lift(longIntRecordConverter, uniffi_sylerix_ffi_fn_method_searchpager_start);
        } finally {
            if (counter.decrementAndGet() == 0L && releasable != null) {
                releasable.clean();
            }
        }
    }
}
