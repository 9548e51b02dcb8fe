/*
 * Inflates an exit-confirmation panel with an OK button, a timed hint and optional
 * customer-service cards, and serves it as a PanelLayer. focusFirst focuses OK, shows the hint and
 * schedules hideRunnable 2.5 s later, while dismiss cancels that pending runnable. isFocused2
 * triggers the exit action only while the hint is visible and at most once per panel. The
 * constructor styles the button from cached ThemeTokens and recenters the layout when no cards are
 * built.
 */
package app.settings

import android.content.Context
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.sylerix.ClickDispatcher
import app.player.DispatchRunnable2
import com.mingming.tv.leanback.R
import ui.FocusUtils
import ui.ThemeTokens

/**
 * 退出确认面板。
 */
class ExitConfirmPanel(context: Context, @JvmField val exitListener: AppAction) : PanelLayer {

    val root: View = LayoutInflater.from(context)
        .inflate(R.layout.yg_exit_confirm, null, false)
    val okButton: TextView = root.findViewById(R.id.yg_exit_ok)
    @JvmField val hintView: View = root.findViewById(R.id.yg_exit_hint)
    val hideRunnable = DispatchRunnable2(this, 27)
    /**
     * Nothing shown ever clears this flag, so a panel instance invokes exitListener at most once.
     */
    @JvmField var exitRequested = false

    override fun dismiss() {
        root.removeCallbacks(hideRunnable)
    }

    override fun getView(): View = root

    override fun hide() {}

    override fun hasContent(): Boolean = false

    override fun scrollToTop() = focusFirst()

    override fun reset() {}

    override fun focusFirst() {
        okButton.requestFocus()
        hintView.visibility = View.VISIBLE
        // Removing first means repeated calls restart the 2500 ms countdown instead of queuing
        // several runnables.
        root.removeCallbacks(hideRunnable)
        root.postDelayed(hideRunnable, 2500L)
    }

    override fun isFocused2(): Boolean {
        if (hintView.visibility != View.VISIBLE) {
            // 仅在提示可见时确认退出。
            return false
        }
        if (!exitRequested) {
            exitRequested = true
            exitListener.invoke()
        }
        return true
    }

    override fun isItemVisible(position: Int): Boolean? = when (position) {
        // The argument is matched against key codes: D-pad and menu keys return true, and anything
        // else returns null.
        KeyEvent.KEYCODE_DPAD_UP,
        KeyEvent.KEYCODE_DPAD_DOWN,
        KeyEvent.KEYCODE_DPAD_LEFT,
        KeyEvent.KEYCODE_DPAD_RIGHT,
        KeyEvent.KEYCODE_MENU,
        -> true
        else -> null
    }

    init {
        val theme = context.theme
        // A single ThemeTokens is cached statically and rebuilt only when missing or when the
        // context's theme is a different object, compared by identity.
        var styles = ThemeTokens.cachedInstance
        if (styles == null || ThemeTokens.cachedTheme !== theme) {
            styles = ThemeTokens(context)
            ThemeTokens.cachedInstance = styles
            ThemeTokens.cachedTheme = theme
        }

        val radius = context.resources.getDimension(R.dimen.yg_exit_btn_radius)
        okButton.background = FocusUtils.createFocusBackground(styles, radius, styles.surface)
        okButton.setTextColor(FocusUtils.createTextColorList(styles))
        FocusUtils.applyFocusEffectDefault(okButton, radius, null, 12)
        okButton.setOnClickListener(ClickDispatcher(this, 5))

        val cardsContainer = root.findViewById<LinearLayout>(R.id.yg_exit_cards)
        val cards = CustomerServiceCards.build(context, cardsContainer, CardSlot.EXIT)
        // With no cards, the description is also hidden, and the column is centered with no top
        // margin so the OK button is not left offset.
        if (cards.isEmpty()) {
            cardsContainer.visibility = View.GONE
            root.findViewById<View>(R.id.yg_exit_desc).visibility = View.GONE
            val column = root.findViewById<View>(R.id.yg_exit_column)
            val lp = column.layoutParams as FrameLayout.LayoutParams
            lp.gravity = Gravity.CENTER
            lp.topMargin = 0
            column.layoutParams = lp
        }
    }
}
