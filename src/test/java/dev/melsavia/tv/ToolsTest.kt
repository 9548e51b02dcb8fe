/*
 * Exercises the tools on the profile screen of the home behind the lock gate: the admin PIN
 * dialog, logout, the update check and closing private pages. Each test starts from
 * mainBehindTheGate in the @Before method and opens the profile with openTool. Dialogs are read
 * through ShadowDialog.getLatestDialog, so each read takes the dialog the last click opened.
 * Results that arrive later are awaited with idleUntil before anything is asserted.
 */
package dev.melsavia.tv

import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.detail.MainScreenController
import com.mingming.tv.leanback.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Tools of the classic home's profile screen ("我的"), opened from the sidebar behind the lock gate. */
@RunWith(RobolectricTestRunner::class)
class ToolsTest {
    /**
     * Set before every test. home is main.shell cast to MainScreenController, and the cast throws
     * if the shell is another type.
     */
    private lateinit var main: MainActivity
    private lateinit var home: MainScreenController

    /**
     * Lays the activity out first so the sidebar holds its current rows, then reads each row's
     * label. mapNotNull skips rows that have no sidebar_label view or no text.
     */
    private fun sidebarTitles(): List<String> {
        layout(main)
        val nav = home.sidebarController.sidebarNav
        return (0 until nav.childCount).mapNotNull { nav.getChildAt(it).findViewById<TextView?>(R.id.sidebar_label)?.text?.toString() }
    }

    private fun profile() = openTool(main, "我的")

    @Before fun homeBehindTheGate() {
        main = mainBehindTheGate()
        home = main.shell as MainScreenController
    }

    @Test fun adminPinDialogRefusesAWrongCurrentPinAndAcceptsTheRightOne() {
        profile().findViewById<View>(R.id.rowAdminPin).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        val error = dialog.findViewById<TextView>(R.id.dialog_pin_error)
        // Fills both fields and presses submit; the new PIN is 2468 on every call.
        fun submit(current: String) {
            dialog.findViewById<EditText>(R.id.dialog_pin_current).setText(current)
            dialog.findViewById<EditText>(R.id.dialog_pin_new).setText("2468")
            dialog.findViewById<View>(R.id.dialog_pin_submit).performClick()
        }
        // A wrong current PIN keeps the dialog open and shows the generic error only after the
        // check finishes, so the test waits for the error view to turn visible.
        submit("1357")
        idleUntil(5000) { error.visibility == View.VISIBLE }
        assertEquals(main.getString(R.string.pin_manage_generic_error), error.text.toString())
        assertTrue(dialog.isShowing)
        // The right current password (the stand-in's 2468) changes it (to the same value, so other tests keep it).
        submit("2468")
        idleUntil(5000) { !dialog.isShowing }
        assertFalse(dialog.isShowing)
        assertEquals(main.getString(R.string.pin_manage_changed_success), ShadowToast.getTextOfLatestToast())
    }

    @Test fun adminPinDialogTakesAnEmptyCurrentPinAndSetsTheFirstPin() {
        val screen = profile()
        // Each call clicks the row again, so every attempt uses a new dialog. The dialog is
        // returned so the caller can wait for it to close.
        fun dialog(current: String, button: Int): android.app.Dialog {
            screen.findViewById<View>(R.id.rowAdminPin).performClick()
            val dialog = ShadowDialog.getLatestDialog()
            dialog.findViewById<EditText>(R.id.dialog_pin_current).setText(current)
            dialog.findViewById<EditText>(R.id.dialog_pin_new).setText("2468")
            dialog.findViewById<View>(button).performClick()
            return dialog
        }
        // A PIN is set: an empty current PIN is refused.
        val refused = dialog("", R.id.dialog_pin_submit)
        val error = refused.findViewById<TextView>(R.id.dialog_pin_error)
        idleUntil(5000) { error.visibility == View.VISIBLE }
        assertEquals(main.getString(R.string.pin_manage_generic_error), error.text.toString())
        // Cancel closes the refused dialog, so the next row click opens a new one.
        refused.findViewById<View>(R.id.dialog_pin_cancel).performClick()
        // Cleared with the right PIN, the first PIN is then set with the current field left empty (the stand-in's 2468 again).
        for ((current, button, done) in listOf(Triple("2468", R.id.dialog_pin_clear, R.string.pin_manage_cleared_success),
                Triple("", R.id.dialog_pin_submit, R.string.pin_manage_set_success))) {
            val d = dialog(current, button)
            idleUntil(5000) { !d.isShowing }
            assertEquals(main.getString(done), ShadowToast.getTextOfLatestToast())
        }
    }

    @Test fun logoutConfirmedStartsTheLoginScreen() {
        profile().findViewById<View>(R.id.rowLogout).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(main.getString(R.string.logout_confirm_message),
            dialog.findViewById<TextView>(R.id.dialog_subtitle).text.toString())
        // The exit button acts at once. Nothing is idled before the login intent is read and main
        // is checked as finishing.
        dialog.findViewById<View>(R.id.btn_exit).performClick()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
        assertTrue(main.isFinishing)
    }

    @Test fun versionRowChecksForAnUpdateAndReportsNone() {
        val row = profile().findViewById<View>(R.id.rowVersion)
        // The update check answers later, so the test waits for the none toast. The row's value
        // shows 4.3.15.
        row.performClick()
        val none = main.getString(R.string.settings_update_none)
        idleUntil(5000) { ShadowToast.getTextOfLatestToast() == none }
        assertEquals(none, ShadowToast.getTextOfLatestToast())
        assertEquals("4.3.15", row.findViewById<TextView>(R.id.settingsValue).text.toString())
    }

    @Test fun closeAllPrivateLocksThePrivateTabAgain() {
        // Unlocked the way a user does: the private PIN typed blind on the sidebar.
        sidebarRow(main, "首页").requestFocus()
        // The four 8 key events go straight to main.onKeyDown while the 首页 row has focus. The 私密
        // row appears only after the unlock is processed, hence the wait.
        repeat(4) { main.onKeyDown(KeyEvent.KEYCODE_8, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_8)) }
        idleUntil(5000) { sidebarTitles().contains("私密") }
        // The current sidebar titles are the failure message, so a failed check prints what the
        // sidebar held.
        assertTrue(sidebarTitles().toString(), sidebarTitles().contains("私密"))
        profile().findViewById<View>(R.id.rowPrivateCloseAll).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // Confirming removes the 私密 row and closes the dialog. Each wait check lays the sidebar
        // out again through sidebarTitles.
        dialog.findViewById<View>(R.id.dialog_confirm).performClick()
        idleUntil(5000) { !sidebarTitles().contains("私密") }
        assertFalse(sidebarTitles().toString(), sidebarTitles().contains("私密"))
        assertFalse(dialog.isShowing)
    }
}
