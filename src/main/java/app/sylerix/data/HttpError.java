/*
 * EpgState carrying an HTTP status as a short; equality and hashing use the signed short, while
 * toString prints it unsigned.
 */
package app.sylerix.data;

public final class HttpError extends EpgState {

    public final short status;

    public HttpError(short status) {
        this.status = status;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof HttpError)) return false;
        HttpError that = (HttpError) other;

        if (this.status != that.status) return false;

        return true;
    }

    @Override
    public final int hashCode() {
        return Short.hashCode(this.status);
    }

    @Override
    public final String toString() {
        // status is shown as an unsigned 16-bit value
        String statusText = String.valueOf(this.status & 0xffff);
        // statusText came from masking with 0xffff: 404 stays 404, while a short holding -1
        // becomes 65535.
        return "Http(status=" + statusText + ")";
    }
}
