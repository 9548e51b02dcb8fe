/*
 * One-method handle; clean runs the release action that the implementation holds.
 */
package app.sylerix.data;

public interface Releasable {
    void clean();
}
