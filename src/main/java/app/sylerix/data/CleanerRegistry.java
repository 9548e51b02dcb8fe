/*
 * Registers objects with a single java.lang.ref.Cleaner owned by this registry and returns each
 * registration wrapped as a Releasable.
 */
package app.sylerix.data;

import I2.i_2;

public final class CleanerRegistry implements CleanerFactory {
    public final java.lang.ref.Cleaner cleaner = java.lang.ref.Cleaner.create();

    @Override
    public Releasable register2(AutoCloseable obj, Runnable action) {
        java.lang.ref.Cleaner.Cleanable cleanable = this.cleaner.register(obj, action);
        i_2.d("register(...)", cleanable);
        return new common.CleanableAdapter(cleanable, 20);
    }
}
