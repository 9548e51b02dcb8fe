/*
 * Encodes a ChannelVs as nine fields back to back: eight strings and an Int, ending with an
 * optional unsigned audio track count. read rebuilds the value by position, allocationSize adds up
 * each field's encoded size, and write emits the fields in the same sequence, so all three lists
 * must change together.
 */
package uniffi.sylerix_player

import java.nio.ByteBuffer

public object FfiConverterTypeChannelVs: FfiConverterRustBuffer<ChannelVs> {
  override fun read(buf: ByteBuffer): ChannelVs {
    // The fourth read is the Int for number. Every other read before the last is a string, matched
    // by position to contentId, title, keyword, logo, group, dvrScheme and dvrRangeTemplate.
    return ChannelVs(
      FfiConverterString.read(buf),
      FfiConverterString.read(buf),
      FfiConverterString.read(buf),
      FfiConverterInt.read(buf),
      FfiConverterString.read(buf),
      FfiConverterString.read(buf),
      FfiConverterString.read(buf),
      FfiConverterString.read(buf),
      FfiConverterOptionalUInt.read(buf),
    )
  }

  /**
   * The total equals the byte count that write produces for the same value, because both use the
   * same converters in the same order.
   */
  override fun allocationSize(value: ChannelVs) = (
    FfiConverterString.allocationSize(value.contentId) +
    FfiConverterString.allocationSize(value.title) +
    FfiConverterString.allocationSize(value.keyword) +
    FfiConverterInt.allocationSize(value.number) +
    FfiConverterString.allocationSize(value.logo) +
    FfiConverterString.allocationSize(value.group) +
    FfiConverterString.allocationSize(value.dvrScheme) +
    FfiConverterString.allocationSize(value.dvrRangeTemplate) +
    FfiConverterOptionalUInt.allocationSize(value.audioTracks)
  )

  /** allocationSize under the name the Java list converter calls. */
  fun allocationSize_I7RO_PI(value: ChannelVs): Long = allocationSize(value).toLong()

  override fun write(value: ChannelVs, buf: ByteBuffer) {
    FfiConverterString.write(value.contentId, buf)
    FfiConverterString.write(value.title, buf)
    FfiConverterString.write(value.keyword, buf)
    FfiConverterInt.write(value.number, buf)
    FfiConverterString.write(value.logo, buf)
    FfiConverterString.write(value.group, buf)
    FfiConverterString.write(value.dvrScheme, buf)
    FfiConverterString.write(value.dvrRangeTemplate, buf)
    FfiConverterOptionalUInt.write(value.audioTracks, buf)
  }
}
