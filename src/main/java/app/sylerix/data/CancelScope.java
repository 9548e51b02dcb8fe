/*
 * Wraps a native cancel scope handle so Java code can signal cancellation and then release the
 * scope. callCounter starts at 1 for the owner's reference. Each cancel() adds one for the length
 * of its native call, and close() removes the owner's one exactly once. Whichever decrement brings
 * the count to 0 runs the registered cleanable, so release waits until in-flight calls finish.
 */
package app.sylerix.data;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import uniffi.sylerix_ffi.CallErrorHandler;
import uniffi.sylerix_ffi.SylerixFunctions;
import uniffi.sylerix_ffi.UniffiLib;
import uniffi.sylerix_ffi.UniffiRustCallStatus;

// Handle to a native cancel scope. The native object is released once the
// handle is closed and no call is in flight.
public final class CancelScope implements AutoCloseable {
    public final Releasable cleanable;
    public final long handle;
    public final AtomicBoolean wasDestroyed;
    public final AtomicLong callCounter;

    public CancelScope(long handle) {
        this.wasDestroyed = new AtomicBoolean(false);
        this.callCounter = new AtomicLong(1L);
        this.handle = handle;
        this.cleanable = UniffiLib.INSTANCE.getCLEANER$core_android_release().register2(this,
                new NativeHandleReleaser(1, handle));
    }

    public CancelScope() {
        this(newHandle());
    }

    private static long newHandle() {
        CallErrorHandler handler = CallErrorHandler.INSTANCE;
        UniffiRustCallStatus status = new UniffiRustCallStatus();
        long handle = UniffiLib.INSTANCE.uniffi_sylerix_ffi_fn_constructor_cancelscope_new(status);
        SylerixFunctions.checkCallStatus(handler, status);
        return handle;
    }

    public void cancel() {
        // This is a compare-and-set retry loop: the counter is raised only if no other thread
        // changed it in between. For example, the counter goes from 1 to 2 for the call and back
        // to 1 in finally.
        do {
            long count = this.callCounter.get();
            // A count of 0 means close() has run and no call holds the handle, so cancel() refuses
            // to reach the native scope.
            if (count == 0L)
                throw new IllegalStateException(CancelScope.class.getSimpleName() + " object has already been destroyed");

            if (count == Long.MAX_VALUE)
                throw new IllegalStateException(CancelScope.class.getSimpleName() + " call counter would overflow");

            if (this.callCounter.compareAndSet(count, count + 1L)) {
                try {
                    long clonedHandle = this.cloneHandle();
                    CallErrorHandler handler = CallErrorHandler.INSTANCE;
                    UniffiRustCallStatus status = new UniffiRustCallStatus();
                    UniffiLib.INSTANCE.uniffi_sylerix_ffi_fn_method_cancelscope_cancel(clonedHandle, status);
                    SylerixFunctions.checkCallStatus(handler, status);
                } finally {
                    // If close() ran during this call (2 to 1 by close, then 1 to 0 here), this
                    // thread performs the deferred release.
                    if (this.callCounter.decrementAndGet() == 0L) {
                        Releasable cleanable = this.cleanable;
                        if (cleanable != null)
                            cleanable.clean();
                    }
                }

                return;
            }
        } while (true);
    }

    /**
     * Each call gets its own copy of the native handle. A handle of 0 raises NoHandleException,
     * and that and any native error are rethrown unchanged and unchecked.
     */
    public long cloneHandle() {
        try {
            if (this.handle == 0L)
                throw new NoHandleException("uniffiCloneHandle() called on NoHandle object");

            CallErrorHandler handler = CallErrorHandler.INSTANCE;
            UniffiRustCallStatus status = new UniffiRustCallStatus();
            long cloned = UniffiLib.INSTANCE.uniffi_sylerix_ffi_fn_clone_cancelscope(this.handle, status);
            SylerixFunctions.checkCallStatus(handler, status);
            return cloned;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public synchronized void close() {
        // The flag lets only the first close() drop the owner's count; later calls do nothing.
        if (this.wasDestroyed.compareAndSet(false, true)
                && this.callCounter.decrementAndGet() == 0L) {
            Releasable cleanable = this.cleanable;
            if (cleanable == null)
                return;

            cleanable.clean();
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
