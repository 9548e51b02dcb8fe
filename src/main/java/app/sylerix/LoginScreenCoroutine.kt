/*
 * Loads tenant login settings on the IO dispatcher and keeps retrying until they arrive. It then
 * sets which login links and rows are visible and which login mode starts. Only the first failure
 * swaps the form for a network error, and later failures just wait again. It returns only after a
 * non-null result, so while the network is down the caller stays suspended, and cancelling its
 * coroutine is the only way out of the loop.
 */
package app.sylerix

import android.view.View
import android.widget.TextView
import com.mingming.tv.leanback.R
import dev.melsavia.tv.LoginActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun loginScreen(activity: LoginActivity, passwordRow: View, codeRow: View, deviceRow: View, messageText: TextView, codeLink: TextView, passwordLink: TextView, deviceLink: TextView, loginButton: TextView) {
    var attempts = 0
    while (true) {
        val result = withContext(Dispatchers.IO) {
            loadTenantSettings()
        }
        if (result != null) {
            // Restores the error text and login button that the first failure changed.
            activity.errorText.visibility = View.GONE
            activity.btnLogin.visibility = View.VISIBLE
            // A blank name keeps the current message text.
            result.name.takeIf { it.isNotBlank() }?.let { messageText.text = it }
            activity.policy = result.codeTakeoverPolicy
            val customerService = result.customerService
            val enabled = result.customerServiceDisplay
            activity.setupCustomerService(enabled, customerService)
            AppUtils.saveCustomerServiceItems(activity, enabled, customerService)
            val methods = result.authMethods
            val showPassword = "password" in methods
            val showCode = "activation_code" in methods
            val showDevice = result.deviceLoginEnabled
            // showNewDevice is false only when activation_code is missing and some method is
            // listed or device login is on. So ["password"] gives false, and an empty list with
            // device login off gives true.
            val showNewDevice = if (!showCode && (methods.isNotEmpty() || showDevice)) false else true
            codeLink.visibility = if (showDevice) View.VISIBLE else View.GONE
            deviceLink.visibility = if (!showNewDevice) View.GONE else View.VISIBLE
            passwordLink.visibility = if (!showPassword) View.GONE else View.VISIBLE
            val linkCount = listOf(
                showDevice,
                showPassword,
                showNewDevice
            ).count { it }
            // The password row shows only when at least two of the three options are on. Device
            // plus password gives 2, so it stays visible.
            passwordRow.visibility = if (linkCount <= 1) View.GONE else View.VISIBLE
            LoginActivity.showMode(
                codeLink,
                deviceLink,
                passwordLink,
                codeRow,
                deviceRow,
                activity,
                if (showNewDevice) {
                    // The starting mode is CODE when showNewDevice is true, else PASSWORD, else
                    // DEVICE.
                    LoginMode.CODE
                } else if (showPassword) {
                    LoginMode.PASSWORD
                } else {
                    LoginMode.DEVICE
                }
            )
            LoginActivity.restoreLastLogin(activity, codeLink, deviceLink, passwordLink, codeRow, deviceRow, showPassword, showNewDevice)
            val currentFocus = activity.currentFocus
            // Focus moves to the mode's input only when nothing is focused, the login button is
            // focused, or the focused view is not shown.
            if (currentFocus == null || currentFocus === loginButton || !currentFocus.isShown) {
                LoginActivity.focusInputFor(activity, activity.loginMode)
            }
            return
        }
        // The error layout is built on the first failure only and is not rebuilt on later ones.
        if (attempts == 0) {
            activity.errorText.text = activity.getString(R.string.login_network_unreachable) + "\n" + activity.getString(R.string.login_network_unreachable_hint)
            activity.errorText.visibility = View.VISIBLE
            passwordRow.visibility = View.GONE
            codeRow.visibility = View.GONE
            activity.passwordForm.visibility = View.GONE
            deviceRow.visibility = View.GONE
            activity.btnLogin.visibility = View.GONE
        }
        delay(
            when (attempts) {
                0 -> 3000L
                1 -> 6000L
                2 -> 12000L
                3 -> 24000L
                else -> 30000L
            }
        )
        attempts++
    }
}
