/*
 * Provides a static reader that decodes an Episode from a buffer: a length-prefixed id, a
 * four-byte number, then a length-prefixed title and playbackUrl.
 */
package uniffi.sylerix_ffi;

import codec.BufferCodec;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import app.sylerix.data.Episode;
import text.StringEncoding;

public abstract class RecordConverter implements FfiConverterType {
    /**
     * Fields must be read in exactly this order. Each string length is read first and sizes the
     * array passed to BufferCodec.readString with the charset.
     */
    public static Episode readRecord(ByteBuffer byteBuffer) {
        int idLength = byteBuffer.getInt();
        byte[] idBytes = new byte[idLength];
        byteBuffer.get(idBytes);
        Charset charset = StringEncoding.CHARSET;
        String id = new String(idBytes, charset);
        // number sits between id and title as a plain four-byte int with no length prefix.
        int number = byteBuffer.getInt();
        byte[] titleBytes = new byte[byteBuffer.getInt()];
        String title = BufferCodec.readString(byteBuffer, titleBytes, titleBytes, charset);
        byte[] playbackUrlBytes = new byte[byteBuffer.getInt()];
        String playbackUrl = BufferCodec.readString(byteBuffer, playbackUrlBytes, playbackUrlBytes, charset);
        Episode episode = new Episode();
        episode.id = id;
        episode.number = number;
        episode.title = title;
        episode.playbackUrl = playbackUrl;
        return episode;
    }
}
