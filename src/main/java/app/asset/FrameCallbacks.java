/*
 * Defers a Runnable to the next Choreographer frame and drops the frame time; the calling thread
 * must have a Looper.
 */
package app.asset;

import android.view.Choreographer;

public abstract class FrameCallbacks {
    public static void postOnNextFrame(Runnable runnable) {
        Choreographer choreographer = Choreographer.getInstance();
        Choreographer.FrameCallback callback = frameTimeNanos -> runnable.run();
        choreographer.postFrameCallback(callback);
    }
}
