package uniffi.sylerix_player

import com.sun.jna.Pointer
import com.sun.jna.Structure

/**
 * Bytes lent by the JVM for the length of one call: C struct {len i32, data ptr}.
 *
 * @suppress
 */
@Structure.FieldOrder("len", "data")
internal open class ForeignBytes : Structure() {
    @JvmField var len: Int = 0
    @JvmField var data: Pointer? = null

    class ByValue : ForeignBytes(), Structure.ByValue
}
