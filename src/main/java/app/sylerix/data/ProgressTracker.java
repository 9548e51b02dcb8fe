/*
 * Abstract closable ProgressListener that must also report durationMs.
 */
package app.sylerix.data;

public abstract class ProgressTracker implements AutoCloseable, ProgressListener {
    public abstract long durationMs();
}
