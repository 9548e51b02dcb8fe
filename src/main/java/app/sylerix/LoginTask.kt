/*
 * Signs in by running AuthCoroutine on the IO dispatcher, then handles its Result back on the
 * caller's context.
 */
package app.sylerix

import android.util.Log
import app.sylerix.data.V2AuthResult
import com.mingming.tv.leanback.R
import dev.melsavia.tv.LoginActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun LoginTask(email: String, password: String, mActivity: LoginActivity) {
    val res = withContext(Dispatchers.IO) { AuthCoroutine(email, password, mActivity) }
    res.onSuccess { d: V2AuthResult ->
        LoginActivity.handleLoginResult(mActivity, email, d.auth)
    }.onFailure { e: Throwable ->
        Log.e("SyleRix", "login net/parse err", e)
        // Any failure, network or parsing, is logged and shown as the server maintenance message.
        val msg = mActivity.getString(R.string.server_maintenance)
        mActivity.showError(msg)
    }
}
