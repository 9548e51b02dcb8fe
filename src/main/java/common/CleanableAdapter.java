package common;

import app.sylerix.data.Releasable;

/**
 * Releasable over a java.lang.ref.Cleaner.Cleanable: clean() runs the registered action once.
 * CleanerRegistry builds it with kind 20, the only kind in use.
 */
public final class CleanableAdapter implements Releasable {
    public final java.lang.ref.Cleaner.Cleanable cleanable;
    public final int kind;

    public CleanableAdapter(java.lang.ref.Cleaner.Cleanable cleanable, int kind) {
        this.cleanable = cleanable;
        this.kind = kind;
    }

    @Override
    public void clean() {
        this.cleanable.clean();
    }
}
