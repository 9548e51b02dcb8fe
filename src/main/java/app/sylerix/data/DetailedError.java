/*
 * AppError holding one message; getMessage prefixes it, so "x" gives "msg=x".
 */
package app.sylerix.data;

public final class DetailedError extends AppError {
    public final String msg;

    public DetailedError(String msg) {
        this.msg = msg;
    }

    @Override
    public final String getMessage() {
        return "msg=" + this.msg;
    }
}
