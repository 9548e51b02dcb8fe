/*
 * Holds the restored-state bundle and the registered state providers for one component. Restored
 * state can be read only after isOnCreateCalled is true, and each key can be taken once.
 * Registering a provider appends a new key at the tail, and throws when the key already holds a
 * non-null provider.
 */
package app.savedstate;

import android.os.Bundle;

import util.collect.f;

// 保存状态的注册表：按 key 一次性取出恢复的状态，并登记状态提供者。
public final class SavedStateRegistry {
    public boolean restoreEnabled;
    public Object providers;
    public Object restoredState;
    public boolean isOnCreateCalled;

    public SavedStateRegistry() {}

    public Bundle consumeRestoredStateForKey(String key) {
        if (!this.isOnCreateCalled) {
            throw new IllegalStateException(
                    "You can consumeRestoredStateForKey only after"
                            + " super.onCreate of corresponding component");
        }
        Bundle b = (Bundle) this.restoredState;
        if (b != null) {
            // The key is removed after it is read, so a second call for it returns null. Once the
            // bundle is empty it is dropped, and later calls return null for every key.
            Bundle retrieved = b.getBundle(key);
            Bundle b2 = (Bundle) this.restoredState;
            if (b2 != null) {
                b2.remove(key);
            }
            Bundle b3 = (Bundle) this.restoredState;
            if (b3 == null || b3.isEmpty()) {
                this.restoredState = null;
            }
            return retrieved;
        }
        return null;
    }

    /** SavedState 注册时：insert-if-absent；key 已存在时报错。 */
    public void registerSavedStateProvider(String key, DialController provider) {
        // Walks the entries from map.i through each entry's k field, comparing entry.i with the
        // key using equals.
        f map = (f) this.providers;
        r.c_2 entry = map.i;
        while (true) {
            if (entry == null) {
                entry = null;
                break;
            }
            if (entry.i.equals(key)) {
                break;
            }
            entry = entry.k;
        }
        // For a new key, existing stays null: the entry is linked after map.j, becomes the new
        // tail, and map.l is incremented.
        Object existing = null;
        if (entry != null) {
            existing = entry.j;
        } else {
            r.c_2 newEntry = new r.c_2(key, provider);
            map.l++;
            r.c_2 last = map.j;
            if (last == null) {
                map.i = newEntry;
                map.j = newEntry;
            } else {
                last.k = newEntry;
                newEntry.l = last;
                map.j = newEntry;
            }
        }
        // Only an existing non-null provider raises the error, and then the new provider is not
        // stored.
        if (((DialController) existing) != null) {
            throw new IllegalArgumentException(
                    "SavedStateProvider with the given key is already registered");
        }
    }
}
