/*
 * Fetches tenant settings on the IO dispatcher and, when the result is non-null, makes them the
 * active profile, saves the customer-service items, stores the tenant's UI variant as
 * tenant_default_last and logs it. A null result changes nothing.
 */
package app.detail

import android.content.Context
import android.support.v4.media.session.a_2
import android.util.Log
import android.view.View
import app.sylerix.AppUtils
import app.sylerix.SharedAppState
import app.sylerix.data.TenantSettings
import dev.melsavia.tv.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TenantDefaultSaver(
    val owner: ToolPanelManager,
    val view: View,
) {

    suspend fun save() {
        // The fetch result must be TenantSettings or null, or the cast throws.
        val latest: TenantSettings? = withContext(Dispatchers.IO) {
            @Suppress("UNCHECKED_CAST")
            val result = (ValueFetchCoroutine(2, null) as suspend CoroutineScope.() -> Any?).invoke(this) as TenantSettings?
            result
        }
        if (latest != null) {
            SharedAppState.activeProfile = latest
            (owner.context as MainActivity).let {
                AppUtils.saveCustomerServiceItems(it, latest.customerServiceDisplay, latest.customerService)
            }
            owner.context.getSharedPreferences("ui_variant_prefs", Context.MODE_PRIVATE)
                .edit().putString("tenant_default_last", latest.uiVariant).apply()
            Log.i("SyleRix", "ui-variant tenant-default saved='" + latest.uiVariant + "'")
            a_2.d(view)
        }
    }
}
