/*
 * Converts a ChannelContextVs to and from a byte buffer as three consecutive fields: the channel
 * list, the current channel id string, then the state enum.
 */
package uniffi.sylerix_player

import java.nio.ByteBuffer

public object FfiConverterTypeChannelContextVs: FfiConverterRustBuffer<ChannelContextVs> {
  override fun read(buf: ByteBuffer): ChannelContextVs {
    // Arguments are positional, so the reads must follow the order write emits; swapping two would
    // shift every later field.
    return ChannelContextVs(
      FfiConverterSequenceTypeChannelVs.read(buf),
      FfiConverterString.read(buf),
      FfiConverterTypeChannelsState.read(buf),
    )
  }

  override fun allocationSize(value: ChannelContextVs) = (
    FfiConverterSequenceTypeChannelVs.allocationSize(value.channels) +
    FfiConverterString.allocationSize(value.currentChannelId) +
    FfiConverterTypeChannelsState.allocationSize(value.state)
  )

  override fun write(value: ChannelContextVs, buf: ByteBuffer) {
    FfiConverterSequenceTypeChannelVs.write(value.channels, buf)
    FfiConverterString.write(value.currentChannelId, buf)
    FfiConverterTypeChannelsState.write(value.state, buf)
  }
}
