/*
 * Holds six long cache counters and compares them by value. equals and hashCode both cover all six
 * fields, so two instances with the same figures act as the same key. toString labels its output
 * with the record name CacheUsageVs instead of the class name.
 */
package app.sylerix.data;

/** Cache usage figures. Mirrors the FFI `CacheUsageVs`. */
public final class CacheUsage {
    public long bytes;
    public long imageBytes;
    public long imageFiles;
    public long otaBytes;
    public long otaFiles;
    public long foreignBytes;

    /**
     * The class is final, so the instanceof check is enough to rule out asymmetric comparisons
     * with subclasses.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof CacheUsage))
            return false;
        CacheUsage that = (CacheUsage) o;
        return bytes == that.bytes &&
                imageBytes == that.imageBytes &&
                imageFiles == that.imageFiles &&
                otaBytes == that.otaBytes &&
                otaFiles == that.otaFiles &&
                foreignBytes == that.foreignBytes;
    }

    @Override
    public int hashCode() {
        // Each field is folded in declaration order as 31 * result + hash(field); any field added
        // to equals must also be added here. The fields are public and mutable, so changing one
        // after the object is stored as a hash key changes its hash.
        int result = v2.j.a(bytes);
        result = 31 * result + v2.j.a(imageBytes);
        result = 31 * result + v2.j.a(imageFiles);
        result = 31 * result + v2.j.a(otaBytes);
        result = 31 * result + v2.j.a(otaFiles);
        result = 31 * result + v2.j.a(foreignBytes);
        return result;
    }

    @Override
    public String toString() {
        return "CacheUsageVs(bytes=" + v2.j.b(bytes) + ", imageBytes=" + v2.j.b(imageBytes) + ", imageFiles=" + v2.j.b(imageFiles) + ", otaBytes=" + v2.j.b(otaBytes) + ", otaFiles=" + v2.j.b(otaFiles) + ", foreignBytes=" + v2.j.b(foreignBytes) + ")";
    }
}
