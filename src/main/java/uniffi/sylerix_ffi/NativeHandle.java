/*
 * Abstract event listener that can be closed and reports a long native handle.
 */
package uniffi.sylerix_ffi;

import app.sylerix.data.EventListener;

public abstract class NativeHandle implements AutoCloseable, EventListener {
    public abstract long nativeHandle();
}
