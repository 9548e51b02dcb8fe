package tasks

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import app.gift.OtaUpdateDialogs
import app.splash.SplashView
import app.sylerix.SharedAppState
import app.sylerix.data.UpdateInfo
import com.mingming.tv.leanback.R

/**
 * Results handed to the main thread, by kind.
 * 1: the profile's version row after an update check ([a] value view, [b] its text, [c] the
 *    UpdateInfo or null, [d] context, [e] the content container that hosts the OTA dialog).
 * 2: the admin PIN dialog after the core set, changed or cleared the PIN ([a] result, [b] the
 *    dialog's PlayerHelper, [c] activity, [d] old PIN, null when left empty, [e] new PIN).
 * 3: runs on the splash's background executor ([a] saved video URL, [b] saved image URL,
 *    [c] the SplashView, [d] splash_cfg prefs, [e] cache dir): remembers the tenant's current
 *    splash URLs for the next start and starts the saved video, if any.
 */
class SplashLoader(
    private val a: Any?,
    private val b: Any?,
    private val c: Any?,
    private val d: Any?,
    private val e: Any?,
    private val kind: Int,
) : Runnable {

    override fun run() {
        when (kind) {
            1 -> {
                val view = a as TextView
                view.text = b as CharSequence
                val info = c as UpdateInfo?
                val context = d as Context
                if (info != null && info.hasUpdate) OtaUpdateDialogs.showOtaUpdateDialog(e as FrameLayout, info)
                else Toast.makeText(context, R.string.settings_update_none, Toast.LENGTH_SHORT).show()
            }
            2 -> {
                val helper = b as channel.PlayerHelper
                val activity = c as Activity
                val oldPin = d as String? ?: ""
                val newPin = e as String
                if (a != true) {
                    helper.showMessage(activity.getString(R.string.pin_manage_generic_error))
                    return
                }
                val message = when {
                    newPin.isEmpty() -> R.string.pin_manage_cleared_success
                    oldPin.isEmpty() -> R.string.pin_manage_set_success
                    else -> R.string.pin_manage_changed_success
                }
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
                (helper.host as? Dialog)?.dismiss()
            }
            else -> {
                val splash = c as SplashView
                val prefs = d as SharedPreferences
                // The tenant's current splash is stored for the next start; this start plays the
                // one saved before.
                SharedAppState.activeProfile?.let {
                    prefs.edit().putString("video_url", it.splashVideoUrl).putString("image_url", it.splashImageUrl).apply()
                }
                val videoUrl = (a as String?)?.takeIf { it.isNotBlank() } ?: return
                splash.handler.post { if (!splash.released) splash.startPlayback(videoUrl) }
            }
        }
    }
}
