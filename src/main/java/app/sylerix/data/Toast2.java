/*
 * Immutable CoreEvent carrying a message string; equality and hashing use only message, and
 * toString prints it under the label Toast. The constructor stores message without a check.
 */
package app.sylerix.data;

import runtime.Intrinsics;

public final class Toast2 extends CoreEvent {

    public final String message;

    public Toast2(String message) {
        this.message = message;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Toast2)) return false;
        Toast2 that = (Toast2) other;

        if (!Intrinsics.areEqual(this.message, that.message)) return false;

        return true;
    }

    @Override
    public final int hashCode() {
        return this.message.hashCode();
    }

    @Override
    public final String toString() {
        return "Toast(message=" + this.message + ")";
    }
}
