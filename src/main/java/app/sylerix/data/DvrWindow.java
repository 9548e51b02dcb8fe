/*
 * An immutable start and end pair in milliseconds with value equality over both fields.
 */
package app.sylerix.data;

/**
 * The time range a live channel can be played back over (current_dvr_window), in milliseconds.
 */
public final class DvrWindow {

    public final long start;

    public final long end;

    public DvrWindow(long start, long end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof DvrWindow)) return false;
        DvrWindow that = (DvrWindow) other;
        return this.start == that.start && this.end == that.end;
    }

    @Override
    public final int hashCode() {
        // Combines the two long hashes as 31·h(start)+h(end), so start 1 and end 2 give 31 + 2 =
        // 33, while start 2 and end 1 give 62 + 1 = 63.
        return 31 * Long.hashCode(this.start) + Long.hashCode(this.end);
    }

    @Override
    public final String toString() {
        return "DvrWindow(start=" + this.start + ", end=" + this.end + ")";
    }
}
