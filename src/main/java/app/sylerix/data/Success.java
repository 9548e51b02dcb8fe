/*
 * Reports a successful sign-in carrying its session. Like NeedsPinSetup it extends d_2 and
 * compares by the session alone.
 */
package app.sylerix.data;

import I2.i_2;

/** Successful outcome carrying the session. */
public final class Success extends com.bumptech.glide.d_2 {
    public final SessionInfo session;

    public Success(SessionInfo session) {
        this.session = session;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof Success))
            return false;
        return i_2.a(this.session, ((Success) o).session);
    }

    @Override
    public int hashCode() {
        // The session is read without a null check, so a Success built with null throws on
        // hashCode.
        return this.session.hashCode();
    }

    @Override
    public String toString() {
        return "Success(session=" + this.session + ")";
    }
}
