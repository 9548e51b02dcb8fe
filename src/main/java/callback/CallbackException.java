package callback;

/**
 * Thrown by an app-side callback that the native library called; the callback bridge reports it
 * to the native side through the call status.
 */
public class CallbackException extends Exception {
    public CallbackException(String message) {
        super(message);
    }
}
