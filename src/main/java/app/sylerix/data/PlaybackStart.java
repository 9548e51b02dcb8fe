/*
 * Mutable start point combining a targetIdx, a resumeMs offset and a PlaybackSource. equals
 * compares all three in that order, source by identity, and toString prints targetIdx unsigned.
 */
package app.sylerix.data;

import unsigned.UIntOps;

public final class PlaybackStart {

    public int targetIdx;

    public long resumeMs;

    public PlaybackSource source;

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PlaybackStart)) return false;
        PlaybackStart that = (PlaybackStart) other;

        if (this.targetIdx != that.targetIdx) return false;

        if (this.resumeMs != that.resumeMs) return false;

        if (this.source != that.source) return false;

        return true;
    }

    @Override
    public final int hashCode() {
        // Adding targetIdx directly matches Integer.hashCode; e.g. targetIdx 2 and resumeMs 0 give
        // 31*2+0=62 before the source hash is mixed in.
        int result = this.targetIdx;
        result = 31 * result + Long.hashCode(this.resumeMs);
        result = 31 * result + this.source.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        // targetIdx holds an unsigned value
        String targetIdxText = UIntOps.toUnsignedString(this.targetIdx);
        return "PlaybackStartVs(targetIdx=" + targetIdxText + ", resumeMs=" + this.resumeMs + ", source=" + this.source + ")";
    }
}
