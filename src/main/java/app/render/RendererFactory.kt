/*
 * Creates a HistoryView and fills in its view fields, which updateTabs and the tab listeners then
 * use. A vertical column holds a tab row over a scroll of card groups, and a centered empty text
 * sits above the column in the same frame. Each tab passes its type to MenuClickListener and
 * shares KeyHandler mode 0. The fields must be set before updateTabs runs.
 */
package app.render

import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.focus.FocusHelper
import app.view.HistoryView
import app.view.KeyHandler
import app.view.MenuClickListener
import com.mingming.tv.leanback.R

/**
 * Builds the classic home's history tool: a HistoryView with its tab row (history, favorites,
 * clear) over the scrolling card groups and the empty message. The lists load when the view is
 * shown.
 */
object RendererFactory {
    @JvmStatic
    fun createRenderer(container: FrameLayout): HistoryView {
        val context = container.context
        val view = HistoryView(context)
        val density = context.resources.displayMetrics.density
        // Scales by screen density and truncates, so at density 1.5 dp(24) gives 36 pixels.
        fun dp(v: Int) = (v * density).toInt()

        val column = LinearLayout(context)
        column.orientation = LinearLayout.VERTICAL
        column.setPadding(dp(24), dp(16), dp(24), 0)

        val tabRow = LinearLayout(context)
        tabRow.orientation = LinearLayout.HORIZONTAL
        tabRow.gravity = Gravity.CENTER_VERTICAL
        // Each tab joins tabRow as soon as it is built, so the call order below sets the
        // left-to-right order.
        fun tab(text: Int, type: Int): TextView = TextView(context).apply {
            setText(text)
            textSize = 18f
            setTextColor(0xFFE2E8F0.toInt())
            setBackgroundResource(R.drawable.bg_settings_row)
            setPadding(dp(20), dp(8), dp(20), dp(8))
            isFocusable = true
            isClickable = true
            setOnClickListener(MenuClickListener(view, type))
            setOnKeyListener(KeyHandler(view, 0))
            FocusHelper.applyFocusAnimation(this)
            tabRow.addView(this, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply { marginEnd = dp(12) })
        }
        // Types 0, 1 and 2 tell MenuClickListener which tab was clicked: history, favorites or
        // clear.
        view.tabHistory = tab(R.string.history_tab_history, 0)
        view.tabFav = tab(R.string.history_tab_favorites, 1)
        view.btnClear = tab(R.string.history_clear, 2)
        column.addView(tabRow)

        val scroll = ScrollView(context)
        // Both the scroll and the groups stop clipping, because each parent clips its own
        // children.
        scroll.clipChildren = false
        val groups = LinearLayout(context)
        groups.orientation = LinearLayout.VERTICAL
        groups.clipChildren = false
        scroll.addView(groups)
        view.groups = groups
        // Zero height with weight 1 gives the scroll all the height left below the tab row.
        column.addView(scroll, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        view.addView(column, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))

        // This text is added after the column, so it draws on top of it.
        val empty = TextView(context)
        empty.textSize = 18f
        empty.setTextColor(0xFF94A3B8.toInt())
        empty.setTypeface(empty.typeface, Typeface.NORMAL)
        empty.visibility = View.GONE
        view.empty = empty
        view.addView(empty, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER
        ))
        view.updateTabs()
        return view
    }
}
