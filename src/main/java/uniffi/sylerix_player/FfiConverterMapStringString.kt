/*
 * Carries a string-to-string map as a lowered RustBuffer; every key and value uses
 * FfiConverterString's length-prefixed UTF-8 form.
 */
package uniffi.sylerix_player

import java.nio.ByteBuffer

/**
 * An i32 entry count, then each key followed by its value.
 */
public object FfiConverterMapStringString: FfiConverterRustBuffer<Map<kotlin.String, kotlin.String>> {
    override fun read(buf: ByteBuffer): Map<kotlin.String, kotlin.String> {
        val len = buf.getInt()
        return buildMap<kotlin.String, kotlin.String>(len) {
            repeat(len) {
                val k = FfiConverterString.read(buf)
                val v = FfiConverterString.read(buf)
                // A repeated key keeps its later value, so the map can end up with fewer entries
                // than len.
                this[k] = v
            }
        }
    }

    override fun allocationSize(value: Map<kotlin.String, kotlin.String>): ULong {
        val spaceForMapSize = 4UL
        // This is an upper bound. For example, {"a":"bc"} gives 4 + 7 + 10 = 21, while write puts
        // only 4 + 5 + 6 = 15 bytes.
        val spaceForChildren = value.map { (k, v) ->
            FfiConverterString.allocationSize(k) +
            FfiConverterString.allocationSize(v)
        }.sum()
        return spaceForMapSize + spaceForChildren
    }

    override fun write(value: Map<kotlin.String, kotlin.String>, buf: ByteBuffer) {
        buf.putInt(value.size)
        // Entries go out in the map's iteration order, and buildMap on the read side keeps that
        // same order.
        value.forEach { (k, v) ->
            FfiConverterString.write(k, buf)
            FfiConverterString.write(v, buf)
        }
    }
}
