/*
 * Abstract base for closeable speed-test callbacks that report a numeric handle id.
 */
package uniffi.sylerix_ffi;

import app.sylerix.data.SpeedTestCallback;

public abstract class AbstractHandle implements AutoCloseable, SpeedTestCallback {
    public abstract long handleId();
}
