/*
 * Flagged buffer with a microsecond timestamp; clear resets both, and subclasses implement decode.
 */
package media.decoder.base;

import buffers.FlaggedBuffer;

public abstract class TimedDecoder extends FlaggedBuffer {
    public long timestampUs;

    public void clear() {
        flags = 0;
        timestampUs = 0L;
    }

    public abstract void decode();
}
