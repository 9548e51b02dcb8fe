/*
 * Holds one sample's bytes in a growable data buffer, along with optional supplemental bytes, a
 * track format, a timestamp and flags. Writers call ensureCapacity before putting bytes, and it
 * grows data through createBuffer according to allocationMode. flip readies both buffers for
 * reading, and clear resets them for reuse.
 */
package media.decoder.base;

import buffers.FlaggedBuffer;

import common.ContentDiffCallback;
import media.common.TrackFormat;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class BufferedDecoder extends FlaggedBuffer {
    public TrackFormat format;
    public ByteBuffer data;
    public boolean outputReady;
    public long timeUs;
    public ByteBuffer supplementalData;
    public final BufferInfo bufferInfo = new BufferInfo();
    // 1 allocates heap buffers, 2 direct buffers, anything else forbids growing.
    public final int allocationMode;

    static {
        ContentDiffCallback.register("media3.decoder");
    }

    public BufferedDecoder(int allocationMode) {
        this.allocationMode = allocationMode;
    }

    /**
     * Only position and limit are reset; capacity and contents stay, so reusing an instance
     * allocates nothing.
     */
    public void clear() {
        flags = 0;
        ByteBuffer data = this.data;
        if (data != null) {
            ((Buffer) data).clear();
        }
        ByteBuffer supplementalData = this.supplementalData;
        if (supplementalData != null) {
            ((Buffer) supplementalData).clear();
        }
        outputReady = false;
    }

    public final ByteBuffer createBuffer(int size) {
        int mode = allocationMode;
        if (mode == 1) {
            return ByteBuffer.allocate(size);
        }
        if (mode != 2) {
            Buffer current = this.data;
            // Reports the current capacity, or 0 when no buffer exists yet, giving for example
            // "Buffer too small (0 < 4096)".
            int capacity = current == null ? 0 : current.capacity();
            throw new BufferTooSmallException("Buffer too small (" + capacity + " < " + size + ")");
        }
        return ByteBuffer.allocateDirect(size);
    }

    public final void ensureCapacity(int length) {
        ByteBuffer data = this.data;
        if (data == null) {
            this.data = createBuffer(length);
            return;
        }
        int capacity = data.capacity();
        int position = data.position();
        // Room is counted from the current position: with capacity 100, position 60 and length 50,
        // required is 110, so the buffer grows to exactly 110.
        int required = length + position;
        if (capacity >= required) {
            this.data = data;
            return;
        }
        // Grow the buffer and keep what was already written.
        ByteBuffer grown = createBuffer(required);
        // Byte order is copied. flip limits the copy to the written bytes, and after put the new
        // position equals the old one, so writing continues where it stopped.
        grown.order(data.order());
        if (position > 0) {
            ((Buffer) data).flip();
            grown.put(data);
        }
        this.data = grown;
    }

    public final void flip() {
        ByteBuffer data = this.data;
        if (data != null) {
            ((Buffer) data).flip();
        }
        ByteBuffer supplementalData = this.supplementalData;
        if (supplementalData != null) {
            ((Buffer) supplementalData).flip();
        }
    }
}
