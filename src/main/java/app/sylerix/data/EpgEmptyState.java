/*
 * Field-less EpgState shared as INSTANCE; equality is reference identity.
 */
package app.sylerix.data;

public final class EpgEmptyState extends EpgState {
    public static final EpgEmptyState INSTANCE = new EpgEmptyState();
}
