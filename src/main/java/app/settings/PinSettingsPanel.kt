/*
 * Provides a PIN settings dialog on top of ConfirmPanel, with fields for the current and new PIN,
 * an error line, and submit, clear and cancel buttons. bindViews sets the lateinit views, so it
 * must run before hide, setButtonsEnabled or showError use them. The three buttons send clicks to
 * PinDialogClickListener with indexes 0, 1 and 2, and the click handling can report back through
 * setButtonsEnabled and showError. focusRows groups the views into three rows, and the buttons
 * share the last row.
 */
package app.settings

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import com.mingming.tv.leanback.R
import ui.ThemeTokens
import z.ColorResolver

class PinSettingsPanel(
    context: Context,
    layer: FrameLayout,
    theme: ThemeTokens,
    settings: SettingsAction,
) : ConfirmPanel(context, layer, theme, settings) {
    override fun getLayoutId(): Int = R.layout.yg_settings_pin

    lateinit var currentPin: EditText
    lateinit var newPin: EditText
    lateinit var errorView: TextView
    private lateinit var submitView: TextView
    private lateinit var clearView: TextView
    private lateinit var cancelView: TextView

    override fun hide() {
        // The keyboard is only dismissed for a visible panel. windowToken is null when the field
        // is not attached, and then no call is made.
        if (visible) {
            // Dismiss the soft keyboard before hiding the panel.
            currentPin.windowToken?.let {
                val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(it, 0)
            }
        }
        super.hide()
    }

    override fun bindViews(root: View) {
        applyPanelBackground(root, R.id.yg_settings_pin_panel)
        currentPin = root.findViewById(R.id.yg_settings_pin_current)
        newPin = root.findViewById(R.id.yg_settings_pin_new)
        errorView = root.findViewById(R.id.yg_settings_pin_error)
        submitView = root.findViewById(R.id.yg_settings_pin_submit)
        clearView = root.findViewById(R.id.yg_settings_pin_clear)
        cancelView = root.findViewById(R.id.yg_settings_pin_cancel)

        // Both PIN fields get a rounded background in the field colour, using the settings button
        // radius, and share one focus-change listener type.
        listOf(currentPin, newPin).forEach { field ->
            field.background = GradientDrawable().apply {
                setColor(ColorResolver.resolveColor(context, R.color.yg_settings_field_bg))
                cornerRadius = settings.radiusButton
            }
            field.onFocusChangeListener =
                app.sylerix.FocusChangeListener2(field, 4, this)
        }
        for (button in listOf(submitView, clearView, cancelView)) {
            styleButton(button)
        }
        submitView.setOnClickListener(PinDialogClickListener(this, 0))
        clearView.setOnClickListener(PinDialogClickListener(this, 1))
        cancelView.setOnClickListener(PinDialogClickListener(this, 2))
        focusRows = listOf(
            listOf(currentPin),
            listOf(newPin),
            listOf(submitView, clearView, cancelView),
        )
    }

    /**
     * Only submit and clear are toggled; cancel keeps whatever state it has.
     */
    fun setButtonsEnabled(enabled: Boolean) {
        submitView.isEnabled = enabled
        clearView.isEnabled = enabled
    }

    fun showError(message: String) {
        errorView.text = message
        errorView.visibility = View.VISIBLE
        // Showing an error also re-enables submit and clear.
        setButtonsEnabled(true)
    }
}
