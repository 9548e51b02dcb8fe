/*
 * Runs prefs and Rust-data migration, loads cached customer service items into shared state, then
 * fetches tenant settings and stores the profile, customer service items and default UI variant.
 */
package app.sylerix

import android.util.Log
import dev.melsavia.tv.MainActivity

internal class TenantDefaultSaver(private val activity: MainActivity) : suspend () -> Result<Unit> {
    override suspend fun invoke(): Result<Unit> {
        MigrationHelper.instance.migrateKotlinPrefs(activity)
        // Obtain the core instance before migrating the Rust data.
        Core.instance
        MigrationHelper.instance.migrateRustData(activity)
        AppUtils.loadCustomerServiceItems(activity)?.let { SharedAppState.sharedItems = it.entries }
        // Only this block is wrapped: exceptions from the migration and cache steps above
        // propagate, while settings failures come back as a failed Result.
        return runCatching {
            val rc = Core.instance.tenantSettings()
            SharedAppState.activeProfile = rc
            AppUtils.saveCustomerServiceItems(activity, rc.customerServiceDisplay, rc.customerService)
            // Remember the tenant's default UI variant.
            val variant = rc.uiVariant
            activity.getSharedPreferences("ui_variant_prefs", 0).edit().putString("tenant_default_last", variant).apply()
            Log.i("SyleRix", "ui-variant tenant-default saved='$variant'")
        }.map { }
    }
}
