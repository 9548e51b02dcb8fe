package app.sylerix.data;

import java.util.List;
import java.util.Objects;

/**
 * A card of the catalogue (film, series, channel ...) as the native core sends it; the fields keep
 * the order of the record on the wire (SearchRecordConverter). feature and sizeOverride may be null.
 */
public final class MediaItem {
    public final String id;
    public final String title;
    public final String originalTitle;
    public final String description;
    public final String director;
    public final String country;
    public final String rating;
    public final String posterUrl;
    public final double score;
    public final int year;
    public final int durationMinutes;
    public final String imageUrl;
    public final int sortOrder;
    public final String backdropUrl;
    public final String trailerUrl;
    public final boolean favorite;
    public final String language;
    public final boolean watched;
    public final String releaseDate;
    public final String updatedAt;
    public final boolean adult;
    public final MediaFeature feature;
    public final List<MediaFeature> features;
    public final boolean available;
    public final v2.i_2 sizeOverride;

    public MediaItem(String id, String title, String originalTitle, String description, String director, String country, String rating, String posterUrl, double score, int year, int durationMinutes, String imageUrl, int sortOrder, String backdropUrl, String trailerUrl, boolean favorite, String language, boolean watched, String releaseDate, String updatedAt, boolean adult, MediaFeature feature, List<MediaFeature> features, boolean available, v2.i_2 sizeOverride) {
        this.id = id;
        this.title = title;
        this.originalTitle = originalTitle;
        this.description = description;
        this.director = director;
        this.country = country;
        this.rating = rating;
        this.posterUrl = posterUrl;
        this.score = score;
        this.year = year;
        this.durationMinutes = durationMinutes;
        this.imageUrl = imageUrl;
        this.sortOrder = sortOrder;
        this.backdropUrl = backdropUrl;
        this.trailerUrl = trailerUrl;
        this.favorite = favorite;
        this.language = language;
        this.watched = watched;
        this.releaseDate = releaseDate;
        this.updatedAt = updatedAt;
        this.adult = adult;
        this.feature = feature;
        this.features = features;
        this.available = available;
        this.sizeOverride = sizeOverride;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof MediaItem)) return false;
        MediaItem that = (MediaItem) other;
        return Objects.equals(id, that.id)
                && Objects.equals(title, that.title)
                && Objects.equals(originalTitle, that.originalTitle)
                && Objects.equals(description, that.description)
                && Objects.equals(director, that.director)
                && Objects.equals(country, that.country)
                && Objects.equals(rating, that.rating)
                && Objects.equals(posterUrl, that.posterUrl)
                && Double.compare(score, that.score) == 0
                && year == that.year
                && durationMinutes == that.durationMinutes
                && Objects.equals(imageUrl, that.imageUrl)
                && sortOrder == that.sortOrder
                && Objects.equals(backdropUrl, that.backdropUrl)
                && Objects.equals(trailerUrl, that.trailerUrl)
                && favorite == that.favorite
                && Objects.equals(language, that.language)
                && watched == that.watched
                && Objects.equals(releaseDate, that.releaseDate)
                && Objects.equals(updatedAt, that.updatedAt)
                && adult == that.adult
                && Objects.equals(feature, that.feature)
                && Objects.equals(features, that.features)
                && available == that.available
                && Objects.equals(sizeOverride, that.sizeOverride);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, title, originalTitle, description, director, country, rating, posterUrl, score, year, durationMinutes, imageUrl, sortOrder, backdropUrl, trailerUrl, favorite, language, watched, releaseDate, updatedAt, adult, feature, features, available, sizeOverride);
    }

    @Override
    public String toString() {
        return "MediaItem(id=" + id + ", title=" + title + ", originalTitle=" + originalTitle + ", description=" + description + ", director=" + director + ", country=" + country + ", rating=" + rating + ", posterUrl=" + posterUrl + ", score=" + score + ", year=" + year + ", durationMinutes=" + durationMinutes + ", imageUrl=" + imageUrl + ", sortOrder=" + sortOrder + ", backdropUrl=" + backdropUrl + ", trailerUrl=" + trailerUrl + ", favorite=" + favorite + ", language=" + language + ", watched=" + watched + ", releaseDate=" + releaseDate + ", updatedAt=" + updatedAt + ", adult=" + adult + ", feature=" + feature + ", features=" + features + ", available=" + available + ", sizeOverride=" + sizeOverride + ")";
    }
}
