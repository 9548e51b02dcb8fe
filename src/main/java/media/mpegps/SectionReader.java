/*
 * Reassembles sections from packet payloads and passes each complete one to a PesPayloadReader.
 * Bit 0 of flags marks a payload-unit start, whose pointer field says where a new section begins.
 * After creation, a seek, stuffing or a failed CRC, input is dropped until such a start arrives.
 * Each section is gathered as a 3-byte header, which gives its length, and then the body, either
 * of which may span calls. Sections with the syntax bit are CRC-checked and passed on without
 * their 4 CRC bytes.
 */
package media.mpegps;

import media.extractor.ExtractorOutput;

import media.util.AppUtil;
import media.util.ParsableByteArray;
import androidx.media3.common.util.TimestampAdjuster;

public final class SectionReader implements SectionPayloadReader {
   public final PesPayloadReader payloadReader;
   public final ParsableByteArray sectionBuffer;
   public boolean waitingForStart;
   public boolean sectionSyntaxIndicator;
   public int sectionLength;
   /**
    * Bytes of the current section held in sectionBuffer so far; 0 means the next byte starts a new
    * section.
    */
   public int bytesRead;

   public SectionReader(PesPayloadReader payloadReader) {
      this.payloadReader = payloadReader;
      this.sectionBuffer = new ParsableByteArray(32);
   }

   @Override
   public final void consume(int flags, ParsableByteArray data) {
      boolean payloadUnitStart;
      if ((flags & 1) != 0) {
         payloadUnitStart = true;
      } else {
         payloadUnitStart = false;
      }

      int payloadStart;
      if (payloadUnitStart) {
         int pointerField = data.readUnsignedByte();
         // The pointer counts bytes after itself; for example, position 5 with pointer 3 puts the
         // new section at 8.
         payloadStart = data.position + pointerField;
      } else {
         payloadStart = -1;
      }

      // Bytes from a packet without a unit start cannot be placed, so they are dropped.
      if (this.waitingForStart) {
         if (!payloadUnitStart) {
            return;
         }

         this.waitingForStart = false;
         // Jumps over the tail of the previous section that precedes the pointer target.
         data.setPosition(payloadStart);
         this.bytesRead = 0;
      }

      while(data.bytesLeft() > 0) {
         if (this.bytesRead < 3) {
            if (this.bytesRead == 0) {
               int tableId = data.readUnsignedByte();
               // Steps back so the table id is peeked, and the header copy below includes it.
               data.setPosition(data.position - 1);
               // Stuffing: wait for the next section start
               if (tableId == 255) {
                  this.waitingForStart = true;
                  return;
               }
            }

            int headerBytes = Math.min(data.bytesLeft(), 3 - this.bytesRead);
            data.readBytes(this.sectionBuffer.data, this.bytesRead, headerBytes);
            this.bytesRead += headerBytes;
            if (this.bytesRead == 3) {
               this.sectionBuffer.setPosition(0);
               this.sectionBuffer.setLimit(3);
               this.sectionBuffer.skipBytes(1);
               int lengthHigh = this.sectionBuffer.readUnsignedByte();
               int lengthLow = this.sectionBuffer.readUnsignedByte();
               boolean syntaxIndicator;
               if ((lengthHigh & 128) != 0) {
                  syntaxIndicator = true;
               } else {
                  syntaxIndicator = false;
               }

               this.sectionSyntaxIndicator = syntaxIndicator;
               // The 12-bit length counts bytes after the 3-byte header. For example, 0xB0 0x11
               // sets the syntax bit and gives 17+3 = 20.
               this.sectionLength = ((lengthHigh & 15) << 8 | lengthLow) + 3;
               if (this.sectionBuffer.data.length < this.sectionLength) {
                  // At least doubles the buffer, capped at 4098, which is the largest 12-bit
                  // length plus 3.
                  int capacity = Math.max(this.sectionLength, this.sectionBuffer.data.length * 2);
                  this.sectionBuffer.ensureCapacity(Math.min(4098, capacity));
               }
            }
         } else {
            int bodyBytes = Math.min(data.bytesLeft(), this.sectionLength - this.bytesRead);
            data.readBytes(this.sectionBuffer.data, this.bytesRead, bodyBytes);
            this.bytesRead += bodyBytes;
            if (this.bytesRead == this.sectionLength) {
               if (this.sectionSyntaxIndicator) {
                  // Drop sections whose CRC does not check out
                  if (AppUtil.computeCrc(0, this.sectionLength, -1, this.sectionBuffer.data) != 0) {
                     this.waitingForStart = true;
                     return;
                  }

                  // The reader sees the section without its trailing 4 CRC bytes.
                  this.sectionBuffer.setLimit(this.sectionLength - 4);
               } else {
                  this.sectionBuffer.setLimit(this.sectionLength);
               }

               this.sectionBuffer.setPosition(0);
               this.payloadReader.consume(this.sectionBuffer);
               // Lets another section in the same payload start at once.
               this.bytesRead = 0;
            }
         }
      }

   }

   @Override
   public final void seek() {
      // Partial data is abandoned until the next unit start.
      this.waitingForStart = true;
   }

   @Override
   public final void createTracks(TimestampAdjuster timestampAdjuster, ExtractorOutput output, TrackIdGenerator idGenerator) {
      this.payloadReader.init(timestampAdjuster, output, idGenerator);
      // No data is accepted until a unit start arrives.
      this.waitingForStart = true;
   }
}
