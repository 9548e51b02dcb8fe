/*
 * Shows one of two panels, picked by the constructor: a confirm dialog with a message plus OK and
 * Cancel, or a PIN entry panel with a text field, an error line and the same two buttons. The
 * constructor fixes mode and layoutId, and bindViews then wires the views and focus rows for that
 * mode. The input field is shared: in confirm mode show(...) puts the close callback there and
 * hide() reads it back. In PIN mode it holds the EditText that onSubmit reads and hide() uses to
 * dismiss the keyboard. onSubmit checks the PIN locally and then hands it to a background thread,
 * with OK disabled until showError enables it again.
 */
package app.settings

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.sylerix.FocusChangeHandler
import app.sylerix.data.ConstantProvider
import app.search.SearchEditorListener
import ui.ThemeTokens
import com.mingming.tv.leanback.R
import uniffi.sylerix_ffi.SylerixFunctions

class ConfirmPanel2 : ConfirmPanel {
    /**
     * 0 for the confirm constructor and 1 for the PIN constructor; every when on it tests only for
     * 0 and treats anything else as PIN mode.
     */
    private val mode: Int
    private val layoutId: Int
    lateinit var messageText: TextView
    lateinit var okButton: TextView
    private lateinit var cancelButton: TextView

    // Holds the close callback in confirm mode and the password field in private mode.
    var input: Any? = null
    /**
     * Set by the PIN constructor or by show(...) in confirm mode; in confirm mode hide() sets it
     * back to null.
     */
    @JvmField var onConfirm: (() -> Any?)? = null

    /**
     * Confirm-mode constructor; it hands the base class a ConstantProvider as its close action,
     * and the real close callback arrives later through show(...).
     */
    constructor(context: Context, layout: FrameLayout, theme: ThemeTokens) : super(
        context,
        layout,
        theme,
        ConstantProvider(11),
    ) {
        mode = 0
        layoutId = R.layout.yg_tool_confirm
    }

    /**
     * PIN-mode constructor; onClose goes to the base class and onConfirm is kept in
     * this.onConfirm.
     */
    constructor(
        context: Context,
        layout: FrameLayout,
        theme: ThemeTokens,
        onClose: SettingsAction,
        onConfirm: SettingsAction,
    ) : super(context, layout, theme, onClose) {
        mode = 1
        this.onConfirm = onConfirm
        layoutId = R.layout.yg_settings_private
    }

    override fun getLayoutId(): Int {
        return when (mode) {
            0 -> layoutId
            else -> layoutId
        }
    }

    override fun hide() {
        when (mode) {
            0 -> {
                // The callback is taken out before input and onConfirm are cleared, so it runs
                // only after both fields are null and super.hide() has returned.
                val callback = input as (() -> Unit)?
                input = null
                onConfirm = null
                super.hide()
                callback?.invoke()
            }

            else -> {
                // The keyboard is dismissed only while the panel is visible. The window token is
                // null when the field is not attached to a window, and then there is no keyboard
                // to close.
                if (visible) {
                    val editor = input as EditText
                    val token = editor.windowToken
                    if (token != null) {
                        val service = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        service.hideSoftInputFromWindow(token, 0)
                    }
                }
                super.hide()
            }
        }
    }

    override fun bindViews(view: View) {
        when (mode) {
            0 -> {
                applyPanelBackground(view, R.id.yg_confirm_panel)
                messageText = view.findViewById<TextView>(R.id.yg_confirm_text)
                okButton = view.findViewById<TextView>(R.id.yg_confirm_ok)
                cancelButton = view.findViewById<TextView>(R.id.yg_confirm_cancel)
                styleButton(okButton)
                styleButton(cancelButton)
                okButton.setOnClickListener(ButtonClickListener2(this, 0))
                cancelButton.setOnClickListener(ButtonClickListener2(this, 1))
                // A single focus row holding OK followed by Cancel.
                focusRows = listOf(listOf(okButton, cancelButton))
            }

            else -> {
                applyPanelBackground(view, R.id.yg_settings_private_panel)
                input =
                    view.findViewById<EditText>(R.id.yg_settings_private_input)
                messageText =
                    view.findViewById<TextView>(R.id.yg_settings_private_error)
                okButton =
                    view.findViewById<TextView>(R.id.yg_settings_private_ok)
                cancelButton =
                    view.findViewById<TextView>(R.id.yg_settings_private_cancel)
                // The field gets its own rounded fill, using the button corner radius from
                // settings.
                val background = GradientDrawable()
                background.setColor(ContextCompat.getColor(context, R.color.yg_settings_field_bg))
                background.setCornerRadius(settings.radiusButton)
                (input as EditText).setBackground(background)
                (input as EditText).setOnFocusChangeListener(FocusChangeHandler(this, 3))
                (input as EditText).setOnEditorActionListener(
                    SearchEditorListener(
                        this,
                        2
                    )
                )
                for (button in listOf(okButton, cancelButton)) {
                    styleButton(button)
                }
                okButton.setOnClickListener(ButtonClickListener(this, 0))
                cancelButton.setOnClickListener(ButtonClickListener(this, 1))
                // Two focus rows: the PIN field on top, and OK and Cancel below it.
                focusRows = listOf(
                    listOf(input as EditText),
                    listOf(okButton, cancelButton)
                )
            }
        }
    }

    /**
     * Meant for confirm mode; okText and cancelText are string resource ids, not literal text.
     */
    fun show(
        message: String,
        okText: Int,
        cancelText: Int,
        onClose: () -> Unit,
        onConfirm: () -> Unit,
    ) {
        this.onConfirm = onConfirm
        // In confirm mode the close callback is kept in input; hide() reads it back from there.
        input = onClose
        // Reading the panel view makes sure it exists before the texts are set.
        panelView
        messageText.setText(message)
        okButton.setText(okText)
        cancelButton.setText(cancelText)
        show()
        // Focus starts on Cancel, not OK.
        cancelButton.requestFocus()
    }

    /** Java callers hand the two callbacks as Function0<Object>. */
    fun showConfirm(message: String, okText: Int, cancelText: Int, onClose: () -> Any?, onConfirm: () -> Any?) =
        show(message, okText, cancelText, { onClose() }, { onConfirm() })

    /**
     * Enables OK again, so the user can submit another PIN after onSubmit disabled it.
     */
    fun showError(message: String) {
        messageText.setText(message)
        messageText.setVisibility(View.VISIBLE)
        okButton.setEnabled(true)
    }

    fun onSubmit() {
        // A disabled OK means a check is already running, so repeated clicks or editor actions do
        // nothing until showError enables it again.
        if (!okButton.isEnabled()) {
            return
        }
        val pin = (input as EditText).text.toString().trim()
        // The previous error is hidden before the new PIN is checked.
        messageText.setVisibility(View.GONE)
        // A PIN that fails the local check shows the wrong-password message and leaves OK enabled.
        if (!SylerixFunctions.isValidPrivatePin(pin)) {
            showError(context.getString(R.string.settings_private_wrong_password))
            return
        }
        // Disabled before the thread starts; in this class only showError enables it again.
        okButton.setEnabled(false)
        Thread(UiUpdateTask(this, 9, pin), "yg-unlock-private").start()
    }
}
