package uniffi.sylerix_ffi;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

/**
 * Bytes owned by the app that the native library copies (rustbuffer_from_bytes): len bytes at data.
 */
@Structure.FieldOrder({"len", "data"})
public class ForeignBytes extends Structure {
    public int len;
    public Pointer data;

    public static class ByValue extends ForeignBytes implements Structure.ByValue {
    }
}
