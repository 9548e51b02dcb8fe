/*
 * Runs device login: loads credentials on the IO dispatcher and stops with a not-authorized error
 * when they have no MAC. It then runs the account step on IO and either passes the auth on or
 * shows a maintenance error.
 */
package app.sylerix

import android.util.Log
import com.mingming.tv.leanback.R
import dev.melsavia.tv.LoginActivity
import app.sylerix.data.V2AuthResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun deviceLogin(activity: LoginActivity) {
    val creds = withContext(Dispatchers.IO, SearchCoroutine(2))
    val mac = creds.mac
    if (mac == null) {
        activity.showError(activity.getString(R.string.error_device_not_authorized))
        return
    }
    val result = withContext(Dispatchers.IO, AccountCoroutine(mac, creds, activity))
    if (result.isSuccess) {
        LoginActivity.handleLoginResult(activity, "", (result.getOrNull() as V2AuthResult).auth)
    }
    // Only a failed result carries an exception, so the maintenance error never follows a
    // successful handoff.
    val exception = result.exceptionOrNull()
    if (exception != null) {
        Log.e("SyleRix", "device login net/parse err", exception)
        activity.showError(activity.getString(R.string.server_maintenance))
    }
}
