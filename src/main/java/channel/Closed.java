/*
 * Holds the throwable a closed result ends with; it may be null.
 */
package channel;

public final class Closed extends MoreItemViewHolder {

    public final Throwable exception;

    public Closed(Throwable th) {
        this.exception = th;
    }
}
