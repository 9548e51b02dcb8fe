/*
 * Immutable TextVariant holding a string id; the constructor checks id before storing it, and
 * equality and hashing use only id. toString prints the short label Id.
 */
package app.sylerix.data;

import runtime.Intrinsics;

public final class ResourceId extends TextVariant {

    public final String id;

    public ResourceId(String id) {
        Intrinsics.checkNotNullParameter("id", id);
        this.id = id;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ResourceId)) return false;
        ResourceId that = (ResourceId) other;

        if (!Intrinsics.areEqual(this.id, that.id)) return false;

        return true;
    }

    @Override
    public final int hashCode() {
        return this.id.hashCode();
    }

    @Override
    public final String toString() {
        return "Id(id=" + this.id + ")";
    }
}
