/*
 * Field-less CoreEvent reached through the shared INSTANCE created at class load.
 */
package app.sylerix.data;

public final class StopEvent extends CoreEvent {
    public static final StopEvent INSTANCE = new StopEvent();
}
