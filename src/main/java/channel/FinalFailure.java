/*
 * Holds a final failure's throwable, rejecting null through Preconditions when constructed.
 */
package channel;

import checks.Preconditions;

public final class FinalFailure extends MoreItemViewHolder {

    public final Throwable finalException;

    public FinalFailure(Throwable th) {
        Preconditions.requireNonNullArg("finalException", th);
        this.finalException = th;
    }
}
