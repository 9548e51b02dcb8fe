/*
 * Base for tool pages. It inflates a shared layout with a title row, a content frame and a hint
 * area, and styles the title from the given ToolTitleStyle during construction. Key handling maps
 * MENU to onMenuKey and the four D-pad keys to moveFocus with direction codes 0 to 3, passing the
 * view that currently holds focus. Reset and hide both lead to onStateChanged. Subclasses fill
 * contentFrame and may call applySettingsTitleStyle or applyFocusStyle once this constructor has
 * run.
 */
package app.settings

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.StringRes
import com.mingming.tv.leanback.R
import ui.FocusUtils
import ui.RadialBackgroundDrawable
import ui.ThemeTokens
import z.ColorResolver

/**
 * 工具页基类: 标题行 + 内容容器 + 提示区. 标题样式由 [ToolTitleStyle] 决定.
 */
abstract class ToolPage(
    @JvmField val context: Context,
    @StringRes titleRes: Int,
    titleStyle: ToolTitleStyle,
) : PanelLayer {

    @JvmField
    val rootView: View = LayoutInflater.from(context)
        .inflate(R.layout.yg_tool_page, null, false)

    @JvmField
    val colors: ThemeTokens = ThemeTokens.get(context)

    /** 派生通过此 Resources 拿尺寸 / 字符串. */
    @JvmField
    val resources = context.resources

    /** 子页内容容器. */
    @JvmField
    val contentFrame: FrameLayout = rootView.findViewById(R.id.yg_tool_content)
    @JvmField
    val hintView: View = rootView.findViewById(R.id.yg_tool_hint)
    @JvmField
    val hintText: TextView = rootView.findViewById(R.id.yg_tool_hint_text)

    // ---- 绑定 UI ----
    init {
        rootView.background = RadialBackgroundDrawable(context, false)

        val titleRow = rootView.findViewById<View>(R.id.yg_tool_title_row)
        val titleText = rootView.findViewById<TextView>(R.id.yg_tool_title)
        titleText.setText(titleRes)

        val titleLp = titleRow.layoutParams as FrameLayout.LayoutParams
        // The two styles differ only in text size, color source and margins. The row's gravity is
        // left as the layout defines it.
        when (titleStyle) {
            ToolTitleStyle.TEXT -> {
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.yg_tool_title_text))
                titleText.setTextColor(ColorResolver.getColor(context, R.color.yg_tool_title))
                titleLp.marginStart = resources.getDimensionPixelSize(R.dimen.yg_tool_title_start)
                titleLp.topMargin = resources.getDimensionPixelSize(R.dimen.yg_tool_title_top)
            }
            ToolTitleStyle.ICON -> {
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.yg_tool_title_icon_text))
                titleText.setTextColor(colors.foreground)
                titleLp.marginStart = resources.getDimensionPixelSize(R.dimen.yg_tool_title_icon_start)
                titleLp.topMargin = resources.getDimensionPixelSize(R.dimen.yg_tool_title_icon_top)
            }
        }
        // Reassigning the params applies the changed margins.
        titleRow.layoutParams = titleLp
    }

    // ---- PanelLayer 协议 ----
    private var started = false
    /** Set by a page's dismiss() (the page left the stack); later callbacks check it and return. */
    @JvmField
    var dismissed = false
    override fun dismiss() { started = true }
    /**
     * Each handled key returns true even if moveFocus does nothing, and other keys return null.
     * findFocus can return null when nothing in the page has focus, so moveFocus must accept a
     * null current view.
     */
    override fun isItemVisible(code: Int): Boolean? = when (code) {
        KeyEvent.KEYCODE_MENU -> { onMenuKey(); true }
        KeyEvent.KEYCODE_DPAD_UP -> { moveFocus(rootView.findFocus(), 0); true }
        KeyEvent.KEYCODE_DPAD_DOWN -> { moveFocus(rootView.findFocus(), 1); true }
        KeyEvent.KEYCODE_DPAD_LEFT -> { moveFocus(rootView.findFocus(), 2); true }
        KeyEvent.KEYCODE_DPAD_RIGHT -> { moveFocus(rootView.findFocus(), 3); true }
        else -> null
    }
    /**
     * Both are final, and subclasses see them only through onStateChanged.
     */
    final override fun reset() { onStateChanged() }
    final override fun hide() { onStateChanged() }
    override fun focusFirst() {}
    override fun isFocused2(): Boolean = false
    override fun scrollToTop() {}
    override fun hasContent(): Boolean = true
    final override fun getView(): View = rootView

    // ---- 子页钩子 ----
    /** KEYCODE_MENU（遥控菜单键）回调. 默认空. */
    protected open fun onMenuKey() {}
    /** reset / hide 时调用. 默认空. */
    protected open fun onStateChanged() {}

    /** 按方向移动焦点; direction: 0 上, 1 下, 2 左, 3 右. */
    protected abstract fun moveFocus(current: View?, direction: Int)

    // ---- 设置兼容 helper ----
    /** 应用设置模块标题样式 (顶部水平居中, 加粗, 顶部边距). */
    protected fun applySettingsTitleStyle() {
        // Runs after the constructor's styling and overwrites it: centered at the top, bold, with
        // no start margin, whichever ToolTitleStyle was passed.
        val titleRow = rootView.findViewById<View>(R.id.yg_tool_title_row)
        val titleText = rootView.findViewById<TextView>(R.id.yg_tool_title)

        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.yg_settings_title_text))

        titleText.setTextColor(colors.foreground)
        titleText.setTypeface(Typeface.DEFAULT_BOLD)
        val lp = titleRow.layoutParams as FrameLayout.LayoutParams
        lp.gravity = android.view.Gravity.TOP or android.view.Gravity.CENTER_HORIZONTAL
        lp.marginStart = 0
        lp.topMargin = resources.getDimensionPixelSize(R.dimen.yg_settings_title_top)
        titleRow.layoutParams = lp
    }

    /** 对按钮统一应用焦点样式: 焦点背景 + 焦点前景色 + 圆角焦点效果. */
    protected fun applyFocusStyle(button: TextView, radius: Float) {
        button.background = FocusUtils.createFocusBackground(colors, radius, colors.surface)
        button.setTextColor(FocusUtils.createTextColorList(colors))
        // The background and the focus effect use the same radius. No focus-change callback is
        // attached, and 12 is passed where CacheCleanPage passes 4.
        FocusUtils.applyFocusEffectDefault(button, radius, null, 12)
    }
}
