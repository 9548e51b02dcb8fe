/*
 * Serialises OfflinePackageRef by passing its one episodeId string to FfiConverterString, so read,
 * write and allocationSize all follow that converter's encoding.
 */
package uniffi.sylerix_player

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterTypeOfflinePackageRef: FfiConverterRustBuffer<OfflinePackageRef> {
    override fun read(buf: ByteBuffer): OfflinePackageRef {
        return OfflinePackageRef(
            episodeId = FfiConverterString.read(buf),
        )
    }

    /**
     * No other field exists, so the size is exactly the string's.
     */
    override fun allocationSize(value: OfflinePackageRef) = (
            FfiConverterString.allocationSize(value.episodeId)
    )

    override fun write(value: OfflinePackageRef, buf: ByteBuffer) {
        FfiConverterString.write(value.episodeId, buf)
    }
}
