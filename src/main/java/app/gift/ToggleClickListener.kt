package app.gift

import android.view.View
import app.sylerix.ViewEventHandler

/**
 * The profile's "history" and "favorites" rows: opens the history tool on its history tab
 * (mode 1) or its favorites tab (mode 0) through [handler] (ViewEventHandler kind 4).
 */
class ToggleClickListener(private val handler: ViewEventHandler, private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        handler.invoke(mode == 0)
    }
}
