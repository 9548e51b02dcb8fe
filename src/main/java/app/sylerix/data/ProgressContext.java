/*
 * Immutable progress record for one episode of a media item, with episode number and count, title
 * and posterUrl. The constructor checks three reference parameters before assigning anything;
 * equals compares all six fields in declaration order, and hashCode mixes them in the same order.
 */
package app.sylerix.data;

import runtime.Intrinsics;

public final class ProgressContext {

    public final String mediaId;

    public final String episodeId;

    public final int episodeNumber;

    public final int episodeCount;

    public final String title;

    public final String posterUrl;

    /**
     * Parameter order differs from field order: the two int values come first, so call sites pass
     * episodeNumber and episodeCount before mediaId.
     */
    public ProgressContext(int episodeNumber, int episodeCount, String mediaId, String episodeId, String title, String posterUrl) {
        // Only mediaId, title and posterUrl are checked; episodeId and the two ints are stored as
        // passed.
        Intrinsics.checkNotNullParameter("mediaId", mediaId);
        Intrinsics.checkNotNullParameter("title", title);
        Intrinsics.checkNotNullParameter("posterUrl", posterUrl);

        this.mediaId = mediaId;
        this.episodeId = episodeId;
        this.episodeNumber = episodeNumber;
        this.episodeCount = episodeCount;
        this.title = title;
        this.posterUrl = posterUrl;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ProgressContext)) return false;
        ProgressContext that = (ProgressContext) other;

        if (!Intrinsics.areEqual(this.mediaId, that.mediaId)) return false;

        if (!Intrinsics.areEqual(this.episodeId, that.episodeId)) return false;

        if (this.episodeNumber != that.episodeNumber) return false;

        if (this.episodeCount != that.episodeCount) return false;

        if (!Intrinsics.areEqual(this.title, that.title)) return false;

        if (!Intrinsics.areEqual(this.posterUrl, that.posterUrl)) return false;

        return true;
    }

    @Override
    public final int hashCode() {
        int result = this.mediaId.hashCode();
        result = 31 * result + this.episodeId.hashCode();
        // The ints are added as they are, same as Integer.hashCode: episodeNumber 3 enters as
        // 31*prev+3, then episodeCount 10 as 31*(that)+10.
        result = 31 * result + this.episodeNumber;
        result = 31 * result + this.episodeCount;
        result = 31 * result + this.title.hashCode();
        result = 31 * result + this.posterUrl.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        return "ProgressContextVs(mediaId=" + this.mediaId + ", episodeId=" + this.episodeId + ", episodeNumber=" + this.episodeNumber + ", episodeCount=" + this.episodeCount + ", title=" + this.title + ", posterUrl=" + this.posterUrl + ")";
    }
}
