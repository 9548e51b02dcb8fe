/*
 * Contract for register2, which pairs an object with a Runnable and returns a Releasable.
 */
package app.sylerix.data;

public interface CleanerFactory {
    Releasable register2(AutoCloseable autoCloseable, Runnable runnable);
}
