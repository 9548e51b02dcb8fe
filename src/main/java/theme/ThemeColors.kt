package theme

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import com.mingming.tv.leanback.R

/** The classic screens' text and accent colours. */
object ThemeColors {
    /** Brand accent: the centre row of the CH+/CH- dial. */
    @JvmStatic
    fun accentColor(context: Context): Int = context.getColor(R.color.brand_500)

    /** Plain light text on the dark screens. */
    @JvmStatic
    fun textColor(context: Context): Int = context.getColor(R.color.slate_100)

    @JvmStatic
    fun ratingTextColor(context: Context): Int = 0xFFFBBF24.toInt()

    @JvmStatic
    fun tagTextColor(context: Context): Int = context.getColor(R.color.slate_300)

    /** Key text: dark on the focused (light) key, light otherwise. */
    @JvmStatic
    fun textColors(resources: Resources, theme: Resources.Theme): ColorStateList = ColorStateList(
        arrayOf(intArrayOf(android.R.attr.state_focused), intArrayOf()),
        intArrayOf(0xFF0F172A.toInt(), resources.getColor(R.color.slate_100, theme))
    )
    /** EPG rows (the IPTV panel's program list): past/future text. */
    @JvmStatic
    fun dimTextColor(context: Context): Int = context.getColor(R.color.slate_500)

    /** EPG rows: a replayable program's title. */
    @JvmStatic
    fun secondaryTextColor(context: Context): Int = context.getColor(R.color.slate_300)

    /** EPG rows: the live or playing program's title. */
    @JvmStatic
    fun primaryTextColor(context: Context): Int = context.getColor(R.color.slate_50)

    /** EPG rows: accent bar and time of the program on air. */
    @JvmStatic
    fun liveColor(context: Context): Int = context.getColor(R.color.status_error)

    /** EPG rows: accent bar and time of the program being played back. */
    @JvmStatic
    fun selectedColor(context: Context): Int = context.getColor(R.color.brand_500)
}
