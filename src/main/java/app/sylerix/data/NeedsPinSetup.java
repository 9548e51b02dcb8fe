/*
 * Reports that sign-in produced a session which still needs a PIN. Like Success and PinLocked in
 * this package it extends d_2, and it compares by its session alone.
 */
package app.sylerix.data;

import I2.i_2;

/** Outcome: a PIN still has to be set up for the session. */
public final class NeedsPinSetup extends com.bumptech.glide.d_2 {
    public final SessionInfo session;

    public NeedsPinSetup(SessionInfo session) {
        this.session = session;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof NeedsPinSetup))
            return false;
        return i_2.a(this.session, ((NeedsPinSetup) o).session);
    }

    @Override
    public int hashCode() {
        // The session is dereferenced directly, so an instance built with a null session throws
        // here.
        return this.session.hashCode();
    }

    @Override
    public String toString() {
        return "NeedsPinSetup(session=" + this.session + ")";
    }
}
