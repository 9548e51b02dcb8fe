/*
 * Converts MediaItem records to and from the buffer format. The static computeSize, readRecord and
 * writeRecord do the work, and the interface methods only cast and delegate to them. The layout is
 * a fixed sequence of strings, fixed-width numbers, one-byte booleans, an optional enum, an enum
 * list, an optional int and two trailing strings, with enums stored as ordinal plus one. All three
 * static methods walk that sequence in the same order, so an added field must go into each of them
 * at the same position.
 */
package uniffi.sylerix_ffi;

import app.sylerix.data.MediaFeature;
import app.sylerix.data.MediaItem;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SearchRecordConverter implements FfiConverterType {
    public static final SearchRecordConverter INSTANCE = new SearchRecordConverter();

    public static long computeSize(MediaItem mediaItem) {
        I2.i_2.e("value", mediaItem);
        StringConverter stringConverter = StringConverter.INSTANCE;
        long idSize = stringConverter.allocationSizeOfString(mediaItem.id) + 0;
        String title = mediaItem.title;
        long titleSize = stringConverter.allocationSizeOfString(title);
        String originalTitle = mediaItem.alternateTitle;
        // The terms are added in a different order from the field order; only the total matters.
        long afterDescription = titleSize + stringConverter.allocationSizeOfString(originalTitle) + idSize + stringConverter.allocationSizeOfString(mediaItem.description);
        String director = mediaItem.director;
        long directorSize = stringConverter.allocationSizeOfString(director);
        String country = mediaItem.country;
        long afterCountry = afterDescription + directorSize + stringConverter.allocationSizeOfString(country);
        String rating = mediaItem.genre;
        long afterRating = stringConverter.allocationSizeOfString(rating) + afterCountry;
        String posterUrl = mediaItem.posterUrl;
        // 16 bytes follow the poster url: score (double), year and duration (ints)
        long afterPoster = Hashing.ByteBufferHelper.alignedOffset(stringConverter, posterUrl, afterRating, 16L);
        String imageUrl = mediaItem.imageUrl;
        // The 4 matches the channelNumber int that write puts after imageUrl.
        long afterImage = Hashing.ByteBufferHelper.alignedOffset(stringConverter, imageUrl, afterPoster, 4L);
        // backdropUrl has no fixed-width field after it, so only its own size is added.
        long afterBackdrop = stringConverter.allocationSizeOfString(mediaItem.backdropUrl) + afterImage;
        String trailerUrl = mediaItem.trailerUrl;
        // The 1 matches the favorite byte that write puts after trailerUrl.
        long afterTrailer = Hashing.ByteBufferHelper.alignedOffset(stringConverter, trailerUrl, afterBackdrop, 1L);
        String language = mediaItem.language;
        // The 1 matches the completed byte that write puts after language.
        long afterLanguage = Hashing.ByteBufferHelper.alignedOffset(stringConverter, language, afterTrailer, 1L);
        // releaseDate is followed directly by another string, so only its own size is added.
        long afterReleaseDate = stringConverter.allocationSizeOfString(mediaItem.releaseDate) + afterLanguage;
        String updatedAt = mediaItem.updatedAt;
        // The 1 matches the adult byte that write puts after updatedAt.
        long afterUpdatedAt = Hashing.ByteBufferHelper.alignedOffset(stringConverter, updatedAt, afterReleaseDate, 1L);
        MediaFeature feature = mediaItem.quality;
        // optional values take one tag byte plus the value when present
        long afterFeature = afterUpdatedAt + (feature == null ? 1L : 5L);
        List features = mediaItem.badges;
        // write emits an int count and one int per badge, so this part must total 4 plus 4 per
        // badge. Example: three badges give 4 + 3 * 4 = 16.
        ArrayList featureSizes = new ArrayList(w2.i_2.X(features));
        Iterator iterator = features.iterator();
        while (iterator.hasNext()) {
            I2.i_2.e("value", (MediaFeature) iterator.next());
            featureSizes.add(new v2.j(4L));
        }
        long afterFeatures = afterFeature + 4 + com.bumptech.glide.c_2.M(featureSizes);
        v2.i_2 sizeOverride = mediaItem.sizeOverride;
        // The trailing + 1 matches the playable byte written between the badges and sizeOverride.
        // sizeOverride costs 1 or 5 bytes, like quality.
        long afterSizeOverride = (sizeOverride == null ? 1L : 5L) + afterFeatures + 1;
        // The DVR scheme and range template (empty for a card without catch-up) end the record.
        return afterSizeOverride + stringConverter.allocationSizeOfString(mediaItem.dvrScheme) + stringConverter.allocationSizeOfString(mediaItem.dvrRangeTemplate);
    }

    public static MediaItem readRecord(ByteBuffer byteBuffer) {
        MediaFeature feature;
        StringConverter stringConverter = StringConverter.INSTANCE;
        // Fields are consumed strictly in write order; reading any one out of place shifts every
        // later offset.
        String id = stringConverter.read(byteBuffer);
        String title = stringConverter.read(byteBuffer);
        String originalTitle = stringConverter.read(byteBuffer);
        String description = stringConverter.read(byteBuffer);
        String director = stringConverter.read(byteBuffer);
        String country = stringConverter.read(byteBuffer);
        String rating = stringConverter.read(byteBuffer);
        String posterUrl = stringConverter.read(byteBuffer);
        // Local names differ from write's field names at the same positions: score sits where
        // write puts rating, durationMinutes where it puts episodeCount, sortOrder where it puts
        // channelNumber, watched where it puts completed, and available where it puts playable.
        double score = byteBuffer.getDouble();
        int year = byteBuffer.getInt();
        int durationMinutes = byteBuffer.getInt();
        String imageUrl = stringConverter.read(byteBuffer);
        int sortOrder = byteBuffer.getInt();
        String backdropUrl = stringConverter.read(byteBuffer);
        String trailerUrl = stringConverter.read(byteBuffer);
        BooleanConverter booleanConverter = BooleanConverter.INSTANCE;
        boolean favorite = booleanConverter.read(byteBuffer);
        String language = stringConverter.read(byteBuffer);
        boolean watched = booleanConverter.read(byteBuffer);
        String releaseDate = stringConverter.read(byteBuffer);
        String updatedAt = stringConverter.read(byteBuffer);
        boolean adult = booleanConverter.read(byteBuffer);
        v2.i_2 sizeOverride = null;
        // A zero tag byte means quality is absent; any other byte means an int follows.
        if (byteBuffer.get() == 0) {
            feature = null;
        } else {
            try {
                // Stored values are ordinal + 1, so subtracting 1 indexes values(); for example, a
                // stored 2 yields the second constant. A stored 0, or a value past the constant
                // count, throws and is rewrapped below.
                feature = MediaFeature.values()[byteBuffer.getInt() - 1];
            } catch (IndexOutOfBoundsException e) {
                throw new RuntimeException("invalid enum value, something is very wrong!!", e);
            }
        }
        int featureCount = byteBuffer.getInt();
        // A negative count makes the ArrayList constructor throw IllegalArgumentException.
        ArrayList features = new ArrayList(featureCount);
        for (int index = 0; index < featureCount; index++) {
            MediaFeature listFeature;
            try {
                listFeature = MediaFeature.values()[byteBuffer.getInt() - 1];
            } catch (IndexOutOfBoundsException e2) {
                throw new RuntimeException("invalid enum value, something is very wrong!!", e2);
            }
            features.add(listFeature);
        }
        boolean available = booleanConverter.read(byteBuffer);
        // sizeOverride stays null unless this tag byte is nonzero, mirroring the 1-or-5 byte cost
        // in computeSize.
        if (byteBuffer.get() != 0) {
            int rawSizeOverride = byteBuffer.getInt();
            sizeOverride = new v2.i_2(rawSizeOverride);
        }
        String dvrScheme = stringConverter.read(byteBuffer);
        String dvrRangeTemplate = stringConverter.read(byteBuffer);
        // The arguments are positional, so their order must match the MediaItem constructor
        // exactly.
        return new MediaItem(id, title, originalTitle, description, director, country, rating, posterUrl, score, year, durationMinutes, imageUrl, sortOrder, backdropUrl, trailerUrl, favorite, language, watched, releaseDate, updatedAt, adult, feature, features, available, sizeOverride, dvrScheme, dvrRangeTemplate);
    }

    public static void writeRecord(MediaItem mediaItem, ByteBuffer byteBuffer) {
        I2.i_2.e("value", mediaItem);
        StringConverter stringConverter = StringConverter.INSTANCE;
        stringConverter.writeString(mediaItem.id, byteBuffer);
        stringConverter.writeString(mediaItem.title, byteBuffer);
        stringConverter.writeString(mediaItem.alternateTitle, byteBuffer);
        stringConverter.writeString(mediaItem.description, byteBuffer);
        stringConverter.writeString(mediaItem.director, byteBuffer);
        stringConverter.writeString(mediaItem.country, byteBuffer);
        stringConverter.writeString(mediaItem.genre, byteBuffer);
        stringConverter.writeString(mediaItem.posterUrl, byteBuffer);
        // rating, year and episodeCount form the 16-byte block that computeSize adds after
        // posterUrl.
        byteBuffer.putDouble(mediaItem.rating);
        byteBuffer.putInt(mediaItem.year);
        byteBuffer.putInt(mediaItem.episodeCount);
        stringConverter.writeString(mediaItem.imageUrl, byteBuffer);
        byteBuffer.putInt(mediaItem.channelNumber);
        stringConverter.writeString(mediaItem.backdropUrl, byteBuffer);
        stringConverter.writeString(mediaItem.trailerUrl, byteBuffer);
        boolean favorite = mediaItem.favorite;
        // Booleans take one byte, 1 for true and 0 for false.
        byteBuffer.put(favorite ? (byte) 1 : (byte) 0);
        stringConverter.writeString(mediaItem.language, byteBuffer);
        byteBuffer.put(mediaItem.completed ? (byte) 1 : (byte) 0);
        stringConverter.writeString(mediaItem.releaseDate, byteBuffer);
        stringConverter.writeString(mediaItem.updatedAt, byteBuffer);
        byteBuffer.put(mediaItem.adult ? (byte) 1 : (byte) 0);
        MediaFeature mediaFeature = mediaItem.quality;
        if (mediaFeature == null) {
            byteBuffer.put((byte) 0);
        } else {
            byteBuffer.put((byte) 1);
            // Stored values start at 1 and read subtracts 1, so reordering the MediaFeature
            // constants changes what stored values decode to.
            byteBuffer.putInt(mediaFeature.ordinal() + 1);
        }
        List<MediaFeature> features = mediaItem.badges;
        // The count goes first so read can size its list before decoding the elements.
        byteBuffer.putInt(features.size());
        for (MediaFeature listFeature : features) {
            I2.i_2.e("value", listFeature);
            byteBuffer.putInt(listFeature.ordinal() + 1);
        }
        boolean available = mediaItem.playable;
        byteBuffer.put(available ? (byte) 1 : (byte) 0);
        v2.i_2 sizeOverride = mediaItem.sizeOverride;
        if (sizeOverride == null) {
            byteBuffer.put((byte) 0);
        } else {
            byteBuffer.put((byte) 1);
            byteBuffer.putInt(sizeOverride.i);
        }
        stringConverter.writeString(mediaItem.dvrScheme, byteBuffer);
        stringConverter.writeString(mediaItem.dvrRangeTemplate, byteBuffer);
    }

    @Override // uniffi.sylerix_ffi.FfiConverterType
    public final Object lift(RustBuffer.ByValue byValue) {
        // lift passes the buffer to the shared helper together with this converter, and casts the
        // result to MediaItem.
        return (MediaItem) FfiConverterUtils.liftFromRustBuffer(this, byValue);
    }

    @Override // uniffi.sylerix_ffi.FfiConverterType
    public final long allocationSize_I7RO_PI(Object obj) {
        return computeSize((MediaItem) obj);
    }

    @Override // uniffi.sylerix_ffi.FfiConverterType
    public final Object read(ByteBuffer byteBuffer) {
        return readRecord(byteBuffer);
    }

    @Override // uniffi.sylerix_ffi.FfiConverterType
    public final void write(Object obj, ByteBuffer byteBuffer) {
        writeRecord((MediaItem) obj, byteBuffer);
    }
}
