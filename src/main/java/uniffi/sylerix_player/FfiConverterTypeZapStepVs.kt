/*
 * Serialises ZapStepVs as a channel list, an unsigned 32-bit index and a channels state, in that
 * order, each through its own converter.
 */
package uniffi.sylerix_player

import java.nio.ByteBuffer

public object FfiConverterTypeZapStepVs: FfiConverterRustBuffer<ZapStepVs> {
    override fun read(buf: ByteBuffer): ZapStepVs {
        return ZapStepVs(
            FfiConverterSequenceTypeChannelVs.read(buf),
            FfiConverterUInt.read(buf),
            FfiConverterTypeChannelsState.read(buf),
        )
    }

    override fun allocationSize(value: ZapStepVs): ULong {
        return (
            FfiConverterSequenceTypeChannelVs.allocationSize(value.`channels`)
            + FfiConverterUInt.allocationSize(value.`index`)
            + FfiConverterTypeChannelsState.allocationSize(value.`state`)
        )
    }

    override fun write(value: ZapStepVs, buf: ByteBuffer) {
            // The list goes first, so its encoded length decides where index and state begin when
            // the bytes are read back.
            FfiConverterSequenceTypeChannelVs.write(value.`channels`, buf)
            FfiConverterUInt.write(value.`index`, buf)
            FfiConverterTypeChannelsState.write(value.`state`, buf)
    }
}
