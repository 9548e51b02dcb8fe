package callbacks

import android.app.Activity
import android.content.Context
import app.sylerix.UiUpdateTask
import com.mingming.tv.leanback.R

/**
 * Result of a profile dialog. Kind 5: the admin PIN dialog's "clear" with the current PIN typed
 * ([target] is the dialog's PlayerHelper); the core clears the PIN off the main thread. Kind 6:
 * the UI-variant picker's choice ([target] lists (variant id or null for the tenant's, label));
 * the choice is stored and the activity recreated in that variant.
 */
class ResultCallback(private val target: Any?, private val kind: Int, private val context: Context) : (Any?) -> Any? {

    fun accept(value: String) {
        invoke(value)
    }

    override fun invoke(value: Any?): Any? {
        val text = value as String
        when (kind) {
            5 -> {
                val helper = target as channel.PlayerHelper
                if (text.isEmpty()) {
                    helper.showMessage(context.getString(R.string.pin_manage_current_required_to_clear))
                } else {
                    // An empty new PIN clears the admin PIN; the result comes back like a change.
                    Thread(UiUpdateTask(context as Activity, "", text, helper, 4), "clear-pin").start()
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val choice = (target as List<kotlin.Pair<String?, String>>).firstOrNull { it.second == text } ?: return Unit
                val prefs = context.getSharedPreferences("ui_variant_prefs", Context.MODE_PRIVATE)
                if (prefs.getString("variant_override", null) == choice.first) return Unit
                if (choice.first == null) prefs.edit().remove("variant_override").apply()
                else prefs.edit().putString("variant_override", choice.first).apply()
                val activity = context as Activity
                activity.window.decorView.post { activity.recreate() }
            }
        }
        return Unit
    }
}
