/*
 * Counts clicks on a view and opens a full-screen password dialog on the fifth one. The tap count
 * and the last tap time live in the TapCounter and TapTimer passed in, so they persist between
 * clicks. Once the dialog opens, the confirm button passes the input, the dialog and an
 * ActionHandler to DialogClickListener, and the keyboard's editor action is routed to the confirm
 * button.
 */
package app.gift

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.SystemClock
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.TextView
import app.sylerix.ActionHandler
import app.sylerix.DialogClickListener
import app.sylerix.DialogDismissListener
import app.sylerix.DialogKeyListener2
import app.sylerix.EditorActionListener
import app.sylerix.FocusScaleListener
import app.detail.SettingsScreenFactory
import com.mingming.tv.leanback.R

/**
 * 5 秒内连续点击 5 次 → 私密密码对话框。
 */
class PrivatePasswordTrigger(
    val tapCounter: TapCounter,
    val tapTimer: TapTimer,
    val context: Context,
    val callback: SettingsScreenFactory,
    val anchorView: View,
) : View.OnClickListener {

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        val prev = tapTimer.time
        // The check compares only the gap since the previous tap, not the whole run. For example,
        // taps at 0, 4, 8, 12 and 16 s still reach 5, while any gap over 5000 ms restarts the
        // count at 1. elapsedRealtime is not affected by wall-clock changes.
        val newCount = if (now - prev > 5000L) 1 else tapCounter.count + 1
        tapCounter.count = newCount
        tapTimer.time = now

        if (newCount >= 5) {
            // Resetting means a sixth quick tap starts a new run instead of reopening the dialog.
            tapCounter.count = 0
            // The context must be an Activity, or this cast throws.
            val handler = ActionHandler(context as Activity, callback, anchorView, 2)

            val dialog = Dialog(context)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.dialog_private_password)
            dialog.setCancelable(true)
            dialog.window?.apply {
                setLayout(-1, -1)
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // 17 is Gravity.CENTER, and soft-input mode 4 is SOFT_INPUT_STATE_VISIBLE, which
                // asks for the keyboard to show with the dialog.
                setGravity(17)
                setSoftInputMode(4)
            }

            val passwordInput = dialog.findViewById<EditText>(R.id.dialog_password_input)
            val confirmBtn = dialog.findViewById<TextView>(R.id.dialog_confirm)
            val cancelBtn = dialog.findViewById<TextView>(R.id.dialog_cancel)
            confirmBtn.setOnClickListener(DialogClickListener(passwordInput, dialog, handler, 3))
            cancelBtn.setOnClickListener(DialogDismissListener(dialog, 5))
            passwordInput.setOnEditorActionListener(EditorActionListener(confirmBtn, 2))
            confirmBtn.onFocusChangeListener = FocusScaleListener(9)
            cancelBtn.onFocusChangeListener = FocusScaleListener(9)
            dialog.setOnKeyListener(DialogKeyListener2(dialog, 6))

            dialog.show()
            // Focus is requested after show() so that it lands in the dialog's now-attached input
            // field.
            passwordInput.requestFocus()
        }
    }
}
