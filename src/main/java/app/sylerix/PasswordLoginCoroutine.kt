/*
 * Runs a password login on the IO dispatcher with this device's id and turns the returned Result
 * into a completed login or an error shown on the activity.
 */
package app.sylerix

import android.util.Log
import app.sylerix.data.Failed2
import app.sylerix.data.NeedsPinSetup
import app.sylerix.data.Success
import com.mingming.tv.leanback.R
import dev.melsavia.tv.LoginActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun passwordLogin(email: String, password: String, activity: LoginActivity) {
    val result = withContext(Dispatchers.IO) {
        LoginAction(email, password, deviceId(activity))
    }
    // Success and NeedsPinSetup both complete the login with the session token. Failed2 maps its
    // code to a message, and any other auth state shows the generic failure.
    result.getOrNull()?.let { auth ->
        when (val state = auth.auth) {
            is Success ->
                activity.completeLogin(state.session.token, null)
            is NeedsPinSetup ->
                activity.completeLogin(state.session.token, null)
            is Failed2 -> {
                // An unknown code falls through to a formatted message that includes the raw code.
                val msg = when (state.code) {
                    "AUTH_CREDENTIALS_INVALID" -> activity.getString(R.string.error_login_failed)
                    "AUTH_DEVICE_MISMATCH" -> activity.getString(R.string.session_event_device_mismatch)
                    "AUTH_SUBSCRIPTION_EXPIRED", "AUTH_CREDENTIAL_INHERITED" -> activity.getString(R.string.error_subscription_expired)
                    "AUTH_ACCESS_DISABLED" -> activity.getString(R.string.error_device_disabled)
                    "AUTH_TENANT_MISMATCH", "TENANT_MISMATCH" ->
                        activity.getString(R.string.error_tenant_mismatch)
                    else -> activity.getString(R.string.error_login_failed_code, state.code)
                }
                activity.showError(msg)
            }
            else -> activity.showError(activity.getString(R.string.error_login_failed))
        }
    }
    // A failure held in the Result is logged and shown as a network error, whatever its cause.
    result.exceptionOrNull()?.let { e ->
        Log.e("SyleRix", "pwd login err", e)
        activity.showError(activity.getString(R.string.error_network))
    }
}
