/*
 * Serializes SearchPage records field by field: four strings, then an int, a double and an int,
 * then a string list, a string, an episode list, a string and a string list. allocationSize sums
 * the per-field sizes using the string, string-list and record-list helpers. read consumes the
 * same sequence to rebuild the object, and write emits it, encoding each episode inline as four
 * fields. A change to one of the three methods must be mirrored in the other two, or every later
 * offset drifts.
 */
package uniffi.sylerix_ffi;

import app.sylerix.data.Episode;
import app.sylerix.data.SearchPage;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public final class SearchPageConverter implements FfiConverterType {
    public static final SearchPageConverter INSTANCE = new SearchPageConverter();

    @Override // uniffi.sylerix_ffi.FfiConverterType
    public final Object lift(RustBuffer.ByValue byValue) {
        return (SearchPage) FfiConverterUtils.liftFromRustBuffer(this, byValue);
    }

    @Override // uniffi.sylerix_ffi.FfiConverterType
    public final long allocationSize_I7RO_PI(Object obj) {
        SearchPage searchPage = (SearchPage) obj;
        I2.i_2.e("value", searchPage);
        StringConverter stringConverter = StringConverter.INSTANCE;
        long querySize = stringConverter.allocationSizeOfString(searchPage.id);
        // The terms are added in a different order from the field order; only the total matters.
        long afterRegion = stringConverter.allocationSizeOfString(searchPage.title) + querySize + stringConverter.allocationSizeOfString(searchPage.description);
        String cursor = searchPage.posterUrl;
        // 16 bytes follow the cursor: total count (int), score (double), page index (int)
        long afterCursor = Hashing.ByteBufferHelper.alignedOffset(stringConverter, cursor, afterRegion, 16L);
        FfiConverterStringList ffiConverterStringList = FfiConverterStringList.INSTANCE;
        long afterTags = ffiConverterStringList.allocationSizeOfStrings(searchPage.genres) + afterCursor;
        long afterNextCursor = stringConverter.allocationSizeOfString(searchPage.backdropUrl) + afterTags;
        // write emits an int count and then, for each episode, its id, an int number, its title
        // and its playback url. The size returned by RecordListConverter.computeSize must cover
        // exactly those bytes.
        long afterEpisodes = RecordListConverter.INSTANCE.computeSize(searchPage.episodes) + afterNextCursor;
        long afterLabel = stringConverter.allocationSizeOfString(searchPage.label) + afterEpisodes;
        return ffiConverterStringList.allocationSizeOfStrings(searchPage.aliases) + afterLabel;
    }

    @Override // uniffi.sylerix_ffi.FfiConverterType
    public final Object read(ByteBuffer byteBuffer) {
        StringConverter stringConverter = StringConverter.INSTANCE;
        String query = stringConverter.read(byteBuffer);
        String language = stringConverter.read(byteBuffer);
        String region = stringConverter.read(byteBuffer);
        String cursor = stringConverter.read(byteBuffer);
        // These three fixed-width reads must stay between the fourth string and the genres list,
        // matching write.
        int totalCount = byteBuffer.getInt();
        double score = byteBuffer.getDouble();
        int pageIndex = byteBuffer.getInt();
        FfiConverterStringList ffiConverterStringList = FfiConverterStringList.INSTANCE;
        List tags = ffiConverterStringList.read(byteBuffer);
        String nextCursor = stringConverter.read(byteBuffer);
        // episodeCount comes straight from the buffer; a negative value makes the ArrayList
        // constructor throw IllegalArgumentException.
        int episodeCount = byteBuffer.getInt();
        ArrayList episodes = new ArrayList(episodeCount);
        for (int index = 0; index < episodeCount; index++) {
            // Each episode is decoded by RecordConverter.readRecord, which must consume exactly
            // the four fields that write puts down per episode.
            episodes.add(RecordConverter.readRecord(byteBuffer));
        }
        String label = stringConverter.read(byteBuffer);
        List aliases = ffiConverterStringList.read(byteBuffer);
        SearchPage searchPage = new SearchPage();
        // Locals are named differently from the fields they fill: query becomes id, language
        // title, region description, cursor posterUrl, totalCount year, score rating, pageIndex
        // episodeCount, tags genres and nextCursor backdropUrl.
        searchPage.id = query;
        searchPage.title = language;
        searchPage.description = region;
        searchPage.posterUrl = cursor;
        searchPage.year = totalCount;
        searchPage.rating = score;
        searchPage.episodeCount = pageIndex;
        // These casts require FfiConverterStringList.read to return an ArrayList; any other List
        // type throws ClassCastException here.
        searchPage.genres = (ArrayList) tags;
        searchPage.backdropUrl = nextCursor;
        searchPage.episodes = episodes;
        searchPage.label = label;
        searchPage.aliases = (ArrayList) aliases;
        return searchPage;
    }

    @Override // uniffi.sylerix_ffi.FfiConverterType
    public final void write(Object obj, ByteBuffer byteBuffer) {
        SearchPage searchPage = (SearchPage) obj;
        I2.i_2.e("value", searchPage);
        StringConverter stringConverter = StringConverter.INSTANCE;
        stringConverter.writeString(searchPage.id, byteBuffer);
        stringConverter.writeString(searchPage.title, byteBuffer);
        stringConverter.writeString(searchPage.description, byteBuffer);
        stringConverter.writeString(searchPage.posterUrl, byteBuffer);
        byteBuffer.putInt(searchPage.year);
        byteBuffer.putDouble(searchPage.rating);
        byteBuffer.putInt(searchPage.episodeCount);
        FfiConverterStringList ffiConverterStringList = FfiConverterStringList.INSTANCE;
        ffiConverterStringList.write(searchPage.genres, byteBuffer);
        stringConverter.writeString(searchPage.backdropUrl, byteBuffer);
        List<Episode> episodes = searchPage.episodes;
        // The count goes first so read can size its list before decoding the elements.
        byteBuffer.putInt(episodes.size());
        for (Episode episode : episodes) {
            I2.i_2.e("value", episode);
            stringConverter.writeString(episode.id, byteBuffer);
            byteBuffer.putInt(episode.number);
            stringConverter.writeString(episode.title, byteBuffer);
            stringConverter.writeString(episode.playbackUrl, byteBuffer);
        }
        stringConverter.writeString(searchPage.label, byteBuffer);
        // aliases is the last field and read stops after it too, so anything appended here also
        // needs read and allocationSize updated.
        ffiConverterStringList.write(searchPage.aliases, byteBuffer);
    }
}
