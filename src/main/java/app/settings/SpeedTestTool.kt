/*
 * Builds the speed test tool page: status text, a gauge, one start/retest button and a two-line
 * info bar. restartTest cancels any running test, resets the display and launches a
 * SpeedTestCoroutine on the IO dispatcher with a MainThreadResultListener. The listener is tagged
 * with the run's generation number. Both dismiss and each restart bump the generation, so a run's
 * tag stops matching once it is replaced. Construction fills the bar, starts two background loads
 * and then runs a first test at once.
 */
package app.settings

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.LifecycleCoroutineScope
import com.mingming.tv.leanback.R
import dev.melsavia.tv.ui.yogurt.home.YgSpeedGauge
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.sylerix.data.CancelScope
import app.sylerix.data.EpgIdleState
import app.sylerix.data.EpgLoadingState
import app.sylerix.data.EpgState
import app.sylerix.data.HttpError

/**
 * Speed test tool page: runs one measurement at a time in the background and shows its
 * status, the measured values and a device info strip. Each run carries a generation
 * number so that a newer run or a dismiss supersedes it.
 */
internal class SpeedTestTool(
    context: Context,
    val lifecycleOwner: LifecycleCoroutineScope,
) : ToolPage(context, R.string.yg_tools2_speed_title, ToolTitleStyle.TEXT) {

    val statusText: TextView
    @JvmField val gauge: YgSpeedGauge
    val startButton: TextView
    val dateText: TextView
    val pingText: TextView
    val downloadText: TextView
    val uploadText: TextView
    /**
     * Cancel handle of the current run. It is null before the first run and after dismiss.
     */
    @JvmField var activeTest: CancelScope? = null
    /**
     * A run keeps the value it had at launch, and any later restart or dismiss makes that value
     * stale.
     */
    @JvmField var generation = 0
    /**
     * Starts as RUNNING, matching the test that init launches right away.
     */
    @JvmField var phase: SpeedTestState = SpeedTestState.RUNNING

    init {
        rootView.findViewById<View>(R.id.yg_tool_title_row).updateLayoutParams<FrameLayout.LayoutParams> {
            marginStart = resources.getDimensionPixelSize(R.dimen.yg_tools2_speed_title_start)
            topMargin = resources.getDimensionPixelSize(R.dimen.yg_tools2_speed_title_top)
        }
        rootView.findViewById<TextView>(R.id.yg_tool_title).apply {
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                this@SpeedTestTool.resources.getDimension(R.dimen.yg_tools2_speed_title_text),
            )
            setTextColor(colors.foreground)
        }
        val content = LayoutInflater.from(context).inflate(R.layout.yg_tools2_speedtest, contentFrame, false)
        contentFrame.addView(content, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        statusText = content.findViewById(R.id.yg_tools2_speed_status)
        gauge = content.findViewById(R.id.yg_tools2_speed_gauge)
        startButton = content.findViewById(R.id.yg_tools2_speed_btn)
        applyFocusStyle(
            startButton,
            resources.getDimension(R.dimen.yg_tools2_speed_btn_h) / 2f,
        )
        // Clicks are ignored while a run is in progress, so only one test runs at a time from the
        // button.
        startButton.setOnClickListener {
            if (phase == SpeedTestState.RUNNING) {
                return@setOnClickListener
            }
            restartTest()
        }
        val line1 = content.findViewById<LinearLayout>(R.id.yg_tools2_speed_bar_line1)
        val line2 = content.findViewById<LinearLayout>(R.id.yg_tools2_speed_bar_line2)
        dateText = addBarText(line1, first = true)
        pingText = addBarText(line1, first = false)
        downloadText = addBarText(line1, first = false)
        uploadText = addBarText(line1, first = false)
        // The second line holds a fixed version string and Build.DISPLAY, falling back to the
        // unknown string when the latter is blank.
        addBarText(line2, first = true).text = "4.3.15(116)"
        addBarText(line2, first = false).text =
            Build.DISPLAY
                .takeIf { !it.isBlank() }
                ?: context.getString(R.string.yg_tools2_unknown)
        // Download and upload show "unknown" until a run reports values.
        downloadText.setText(R.string.yg_tools2_unknown)
        uploadText.setText(R.string.yg_tools2_unknown)
        // Load the app info in the background.
        lifecycleOwner.launch { loadVersionTask() }
        lifecycleOwner.launch { loadInfoTask() }
        // A test starts as soon as the page is built, with no button press needed.
        restartTest()
    }

    override fun onStateChanged() {}

    /** Marks the page dismissed, bumps the run generation and cancels the running test. */
    override fun dismiss() {
        // Setting dismissed makes restartTest a no-op, and the generation bump invalidates the tag
        // of the run in flight.
        dismissed = true
        generation++
        runCatching { activeTest?.cancel() }
        runCatching { activeTest?.close() }
        activeTest = null
    }

    override fun scrollToTop() {
        startButton.requestFocus()
    }

    override fun moveFocus(focused: View?, direction: Int) {
        if (focused != startButton) {
            startButton.requestFocus()
        }
    }

    /**
     * Adds a single-line text cell that ellipsizes at the end, capped at a maximum width; every
     * cell except the first gets a start gap.
     */
    fun addBarText(line: LinearLayout, first: Boolean): TextView {
        val text =
            TextView(context).apply {
                setTextColor(colors.foreground)
                setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    this@SpeedTestTool.resources.getDimension(R.dimen.yg_tools2_speed_bar_text),
                )
                includeFontPadding = false
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
                maxWidth = this@SpeedTestTool.resources.getDimensionPixelSize(R.dimen.yg_tools2_speed_bar_field_max)
            }
        line.addView(
            text,
            LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                if (!first) {
                    marginStart = resources.getDimensionPixelSize(R.dimen.yg_tools2_speed_bar_gap)
                }
            },
        )
        return text
    }

    fun restartTest() {
        if (dismissed) {
            return
        }
        // The previous run is cancelled and closed before the new one starts, so two runs never
        // share the page.
        runCatching { activeTest?.cancel() }
        runCatching { activeTest?.close() }
        activeTest = null
        // Example: with generation at 3, this run is tagged 4; a later restart or dismiss raises
        // it to 5, and results tagged 4 no longer match.
        val runGeneration = ++generation
        phase = SpeedTestState.RUNNING
        dateText.text = Date().toString()
        gauge.setValue(0.0, false)
        gauge.setValueText(null)
        // Because phase is now RUNNING, this shows the running status and button label.
        showResult(null)
        val cancel = CancelScope()
        activeTest = cancel
        val listener = MainThreadResultListener(this, runGeneration)
        // The SpeedTestCoroutine instance is cast to a suspend block so it can be launched on the
        // IO dispatcher in the lifecycle scope.
        @Suppress("UNCHECKED_CAST")
        lifecycleOwner.launch(
            Dispatchers.IO,
            block = SpeedTestCoroutine(cancel, listener, null) as suspend CoroutineScope.() -> Unit
        )
    }

    /**
     * The value is formatted with two decimals in the US locale, so the separator is always a dot:
     * 12.345 gives "12.35" inside the Mbps string.
     */
    fun formatMbps(mbps: Double): String =
        context.getString(
            R.string.yg_tools2_speed_mbps,
            java.lang.String.format(Locale.US, "%.2f", mbps),
        )

    /**
     * The status comes from phase. For FAILED, the error's type picks the message, and null or any
     * other type falls back to the generic failure text. The button reads "retry" after a failure
     * and "retest" after a success or a cancel.
     */
    fun showResult(error: EpgState?) {
        statusText.setText(
            when (phase) {
                SpeedTestState.RUNNING -> R.string.yg_tools2_speed_running
                SpeedTestState.OK -> R.string.yg_tools2_speed_done
                SpeedTestState.CANCELLED -> R.string.yg_tools2_speed_cancelled
                SpeedTestState.FAILED -> if (error is EpgIdleState) {
                    R.string.yg_tools2_speed_fail_timeout
                } else if (error is EpgLoadingState) {
                    R.string.yg_tools2_speed_fail_network
                } else if (error is HttpError) {
                    R.string.yg_tools2_speed_fail_server
                } else {
                    R.string.yg_tools2_speed_fail_other
                }
            },
        )
        startButton.setText(
            when (phase) {
                SpeedTestState.RUNNING -> R.string.yg_tools2_speed_btn_running
                SpeedTestState.FAILED -> R.string.retry
                else -> R.string.yg_tools2_speed_btn_retest
            },
        )
    }
}
