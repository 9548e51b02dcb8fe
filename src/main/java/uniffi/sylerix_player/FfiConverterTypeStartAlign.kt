/*
 * Serialises StartAlign as three unsigned ints in the order minLeadMs, maxLeadMs, maxHoldMs, each
 * handled by FfiConverterUInt, and read and write must keep that order.
 */
package uniffi.sylerix_player

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterTypeStartAlign: FfiConverterRustBuffer<StartAlign> {
    override fun read(buf: ByteBuffer): StartAlign {
        return StartAlign(
            minLeadMs = FfiConverterUInt.read(buf),
            maxLeadMs = FfiConverterUInt.read(buf),
            maxHoldMs = FfiConverterUInt.read(buf),
        )
    }

    override fun allocationSize(value: StartAlign) = (
            FfiConverterUInt.allocationSize(value.minLeadMs) +
            FfiConverterUInt.allocationSize(value.maxLeadMs) +
            FfiConverterUInt.allocationSize(value.maxHoldMs)
    )

    override fun write(value: StartAlign, buf: ByteBuffer) {
        // All three fields share one type and size, so swapping these writes would silently
        // exchange the values on the reading side.
        FfiConverterUInt.write(value.minLeadMs, buf)
        FfiConverterUInt.write(value.maxLeadMs, buf)
        FfiConverterUInt.write(value.maxHoldMs, buf)
    }
}
