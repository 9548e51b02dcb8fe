/*
 * AppError with one message; getMessage returns it after "msg=", for example "msg=timeout".
 */
package app.sylerix.data;

public final class InfoError extends AppError {
    public final String msg;

    public InfoError(String msg) {
        this.msg = msg;
    }

    @Override
    public final String getMessage() {
        return "msg=" + this.msg;
    }
}
