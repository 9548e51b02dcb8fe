/*
 * Holds the outcome of importing the old database: whether one existed, how many history and
 * favourite rows came over, and whether the unlocked flag was set. It is compared by value on all
 * four fields.
 */
package app.sylerix.data;

/** Result of importing the old database. Mirrors the FFI `MigrationReportVs`. */
public final class MigrationReport {
    public boolean hadOldDb;
    public int historyImported;
    public int favoritesImported;
    public boolean unlockedSet;

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof MigrationReport))
            return false;
        MigrationReport that = (MigrationReport) o;
        return this.hadOldDb == that.hadOldDb &&
                this.historyImported == that.historyImported &&
                this.favoritesImported == that.favoritesImported &&
                this.unlockedSet == that.unlockedSet;
    }

    @Override
    public int hashCode() {
        // Worked value: with both flags false and both counts 0, the steps give 1237, then 38347,
        // then 1188757, then 1188757 * 31 + 1237 = 36852704.
        int result = this.hadOldDb ? 1231 : 1237;
        result = 31 * result + this.historyImported;
        result = 31 * result + this.favoritesImported;
        return result * 31 + (this.unlockedSet ? 1231 : 1237);
    }

    @Override
    public String toString() {
        return "MigrationReportVs(hadOldDb=" + this.hadOldDb + ", historyImported=" + v2.i_2.a(this.historyImported) + ", favoritesImported=" + v2.i_2.a(this.favoritesImported) + ", unlockedSet=" + this.unlockedSet + ")";
    }
}
