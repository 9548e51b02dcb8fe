/*
 * AppError whose getMessage returns its single message with "msg=" in front.
 */
package app.sylerix.data;

public final class MessageError extends AppError {
    public final String msg;

    public MessageError(String msg) {
        this.msg = msg;
    }

    @Override
    public final String getMessage() {
        return "msg=" + this.msg;
    }
}
