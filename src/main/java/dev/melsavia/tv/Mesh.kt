package dev.melsavia.tv

import app.sylerix.Core
import app.sylerix.data.CustomerService
import app.sylerix.data.IdleState
import app.sylerix.data.LoginCommon
import com.bumptech.glide.d_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/** The login screen's calls into the core, run off the main thread. */
object Mesh {

    /**
     * The login screen's startup config, from the tenant settings: the PIN policy, whether the
     * activation-code form is offered, and the customer-service contacts with their display.
     */
    suspend fun getAppStartupConfig(): String = withContext(Dispatchers.IO) {
        val settings = Core.instance.tenantSettings()
        val services = JSONArray()
        for (item in settings.customerService.orEmpty()) {
            val service = item as CustomerService
            services.put(JSONObject().put("label", service.label).put("qr_url", service.imageUrl))
        }
        JSONObject()
            .put("pin_policy", settings.codeTakeoverPolicy)
            .put("new_login_form", settings.authMethods.orEmpty().contains("code"))
            .put("customer_services", services)
            .put("customer_service_display", settings.customerServiceDisplay)
            .toString()
    }

    /**
     * Activation-code login; [adminPassword] is the admin PIN when the server asked for one. A
     * call that fails before the server answers ends as [IdleState] (generic login failure).
     */
    suspend fun login(common: LoginCommon, code: String, adminPassword: String?): d_2 = withContext(Dispatchers.IO) {
        runCatching { Core.instance.getCore().loginV2Code(code, adminPassword, common).auth }
            .getOrNull() ?: IdleState.instance
    }
}
