package callbacks

import dev.melsavia.tv.LoginActivity

/**
 * Confirm of the login screen's admin-PIN dialog ([kind] 2): sends the activation code again,
 * now with the entered admin PIN.
 */
class OptionSelectListener(
    private val activity: LoginActivity,
    private val kind: Int,
    private val code: String,
) : (String) -> Unit {
    override fun invoke(adminPin: String) {
        activity.submitActivationCode(code, adminPin)
    }
}
