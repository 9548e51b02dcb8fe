/*
 * Placeholder item told apart only by index: two SkeletonItems with the same index are equal, and
 * hashCode is the index itself, so index 3 hashes to 3.
 */
package app.livetv;

/** 占位骨架项。 */
public final class SkeletonItem extends LiveItem {
    /**
     * Distinct indices keep a run of placeholders unequal to one another.
     */
    public final int index;

    public SkeletonItem(int i) {
        this.index = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SkeletonItem)) {
            return false;
        }
        SkeletonItem skeletonItem = (SkeletonItem) obj;
        if (this.index != skeletonItem.index) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.index;
    }

    @Override
    public final String toString() {
        return "Skeleton(index=" + this.index + ")";
    }
}
