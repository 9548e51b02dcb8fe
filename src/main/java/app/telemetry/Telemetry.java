package app.telemetry;

import android.os.SystemClock;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Zap timing log. A channel step starts a measurement ({@link #beginStep}), the dial being shown
 * ends it ({@link #markShown}); events are kept until {@link #flush} writes them to the log.
 * Callers synchronize on {@link #INSTANCE} to wait for a flush in progress.
 */
public final class Telemetry {
    public static final Telemetry INSTANCE = new Telemetry();
    private static final String TAG = "SyleRixZap";
    private static final List<String> pending = new ArrayList<>();
    private static long stepStartedAt;

    private Telemetry() {
    }

    /** Starts timing one channel step. */
    public static synchronized void beginStep() {
        stepStartedAt = SystemClock.elapsedRealtime();
    }

    /** Ends the step's timing once the dial shows; the elapsed time is kept as an event. */
    public static synchronized void markShown() {
        if (stepStartedAt == 0L) {
            return;
        }
        long elapsed = SystemClock.elapsedRealtime() - stepStartedAt;
        stepStartedAt = 0L;
        pending.add("step/shown ms=" + elapsed);
    }

    /** Keeps one event: where it happened, what happened and its details. */
    public static synchronized void event(String stage, String what, String detail) {
        pending.add(stage + "/" + what + (detail == null || detail.isEmpty() ? "" : " " + detail));
    }

    /** Forgets a step in progress and the kept events, when a zap is abandoned. */
    public static synchronized void reset() {
        stepStartedAt = 0L;
        pending.clear();
    }

    /** Writes the kept events to the log and forgets them. */
    public static synchronized void flush() {
        for (String line : pending) {
            Log.i(TAG, line);
        }
        pending.clear();
    }
}
