/*
 * Reports a locked PIN with the wait in milliseconds before retrying. Equality and hashing depend
 * only on that wait.
 */
package app.sylerix.data;

/** Outcome: the PIN is locked; retry after {@code retryAfterMs}. */
public final class PinLocked extends com.bumptech.glide.d_2 {
    public final long retryAfterMs;

    public PinLocked(long retryAfterMs) {
        this.retryAfterMs = retryAfterMs;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof PinLocked))
            return false;
        return this.retryAfterMs == ((PinLocked) o).retryAfterMs;
    }

    @Override
    public int hashCode() {
        // High and low 32-bit halves are XOR-ed. Any value below 2^32, for example 30000, hashes
        // to itself because the high half is 0.
        return (int) (this.retryAfterMs ^ (this.retryAfterMs >>> 32));
    }

    @Override
    public String toString() {
        return "PinLocked(retryAfterMs=" + this.retryAfterMs + ")";
    }
}
