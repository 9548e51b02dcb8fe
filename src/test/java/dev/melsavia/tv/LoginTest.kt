package dev.melsavia.tv

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.mingming.tv.leanback.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The lock gate and the login screen, with the stand-in refusing every login (the licence stays in force). */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @Test fun lockGateNamesTheRefusedDevice() {
        // The intent MainActivity's boot hands over when the device login is refused (LoginRedirectTask).
        val intent = Intent().putExtra("device_error", "AUTH_ACCESS_DISABLED").putExtra("device_mac", "00:11:22:33:44:55")
        val login = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
        assertEquals(View.VISIBLE, login.findViewById<View>(R.id.deviceAuthErrorPanel).visibility)
        assertEquals(View.GONE, login.findViewById<View>(R.id.loginCard).visibility)
        assertEquals(login.getString(R.string.error_device_disabled),
            login.findViewById<TextView>(R.id.deviceAuthErrorMessage).text.toString())
    }

    @Test fun refusedActivationCodeShowsTheScreensError() {
        val login = Robolectric.buildActivity(LoginActivity::class.java, Intent()).setup().get()
        val button = login.findViewById<TextView>(R.id.btnLogin)
        idleUntil(5000) { button.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, login.findViewById<View>(R.id.codeForm).visibility)
        login.findViewById<EditText>(R.id.inputCode).setText(" ab12cd ")
        button.performClick()
        val error = login.findViewById<TextView>(R.id.errorText)
        idleUntil(5000) { error.visibility == View.VISIBLE }
        assertEquals(login.getString(R.string.error_code_invalid), error.text.toString())
        assertEquals(View.GONE, login.findViewById<View>(R.id.loadingView).visibility)
        assertTrue(button.isEnabled)
        assertNull(shadowOf(login).nextStartedActivity)
        // The code is kept, trimmed and uppercased, to refill the field next time.
        assertEquals("AB12CD", login.getSharedPreferences("sylerix_session", 0).getString("last_login_code", null))
    }
}
