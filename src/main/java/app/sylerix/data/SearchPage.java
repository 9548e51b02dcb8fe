/*
 * A mutable title-detail record with value equality over all twelve public fields. equals compares
 * them pairwise, hashCode hashes the same twelve, and toString prints them in declaration order.
 * Fields hold Java defaults (null, 0, 0.0) until they are set.
 */
package app.sylerix.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The detail of one title (get_content_detail), fields in the order of the record on the wire
 * (SearchPageConverter): id, title, description, posterUrl, year, rating, episodeCount, genres,
 * backdropUrl, episodes, label, aliases.
 */
public final class SearchPage {

    public String id;

    public String title;

    public String description;

    public String posterUrl;

    public int year;

    public double rating;

    public int episodeCount;

    public ArrayList<String> genres;

    public String backdropUrl;

    public List<Episode> episodes;

    public String label;

    public ArrayList<String> aliases;

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SearchPage)) return false;
        SearchPage that = (SearchPage) other;
        // rating goes through Double.compare, so NaN equals NaN and 0.0 differs from -0.0. genres,
        // episodes and aliases are compared element by element through their lists' equals, so
        // element order matters.
        return Objects.equals(this.id, that.id) && Objects.equals(this.title, that.title)
                && Objects.equals(this.description, that.description) && Objects.equals(this.posterUrl, that.posterUrl)
                && this.year == that.year && Double.compare(this.rating, that.rating) == 0
                && this.episodeCount == that.episodeCount && Objects.equals(this.genres, that.genres)
                && Objects.equals(this.backdropUrl, that.backdropUrl) && Objects.equals(this.episodes, that.episodes)
                && Objects.equals(this.label, that.label) && Objects.equals(this.aliases, that.aliases);
    }

    @Override
    public final int hashCode() {
        // Objects.hash boxes year, rating and episodeCount. Hashing the Double by its bits agrees
        // with Double.compare, which keeps the hashes of equal pages equal.
        return Objects.hash(id, title, description, posterUrl, year, rating, episodeCount, genres, backdropUrl, episodes, label, aliases);
    }

    @Override
    public final String toString() {
        return "ContentDetail(id=" + id + ", title=" + title + ", description=" + description + ", posterUrl=" + posterUrl
                + ", year=" + year + ", rating=" + rating + ", episodeCount=" + episodeCount + ", genres=" + genres
                + ", backdropUrl=" + backdropUrl + ", episodes=" + episodes + ", label=" + label + ", aliases=" + aliases + ")";
    }
}
