/*
 * Adapts a JNA Cleaner.Cleanable to Releasable; clean forwards directly to the wrapped cleanable,
 * which is held in a public final field.
 */
package app.sylerix.data;

import com.sun.jna.internal.Cleaner;

public final class CleanerHandle implements Releasable {
    public final Cleaner.Cleanable cleanable;

    public CleanerHandle(Cleaner.Cleanable cleanable) {
        this.cleanable = cleanable;
    }

    @Override
    public void clean() {
        this.cleanable.clean();
    }
}
