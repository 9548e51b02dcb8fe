/*
 * Mutable counters tied to one PlaybackInfo owner; add accumulates weights into sum and notes
 * whether any were positive.
 */
package state;

public final class Tally {
    public int sum;
    public int count;
    public boolean hasPositive;
    public boolean active;
    public int level;
    public boolean dirty;
    public PlaybackInfo owner;

    public Tally(PlaybackInfo candidate) {
        this.owner = candidate;
    }

    public final void add(int weight) {
        // hasPositive latches: after add(3) then add(-5), sum is -2 and hasPositive stays true,
        // since nothing here clears it.
        this.hasPositive |= weight > 0;
        this.sum += weight;
    }
}
