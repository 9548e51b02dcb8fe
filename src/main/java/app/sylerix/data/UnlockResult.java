/*
 * Reports whether an unlock succeeded and which page ids it unlocked, holding the ids in an
 * untyped ArrayList.
 */
package app.sylerix.data;

import java.util.ArrayList;

public final class UnlockResult {
    public boolean success;
    public ArrayList unlockedPageIds;

    @Override
    public final String toString() {
        return "UnlockResultVs(success=" + this.success + ", unlockedPageIds=" + this.unlockedPageIds + ")";
    }

    @Override
    public final int hashCode() {
        // unlockedPageIds must be non-null for both hashCode and equals. success true with an
        // empty list gives 1 + 1231 * 31 = 38162.
        return this.unlockedPageIds.hashCode() + ((this.success ? 1231 : 1237) * 31);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UnlockResult)) {
            return false;
        }
        UnlockResult unlockResult = (UnlockResult) obj;
        if (this.success != unlockResult.success) {
            return false;
        }
        // List equality depends on order, so the same ids in a different order compare unequal.
        if (!this.unlockedPageIds.equals(unlockResult.unlockedPageIds)) {
            return false;
        }
        return true;
    }
}
