/*
 * Field-less CoreEvent reached through the shared INSTANCE created at class load.
 */
package app.sylerix.data;

public final class IdleEvent extends CoreEvent {
    public static final IdleEvent INSTANCE = new IdleEvent();
}
