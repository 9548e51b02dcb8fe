/*
 * Carries an optional OfflinePackageRef across the boundary by writing one flag byte, 0 when null
 * and 1 when present, then the reference through FfiConverterTypeOfflinePackageRef. Reading
 * consumes the flag first.
 */
package uniffi.sylerix_player

import java.nio.ByteBuffer

object FfiConverterOptionalTypeOfflinePackageRef: FfiConverterRustBuffer<OfflinePackageRef?> {
    override fun read(buf: ByteBuffer): OfflinePackageRef? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeOfflinePackageRef.read(buf)
    }

    override fun allocationSize(value: OfflinePackageRef?): ULong {
        if (value == null) {
            return 1UL
        } else {
            // The size is the flag byte plus whatever the inner converter reports.
            return 1UL + FfiConverterTypeOfflinePackageRef.allocationSize(value)
        }
    }

    override fun write(value: OfflinePackageRef?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeOfflinePackageRef.write(value, buf)
        }
    }
}
