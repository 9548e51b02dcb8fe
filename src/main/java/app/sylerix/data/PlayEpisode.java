/*
 * Immutable LoadCommand selecting an episode by int index, alongside ReloadCommand and
 * RetryCommand. Equality and hashing use the raw int, and toString prints it unsigned.
 */
package app.sylerix.data;

import unsigned.UIntOps;

public final class PlayEpisode extends LoadCommand {

    public final int idx;

    public PlayEpisode(int idx) {
        this.idx = idx;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PlayEpisode)) return false;
        PlayEpisode that = (PlayEpisode) other;

        if (this.idx != that.idx) return false;

        return true;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the value itself, so PlayEpisode(4) hashes to 4.
        return Integer.hashCode(this.idx);
    }

    @Override
    public final String toString() {
        // idx holds an unsigned value
        String idxText = UIntOps.toUnsignedString(this.idx);
        return "PlayEpisode(idx=" + idxText + ")";
    }
}
