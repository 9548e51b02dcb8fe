/*
 * Holds the suspended state of PrefsMigrator.migrateRustData. The fields keep the context,
 * migrator, resumed result and label between suspensions, and invokeSuspend resumes by calling
 * migrateRustData again with this continuation.
 */
package app.sylerix;

import android.content.Context;

public final class ContextContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Context context;
    public PrefsMigrator store;
    public Object result;
    public int label;
    public final PrefsMigrator owner;

    public ContextContinuation(PrefsMigrator migrator, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.owner = migrator;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.migrateRustData(null, this);
    }
}
