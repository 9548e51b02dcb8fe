/*
 * AppError subtype whose getMessage returns the empty string every time.
 */
package app.sylerix.data;

public final class UnknownError extends AppError {
    @Override
    public final String getMessage() {
        return "";
    }
}
