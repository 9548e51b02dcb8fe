/*
 * Field-less EpgState shared as INSTANCE; equality is reference identity.
 */
package app.sylerix.data;

public final class EpgLoadingState extends EpgState {
    public static final EpgLoadingState INSTANCE = new EpgLoadingState();
}
