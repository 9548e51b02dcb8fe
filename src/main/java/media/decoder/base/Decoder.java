/*
 * Contract for a decoder that exchanges input and output buffers, flushes and is released.
 */
package media.decoder.base;

import sample.SampleBuffer;

public interface Decoder {
    void flush();

    Object dequeueInputBuffer();

    void queueInputBuffer(SampleBuffer buffer);

    void release();

    Object dequeueOutputBuffer();
}
