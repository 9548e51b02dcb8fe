package downloads

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.mingming.tv.leanback.R
import kotlinx.coroutines.Job

/**
 * The downloads list hosted by DownloadsActivity: a title and the items the core reports, or the
 * empty line. The initial* values seed the view's state from the activity's intent;
 * remoteCallbacks is the activity's callback object, kept for the list's actions.
 */
class DownloadsController(
    val activity: Activity,
    val host: FrameLayout,
    var isOffline: Boolean,
    var filterGroupId: String?,
    var showRemoved: Boolean,
    var multiSelect: Boolean,
    val remoteCallbacks: Any?,
) {
    /** The loading coroutine, cancelled by the activity's onDestroy. */
    var job: Job? = null

    private val list = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
    private val emptyView = TextView(activity).apply {
        setText(R.string.downloads_empty)
        setTextColor(activity.getColor(R.color.slate_300))
        gravity = Gravity.CENTER
        visibility = View.GONE
    }

    val view: View = LinearLayout(activity).apply {
        orientation = LinearLayout.VERTICAL
        val pad = (16 * activity.resources.displayMetrics.density).toInt()
        setPadding(pad, pad, pad, pad)
        addView(TextView(activity).apply {
            setText(R.string.downloads_title)
            setTextColor(activity.getColor(R.color.slate_100))
            textSize = 20f
        })
        addView(list)
        addView(emptyView)
    }

    /** Shows [titles], one row each; no titles shows the empty line. */
    fun show(titles: List<String>) {
        list.removeAllViews()
        for (title in titles) {
            list.addView(TextView(activity).apply {
                text = title
                setTextColor(activity.getColor(R.color.slate_100))
                isFocusable = true
                setBackgroundResource(R.drawable.bg_settings_row)
            })
        }
        emptyView.visibility = if (titles.isEmpty()) View.VISIBLE else View.GONE
    }
}

/**
 * Fills the controller with the downloads the core reports. The core's API offers no listing of
 * offline packages, so the list is empty and the screen says so.
 */
suspend fun loadDownloads(controller: DownloadsController) {
    controller.show(emptyList())
}
