/*
 * Holds one immutable catalogue card and gives it value equality. The full constructor stores the
 * wire fields as given and derives three more: channelId takes id, startTime takes trailerUrl, and
 * catchup is true exactly when dvrScheme is non-empty. The shorter constructor hands on to the
 * full one with empty DVR fields. equals, hashCode and toString cover the 27 stored wire fields
 * but not the three derived ones, which follow from id, trailerUrl and dvrScheme and so cannot
 * differ between equal cards.
 */
package app.sylerix.data;

import java.util.List;
import java.util.Objects;

/**
 * A card of the catalogue (film, series, channel ...) as the native core sends it; the fields keep
 * the order of the record on the wire (SearchRecordConverter). quality and sizeOverride may be null.
 * A catch-up card (a channel card in a catch-up row) names its DVR scheme and range template; other
 * cards leave them empty.
 */
public final class MediaItem {
    /**
     * The home lists' diff callback treats two cards as the same item when their ids are equal,
     * and then uses equals to decide whether the card changed.
     */
    public final String id;
    public final String title;
    public final String alternateTitle;
    public final String description;
    public final String director;
    public final String country;
    public final String genre;
    public final String posterUrl;
    public final double rating;
    public final int year;
    public final int episodeCount;
    public final String imageUrl;
    public final int channelNumber;
    public final String backdropUrl;
    public final String trailerUrl;
    public final boolean favorite;
    public final String language;
    public final boolean completed;
    public final String releaseDate;
    public final String updatedAt;
    public final boolean adult;
    public final MediaFeature quality;
    public final List<MediaFeature> badges;
    public final boolean playable;
    public final v2.i_2 sizeOverride;
    public final String dvrScheme;
    public final String dvrRangeTemplate;
    /** The names the CH+/CH- dial reads (DispatchRunnable2 kind 11): the channel's id, its play URL
     * (trailerUrl on the wire) and whether it is a catch-up card. */
    public final String channelId;
    public final String startTime;
    public final boolean catchup;

    /** A card without catch-up. */
    public MediaItem(String id, String title, String alternateTitle, String description, String director, String country, String genre, String posterUrl, double rating, int year, int episodeCount, String imageUrl, int channelNumber, String backdropUrl, String trailerUrl, boolean favorite, String language, boolean completed, String releaseDate, String updatedAt, boolean adult, MediaFeature quality, List<MediaFeature> badges, boolean playable, v2.i_2 sizeOverride) {
        // Passing empty DVR fields makes every card built this way have catchup false, while
        // channelId and startTime are still derived as in the full constructor.
        this(id, title, alternateTitle, description, director, country, genre, posterUrl, rating, year, episodeCount, imageUrl, channelNumber, backdropUrl, trailerUrl, favorite, language, completed, releaseDate, updatedAt, adult, quality, badges, playable, sizeOverride, "", "");
    }

    /**
     * Arguments arrive in the wire record's order and are stored without checks; badges keeps the
     * caller's own list reference, so later changes to that list show through equals and hashCode.
     */
    public MediaItem(String id, String title, String alternateTitle, String description, String director, String country, String genre, String posterUrl, double rating, int year, int episodeCount, String imageUrl, int channelNumber, String backdropUrl, String trailerUrl, boolean favorite, String language, boolean completed, String releaseDate, String updatedAt, boolean adult, MediaFeature quality, List<MediaFeature> badges, boolean playable, v2.i_2 sizeOverride, String dvrScheme, String dvrRangeTemplate) {
        this.id = id;
        this.title = title;
        this.alternateTitle = alternateTitle;
        this.description = description;
        this.director = director;
        this.country = country;
        this.genre = genre;
        this.posterUrl = posterUrl;
        this.rating = rating;
        this.year = year;
        this.episodeCount = episodeCount;
        this.imageUrl = imageUrl;
        this.channelNumber = channelNumber;
        this.backdropUrl = backdropUrl;
        this.trailerUrl = trailerUrl;
        this.favorite = favorite;
        this.language = language;
        this.completed = completed;
        this.releaseDate = releaseDate;
        this.updatedAt = updatedAt;
        this.adult = adult;
        this.quality = quality;
        this.badges = badges;
        this.playable = playable;
        this.sizeOverride = sizeOverride;
        this.dvrScheme = dvrScheme;
        this.dvrRangeTemplate = dvrRangeTemplate;
        this.channelId = id;
        this.startTime = trailerUrl;
        // dvrScheme must be non-null here because isEmpty is called on it; any non-empty scheme
        // makes the card a catch-up card, and an empty one does not.
        this.catchup = !dvrScheme.isEmpty();
    }

    @Override
    public boolean equals(Object other) {
        // A same-reference call returns early; null or any non-MediaItem fails the instanceof test
        // and gives false.
        if (this == other) return true;
        if (!(other instanceof MediaItem)) return false;
        MediaItem that = (MediaItem) other;
        // Double.compare treats a NaN rating as equal to NaN and 0.0 as different from -0.0, which
        // agrees with how Objects.hash hashes the boxed Double. Object fields use Objects.equals,
        // so two nulls compare equal.
        return Objects.equals(id, that.id)
                && Objects.equals(title, that.title)
                && Objects.equals(alternateTitle, that.alternateTitle)
                && Objects.equals(description, that.description)
                && Objects.equals(director, that.director)
                && Objects.equals(country, that.country)
                && Objects.equals(genre, that.genre)
                && Objects.equals(posterUrl, that.posterUrl)
                && Double.compare(rating, that.rating) == 0
                && year == that.year
                && episodeCount == that.episodeCount
                && Objects.equals(imageUrl, that.imageUrl)
                && channelNumber == that.channelNumber
                && Objects.equals(backdropUrl, that.backdropUrl)
                && Objects.equals(trailerUrl, that.trailerUrl)
                && favorite == that.favorite
                && Objects.equals(language, that.language)
                && completed == that.completed
                && Objects.equals(releaseDate, that.releaseDate)
                && Objects.equals(updatedAt, that.updatedAt)
                && adult == that.adult
                && Objects.equals(quality, that.quality)
                && Objects.equals(badges, that.badges)
                && playable == that.playable
                && Objects.equals(sizeOverride, that.sizeOverride)
                && Objects.equals(dvrScheme, that.dvrScheme)
                && Objects.equals(dvrRangeTemplate, that.dvrRangeTemplate);
    }

    @Override
    public int hashCode() {
        // Hashes the same 27 fields that equals compares, so equal cards give equal hashes; the
        // primitives are boxed into a fresh varargs array on each call.
        return Objects.hash(id, title, alternateTitle, description, director, country, genre, posterUrl, rating, year, episodeCount, imageUrl, channelNumber, backdropUrl, trailerUrl, favorite, language, completed, releaseDate, updatedAt, adult, quality, badges, playable, sizeOverride, dvrScheme, dvrRangeTemplate);
    }

    @Override
    public String toString() {
        return "MediaItem(id=" + id + ", title=" + title + ", alternateTitle=" + alternateTitle + ", description=" + description + ", director=" + director + ", country=" + country + ", genre=" + genre + ", posterUrl=" + posterUrl + ", rating=" + rating + ", year=" + year + ", episodeCount=" + episodeCount + ", imageUrl=" + imageUrl + ", channelNumber=" + channelNumber + ", backdropUrl=" + backdropUrl + ", trailerUrl=" + trailerUrl + ", favorite=" + favorite + ", language=" + language + ", completed=" + completed + ", releaseDate=" + releaseDate + ", updatedAt=" + updatedAt + ", adult=" + adult + ", quality=" + quality + ", badges=" + badges + ", playable=" + playable + ", sizeOverride=" + sizeOverride + ", dvrScheme=" + dvrScheme + ", dvrRangeTemplate=" + dvrRangeTemplate + ")";
    }
}
