package app.gift

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.sylerix.UiUpdateTask
import app.sylerix.LanguageCatalog
import com.mingming.tv.leanback.R

/**
 * Profile rows. Kind 0: the speech-recognition language picker (SelectionCallback kind 0 stores
 * the pick and updates [screen]'s row). Any other kind: the version row asks the core for an
 * update off the main thread (UiUpdateTask kind 3), then offers it in the OTA dialog or says the
 * app is up to date (SplashLoader kind 1).
 */
class RowClickListener(private val container: FrameLayout, private val screen: View, private val kind: Int) :
    View.OnClickListener {

    override fun onClick(v: View) {
        val ctx = container.context
        when (kind) {
            0 -> {
                val options = ArrayList<kotlin.Pair<*, *>>()
                for (language in LanguageCatalog.LANGUAGES) options.add(language as kotlin.Pair<*, *>)
                val code = LanguageCatalog.getAsrLanguage(ctx)
                val current = LanguageCatalog.findLanguageName(code) ?: ctx.getString(R.string.settings_asr_language_auto)
                OptionPickerDialog.show(ctx, ctx.getString(R.string.settings_asr_language), options.map { it.second as String }, current,
                    SelectionCallback(options, code, ctx, screen))
            }
            else -> {
                // The row shows "checking" until SplashLoader kind 1 puts its text back.
                val valueView = screen.findViewById<View>(R.id.rowVersion).findViewById<TextView>(R.id.settingsValue)
                val text = valueView.text
                valueView.setText(R.string.settings_update_checking)
                Thread(UiUpdateTask(valueView, text, ctx, container, 3), "settings-check-update").start()
            }
        }
    }
}
