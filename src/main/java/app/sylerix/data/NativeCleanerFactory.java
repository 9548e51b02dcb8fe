/*
 * CleanerFactory backed by the Cleaner from Cleaner.getCleaner(). register2 registers the runnable
 * against the object and wraps the resulting Cleanable in a CleanerHandle.
 */
package app.sylerix.data;

import com.sun.jna.internal.Cleaner;

public final class NativeCleanerFactory implements CleanerFactory {
    public final Cleaner cleaner = Cleaner.getCleaner();

    @Override
    public Releasable register2(AutoCloseable autoCloseable, Runnable runnable) {
        Cleaner.Cleanable cleanable = this.cleaner.register(autoCloseable, runnable);
        I2.i_2.d("register(...)", cleanable);
        return new CleanerHandle(cleanable);
    }
}
