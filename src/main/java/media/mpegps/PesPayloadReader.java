/*
 * Receives complete sections from SectionReader; init is called from createTracks before any
 * consume.
 */
package media.mpegps;

import media.extractor.ExtractorOutput;

import media.util.ParsableByteArray;
import androidx.media3.common.util.TimestampAdjuster;

public interface PesPayloadReader {
   void consume(ParsableByteArray data);

   void init(TimestampAdjuster timestampAdjuster, ExtractorOutput output, TrackIdGenerator idGenerator);
}
