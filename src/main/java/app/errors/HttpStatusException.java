/*
 * Exception for HTTP failures that appends the status code to the message and keeps the underlying
 * I/O cause.
 */
package app.errors;

import java.io.IOException;

public final class HttpStatusException extends IOException {
    public HttpStatusException(int statusCode, IOException cause, String message) {
        super(message + ", status code: " + statusCode, cause);
    }

    public HttpStatusException() {
    }

    public HttpStatusException(String message) {
        super(message);
    }
}
