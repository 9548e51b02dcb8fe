/*
 * Hands the outcome of a background request back to a panel as a Runnable. The private kind field,
 * set by the two public constructors, picks one of two unrelated jobs. Kind 0 takes a channel's
 * EPG program list and drops it when a newer request or a channel switch has happened. It then
 * builds either per-day date entries from SylerixFunctions.planEpgDays in catchup mode, or a flat
 * list with a header at each Shanghai calendar-day change. Kind 1 takes a PIN change result: it
 * hides the panel with a toast on success, or shows an error message chosen from the failure's
 * code.
 */
package app.guide

import android.view.View
import android.widget.Toast
import app.sylerix.data.DayRelative
import app.sylerix.data.DvrWindow
import app.sylerix.data.DvrCoverage
import app.sylerix.data.Epg
import app.sylerix.data.ErrorWithCode
import app.settings.PinSettingsPanel
import com.mingming.tv.leanback.R
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import uniffi.sylerix_ffi.SylerixFunctions

/**
 * target, payload, data and options are untyped and are cast in run according to kind, so each
 * constructor must pass the types its branch casts to.
 */
class EpgResultRunnable private constructor(
    private val kind: Int,
    private val requestId: Int,
    private val target: Any,
    private val payload: Any,
    private val data: Any? = null,
    private val options: Any? = null,
) : Runnable {
    /**
     * Kind 0: requestId is checked against epgRequestCounter, data is the program list, and
     * options is the optional DvrCoverage passed to programState.
     */
    constructor(requestId: Int, panel: IptvPanelView, channel: PanelChannel, data: List<Epg>, filter: DvrCoverage?) : this(0, requestId, panel, channel, data, filter)
    /**
     * Kind 1: requestId is used as the toast's string resource id. payload must be a
     * Result<Boolean> when run executes, and data and options hold the current and new PIN strings
     * used to choose an error message.
     */
    constructor(panel: PinSettingsPanel, payload: Serializable, requestId: Int, data: String?, options: String?) : this(1, requestId, panel, payload, data, options)

    override fun run() {
        when (kind) {
            0 -> {
                val panel = target as IptvPanelView
                val channel = payload as PanelChannel
                @Suppress("UNCHECKED_CAST")
                val programs = data as List<Epg>
                val filter = options as DvrCoverage?
                // 过期请求或频道已切换时丢弃结果
                if (requestId != panel.epgRequestCounter || channel.contentId != panel.currentChannelId) return
                // A result that survives the staleness check cancels the panel's running animator
                // before any rows change.
                panel.animator?.cancel()
                panel.animator = null
                if (panel.catchupMode) {
                    // Date rows are unlocked for every catchup result, whether or not it has
                    // programs.
                    panel.dateRowsLocked = false
                    // With no programs, the panel returns to its unloaded state: both program
                    // indexes become -1 and the program column and separator are hidden.
                    if (programs.isEmpty()) {
                        panel.hasProgramsLoaded = false
                        panel.reloadPending = false
                        panel.selectedProgramIndex = -1
                        panel.focusedProgramIndex = -1
                        panel.epgAdapter.m(emptyList())
                        panel.epgColumnView.visibility = View.GONE
                        panel.epgSeparatorView.visibility = View.GONE
                        panel.resetDateColumn()
                    } else {
                        val pending = panel.pendingProgramRange
                        // The pending range goes to planEpgDays only when the current channel id
                        // is non-null and equals programChannelId; otherwise the plan gets a null
                        // window.
                        val sameNetworkRange = pending?.takeIf {
                            val channelId = panel.currentChannelId
                            channelId != null && channelId == panel.programChannelId
                        }
                        val plan = SylerixFunctions.planEpgDays(
                            programs,
                            sameNetworkRange?.let { DvrWindow(it.first.toLong(), it.second.toLong()) },
                        )
                        // nowSec is read once, so every program in this result is classified by
                        // programState against the same instant.
                        val nowSec = System.currentTimeMillis() / 1000
                        // Time and MM/dd labels use a fixed US locale and the Asia/Shanghai zone,
                        // so a program starting at 20:00 Shanghai time reads 20:00 whatever the
                        // device's time zone.
                        val timeFormat = SimpleDateFormat("HH:mm", Locale.US).apply {
                            timeZone = TimeZone.getTimeZone("Asia/Shanghai")
                        }
                        val logicalFmt = SimpleDateFormat("MM/dd", Locale.US).apply {
                            timeZone = TimeZone.getTimeZone("Asia/Shanghai")
                        }
                        // 星期用系统 Locale.getDefault()
                        val weekFmt = SimpleDateFormat("EEE", Locale.getDefault()).apply {
                            timeZone = TimeZone.getTimeZone("Asia/Shanghai")
                        }
                        // 日期分组与默认日由 plan_epg_days 给出，这里只按东八区日历日渲染标签
                        val dateEntries = (plan.days as List<app.sylerix.data.EpgDay>).map { day ->
                            val dayMs = day.labelSec * 1000L
                            val dayDate = Date(dayMs)
                            // Today, yesterday and tomorrow come from string resources; any other
                            // day shows its short weekday name.
                            val dayLabel = when (day.rel) {
                                DayRelative.TODAY -> panel.context.getString(R.string.iptv_date_today)
                                DayRelative.YESTERDAY -> panel.context.getString(R.string.iptv_date_yesterday)
                                DayRelative.TOMORROW -> panel.context.getString(R.string.iptv_date_tomorrow)
                                DayRelative.OTHER -> weekFmt.format(dayDate)
                            }
                            IptvPanelView.DateEntry(
                                label = dayLabel,
                                dateLabel = logicalFmt.format(dayDate),
                                programs = (day.programs as List<Epg>).map { program ->
                                    val state = IptvPanelView.programState(program, filter, nowSec)
                                    val startMs = program.startSec * 1000L
                                    ProgramItem(program, state, timeFormat.format(Date(startMs)))
                                },
                                allFuture = day.allFuture,
                                playingIndex = day.playingIndex,
                                landingIndex = day.landingIndex,
                            )
                        }
                        panel.dateEntries = dateEntries
                        panel.layoutColumns()
                        panel.epgColumnView.visibility = View.VISIBLE
                        // At least 8 date rows are requested, and the loop shows one row per entry
                        // and hides the rest. With 5 entries and 8 children, rows 0 to 4 get
                        // labels and rows 5 to 7 are GONE.
                        panel.ensureDateViews(maxOf(panel.dateEntries.size, 8))
                        val dateCount = panel.dateListView.childCount
                        for (i in 0 until dateCount) {
                            val view = panel.dateListView.getChildAt(i)
                            val holder = view.tag as IptvPanelView.DateViewHolder
                            if (i < panel.dateEntries.size) {
                                holder.dateTextView.visibility = View.VISIBLE
                                holder.skeletonView.visibility = View.GONE
                                holder.titleView.text = panel.dateEntries[i].label
                                holder.subtitleView.text = panel.dateEntries[i].dateLabel
                                view.isFocusable = true
                                view.visibility = View.VISIBLE
                            } else {
                                view.visibility = View.GONE
                            }
                        }
                        // The default day is set once the rows are focusable: with no focus in the
                        // window, the first row takes it as it turns focusable and selects its day.
                        panel.selectedDateIndex = plan.defaultDay
                        panel.updateDateHighlight()
                        panel.hasProgramsLoaded = true
                        // 只铺默认日的节目带，选中项为该日播放中节目（无则 -1）
                        val dateIndex = panel.selectedDateIndex
                        val dei = panel.dateEntries.getOrNull(dateIndex)
                        panel.selectedProgramIndex = panel.dateEntries.getOrNull(dateIndex)?.playingIndex ?: -1
                        // selectedProgramIndex is set again inside the submitList callback. That
                        // callback also records loadedDateIndex for the captured dateIndex, and
                        // only then restores a pending date focus.
                        panel.epgAdapter.submitList(dei?.programs ?: emptyList()) {
                            panel.selectedProgramIndex = panel.dateEntries.getOrNull(dateIndex)?.playingIndex ?: -1
                            panel.loadedDateIndex = dateIndex
                            if (panel.dateFocusPending) panel.restoreEpgFocus()
                        }
                    }
                } else {
                    // Outside catchup mode, the program column and separator are shown only when
                    // some programs arrived.
                    val hasPrograms = programs.isNotEmpty()
                    panel.epgColumnView.visibility = if (hasPrograms) View.VISIBLE else View.GONE
                    panel.epgSeparatorView.visibility = if (hasPrograms) View.VISIBLE else View.GONE
                    if (!hasPrograms) {
                        panel.hasProgramsLoaded = false
                        panel.reloadPending = false
                        panel.selectedProgramIndex = -1
                        panel.focusedProgramIndex = -1
                        panel.epgAdapter.m(emptyList())
                    } else {
                        // Sorting by startSec groups programs by day, so a header is needed only
                        // where consecutive programs fall on different Shanghai days.
                        val sorted = programs.sortedWith(compareBy { it.startSec })
                        // Eight extra slots leave room for headers, and the ArrayList grows past
                        // that if needed.
                        val newItems = ArrayList<EpgItem>(sorted.size + 8)
                        var foundCurrent = -1
                        var foundLive = -1
                        val now = System.currentTimeMillis() / 1000
                        val timeFormat = SimpleDateFormat("HH:mm", Locale.US).apply {
                            timeZone = TimeZone.getTimeZone("Asia/Shanghai")
                        }
                        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply {
                            timeZone = TimeZone.getTimeZone("Asia/Shanghai")
                        }
                        val headerFormat = SimpleDateFormat(
                            panel.context.getString(R.string.epg_day_header_date_format),
                            Locale.getDefault(),
                        ).apply {
                            timeZone = TimeZone.getTimeZone("Asia/Shanghai")
                        }
                        // Today, yesterday and tomorrow are formatted as yyyy-MM-dd in the
                        // Shanghai zone, the same format and zone used for each program, so the
                        // checks below are plain string equality.
                        val todayStr = dateFormat.format(Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai")).time)
                        val yesterdayStr = dateFormat.format(Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai")).apply { add(Calendar.DAY_OF_YEAR, -1) }.time)
                        val tomorrowStr = dateFormat.format(Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai")).apply { add(Calendar.DAY_OF_YEAR, 1) }.time)
                        var lastDateStr = ""
                        for (program in sorted) {
                            // 无有效开始时间的节目不插入日期标题
                            if (program.startSec > 0) {
                                val startMs = program.startSec * 1000L
                                val startDate = Date(startMs)
                                val dateStr = dateFormat.format(startDate)
                                if (dateStr != lastDateStr) {
                                    val dateLabel = when (dateStr) {
                                        todayStr -> panel.context.getString(R.string.epg_day_today, headerFormat.format(startDate))
                                        yesterdayStr -> panel.context.getString(R.string.epg_day_yesterday, headerFormat.format(startDate))
                                        tomorrowStr -> panel.context.getString(R.string.epg_day_tomorrow, headerFormat.format(startDate))
                                        else -> headerFormat.format(startDate)
                                    }
                                    newItems.add(HeaderItem(dateLabel))
                                    lastDateStr = dateStr
                                }
                            }
                            // Programs whose startSec is 0 or below still get a state and a time
                            // label formatted from that value.
                            val state = IptvPanelView.programState(program, filter, now)
                            val startMs = program.startSec * 1000L
                            newItems.add(ProgramItem(program, state, timeFormat.format(Date(startMs))))
                        }
                        // Indexes count header items too, because they are positions in newItems.
                        // Since the loop keeps overwriting, each index ends at the last matching
                        // position.
                        for (i in newItems.indices) {
                            val item = newItems[i]
                            if (item is ProgramItem) {
                                if (panel.isPlayingProgram(item.program)) foundCurrent = i
                                if (item.state == 0) foundLive = i
                            }
                        }
                        // The playing program wins, then the last state-0 item, then -1. For
                        // [header, A in state 0, B playing] this gives 2.
                        panel.selectedProgramIndex = if (foundCurrent >= 0) foundCurrent else foundLive
                        panel.hasProgramsLoaded = true
                        panel.epgAdapter.submitList(newItems) {
                            // Once the list is submitted, a FavoritesLoader is run directly inside
                            // the callback.
                            FavoritesLoader(panel, 2).run()
                        }
                    }
                }
            }
            else -> {
                val panel = target as PinSettingsPanel
                // A suppressed panel ignores the result entirely.
                if (panel.suppressed) return
                @Suppress("UNCHECKED_CAST")
                val result = payload as Result<Boolean>
                // On success the panel hides and shows a short toast whose text is the string
                // resource numbered requestId.
                if (result.isSuccess) {
                    panel.hide()
                    Toast.makeText(panel.context, requestId, Toast.LENGTH_SHORT).show()
                }
                // Only a failed Result has an exception, so this branch and the success branch
                // never both run.
                val error = result.exceptionOrNull()
                if (error != null) {
                    // An error that is not ErrorWithCode has a null code and gets the generic
                    // message.
                    val code = (error as? ErrorWithCode)?.code
                    val message = when {
                        code == "CODE_ADMIN_PASSWORD_INVALID" -> panel.context.getString(R.string.pin_manage_current_required)
                        // For REQ_INVALID_PARAMS the PIN strings pick the message. A null current
                        // PIN with new PIN "1234" asks for the current PIN. A current PIN with new
                        // PIN "12", or one longer than 20 characters, gives the format error. A
                        // null new PIN gives the generic error.
                        code == "REQ_INVALID_PARAMS" -> {
                            val currentPin = data as String?
                            val newPin = options as String?
                            if (currentPin.isNullOrEmpty() && newPin != null) panel.context.getString(R.string.pin_manage_current_required)
                            else if (newPin != null && (newPin.length < 4 || newPin.length > 20)) panel.context.getString(R.string.pin_manage_invalid_format)
                            else panel.context.getString(R.string.pin_manage_generic_error)
                        }
                        else -> panel.context.getString(R.string.pin_manage_generic_error)
                    }
                    panel.showError(message)
                }
            }
        }
    }
}
