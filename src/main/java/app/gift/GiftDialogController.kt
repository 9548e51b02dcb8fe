package app.gift

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.callback.DialListener
import app.nav.SectionAdapter
import app.sylerix.DialogClickListener
import app.sylerix.DialogDismissListener
import app.sylerix.data.GiftRelation
import app.media.loader.TaskRunnable
import com.mingming.tv.leanback.R

/**
 * The gift account dialog of the profile screen (built by SettingsClickHandler action 0): asks the
 * core for a grant, shows its code as a QR with a countdown (TaskRunnable kind 20), polls the
 * grant's status every third second until it is claimed or expires, and lists the relations made
 * so far, which can be revoked.
 */
class GiftDialogController(@JvmField val activity: Activity) {
    @JvmField var dialog: Dialog? = null
    @JvmField var qrView: ImageView? = null
    @JvmField var placeholderView: TextView? = null
    @JvmField var hintView: TextView? = null
    @JvmField var statusView: TextView? = null
    @JvmField var regenerateBtn: TextView? = null
    @JvmField var closeBtn: TextView? = null
    @JvmField var recyclerView: RecyclerView? = null
    @JvmField var relationsEmpty: TextView? = null

    /** The relations list; choosing a row asks whether to revoke it. */
    @JvmField val revokeCallback = SectionAdapter(DialListener { confirmRevoke(it) })
    @JvmField val lifecycleObserver = GiftLifecycleObserver(this)
    @JvmField val handler = Handler(Looper.getMainLooper())

    /** Once a second while a grant is pending: countdown, expiry and a status poll every third tick. */
    @JvmField val expiryRunnable = TaskRunnable(this, 20)

    @JvmField var released = false
    @JvmField var polling = false
    @JvmField var pollScheduled = false
    @JvmField var pendingId: Long? = null
    @JvmField var expiresAt = 0L
    /** Consecutive failed status polls (GiftResultTask mode 1). */
    @JvmField var tick = 0
    /** Countdown ticks so far; every third one polls. */
    @JvmField var tickCount = 0
    private var relationsRequested = false

    /** Asks the core for a new grant; the QR area shows "generating" meanwhile. */
    fun showGenerating() {
        pendingId = null
        stopPolling()
        clearQr()
        placeholderView!!.visibility = View.VISIBLE
        placeholderView!!.text = activity.getString(R.string.gift_generating)
        hintView!!.visibility = View.VISIBLE
        statusView!!.text = ""
        regenerateBtn!!.visibility = View.GONE
        Thread(RelationsLoader(this, 1), "gift-create-grant").start()
        if (!relationsRequested) {
            relationsRequested = true
            Thread(RelationsLoader(this, 0), "gift-list-relations").start()
        }
    }

    /** BACK or close: the dialog goes, and its dismiss listener releases the rest. */
    fun onBackPressed() {
        val d = dialog
        if (d != null && d.isShowing) d.dismiss() else release()
    }

    fun release() {
        if (released) return
        released = true
        pendingId = null
        stopPolling()
        handler.removeCallbacksAndMessages(null)
        clearQr()
        (activity as? LifecycleOwner)?.lifecycle?.removeObserver(lifecycleObserver)
    }

    fun showError(message: String) {
        pendingId = null
        stopPolling()
        clearQr()
        placeholderView!!.visibility = View.VISIBLE
        placeholderView!!.text = message
        hintView!!.visibility = View.GONE
        statusView!!.text = ""
        regenerateBtn!!.visibility = View.VISIBLE
        focusActions()
    }

    fun showExpired() {
        showError(activity.getString(R.string.gift_expired))
    }

    /** The service's refusal codes the dialog explains; any other code is a generic failure. */
    fun messageForCode(code: String): String = activity.getString(
        when (code) {
            "AUTH_SESSION_INVALID" -> R.string.gift_err_session
            "AUTH_SUBSCRIPTION_EXPIRED" -> R.string.gift_err_subscription
            "AUTH_NOT_AUTHORIZED" -> R.string.gift_err_not_authorized
            else -> R.string.gift_err_generic
        }
    )

    @Suppress("UNUSED_PARAMETER")
    fun messageForThrowable(error: Throwable): String = activity.getString(R.string.gift_err_generic)

    /** Whole seconds left on the pending grant, rounded up; 0 once it has expired. */
    fun remainingSeconds(): Long = maxOf(0L, (expiresAt - SystemClock.elapsedRealtime() + 999L) / 1000L)

    fun stopPolling() {
        pollScheduled = false
        handler.removeCallbacks(expiryRunnable)
    }

    /** Hides the QR and frees its bitmap. */
    fun clearQr() {
        val view = qrView ?: return
        view.visibility = View.GONE
        val bitmap = (view.drawable as? BitmapDrawable)?.bitmap
        view.setImageDrawable(null)
        bitmap?.recycle()
    }

    /** Puts focus on the buttons unless one already has it. */
    fun focusActions() {
        if (closeBtn!!.hasFocus() || regenerateBtn!!.hasFocus()) return
        closeBtn!!.requestFocus()
    }

    /** Confirms a revoke with the exit-confirm dialog relabelled; confirming revokes off the main thread. */
    private fun confirmRevoke(relation: GiftRelation) {
        val confirm = Dialog(activity)
        confirm.requestWindowFeature(Window.FEATURE_NO_TITLE)
        confirm.setContentView(R.layout.dialog_exit_confirm)
        confirm.window?.let {
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.setGravity(Gravity.CENTER)
        }
        confirm.findViewById<TextView>(R.id.dialog_title).setText(R.string.gift_revoke_confirm_title)
        confirm.findViewById<TextView>(R.id.dialog_subtitle).setText(R.string.gift_revoke_confirm_message)
        val yes = confirm.findViewById<TextView>(R.id.btn_exit)
        val no = confirm.findViewById<TextView>(R.id.btn_stay)
        yes.setText(R.string.dialog_ok)
        no.setText(R.string.dialog_cancel)
        yes.setOnClickListener(DialogClickListener(confirm, this, relation))
        no.setOnClickListener(DialogDismissListener(confirm, 3))
        confirm.show()
        no.requestFocus()
    }
}
