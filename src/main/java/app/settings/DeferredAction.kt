/*
 * Runs one posted step against a search page, chosen by an integer code: restoring focus, showing
 * the soft keyboard, or starting a search.
 */
package app.settings

import android.content.Context
import android.view.inputmethod.InputMethodManager

/**
 * Deferred actions posted by [YgSearchPage], selected by [action].
 */
internal class DeferredAction(private val target: YgSearchPage, private val action: Int) : Runnable {
    override fun run() {
        when (action) {
            // Codes 0 to 2 do nothing once the page is dismissed. Code 3 and any unlisted code
            // start a search regardless; unlisted codes use the trimmed queryBuffer.
            0 -> if (!target.dismissed) {
                if (target.searchState == SearchState.ERROR) {
                    target.retryButton.requestFocus()
                } else {
                    target.restoreFocus()
                }
            }
            // The keyboard is only requested in system input mode.
            1 -> if (!target.dismissed && target.inputMode == InputMode.SYSTEM) {
                val imm = target.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(target.editText, InputMethodManager.SHOW_IMPLICIT)
            }
            2 -> if (!target.dismissed) target.restoreFocus()
            3 -> target.startSearch(target.query)
            else -> target.startSearch(target.queryBuffer.trimmed())
        }
    }
}
