/*
 * Mutable record of an episode's id, number, title and playback URL, with value equality. equals
 * checks the four fields in declaration order and returns false at the first mismatch.
 */
package app.sylerix.data;

public final class Episode {
    public String id;
    public int number;
    public String title;
    public String playbackUrl;

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Episode)) {
            return false;
        }
        Episode episode = (Episode) obj;
        String str = episode.id;
        if (!I2.i_2.a(this.id, str)) {
            return false;
        }
        if (this.number != episode.number) {
            return false;
        }
        if (!I2.i_2.a(this.title, episode.title)) {
            return false;
        }
        if (!I2.i_2.a(this.playbackUrl, episode.playbackUrl)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Folds the fields in with multiplier 31. id and playbackUrl are dereferenced directly, so
        // a null in either throws NullPointerException here.
        int hash = B.f.h(((this.id.hashCode() * 31) + this.number) * 31, 31, this.title);
        return this.playbackUrl.hashCode() + hash;
    }

    public final String toString() {
        return "EpisodeVs(id=" + this.id + ", number=" + this.number + ", title=" + this.title + ", playbackUrl=" + this.playbackUrl + ")";
    }
}
