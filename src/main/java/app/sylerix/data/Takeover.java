/*
 * Holds the takeover state as a password-attempted flag plus a reason string, compared by value on
 * both.
 */
package app.sylerix.data;

import I2.i_2;

/** Takeover state. Mirrors the FFI `V2TakeoverVs`. */
public final class Takeover {
    /** True if a password was already attempted. */
    public boolean passwordAttempted;
    public String reason;

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof Takeover))
            return false;
        Takeover that = (Takeover) o;
        return passwordAttempted == that.passwordAttempted &&
                i_2.a(reason, that.reason);
    }

    @Override
    public int hashCode() {
        // The flag contributes 1231 or 1237, as Boolean.hashCode does. reason is dereferenced
        // directly, so hashCode expects it to be non-null.
        int result = passwordAttempted ? 1231 : 1237;
        result = 31 * result + reason.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "V2TakeoverVs(passwordAttempted=" + passwordAttempted + ", reason=" + reason + ")";
    }
}
