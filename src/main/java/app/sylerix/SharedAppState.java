/*
 * Process-wide list and profile; volatile makes each replacement visible to other threads.
 */
package app.sylerix;

import java.util.List;

import app.sylerix.data.TenantSettings;
import collections.Defaults;

public abstract class SharedAppState {
    public static volatile List sharedItems = Defaults.EMPTY;
    public static volatile TenantSettings activeProfile;
}
