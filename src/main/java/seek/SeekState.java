package seek;

import android.os.SystemClock;

/**
 * A held seek (a direction key kept down). The longer the key is held, the faster the target
 * moves: 10 s of media per second for the first 2 s, then 30, 60 and from 10 s on 120. Each
 * {@link #current()} call advances the target by the time since the previous one.
 */
public final class SeekState {
    public boolean active;
    public SeekDirection direction;
    /** When the hold began (elapsedRealtime ms). */
    public long startedAt;
    /** When the target was last advanced (elapsedRealtime ms). */
    public long lastTickAt;
    public long startPositionMs;
    /** The target stays within 0..durationMs. */
    public long durationMs;
    /** The last target reached, committed when the key is released. */
    public long targetMs;
    private long travelledMs;
    private long travelledFrom;

    /** Speed in media seconds per held second, for a hold of {@code heldMs}. */
    static int rateFor(long heldMs) {
        if (heldMs < 2000L) {
            return 10;
        }
        if (heldMs < 5000L) {
            return 30;
        }
        if (heldMs < 10000L) {
            return 60;
        }
        return 120;
    }

    /** Advances the target to now and returns it; null when no hold is active. */
    public SeekStep current() {
        if (!active || direction == null) {
            return null;
        }
        if (travelledFrom != startedAt) {
            // A new hold: the distance of the previous one is forgotten.
            travelledFrom = startedAt;
            travelledMs = 0L;
        }
        long now = SystemClock.elapsedRealtime();
        int rate = rateFor(now - startedAt);
        travelledMs += Math.max(0L, now - lastTickAt) * rate;
        lastTickAt = now;
        long target = direction == SeekDirection.FORWARD ? startPositionMs + travelledMs : startPositionMs - travelledMs;
        target = Math.max(0L, Math.min(target, durationMs));
        targetMs = target;
        return new SeekStep(target, rate + "x", direction);
    }
}
