package app.sylerix;

import android.content.Context;

import java.util.List;

/**
 * A single DataStore for legacy preferences shared by the whole process, created on first use.
 */
public abstract class LegacyPrefsHolder {

    public static final reflect.Property[] PROPERTIES;

    public static final prefstore.PrefsDelegate legacyPrefsDelegate;

    static {
        // This property reference is used only for the delegate's null checks.
        intrinsics.PropertyReference propertyReference = new intrinsics.PropertyReference(intrinsics.CallableReference.NO_RECEIVER, LegacyPrefsHolder.class, "legacyPrefs",
                "getLegacyPrefs(Landroid/content/Context;)Landroidx/datastore/core/DataStore;");
        PROPERTIES = new reflect.Property[]{propertyReference};
        prefstore.DefaultMigrations produceMigrations = prefstore.DefaultMigrations.INSTANCE;
        scheduling.DefaultPool defaultPool = coroutines.DispatcherHolder.DEFAULT;
        coroutinecontext.TaskContext scopeContext = scheduling.IoPool.INSTANCE;
        coroutines.ParentJob supervisor = new coroutines.SupervisorParentJob(null);
        if (supervisor != coroutinecontext.EmptyTaskContext.INSTANCE) {
            // The scope context is IoPool merged with a new SupervisorParentJob.
            scopeContext = (coroutinecontext.TaskContext) supervisor.fold(scopeContext, coroutinecontext.ContextMerger.INSTANCE);
        }
        // Adds a job to the scope context when it has none.
        scopes.ContextScope scope = new scopes.ContextScope(scopeContext.get(coroutines.JobKey.INSTANCE) == null ? scopeContext.plus(new coroutines.StandardJob(null)) : scopeContext);
        legacyPrefsDelegate = new prefstore.PrefsDelegate(produceMigrations, scope);
    }

    /**
     * Double-checked creation: the fast path reads without the lock, and the second check under
     * the lock builds the store at most once even when callers race. Only the application context
     * is kept, never the caller's.
     */
    public static final Hashing.DataStoreHandle getLegacyPrefs2(Context context) {
        prefstore.PrefsDelegate delegate = legacyPrefsDelegate;
        reflect.Property property = PROPERTIES[0];
        intrinsics.Intrinsics.checkNotNullParameter("thisRef", context);
        intrinsics.Intrinsics.checkNotNullParameter("property", property);
        Hashing.DataStoreHandle dataStore = delegate.instance;
        if (dataStore == null) {
            synchronized (delegate.lock) {
                if (delegate.instance == null) {
                    Context applicationContext = context.getApplicationContext();
                    functions.Factory factory = delegate.produceMigrations;
                    intrinsics.Intrinsics.checkNotNullExpressionValue("applicationContext", applicationContext);
                    // Migrations are produced once, when the store is created.
                    List migrations = (List) factory.create(applicationContext);
                    coroutines.TaskScope taskScope = delegate.scope;
                    prefstore.FileProducer fileProducer = new prefstore.FileProducer(applicationContext, delegate);
                    intrinsics.Intrinsics.checkNotNullParameter("migrations", migrations);
                    lambdas.WrappedProducer producer = new lambdas.WrappedProducer(fileProducer, 2);
                    datastores.ResumeWatchingDataStore corruptionHandler = new datastores.ResumeWatchingDataStore(21);
                    List initTasks = com.bumptech.glide.c_2.y(new storage.MigrationInitializer(migrations, null));
                    storage.SingleProcessStore singleProcessStore = new storage.SingleProcessStore(producer, initTasks, corruptionHandler, taskScope);
                    delegate.instance = new Hashing.DataStoreHandle(singleProcessStore, 13);
                }
                dataStore = delegate.instance;
                intrinsics.Intrinsics.checkNotNull(dataStore);
            }
        }
        return dataStore;
    }
}
