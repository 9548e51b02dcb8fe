package app.gift

import android.view.View

/** Posted view actions of the OTA dialog. Kind 2: the view takes focus once the dialog is shown. */
class ViewPostRunnable(private val view: View, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            2 -> view.requestFocus()
        }
    }
}
