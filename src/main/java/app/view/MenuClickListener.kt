/*
 * Serves as the click listener for the history view's buttons, with the constructor's type
 * choosing the action. Type 0 switches to the history tab and type 1 to the favorites tab. Any
 * other value opens a full-screen confirmation dialog for clearing history, which reuses the
 * exit-confirm layout with history texts and wires its two buttons, focus scaling and key handling
 * before showing it.
 */
package app.view

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import com.mingming.tv.leanback.R
import app.sylerix.ClickHandler
import app.sylerix.DialogDismissListener
import app.sylerix.DialogKeyListener2
import app.sylerix.FocusScaleListener
import app.sylerix.UiSupplier

/** Handles the two tab buttons (0, 1) and the clear-history button of [HistoryView]. */
class MenuClickListener(
    private val owner: HistoryView,
    private val type: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> owner.selectTab(Tab.HISTORY)
            1 -> owner.selectTab(Tab.FAVORITES)
            else -> {
                // The cast assumes the view's context is an Activity and throws a
                // ClassCastException otherwise.
                val context = owner.context as Activity
                val callback = UiSupplier(owner, 3)
                val dialog = Dialog(context).apply {
                    // Android requires window features to be requested before setContentView, or
                    // the call throws.
                    requestWindowFeature(Window.FEATURE_NO_TITLE)
                    setContentView(R.layout.dialog_exit_confirm)
                    setCancelable(true)
                    window?.apply {
                        // The window covers the whole screen with a transparent background, so
                        // only the layout's own views are drawn.
                        setLayout(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT,
                        )
                        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                        setGravity(Gravity.CENTER)
                    }
                }
                (dialog.findViewById<ImageView>(R.id.dialog_icon)).setImageResource(
                    R.drawable.ic_keyboard_clear,
                )
                (dialog.findViewById<TextView>(R.id.dialog_title)).setText(R.string.history_clear)
                (dialog.findViewById<TextView>(R.id.dialog_subtitle)).setText(R.string.history_clear_confirm)
                // The layout's exit and stay buttons are relabelled to act as the clear and cancel
                // buttons here.
                val btnOk = dialog.findViewById<TextView>(R.id.btn_exit)
                val btnCancel = dialog.findViewById<TextView>(R.id.btn_stay)
                btnOk.setText(R.string.history_clear_ok)
                btnCancel.setText(R.string.history_clear_cancel)
                // Only the confirm button receives the callback built from the owner; the cancel
                // button is given just the dialog.
                btnOk.setOnClickListener(ClickHandler(dialog, 2, callback))
                btnCancel.setOnClickListener(DialogDismissListener(dialog, 1))
                btnOk.setOnFocusChangeListener(FocusScaleListener(4))
                btnCancel.setOnFocusChangeListener(FocusScaleListener(4))
                dialog.setOnKeyListener(DialogKeyListener2(dialog, 1))
                dialog.show()
                // Focus is requested after show, once the views are attached, so the first select
                // press lands on cancel rather than clear.
                btnCancel.requestFocus()
            }
        }
    }
}
