package app.gift

import android.view.View
import android.widget.FrameLayout
import app.sylerix.ActionHandler
import app.sylerix.AppLanguage
import app.sylerix.DisplayScales
import com.mingming.tv.leanback.R

/**
 * Profile rows that open a picker over the content: with the row's screen it is the app language
 * (ActionHandler kind 1 stores the pick), without it the display size (DisplayScaleSelectListener
 * stores it and recreates the activity).
 */
class PickerClickListener(private val container: FrameLayout, private val screen: View?) : View.OnClickListener {
    constructor(container: FrameLayout) : this(container, null)

    override fun onClick(v: View) {
        val ctx = container.context
        if (screen != null) {
            val saved = AppLanguage.getSavedLanguage(ctx)
            val followSystem = ctx.getString(R.string.settings_language_follow_system)
            val options = ArrayList<kotlin.Pair<String, String>>()
            options.add(kotlin.Pair("system", followSystem))
            for (language in AppLanguage.LANGUAGES) options.add(kotlin.Pair(language.first as String, language.second as String))
            val current = if (saved == "system") followSystem else AppLanguage.getLanguageName(saved)
            OptionPickerDialog.show(ctx, ctx.getString(R.string.settings_language), options.map { it.second }, current,
                ActionHandler(ctx, saved, options))
        } else {
            val labels = DisplayScales.DISPLAY_SCALES.map { ctx.getString(((it as kotlin.Pair<*, *>).first as Number).toInt()) }
            OptionPickerDialog.show(ctx, ctx.getString(R.string.settings_display_size), labels,
                ctx.getString(DisplayScales.nearestSizeLabelRes(ctx)),
                DisplayScaleSelectListener(DisplayScales.DISPLAY_SCALES, DisplayScales.getDisplayScale(ctx), ctx))
        }
    }
}
