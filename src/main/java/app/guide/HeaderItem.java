/*
 * EPG list entry for a section heading; two headers count as equal exactly when their labels
 * match.
 */
package app.guide;

import I2.Intrinsics;

public final class HeaderItem extends EpgItem {
    public final String label;

    public HeaderItem(String label) {
        this.label = label;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HeaderItem)) {
            return false;
        }
        HeaderItem other = (HeaderItem) obj;
        return Intrinsics.areEqual(this.label, other.label);
    }

    public final int hashCode() {
        // hashCode requires a non-null label, while equals accepts a null one through
        // Intrinsics.areEqual.
        return this.label.hashCode();
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("Header(label=");
        return Hashing.ByteBufferHelper.concat(sb, this.label, ")");
    }
}
