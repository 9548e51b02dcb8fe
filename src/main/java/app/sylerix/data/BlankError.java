/*
 * AppError subtype whose getMessage always returns an empty string.
 */
package app.sylerix.data;

public final class BlankError extends AppError {
    @Override
    public final String getMessage() {
        return "";
    }
}
