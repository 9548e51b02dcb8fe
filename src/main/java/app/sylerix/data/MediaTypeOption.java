/*
 * Holds one selectable media type as a code and a label, compared by value on both fields.
 */
package app.sylerix.data;

import I2.i_2;

/** A single media type option. Mirrors the FFI `MediaTypeOptionVs`. */
public final class MediaTypeOption {
    /** Option code. */
    public String code;
    /** Display label. */
    public String label;

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof MediaTypeOption))
            return false;
        MediaTypeOption that = (MediaTypeOption) o;
        return i_2.a(code, that.code) &&
                i_2.a(label, that.label);
    }

    @Override
    public int hashCode() {
        // Both fields are read without null checks, so hashCode expects code and label to be set.
        int result = code.hashCode();
        result = 31 * result + label.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "MediaTypeOptionVs(code=" + code + ", label=" + label + ")";
    }
}
