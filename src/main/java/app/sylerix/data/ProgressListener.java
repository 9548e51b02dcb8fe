/*
 * Callback receiving a position and a duration, both longs named in milliseconds.
 */
package app.sylerix.data;

public interface ProgressListener {
    void onProgress(long posMs, long durationMs);
}
