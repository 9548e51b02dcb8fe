/*
 * Extracts media from an MPEG program stream. sniff accepts input that starts with an MPEG-2 pack
 * header followed by another start code. When the input length is known, read first measures
 * duration: it finds the last SCR within the final 20000 bytes and the first within the first
 * 20000. It then publishes a TimestampSeeker seek map, or an unseekable map if no duration was
 * found. After that it walks start codes, skipping pack and system headers. It creates one
 * StreamState per new audio or video stream until a search limit, reads PTS/DTS and hands each PES
 * payload to its reader. seek resets timestamp anchoring and every reader.
 */
package media.mpegps;

import media.extractor.DefaultExtractorInput;
import media.extractor.Extractor;
import media.extractor.ExtractorInput;
import media.extractor.ExtractorOutput;
import media.extractor.ParsableBitArray;
import media.extractor.PositionHolder;
import media.extractor.Unseekable;

import media.seek.TimestampSeeker;

import app.media.loader.ChunkBuffer;

import app.player.ResultFactory;

import media.util.Assertions;
import media.util.ParsableByteArray;
import androidx.media3.common.util.TimestampAdjuster;

import android.util.SparseArray;

import java.io.IOException;

public final class PsExtractor implements Extractor {
   /**
    * Once set, no new streams are registered and endTracks has already been called.
    */
   public boolean maxSearchReached;
   public boolean hasAudio;
   public boolean hasVideo;
   /**
    * Input position at which the most recently registered stream was found.
    */
   public long firstStreamPosition;
   public final ParsableByteArray scratch;
   public final SparseArray payloadReaders;
   /**
    * Holds the SCR search state and the resulting duration; read consults it before any packet
    * parsing.
    */
   public final ScrTimestampParser durationReader;
   public final TimestampAdjuster timestampAdjuster;
   public TimestampSeeker seeker;
   public ExtractorOutput output;
   /**
    * Guards the one-time seek map output.
    */
   public boolean outputReady;

   public PsExtractor() {
      TimestampAdjuster adjuster = new TimestampAdjuster(0L);
      this.timestampAdjuster = adjuster;
      this.scratch = new ParsableByteArray(4096);
      this.payloadReaders = new SparseArray();
      this.durationReader = new ScrTimestampParser(0);
   }

   @Override
   public final void release() {
   }

   @Override
   public final boolean sniff(ExtractorInput extractorInput) throws IOException {
      // Covers the fixed part of a pack header; byte 13's low 3 bits give the stuffing length
      // skipped below.
      byte[] header = new byte[14];
      DefaultExtractorInput input = (DefaultExtractorInput)extractorInput;
      input.peekFully(header, 0, 14, false);
      // Pack header start code
      if (442 != ((header[0] & 255) << 24 | (header[1] & 255) << 16 | (header[2] & 255) << 8 | header[3] & 255)) {
         return false;
      }
      // Marker bits of an MPEG-2 pack header
      if ((header[4] & 196) != 68) {
         return false;
      }
      if ((header[6] & 4) != 4) {
         return false;
      }
      if ((header[8] & 4) != 4) {
         return false;
      }
      if ((header[9] & 1) != 1) {
         return false;
      }
      if ((header[12] & 3) != 3) {
         return false;
      }
      // Skip the pack stuffing bytes and expect another start code prefix
      input.advancePeekPosition(header[13] & 7, false);
      input.peekFully(header, 0, 3, false);
      // True only when the bytes after the stuffing begin 00 00 01.
      return 1 == ((header[0] & 255) << 16 | (header[1] & 255) << 8 | header[2] & 255);
   }

   @Override
   public final Extractor getUnderlyingImplementation() {
      return this;
   }

   @Override
   public final void init(ExtractorOutput extractorOutput) {
      this.output = extractorOutput;
   }

   @Override
   public final void seek(long position, long timeUs) {
      TimestampAdjuster adjuster = this.timestampAdjuster;
      boolean resetAdjuster;
      // This long value serves as the unset-time sentinel throughout this class.
      if (adjuster.getFirstTimestampUs() == -9223372036854775807L) {
         resetAdjuster = true;
      } else {
         resetAdjuster = false;
      }

      // The adjuster is re-anchored when it has no first timestamp, or when its last adjusted time
      // is set, nonzero and differs from the target. For example, last=5,000,000 with a seek to 0
      // re-anchors at 0.
      if (!resetAdjuster) {
         long lastTimestampUs = adjuster.getLastAdjustedTimestampUs();
         if (lastTimestampUs != -9223372036854775807L && lastTimestampUs != 0L && lastTimestampUs != timeUs) {
            resetAdjuster = true;
         } else {
            resetAdjuster = false;
         }
      }

      if (resetAdjuster) {
         adjuster.setFirstSampleTimestampUs(timeUs);
      }

      TimestampSeeker seeker = this.seeker;
      if (seeker != null) {
         seeker.startSeek(timeUs);
      }

      // Each stream re-anchors on its next DTS, and its reader drops partial data.
      for(int i = 0; i < this.payloadReaders.size(); ++i) {
         StreamState streamState = (StreamState)this.payloadReaders.valueAt(i);
         streamState.timestampAdjusted = false;
         streamState.reader.seek();
      }

   }

   @Override
   public final int read(ExtractorInput extractorInput, PositionHolder positionHolder) throws IOException {
      Assertions.checkNotNull(this.output);
      long length = ((DefaultExtractorInput)extractorInput).length;
      ScrTimestampParser durationReader = this.durationReader;
      // Duration search runs only for inputs of known length and until durationReader is finished.
      if (length != -1L && !durationReader.finished) {
         ParsableByteArray buffer = durationReader.buffer;
         if (!durationReader.startScrFound) {
            DefaultExtractorInput input = (DefaultExtractorInput)extractorInput;
            long inputLength = input.length;
            // For example, a 1,000,000-byte input gives searchSize 20000 and searchStart 980000,
            // while a 5000-byte input searches all of it from 0.
            int searchSize = (int)Math.min(20000L, inputLength);
            long searchStart = inputLength - (long)searchSize;
            if (input.position == searchStart) {
               buffer.reserve(searchSize);
               input.peekBufferPosition = 0;
               input.peekFully(buffer.data, 0, searchSize, false);
               int start = buffer.position;
               // The last offset where a 4-byte start code still fits.
               int offset = buffer.limit - 4;
               long scr;

               // Scan backwards for the last pack header with a valid SCR
               while(true) {
                  if (offset < start) {
                     scr = -9223372036854775807L;
                     break;
                  }

                  if (ScrTimestampParser.readStartCode(buffer.data, offset) == 442) {
                     buffer.setPosition(offset + 4);
                     // A pack header whose SCR cannot be read is passed over, and the scan
                     // continues backward.
                     scr = ScrTimestampParser.readScrTimestamp(buffer);
                     if (scr != -9223372036854775807L) {
                        break;
                     }
                  }

                  --offset;
               }

               // So startScr holds the last valid SCR in the input, or the sentinel if none was
               // found.
               durationReader.startScr = scr;
               durationReader.startScrFound = true;
               return 0;
            }

            // The input is not at the search start yet, so this falls through to return 1 with the
            // wanted position.
            positionHolder.position = searchStart;
         } else {
            // With no SCR near the end, no duration is computed.
            if (durationReader.startScr == -9223372036854775807L) {
               durationReader.skipInput((DefaultExtractorInput)extractorInput);
               return 0;
            }

            if (durationReader.endScrFound) {
               long endScr = durationReader.endScr;
               if (endScr == -9223372036854775807L) {
                  durationReader.skipInput((DefaultExtractorInput)extractorInput);
                  return 0;
               }

               TimestampAdjuster adjuster = durationReader.timestampAdjuster;
               long adjustedEndScr = adjuster.adjustTsTimestamp(endScr);
               // The duration is the last SCR minus the first, both adjusted to microseconds,
               // since endScr here holds the first one found. For example, SCRs 900,000 ticks
               // apart at 90 kHz give 10,000,000 us.
               durationReader.durationUs = adjuster.adjustTsTimestamp(durationReader.startScr) - adjustedEndScr;
               durationReader.skipInput((DefaultExtractorInput)extractorInput);
               return 0;
            }

            DefaultExtractorInput input = (DefaultExtractorInput)extractorInput;
            int searchSize = (int)Math.min(20000L, input.length);
            long inputPosition = input.position;
            // The first-SCR scan always starts at byte 0.
            long searchStart = 0L;
            if (inputPosition == searchStart) {
               buffer.reserve(searchSize);
               input.peekBufferPosition = 0;
               input.peekFully(buffer.data, 0, searchSize, false);
               int offset = buffer.position;
               int limit = buffer.limit;
               long scr;

               // Scan forwards for the first pack header with a valid SCR
               while(true) {
                  // Stops 3 bytes short of the limit, so readStartCode's 4 bytes stay inside the
                  // buffer.
                  if (offset >= limit - 3) {
                     scr = -9223372036854775807L;
                     break;
                  }

                  if (ScrTimestampParser.readStartCode(buffer.data, offset) == 442) {
                     buffer.setPosition(offset + 4);
                     scr = ScrTimestampParser.readScrTimestamp(buffer);
                     if (scr != -9223372036854775807L) {
                        break;
                     }
                  }

                  ++offset;
               }

               durationReader.endScr = scr;
               durationReader.endScrFound = true;
               return 0;
            }

            positionHolder.position = searchStart;
         }

         // Returned with positionHolder set to the search start the scan needs.
         return 1;
      }

      // Reached on the first read after the duration search, or immediately for inputs of unknown
      // length.
      if (!this.outputReady) {
         this.outputReady = true;
         long durationUs = durationReader.durationUs;
         if (durationUs != -9223372036854775807L) {
            // A seekable map is built only when a duration is known.
            this.seeker = new TimestampSeeker(new ChunkBuffer(4), new ResultFactory(durationReader.timestampAdjuster), durationUs, durationUs + 1L, 0L, length, 188L, 1000);
            this.output.seekMap(this.seeker.seekMap);
         } else {
            this.output.seekMap(new Unseekable(durationUs));
         }
      }

      TimestampSeeker seeker = this.seeker;
      // While the seeker has a seek in progress, it drives reading instead of packet parsing.
      if (seeker != null && seeker.seekPositions != null) {
         return seeker.handleInput((DefaultExtractorInput)extractorInput, positionHolder);
      }

      DefaultExtractorInput input = (DefaultExtractorInput)extractorInput;
      // Peeks restart from the current read position.
      input.peekBufferPosition = 0;
      long bytesLeft;
      if (length != -1L) {
         bytesLeft = length - input.getPosition();
      } else {
         bytesLeft = -1L;
      }

      // Fewer than 4 bytes cannot hold a start code, so this is end of input.
      if (bytesLeft != -1L && bytesLeft < 4L) {
         return -1;
      }

      ParsableByteArray scratch = this.scratch;
      if (!input.peekFully(scratch.data, 0, 4, true)) {
         return -1;
      }

      scratch.setPosition(0);
      int startCode = scratch.readInt();
      // Program end code
      if (startCode == 441) {
         return -1;
      } else if (startCode == 442) {
         // Pack header: skip it including its stuffing bytes
         input.peekFully(scratch.data, 0, 10, false);
         scratch.setPosition(9);
         input.skipFully((scratch.readUnsignedByte() & 7) + 14);
         return 0;
      } else if (startCode == 443) {
         // System header: skip it
         input.peekFully(scratch.data, 0, 2, false);
         // The 2-byte length excludes the 4-byte start code and the length itself, hence the +6; a
         // length of 12 skips 18 bytes.
         scratch.setPosition(0);
         input.skipFully(scratch.readUnsignedShort() + 6);
         return 0;
      } else if (((startCode & -256) >> 8) != 1) {
         // Not a start code prefix; advance one byte
         input.skipFully(1);
         return 0;
      }

      // The low byte of the start code is the stream id; the masks below test the same byte.
      int streamId = startCode & 255;
      SparseArray payloadReaders = this.payloadReaders;
      StreamState streamState = (StreamState)payloadReaders.get(streamId);
      // Only before the search limit can new streams be registered.
      if (!this.maxSearchReached) {
         if (streamState == null) {
            PesStreamReader reader;
            // Id 189 maps to PrivateStreamReader, ids 192–223 to MpegAudioReader and ids 224–239
            // to Mpeg2VideoReader. Any other id gets no StreamState, so its packets are skipped
            // below.
            if (streamId == 189) {
               reader = new PrivateStreamReader();
               this.hasAudio = true;
               this.firstStreamPosition = input.position;
            } else if ((startCode & 224) == 192) {
               reader = new MpegAudioReader(null, 0);
               this.hasAudio = true;
               this.firstStreamPosition = input.position;
            } else if ((startCode & 240) == 224) {
               reader = new Mpeg2VideoReader(null);
               this.hasVideo = true;
               this.firstStreamPosition = input.position;
            } else {
               reader = null;
            }

            if (reader != null) {
               TrackIdGenerator idGenerator = new TrackIdGenerator(streamId, 256);
               reader.createTracks(this.output, idGenerator);
               streamState = new StreamState(reader, this.timestampAdjuster);
               payloadReaders.put(streamId, streamState);
            }
         }

         long maxSearchPosition;
         // For example, with both kinds seen and the last new stream at 50,000, registration stops
         // past 58,192. If either kind is missing, it continues until the input passes 1,048,576.
         if (this.hasAudio && this.hasVideo) {
            maxSearchPosition = this.firstStreamPosition + 8192L;
         } else {
            maxSearchPosition = 1048576L;
         }

         if (input.position > maxSearchPosition) {
            this.maxSearchReached = true;
            // Called once, because maxSearchReached stops this block from running again.
            this.output.endTracks();
         }
      }

      input.peekFully(scratch.data, 0, 2, false);
      scratch.setPosition(0);
      // Whole packet size, counting the 4-byte start code and the 2 length bytes.
      int packetLength = scratch.readUnsignedShort() + 6;
      if (streamState == null) {
         input.skipFully(packetLength);
      } else {
         scratch.reserve(packetLength);
         input.readFully(scratch.data, 0, packetLength, false);
         // Skips the start code and length; the next 3 bytes are two flag bytes and the header
         // data length.
         scratch.setPosition(6);
         ParsableBitArray bitBuffer = streamState.bitBuffer;
         scratch.readBytes(bitBuffer.data, 0, 3);
         bitBuffer.setPosition(0);
         bitBuffer.skipBits(8);
         streamState.hasPts = bitBuffer.readBit();
         streamState.hasDts = bitBuffer.readBit();
         bitBuffer.skipBits(6);
         int headerDataLength = bitBuffer.readBits(8);
         // Loads the optional header fields, so scratch is left at the payload start.
         scratch.readBytes(bitBuffer.data, 0, headerDataLength);
         bitBuffer.setPosition(0);
         // Stays 0 for packets that carry no PTS.
         streamState.timeUs = 0L;
         if (streamState.hasPts) {
            bitBuffer.skipBits(4);
            // The 33-bit PTS arrives as 3, 15 and 15 bits separated by marker bits; the shifts
            // rebuild it.
            long ptsHigh = (long)bitBuffer.readBits(3) << 30;
            bitBuffer.skipBits(1);
            long ptsMiddle = ptsHigh | bitBuffer.readBits(15) << 15;
            bitBuffer.skipBits(1);
            long pts = ptsMiddle | bitBuffer.readBits(15);
            bitBuffer.skipBits(1);
            boolean timestampAdjusted = streamState.timestampAdjusted;
            TimestampAdjuster adjuster = streamState.timestampAdjuster;
            // The DTS is read only for the first timestamped packet after creation or a seek; its
            // adjusted value is discarded, and the call only feeds the adjuster before the PTS.
            if (!timestampAdjusted && streamState.hasDts) {
               bitBuffer.skipBits(4);
               long dtsHigh = (long)bitBuffer.readBits(3) << 30;
               bitBuffer.skipBits(1);
               long dtsMiddle = bitBuffer.readBits(15) << 15 | dtsHigh;
               bitBuffer.skipBits(1);
               long dts = dtsMiddle | bitBuffer.readBits(15);
               bitBuffer.skipBits(1);
               adjuster.adjustTsTimestamp(dts);
               streamState.timestampAdjusted = true;
            }

            streamState.timeUs = adjuster.adjustTsTimestamp(pts);
         }

         long timeUs = streamState.timeUs;
         PesStreamReader streamReader = streamState.reader;
         // Each packet's payload is delivered as one start, consume, finish sequence.
         streamReader.packetStarted(4, timeUs);
         streamReader.consume(scratch);
         streamReader.packetFinished();
         // Resets the limit to the full array for the next peek into scratch.
         scratch.setLimit(scratch.data.length);
      }

      return 0;
   }
}
