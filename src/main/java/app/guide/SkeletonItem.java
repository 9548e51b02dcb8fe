/*
 * EPG list entry for a placeholder row, identified and compared only by its index.
 */
package app.guide;

public final class SkeletonItem extends EpgItem {
    public final int index;

    public SkeletonItem(int index) {
        this.index = index;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SkeletonItem)) {
            return false;
        }
        SkeletonItem other = (SkeletonItem) obj;
        return this.index == other.index;
    }

    public final int hashCode() {
        // The index itself is the hash, so equal indexes always give equal hashes.
        return this.index;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("Skeleton(idx=");
        sb.append(this.index);
        sb.append(")");
        return sb.toString();
    }
}
