/*
 * Runs a SimpleDecoder's decode loop on its own named thread until decodeNext returns false. An
 * interruption is rethrown as IllegalStateException, which ends the thread.
 */
package media.decoder.base;

import codec.SimpleDecoder;

public final class DecoderThread extends Thread {
    public final SimpleDecoder decoder;

    public DecoderThread(SimpleDecoder decoder) {
        super("ExoPlayer:SimpleDecoder");
        this.decoder = decoder;
    }

    @Override
    public final void run() {
        SimpleDecoder decoder = this.decoder;
        try {
            while (decoder.decodeNext()) {}
            return;
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
