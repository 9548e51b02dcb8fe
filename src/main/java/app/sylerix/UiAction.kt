/*
 * Packs a deferred UI step into one callable whose taskType chooses the branch and fixes how owner
 * and payload are cast. These branches cover passcode entry, launching or rescheduling activities,
 * player settings, search keys, panel inflation, speed-test results, home focus restore and
 * live-channel EPG results. Every branch returns Unit, except branch 6, which returns the view it
 * inflated. A taskType whose owner or payload does not match its branch fails with a
 * ClassCastException.
 */
package app.sylerix

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.mingming.tv.leanback.R
import dev.melsavia.tv.MainActivity
import dev.melsavia.tv.PlayerActivity
import app.sylerix.data.EpgEmptyState
import app.sylerix.data.PageEntry
import app.sylerix.data.RepeatMode
import app.sylerix.data.SpeedTestResult
import app.channel.PlayerSettingsPanel
import app.channel.SettingsMenuBuilder
import app.focus.ScrollRequest
import app.search.KeyEntry
import app.search.SearchView2
import app.settings.ConfirmPanel
import app.settings.FilterRow
import app.settings.Section2
import app.settings.SettingsPage
import app.settings.SpeedTestState
import app.settings.SpeedTestTool
import app.settings.YogurtHome
import app.livetv.LiveChannelPanel
import app.livetv.LoadState
import app.livetv.PlayerMenuState
import app.telemetry.Telemetry
import uniffi.sylerix_player.Ratio
import uniffi.sylerix_player.Zoom

class UiAction(
    private val owner: Any?,
    private val taskType: Int,
    private val payload: Any?,
) : () -> Any {
    /**
     * Any taskType outside 0–14 falls to the last branch and is treated as a zoom change.
     */
    override fun invoke(): Any {
        when (taskType) {
            0 -> {
                val controller = owner as PasscodeController
                val entered = controller.entered
                // A passcode is capped at four characters, and further presses are ignored once
                // four are entered.
                if (entered.length < 4) {
                    entered.append(payload as String)
                    controller.statusView.visibility = View.INVISIBLE
                    controller.refreshDots()
                }
                return Unit
            }
            1 -> {
                val kind = (payload as PageEntry).kind
                val poster = payload.poster ?: ""
                val context = owner as MainActivity
                val contentId = payload.contentId
                val paramsJson = payload.paramsJson
                val title = payload.title
                // An entry with an empty contentId opens nothing, and a missing poster is sent as
                // an empty string.
                if (contentId.isNotEmpty()) {
                    val intent = Intent(context, PlayerActivity::class.java)
                        .putExtra("kind", kind)
                        .putExtra("content_id", contentId)
                        .putExtra("params", paramsJson)
                        .putExtra("title", title)
                        .putExtra("poster", poster)
                    context.startActivity(intent)
                }
                return Unit
            }
            2 -> {
                val context = owner as MainActivity
                // Wraps the payload intent so the alarm below can start it about 600 ms later by
                // wall-clock time.
                val intent = PendingIntent.getActivity(
                    context,
                    21061,
                    payload as Intent,
                    335544320
                )
                val service = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                service.set(AlarmManager.RTC, System.currentTimeMillis() + 600, intent)
                return Unit
            }
            3 -> {
                val activity = owner as PlayerActivity
                activity.shell.clearSubtitle()
                // Resets pendingToken to -1 and clears the subtitle before the payload callback
                // runs, so the callback sees this reset state.
                activity.pendingToken = -1
                Telemetry.event("zap-action", "pixelcopy-cb", "")
                (payload as () -> Any?)()
                return Unit
            }
            4 -> {
                val panel = owner as PlayerSettingsPanel
                val playerActivity = panel.activity
                val mode = payload as RepeatMode
                // The mode is stored on the activity as well as sent to the engine, so a later
                // service reconnect re-applies it.
                playerActivity.cachedState = mode
                playerActivity.controller?.setCatchupPlayMode(mode)
                panel.rebuildOptions(
                    R.id.settings_mode_options,
                    SettingsMenuBuilder(panel, 2)
                )
                return Unit
            }
            5 -> {
                val searchView = owner as SearchView2
                val key = payload as KeyEntry
                val display = key.display
                // Only keys whose display and query are both single characters are appended. This
                // keeps both buffers the same length: a key shown as "A" with query "a" adds one
                // char to each, while multi-character keys change nothing here.
                if (display.length == 1) {
                    val query = key.query
                    if (query.length == 1) {
                        val displayChar = display[0]
                        val queryChar = query[0]
                        val indexEngine = searchView.buffer
                        indexEngine.displayChars.append(displayChar)
                        indexEngine.queryChars.append(queryChar)
                        searchView.updateState()
                    }
                }
                return Unit
            }
            6 -> {
                val panel = owner as ConfirmPanel
                val viewInflate = LayoutInflater.from(panel.context)
                val layoutId = panel.getLayoutId()
                val container = payload as FrameLayout
                // Inflates without attaching and then adds the view by hand, so the inflated view
                // itself is what gets bound and returned.
                val view = viewInflate.inflate(layoutId, container, false)
                container.addView(view)
                panel.bindViews(view)
                return view
            }
            7 -> {
                (payload as FilterRow).root.requestFocus()
                return Unit
            }
            8 -> {
                val tool = owner as SpeedTestTool
                val result = payload as SpeedTestResult

                val info = result.info
                if (info != null) {
                    val ip = info.ip
                    // The IP is written to downloadText and the ISP to uploadText; a null field
                    // leaves the old text.
                    if (ip != null) tool.downloadText.text = ip
                    val isp = info.isp
                    if (isp != null) tool.uploadText.text = isp
                }

                val failure = result.failure
                // No failure means OK, an EpgEmptyState failure counts as cancelled, and any other
                // failure counts as failed.
                val newPhase = if (failure == null) SpeedTestState.OK
                else if (failure is EpgEmptyState) SpeedTestState.CANCELLED
                else SpeedTestState.FAILED
                tool.phase = newPhase

                val gauge = tool.gauge
                if (newPhase == SpeedTestState.OK) {
                    gauge.setValue(result.mbps, true)
                    gauge.setValueText(tool.formatMbps(result.mbps))
                } else {
                    gauge.setValue(0.0, true)
                    gauge.setValueText(null)
                }
                tool.showResult(failure)

                val activeTest = tool.activeTest
                if (activeTest != null) {
                    // Closing errors are swallowed so that activeTest is always cleared.
                    try {
                        activeTest.close()
                    } catch (e: Throwable) {
                    }
                }
                tool.activeTest = null
                return Unit
            }
            9 -> {
                val home = owner as YogurtHome
                // The menu opens focused according to whether the nav item is the VOD library.
                val focused = (payload as NavItem).isVodLibrary
                home.openMenu(focused)
                return Unit
            }
            10 -> {
                val request = owner as ScrollRequest?
                val home = payload as YogurtHome

                // Focus is restored only if the request's tab is still focused and its sections
                // are the very same list instance the adapter shows; an equal but rebuilt list
                // does not match.
                if (request != null) {
                    val content = home.content
                    val focusedTab = content.focusedTab
                    val requestTab = request.tabId
                    if (requestTab == focusedTab) {
                        val presenterTab = content.adapter.source
                        val requestSections = request.sections
                        if (requestSections === presenterTab) {
                            val sectionIndex = request.sectionIndex
                            val selectedCard = (presenterTab as List<*>).getOrNull(sectionIndex) as? Section2
                            if (selectedCard != null) {
                                val cellCount = selectedCard.getCells().size
                                val pos = request.cellIndex
                                // The cell index is clamped to the last cell. For example, a saved
                                // cellIndex 7 in a section with 5 cells focuses index 4.
                                if (content.focusItem(sectionIndex, if (pos <= cellCount - 1) pos else cellCount - 1)) {
                                    return Unit
                                }
                            }
                        }
                    }
                }

                // Any failed check, or a focusItem call returning false, falls back to the nav's
                // back handling.
                val nav = home.nav
                nav.onBackPressed()
                return Unit
            }
            11 -> {
                val channelPanel = owner as LiveChannelPanel
                // Results arriving after the panel has left LOADING are dropped.
                if (channelPanel.loadState == LoadState.LOADING) {
                    channelPanel.onEpgLoaded(payload as List<*>, true)
                }
                return Unit
            }
            12 -> {
                val channelPanel = owner as LiveChannelPanel
                val epgData = (payload as Result<*>).getOrNull() as List<*>?
                if (epgData.isNullOrEmpty()) {
                    // When the panel has EPG from the cache, a failed or empty full fetch only
                    // logs a warning and clears the flag, so existing data stays.
                    if (channelPanel.epgFromCache) {
                        channelPanel.epgFromCache = false
                        val reason = if (epgData == null) "failed" else "empty"
                        Log.w("SyleRix", "full EPG $reason for ${channelPanel.loadingChannelId}; keep inline")
                    } else if (epgData == null) {
                        // Without cached EPG, a failed fetch (null) and an empty list lead to
                        // different error states.
                        channelPanel.showEpgError(LoadState.FAILED)
                    } else {
                        channelPanel.showEpgError(LoadState.EMPTY)
                    }
                } else {
                    channelPanel.onEpgLoaded(epgData, false)
                }
                return Unit
            }
            13 -> {
                val state = owner as PlayerMenuState
                val mode = payload as RepeatMode
                state.playerActivity.cachedState = mode
                // Same update as branch 4, but without rebuilding the options list.
                state.playerActivity.controller?.setCatchupPlayMode(mode)
                return Unit
            }
            14 -> {
                val state = owner as PlayerMenuState
                // Only the ratio changes and the rest of the picture mode is kept; false is passed
                // here, whereas the zoom branch below passes true.
                state.applyPictureMode(
                    state.currentPictureMode().copy(ratio = payload as Ratio),
                    false
                )
                return Unit
            }
            else -> {
                val state = owner as PlayerMenuState
                state.applyPictureMode(
                    state.currentPictureMode().copy(zoom = payload as Zoom),
                    true
                )
                return Unit
            }
        }
    }
}
