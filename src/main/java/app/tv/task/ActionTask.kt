/*
 * Runs one of several actions chosen by the integer kind, casting the three untyped slots to
 * whatever that action needs. Paged search results (kinds 15, 4 and 7) are first reported to a
 * pager along with their request generation, and items are appended only when the pager returns
 * Accept. Core calls are wrapped in runCatching, and their outcome is passed on through
 * runOnUiThread, a Handler post or a View post. Kind 9 leads into kind 11 by scheduling a new
 * ActionTask on the activity's UI thread with the context, the filtered tabs and the anchor.
 */
package app.tv.task

import android.widget.ImageView
import app.sylerix.Core
import app.sylerix.ImageLoader
import app.sylerix.data.Accept
import app.search.ChannelHolder
import app.channel.IptvInfoController
import app.detail.SettingsScreenFactory
import app.livetv.EpgOverlay
import app.livetv.VoiceSearchView
import app.settings.UiUpdateTask as PanelTask
import com.mingming.tv.leanback.R

/**
 * Runnable whose work is chosen by [kind]; [target], [argA] and [argB] are read differently for each kind.
 */
class ActionTask(
    val target: Any?,
    val argA: Any?,
    val argB: Any?,
    val kind: Int,
) : Runnable {

    /**
     * Every cast is unchecked, so a kind paired with the wrong objects throws ClassCastException
     * at the cast. A kind that matches no branch does nothing.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            15 -> {
                val searchView = target as VoiceSearchView
                if (!searchView.flagUnused) {
                    val requestSpec = argB as app.sylerix.data.SearchPageRequest
                    val pageResult = argA as app.sylerix.data.SearchResult?
                    val pager = searchView.catalogClient
                    // A null page counts as a failed fetch. Either way, the request's generation
                    // goes to the pager with the outcome.
                    val nativeResult = if (pageResult == null) {
                        pager.onFailure(requestSpec.generation)
                    } else {
                        pager.onSuccess(requestSpec.generation, pageResult.hasMore)
                    }
                    // The null check is repeated because only a non-null page has items to append,
                    // even when the pager returns Accept.
                    if (nativeResult is Accept && pageResult != null) {
                        searchView.appendResults(pageResult.items)
                    }
                }
            }
            2 -> {
                // For kind 2, target is the image URL, argA the ImageView and argB a second View,
                // and all three go to UiUpdateTask.
                val imageUrl = target as String
                // cacheResource runs on whichever thread runs this task. If it throws, only a
                // warning is logged and nothing is posted.
                val downloadResult = runCatching {
                    Core.instance.getCore().cacheResource(imageUrl, null)
                }
                val failure = downloadResult.exceptionOrNull()
                if (failure != null) {
                    android.util.Log.w("CsImageLoader", "cs image download failed: ${failure.message}")
                } else {
                    val cachedPath = downloadResult.getOrNull()
                    // Results go through ImageLoader.mainHandler, so the views are updated by that
                    // handler and not by this thread.
                    ImageLoader.mainHandler.post(
                        app.sylerix.UiUpdateTask(argA as ImageView, imageUrl, cachedPath, argB as android.view.View, 0)
                    )
                }
            }
            4 -> {
                // Kind 4 repeats the kind 15 logic with the slots rearranged: the page is in
                // target and the holder in argA.
                val handle = argA as ChannelHolder
                val requestSpec = argB as app.sylerix.data.SearchPageRequest
                val pageResult = target as app.sylerix.data.SearchResult?
                val pager = handle.pager
                val nativeResult = if (pageResult == null) {
                    pager.onFailure(requestSpec.generation)
                } else {
                    pager.onSuccess(requestSpec.generation, pageResult.hasMore)
                }
                if (nativeResult is Accept && pageResult != null) {
                    // items collects every page, and a copy is submitted so later addAll calls do
                    // not change the list the adapter already holds.
                    handle.items.addAll(pageResult.items)
                    val combined = handle.items.toList()
                    handle.adapter.submitList(combined)
                }
            }
            5 -> {
                val holder = target as IptvInfoController
                // If channelContext throws or returns null, the activity's contentId is used as
                // the current channel.
                val channelResult = runCatching {
                    holder.activity.channelContext()?.currentChannelId
                }
                val currentId = channelResult.getOrNull() ?: holder.activity.contentId
                // The EPG is shown only when it is non-null, the overlay is visible and argB
                // equals the current channel id, so a reply for a channel the user has already
                // left is dropped.
                val epg = argA as app.sylerix.data.Epg?
                if (epg != null &&
                    holder.getIptvInfoOverlay().visibility == android.view.View.VISIBLE &&
                    (argB as String?) == currentId) {
                    holder.programTitle.text = epg.title
                    // startSec and endSec are seconds, multiplied by 1000L to get Date
                    // milliseconds. The times are formatted in Asia/Shanghai whatever the device
                    // zone is, so startSec 3600 shows as 09:00.
                    val fmt = java.text.SimpleDateFormat("HH:mm", java.util.Locale.US).apply {
                        timeZone = java.util.TimeZone.getTimeZone("Asia/Shanghai")
                    }
                    holder.programTime.text =
                        fmt.format(java.util.Date(epg.startSec * 1000L)) + " - " +
                                fmt.format(java.util.Date(epg.endSec * 1000L))
                    holder.epgPanel.visibility = android.view.View.VISIBLE
                }
            }
            9 -> {
                val tabsResult = runCatching {
                    // Private tabs are filtered out. Any failure gives an empty list, so the
                    // picker still opens, offering only the clear option.
                    Core.instance.getCore().listPages().map { it as app.sylerix.data.NavTab }.filter { !it.isPrivate }
                }
                val tabs = tabsResult.getOrDefault(emptyList())
                val context = argA as android.content.Context
                val anchor = argB as android.view.View
                with(target as android.app.Activity) {
                    // Kind 11 builds and shows the picker dialog, and it is scheduled through
                    // runOnUiThread with the slots rearranged as context, tabs and anchor.
                    runOnUiThread(ActionTask(context, tabs, anchor, 11))
                }
            }
            10 -> {
                runCatching { Core.instance.getCore().currentSession() }
                val screen = argA as SettingsScreenFactory
                val anchor = argB as android.view.View
                with(target as android.app.Activity) {
                    // The settings factory and anchor are passed to DispatchRunnable on the
                    // activity's UI thread.
                    runOnUiThread(app.player.DispatchRunnable(screen, 28, anchor))
                }
            }
            11 -> {
                val ctx = target as android.content.Context
                val activity = ctx as android.app.Activity
                val clearOption = activity.getString(
                    R.string.settings_launch_follow_tenant)
                // The clear option comes first, so choices reads as clearOption followed by each
                // tab title in tab order. Titles may be null.
                val options = com.bumptech.glide.c_2.y(clearOption)
                val tabs = argA as List<app.sylerix.data.NavTab>
                val titles = tabs.map { it.title as String?  }
                val choices = options + titles

                // The stored override is read for each tab; a blank value counts as none.
                val currentPageCode = tabs.firstOrNull {
                    it.pageCode == ctx.getSharedPreferences("launch_prefs", 0)
                        .getString("page_code_override", null)
                        .takeUnless { override -> override.isNullOrBlank() }
                }
                // With no stored override, or with no tab whose pageCode matches it, the clear
                // option is preselected. For example, override "news" with tabs "home" and "news"
                // preselects the second tab's title.
                val currentSelection = if (currentPageCode != null) currentPageCode.title else clearOption

                val title = activity.getString(R.string.settings_launch_choose_page)
                val anchor = argB as android.view.View
                // SelectionCallback receives the clear option label, the context, the tab list and
                // the anchor.
                app.gift.OptionPickerDialog.show(
                    ctx, title,
                    choices, currentSelection,
                    app.gift.SelectionCallback(clearOption, ctx, tabs, anchor))
            }
            12 -> {
                val query = argA as String
                val suggestionsResult = runCatching {
                    // The Result, success or failure, is not unwrapped here. It goes with the
                    // query to UiUpdateTask kind 7 on the UI thread.
                    Core.instance.getCore().setAdminPassword(null, query)
                }
                val listener = argB as channel.PlayerHelper
                val activity = target as android.app.Activity
                activity.runOnUiThread(
                    app.sylerix.UiUpdateTask(suggestionsResult, listener, activity, query, 7)
                )
            }
            13 -> {
                val info = argA as app.sylerix.data.UpdateInfo
                val listener = argB as app.settings.OtaProgressListener
                val coreResult = runCatching {
                    // The download runs on the calling thread. On failure local is null, and that
                    // null is still posted to the panel.
                    Core.instance.getCore().downloadUpdate(
                        info.downloadUrl, info.versionCode, info.fileHash, listener)
                }
                val local = coreResult.getOrNull()
                val panel = target as app.settings.OtaPanel
                // Posting to the positive button's view runs the panel update on the UI thread.
                panel.positive.post(PanelTask(panel, 5, local))
            }
            14 -> {
                val container = target as EpgOverlay
                val root = container.root
                val activity = container.activity
                // Nothing changes when the overlay root is missing or hidden.
                if (root != null && root.visibility == android.view.View.VISIBLE) {
                    val channelResult = runCatching {
                        activity.channelContext()?.currentChannelId
                    }
                    val resolvedId = channelResult.getOrNull() ?: activity.contentId
                    // argA holds the channel id the EPG was requested for. A mismatch means the
                    // EPG is stale and is ignored.
                    if ((argA as String?) == resolvedId) {
                        val epg = argB as app.sylerix.data.Epg
                        container.epgTitle.text = epg.title
                        val fmt = EpgOverlay.timeFormat
                        container.epgTime.text =
                            fmt.format(java.util.Date(epg.startSec * 1000L)) + "-" +
                                    fmt.format(java.util.Date(epg.endSec * 1000L))
                        container.epgRow.visibility = android.view.View.VISIBLE

                        // The span and elapsed time are in seconds. For example, start 1000, end
                        // 4600 and now 2800 give span 3600 and elapsed 1800, so the ratio passed
                        // on is 0.5. A zero or negative span skips the call and gives 0.
                        val span = epg.endSec - epg.startSec
                        val elapsed = System.currentTimeMillis() / 1000L - epg.startSec
                        val pct = if (span > 0) {
                            com.bumptech.glide.d_2.n(
                                elapsed.toFloat() / span, 0f, 1f)
                        } else {
                            0f
                        }

                        (container.progFill.layoutParams as android.widget.LinearLayout.LayoutParams).weight = pct
                        (container.progRest.layoutParams as android.widget.LinearLayout.LayoutParams).weight = 1f - pct
                        container.prog.visibility = android.view.View.VISIBLE
                        container.prog.requestLayout()
                    }
                }
            }
            7 -> {
                val snapshot = target as app.sylerix.data.SearchResult?
                val handle = argA as app.search.SearchView2
                val requestSpec = argB as app.sylerix.data.SearchPageRequest
                val pager = handle.pagerHandle
                val nativeResult = if (snapshot == null) {
                    pager.onFailure(requestSpec.generation)
                } else {
                    pager.onSuccess(requestSpec.generation, snapshot.hasMore)
                }
                if (nativeResult is Accept && snapshot != null) {
                    handle.pendingResults.addAll(snapshot.items)
                    val combined = handle.pendingResults.toList()
                    handle.adapter.submitList(combined)
                }
            }
            8 -> {
                val decor = argA as android.widget.TextView
                // argB is used only to convert 8 dp into the pixel gap below the text view.
                val margin = (argB as app.search.SearchView2).dp(8)
                val menu = target as app.errors.PlayerBridge
                // Both positions are in window coordinates, so their difference is the text view's
                // offset inside the popup's parent.
                val decorPos = IntArray(2)
                decor.getLocationInWindow(decorPos)
                val popupRoot = menu.owner as android.view.View
                val popupContentView = popupRoot.parent
                // If the popup root's parent is not a View, the popup is left where it is.
                val anchor = popupContentView as? android.view.View
                if (anchor != null) {
                    val anchorPos = IntArray(2)
                    anchor.getLocationInWindow(anchorPos)
                    val xOffset = decorPos[0] - anchorPos[0]
                    val yOffset = decorPos[1] - anchorPos[1]

                    val lp = popupRoot.layoutParams as android.widget.FrameLayout.LayoutParams
                    // Before the first layout the width is 0, so the declared layout width is used
                    // instead.
                    val menuWidth = if (popupRoot.width > 0) popupRoot.width else lp.width
                    // This lines the menu's right edge up with the text view's right edge. For
                    // example, xOffset 500, width 200 and menu 300 give 400, and any negative
                    // result is raised to 0.
                    var leftMargin = xOffset + decor.width - menuWidth
                    if (leftMargin < 0) leftMargin = 0
                    // The menu sits below the text view, separated by the dp margin.
                    val topMargin = yOffset + decor.height + margin
                    lp.leftMargin = leftMargin
                    lp.topMargin = topMargin
                    // Reassigning layoutParams makes the view lay itself out again with the new
                    // margins.
                    popupRoot.layoutParams = lp
                }
            }
        }
    }
}
