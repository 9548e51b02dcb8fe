/*
 * Lazily creates one process-wide Preferences DataStore over the legacy sylerix_prefs file and
 * gives the same instance to every caller.
 */
package app.sylerix;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.PreferenceDataStoreFactory;
import androidx.datastore.preferences.core.Preferences;

import java.io.File;
import java.util.Collections;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

public abstract class LegacyPrefsHolder {

    /**
     * volatile so the unsynchronized first read sees a fully published store.
     */
    private static volatile DataStore<Preferences> legacyPrefs;

    public static final DataStore<Preferences> getLegacyPrefs(Context context) {
        DataStore<Preferences> dataStore = legacyPrefs;
        // Double-checked locking: DataStore allows only one active instance per file in a process,
        // so creation must happen once even under concurrent first calls.
        if (dataStore == null) {
            synchronized (LegacyPrefsHolder.class) {
                if (legacyPrefs == null) {
                    // The application context is captured so the file lambda does not hold on to a
                    // passed activity. The first caller's context decides the path, and later
                    // contexts are ignored.
                    Context applicationContext = context.getApplicationContext();
                    // The scope context is the IO pool merged with a new supervisor job; the file
                    // is the old store "sylerix_prefs" under files/datastore.
                    legacyPrefs = PreferenceDataStoreFactory.INSTANCE.create(null, Collections.emptyList(),
                            CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null))),
                            () -> new File(applicationContext.getFilesDir(), "datastore/sylerix_prefs.preferences_pb"));
                }
                dataStore = legacyPrefs;
            }
        }
        return dataStore;
    }
}
