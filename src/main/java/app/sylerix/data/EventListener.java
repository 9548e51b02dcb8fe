/*
 * Callback receiving CoreEvent values such as IdleEvent, StopEvent, PageInvalidated or Toast2.
 */
package app.sylerix.data;

public interface EventListener {
    void onEvent(CoreEvent event);
}
