/*
 * Serializes EnginePrefs as three consecutive EngineChoice integers in live, vod, catchup order,
 * 12 bytes in all. read depends on the constructor's positional arguments following that same
 * order.
 */
package uniffi.sylerix_player

import java.nio.ByteBuffer

object FfiConverterTypeEnginePrefs: FfiConverterRustBuffer<EnginePrefs> {
    override fun read(buf: ByteBuffer): EnginePrefs {
        // Arguments are evaluated left to right, so the first integer read becomes live.
        return EnginePrefs(
            FfiConverterTypeEngineChoice.read(buf),
            FfiConverterTypeEngineChoice.read(buf),
            FfiConverterTypeEngineChoice.read(buf),
        )
    }

    /**
     * Each choice takes 4 bytes, so the total is 12.
     */
    override fun allocationSize(value: EnginePrefs) = (
            FfiConverterTypeEngineChoice.allocationSize(value.`live`) +
            FfiConverterTypeEngineChoice.allocationSize(value.`vod`) +
            FfiConverterTypeEngineChoice.allocationSize(value.`catchup`)
    )

    override fun write(value: EnginePrefs, buf: ByteBuffer) {
        // This order must match read and the constructor's parameter order.
        FfiConverterTypeEngineChoice.write(value.`live`, buf)
        FfiConverterTypeEngineChoice.write(value.`vod`, buf)
        FfiConverterTypeEngineChoice.write(value.`catchup`, buf)
    }
}
