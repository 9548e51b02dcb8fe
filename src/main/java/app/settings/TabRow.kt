/*
 * Styles a row of tab TextViews so that the tab whose id equals selectedKey stands out. tabViews
 * is matched to tabs by index, so it must not be longer than tabs. updateTabs must be called again
 * after tabs, selectedKey or boxStyle change. findTabView uses the same index pairing to map an id
 * to its view.
 */
package app.settings

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.sylerix.NavItem
import ui.ThemeTokens
import kotlin.math.roundToInt

class TabRow(
    val context: Context,
    val container: LinearLayout,
    val callbacks: UnaryFunctionReference,
) {
    val tabViews = ArrayList<TextView>()
    var tabs: List<NavItem> = emptyList()
    @JvmField var selectedKey: String? = null
    /** True: the active tab is scaled and boxed; false: the active tab is underlined. */
    @JvmField var boxStyle: Boolean = true

    /**
     * Compares by identity, so only these exact view instances count.
     */
    fun containsView(view: View?): Boolean = view != null && tabViews.any { it === view }

    fun updateTabs() {
        val theme = context.theme
        // Reuses the cached tokens only while they belong to this same theme object; otherwise it
        // builds new ones and caches them.
        val tk = ThemeTokens.cachedInstance.let { cached ->
            if (cached != null && ThemeTokens.cachedTheme === theme) cached
            else ThemeTokens(context).also { ThemeTokens.cachedInstance = it; ThemeTokens.cachedTheme = theme }
        }
        for ((idx, tv) in tabViews.withIndex()) {
            val isActive = tabs[idx].id == selectedKey
            // Inactive tabs keep the RGB and scale only the alpha: alpha 0xFF with tabSiblingAlpha
            // 0.5 gives 127.5, which rounds to 0x80.
            val col = if (isActive) tk.foreground
            else tk.foreground.let { c -> ((c ushr 24) * tk.tabSiblingAlpha).roundToInt().coerceIn(0, 255) shl 24 or (c and 0x00FFFFFF) }
            tv.setTextColor(col)
            val tf = if (isActive) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            if (tv.typeface != tf) tv.typeface = tf

            // Box style: scale active tab
            val targetScale = if (isActive && boxStyle) 1.15f else 1.0f
            if (tv.scaleX != targetScale) {
                tv.scaleX = targetScale
                tv.scaleY = targetScale
            }

            // Update the tab glow to the measured text width
            val bg = tv.background as RadialGlowDrawable
            val textW = tv.paint.measureText(tv.text, 0, tv.text.length)
            // Rebuilds the shader only when the text width has changed.
            if (bg.glowRadius != textW) {
                bg.glowRadius = textW
                bg.updateShader()
            }
            when {
                !isActive -> bg.setState(GlowMode.NONE, 0f)
                boxStyle -> bg.setState(GlowMode.BOX, 1f)
                else -> bg.setState(GlowMode.UNDER, tk.tabGlowSelectedAlpha)
            }
        }
    }

    fun findTabView(id: String): View? {
        val idx = tabs.indexOfFirst { it.id == id }
        // If no tab matches, indexOfFirst gives -1 and getOrNull returns null.
        return tabViews.getOrNull(idx)
    }
}
