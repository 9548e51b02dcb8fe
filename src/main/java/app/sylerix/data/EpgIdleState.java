/*
 * Field-less EpgState shared as INSTANCE; equality is reference identity.
 */
package app.sylerix.data;

public final class EpgIdleState extends EpgState {
    public static final EpgIdleState INSTANCE = new EpgIdleState();
}
