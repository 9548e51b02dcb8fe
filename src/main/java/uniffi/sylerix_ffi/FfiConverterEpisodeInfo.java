/*
 * Converts a ProgressContext to and from a byte buffer with a fixed field order: mediaId,
 * episodeId, episodeNumber, episodeCount, title, posterUrl. The strings go through StringConverter
 * and the two numbers are four-byte ints.
 */
package uniffi.sylerix_ffi;

import java.nio.ByteBuffer;

import app.sylerix.data.ProgressContext;
import support.BufferHelpers;

public final class FfiConverterEpisodeInfo implements FfiConverterType {
    public static final FfiConverterEpisodeInfo INSTANCE = new FfiConverterEpisodeInfo();

    @Override
    public final Object lift(RustBuffer.ByValue byValue) {
        return (ProgressContext) FfiConverterUtils.liftFromRustBuffer(this, byValue);
    }

    @Override
    public final long allocationSize_I7RO_PI(Object obj) {
        ProgressContext episodeInfo = (ProgressContext) obj;
        I2.i_2.e("value", episodeInfo);
        StringConverter stringConverter = StringConverter.INSTANCE;
        long mediaIdSize = stringConverter.allocationSizeOfString(episodeInfo.mediaId);
        // Adds the episode id size and the two int fields
        long size = BufferHelpers.addStringSize(stringConverter, episodeInfo.episodeId, mediaIdSize, 8L);
        // The title and posterUrl sizes are added last, which gives the total for all six fields.
        long withTitle = stringConverter.allocationSizeOfString(episodeInfo.title) + size;
        return stringConverter.allocationSizeOfString(episodeInfo.posterUrl) + withTitle;
    }

    @Override
    public final Object read(ByteBuffer byteBuffer) {
        String str = StringConverter.INSTANCE.read(byteBuffer);
        String str2 = StringConverter.INSTANCE.read(byteBuffer);
        // Java evaluates constructor arguments left to right, so the two getInt calls run before
        // the last two string reads and the read order equals the write order. Any rewrite of this
        // call has to keep that sequence.
        return new ProgressContext(byteBuffer.getInt(), byteBuffer.getInt(), str, str2, StringConverter.INSTANCE.read(byteBuffer), StringConverter.INSTANCE.read(byteBuffer));
    }

    @Override
    public final void write(Object obj, ByteBuffer byteBuffer) {
        ProgressContext episodeInfo = (ProgressContext) obj;
        I2.i_2.e("value", episodeInfo);
        StringConverter.INSTANCE.writeString(episodeInfo.mediaId, byteBuffer);
        StringConverter.INSTANCE.writeString(episodeInfo.episodeId, byteBuffer);
        byteBuffer.putInt(episodeInfo.episodeNumber);
        byteBuffer.putInt(episodeInfo.episodeCount);
        StringConverter.INSTANCE.writeString(episodeInfo.title, byteBuffer);
        StringConverter.INSTANCE.writeString(episodeInfo.posterUrl, byteBuffer);
    }
}
