/*
 * Holds the suspended state of PrefsMigrator.migrateKotlinPrefs. The fields keep the context,
 * migrator, SharedPreferences, resumed result and label between suspensions, and invokeSuspend
 * resumes by calling migrateKotlinPrefs again with this continuation.
 */
package app.sylerix;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferencesContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Context context;
    public PrefsMigrator store;
    public SharedPreferences prefs;
    public Object result;
    public int label;
    public final PrefsMigrator owner;

    public PreferencesContinuation(PrefsMigrator migrator, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.owner = migrator;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.migrateKotlinPrefs(null, this);
    }
}
