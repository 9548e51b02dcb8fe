/*
 * AppError with a code and a message; code "E1" and msg "bad" give "code=E1, msg=bad".
 */
package app.sylerix.data;

public final class ErrorWithCode extends AppError {
    public final String code;
    public final String msg;

    public ErrorWithCode(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public final String getMessage() {
        return "code=" + this.code + ", msg=" + this.msg;
    }
}
