/*
 * Holds one watch-history row: content identity, display data, episode position and playback
 * progress. It is compared by value across all eleven fields. hashCode folds the same fields in
 * the same order.
 */
package app.sylerix.data;

import I2.i_2;

/** One watch-history row. Mirrors the FFI `HistoryVs`. */
public final class HistoryItem {
    public String stableId;
    public String contentId;
    public String title;
    public String imageUrl;
    public String mediaType;
    public long lastWatchedAt;
    public int episodeCount;
    public String episodeId;
    public int episodeNumber;
    public long progressMs;
    public long durationMs;

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof HistoryItem))
            return false;
        HistoryItem that = (HistoryItem) o;
        return i_2.a(stableId, that.stableId) &&
                i_2.a(contentId, that.contentId) &&
                i_2.a(title, that.title) &&
                i_2.a(imageUrl, that.imageUrl) &&
                i_2.a(mediaType, that.mediaType) &&
                lastWatchedAt == that.lastWatchedAt &&
                episodeCount == that.episodeCount &&
                i_2.a(episodeId, that.episodeId) &&
                episodeNumber == that.episodeNumber &&
                progressMs == that.progressMs &&
                durationMs == that.durationMs;
    }

    @Override
    public int hashCode() {
        // All six string fields, episodeId included, are read without null checks, so hashCode
        // expects each of them to be set.
        int result = stableId.hashCode();
        result = 31 * result + contentId.hashCode();
        result = 31 * result + title.hashCode();
        result = 31 * result + imageUrl.hashCode();
        result = 31 * result + mediaType.hashCode();
        // A long is folded to int by XOR-ing its high and low halves. For example, (1L << 32) | 5
        // gives 1 ^ 5 = 4.
        result = 31 * result + (int) (lastWatchedAt ^ (lastWatchedAt >>> 32));
        result = 31 * result + episodeCount;
        result = 31 * result + episodeId.hashCode();
        result = 31 * result + episodeNumber;
        result = 31 * result + (int) (progressMs ^ (progressMs >>> 32));
        result = 31 * result + (int) (durationMs ^ (durationMs >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "HistoryVs(stableId=" + stableId + ", contentId=" + contentId + ", title=" + title + ", imageUrl=" + imageUrl + ", mediaType=" + mediaType + ", lastWatchedAt=" + lastWatchedAt + ", episodeCount=" + episodeCount + ", episodeId=" + episodeId + ", episodeNumber=" + episodeNumber + ", progressMs=" + progressMs + ", durationMs=" + durationMs + ")";
    }
}
