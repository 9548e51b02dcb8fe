/*
 * A mutable rectangle of four public long edges with value semantics: equals compares all four
 * edges, and hashCode hashes the same four, so any two instances with equal edges also hash alike.
 */
package app.sylerix.data;

/**
 * A rectangle as four longs, in the order left, top, right, bottom (BoundsConverter).
 */
public final class Bounds {

    public long left;

    public long top;

    public long right;

    public long bottom;

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Bounds)) return false;
        Bounds that = (Bounds) other;
        return this.left == that.left && this.top == that.top && this.right == that.right && this.bottom == that.bottom;
    }

    @Override
    public final int hashCode() {
        return java.util.Objects.hash(this.left, this.top, this.right, this.bottom);
    }

    @Override
    public final String toString() {
        return "Bounds(left=" + this.left + ", top=" + this.top + ", right=" + this.right + ", bottom=" + this.bottom + ")";
    }
}
