/*
 * Field-less EpgState shared as INSTANCE; equality is reference identity.
 */
package app.sylerix.data;

public final class EpgErrorState extends EpgState {
    public static final EpgErrorState INSTANCE = new EpgErrorState();
}
