/*
 * Checked exception thrown by CancelScope.cloneHandle when the handle is 0.
 */
package app.sylerix.data;

public final class NoHandleException extends Exception {
    public NoHandleException(String message) {
        super(message);
    }

    public NoHandleException() {
        super();
    }
}
