/*
 * Builds a settings page listing one focusable row per (key, label) pair. The row whose key equals
 * `currentKey` is marked selected and shows a checkmark, and each row's click carries its key.
 * Initial focus goes to the selected row, or to the first row if no key matches. `moveFocus` steps
 * through the rows by their child index. `OptionSelectListener` applies a chosen key to its
 * `FilterRow`, then closes the page through its callbacks.
 */
package app.settings

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import app.sylerix.ClickHandler

import com.mingming.tv.leanback.R

/**
 * 选项页：标题 + 一列可聚焦选项，当前选中项带 ✓。
 */
internal class OptionPage(
    context: Context,
    titleRes: Int,
    options: ArrayList<Pair<String, String>>,
    currentKey: String,
    val listener: OptionSelectListener,
) : ToolPage(context, titleRes, ToolTitleStyle.TEXT) {

    private val optionList: LinearLayout
    private val initialFocus: View?

    init {
        applySettingsTitleStyle()
        val content = LayoutInflater.from(context).inflate(R.layout.yg_settings_page, contentFrame, false)
        contentFrame.addView(content)
        optionList = content.findViewById(R.id.yg_settings_list)

        val styles = colors
        // A single color state list serves both the labels and the checkmark tint, so both change
        // together with the row's state.
        val labelColor = ui.FocusUtils.createTextColorList(styles)
        val rowGap = resources.getDimensionPixelSize(R.dimen.yg_settings_row_gap)
        val rows = ArrayList<View>(options.size)
        for (option in options) {
            val key = option.first
            val label = option.second
            val row = LayoutInflater.from(context).inflate(R.layout.yg_settings_option_row, optionList, false)
            val labelView: TextView = row.findViewById(R.id.yg_settings_option_label)
            labelView.text = label
            labelView.setTextColor(labelColor)

            val check: ImageView = row.findViewById(R.id.yg_settings_option_check)
            check.imageTintList = labelColor
            check.visibility = if (key == currentKey) View.VISIBLE else View.GONE   // 当前选中项打勾

            // The row's selected state mirrors the checkmark, so only the current key's row is
            // selected.
            row.isSelected = key == currentKey
            row.background = ui.FocusUtils.createFocusBackground(styles, styles.radiusRow, styles.surface)
            ui.FocusUtils.applyFocusEffectDefault(row, styles.radiusRow, null, 12)
            row.setOnClickListener(ClickHandler(this, 29, key))

            val params = row.layoutParams as LinearLayout.LayoutParams
            // `childCount` is read before `addView`, so only the first row gets no top margin.
            params.topMargin = if (optionList.childCount > 0) rowGap else 0
            optionList.addView(row)
            rows += row
        }
        // `indexOfFirst` returns -1 when no key matches, and `getOrNull(-1)` is null, so focus
        // falls back to the first row; with no options, `initialFocus` is null.
        val selectedIndex = options.indexOfFirst { it.first == currentKey }
        initialFocus = rows.getOrNull(selectedIndex) ?: rows.firstOrNull()
    }

    override fun scrollToTop() {
        // If there is no initial row, or it refuses focus, the page root takes focus instead.
        if (initialFocus == null || !initialFocus.requestFocus()) rootView.requestFocus()
    }

    // 选项列表支持上下移动焦点：0 为上一项，1 为下一项。
    override fun moveFocus(from: View?, direction: Int) {
        // A `from` view that is null or not a direct row gives -1, which resets focus to the
        // initial row.
        val index = optionList.indexOfChild(from)
        if (index < 0) {
            scrollToTop()
            return
        }
        when (direction) {
            // Moving past the last or first row does nothing, and direction values other than 0
            // and 1 are ignored.
            1 -> if (index < optionList.childCount - 1) optionList.getChildAt(index + 1).requestFocus()
            0 -> if (index > 0) optionList.getChildAt(index - 1).requestFocus()
        }
    }
}

/**
 * A pick in a settings row's option page (kind 8): the key is saved through the row's writer and
 * shown on the row, the option page is closed (focus goes back to the row), then the row's
 * onSelect runs.
 */
class OptionSelectListener(val row: FilterRow, val kind: Int, val page: SettingsPage) {
    fun handle(key: String) {
        row.factory.invoke(key)
        row.refresh()
        page.callbacks.invoke()
        row.onSelect?.invoke()
    }
}

