package app.sylerix.data;

/**
 * An event the native core sends to the app: StopEvent (session expired), PageInvalidated, Toast2 or IdleEvent.
 */
public abstract class CoreEvent {
}
