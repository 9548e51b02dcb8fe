/*
 * Bundles overlay and channel-panel control behind three untyped slots whose contents depend on
 * which constructor built the instance. The layer-stack methods (pushLayer, popLayer, getTopLayer,
 * clearOverlays) expect the mode 19 layout: owner a FrameLayout, state an ArrayList<LayerState>
 * used as a stack, and extra a UiSupplier. pushLayer records visibilities and then hides views;
 * popLayer and clearOverlays undo this in last-in-first-out order. showChannelPanel and openPanel
 * expect owner to be a PlayerActivity and state a PlayerUiController, as the activity constructor
 * sets them. showChannelPanel builds the IptvPanelView once and caches it in extra, and openPanel
 * reuses it. Calling a method on an instance with another slot layout throws ClassCastException.
 */
@file:Suppress("UNCHECKED_CAST")

package app.errors

import app.sylerix.data.DvrWindow
import app.guide.FavoritesLoader
import app.guide.PanelChannel
import app.epg.ProgramActionHandler
import app.channel.ChannelActionHandler
import uniffi.sylerix_player.ContinuityKind
import android.content.ClipDescription
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.location.LocationManager
import android.media.MediaCodec
import android.media.MediaFormat
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.util.AttributeSet
import android.util.Log
import android.util.SparseArray
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.load.ImageHeaderParser.ImageType
import com.mingming.tv.leanback.R

import dev.melsavia.tv.MainActivity
import dev.melsavia.tv.PlayerActivity

import java.io.BufferedReader
import java.io.EOFException
import java.io.FileInputStream
import java.io.IOException
import java.lang.ref.ReferenceQueue
import java.nio.ByteBuffer
import java.util.ArrayDeque
import java.util.Arrays
import java.util.Collections
import java.util.Locale
import java.util.NoSuchElementException
import java.util.concurrent.Executors

import org.xmlpull.v1.XmlPullParserException

import uniffi.sylerix_player.ChannelsState
import app.sylerix.UiSupplier
import app.guide.EpgListAdapter
import app.guide.IptvPanelView
import app.guide.DialController
import app.detail.MainScreenController
import app.settings.PanelLayer
import app.settings.LayerState
import app.channel.PlayerUiController
import uniffi.sylerix_player.ChannelVs

// One class serving several roles; `mode` tells which role an instance plays
// and what the three untyped slots hold.
class PlayerBridge {

    /**
     * Role code. The typed constructors set it to 12, 16 or 19; the others take it from the
     * caller.
     */
    @JvmField
    var mode: Int = 0

    /**
     * Holds a FrameLayout in mode 19, a PlayerActivity for the channel-panel methods, the root
     * View in mode 16 and a MainActivity in mode 12.
     */
    @JvmField
    var owner: Any? = null

    /**
     * Holds the LayerState stack in mode 19, a PlayerUiController or MainScreenController for the
     * activity constructors, and the QR ImageView in mode 16.
     */
    @JvmField
    var state: Any? = null

    /**
     * Holds the UiSupplier in mode 19 and the URL TextView in mode 16; inputDigit reads it as a
     * DialController, and showChannelPanel caches the built panel here.
     */
    @JvmField
    var extra: Any? = null

    companion object {
        @JvmField
        var instance: PlayerBridge? = null
    }

    /**
     * Stores all four values as given, with no checks on whether the slots fit the mode.
     */
    constructor(owner: Any?, state: Any?, extra: Any?, mode: Int) {
        this.mode = mode
        this.owner = owner
        this.state = state
        this.extra = extra
    }

    private fun doNothing() {}

    private fun skip() {}

    /**
     * Unwinds every layer from the top down, so each view gets back the visibility it had before
     * the layer that hid it. Unlike popLayer, it runs no restoreFocus callback and focuses no
     * remaining layer.
     */
    fun clearOverlays() {
        var root: FrameLayout
        // The loop also runs on an empty stack, so the container is hidden even when there was
        // nothing to pop.
        while (true) {
            val stack = state as ArrayList<LayerState>
            val empty = stack.isEmpty()
            root = owner as FrameLayout
            if (empty) {
                break
            }
            val entry = stack.removeAt(stack.size - 1)
            for (saved in entry.items as ArrayList<Pair<View, Int>>) {
                saved.first.visibility = saved.second
            }
            val layer = entry.layer
            layer.dismiss()
            root.removeView(layer.getView())
        }
        // The container is hidden once no layer is left.
        root.visibility = View.GONE
    }

    /**
     * Before appending, it fills an empty dial channel list from the activity's zap order. A
     * failed or null lookup leaves the list empty, but the digit is still appended.
     */
    fun inputDigit(digit: Char) {
        val entry = extra as DialController? ?: return
        if ((entry.channels as List<*>).isEmpty()) {
            // runCatching also absorbs a ClassCastException when owner is not a PlayerActivity.
            val channels = runCatching { (owner as PlayerActivity).zapOrder() as List<ChannelVs>? }.getOrNull()
            if (channels != null) {
                entry.channels = channels.map {
                    PanelChannel(it.contentId, it.title, it.number, it.logo, it.group, it.dvrScheme, it.dvrRangeTemplate)
                }
            }
        }
        entry.appendDigit(digit)
    }

    /**
     * Returns null when the stack is empty.
     */
    fun getTopLayer(): PanelLayer? {
        return (state as ArrayList<LayerState>).lastOrNull()?.layer
    }

    /**
     * Returns false and changes nothing on an empty stack. The restored visibilities are applied
     * before restoreFocus runs, so focus can land on views that are visible again.
     */
    fun popLayer(): Boolean {
        val stack = state as ArrayList<LayerState>
        val entry = (if (stack.isEmpty()) null else stack.removeAt(stack.lastIndex)) ?: return false
        for (saved in entry.items as ArrayList<Pair<View, Int>>) {
            saved.first.visibility = saved.second
        }
        entry.restoreFocus.invoke()
        val layer = entry.layer
        layer.dismiss()
        val view = layer.getView()
        val root = owner as FrameLayout
        root.removeView(view)
        // The last pop hides the container; otherwise focus moves to the layer that is now on top.
        if (stack.isEmpty()) {
            root.visibility = View.GONE
        } else {
            stack.last().layer.focusFirst()
        }
        return true
    }

    /**
     * Builds the panel at most once: once extra holds a panel, later calls return at once. Errors
     * from the channel lookup are logged and end the call. A non-ready state or an empty channel
     * list also returns without building anything.
     */
    fun showChannelPanel(refresh: Boolean) {
        if (extra as IptvPanelView? != null) {
            return
        }
        val activity = owner as PlayerActivity
        val result = runCatching {
            if (refresh) activity.channelContextForPanel() else activity.channelContext()
        }
        val error = result.exceptionOrNull()
        if (error != null) {
            Log.e("SyleRixPlayer", "channelContext failed", error)
        }
        val context = result.getOrNull() ?: return
        if (context.state != ChannelsState.READY) {
            // Only a refresh request shows the loading message, and only while dialLoading is
            // still false, so repeated calls show it and log once. The pending hide-badge task is
            // removed so it cannot hide the message.
            if (refresh) {
                val shell = state as PlayerUiController
                if (!shell.channelsController.dialLoading) {
                    activity.mainHandler.removeCallbacks(shell.channelsController.hideBadgeTask)
                    val overlay = shell.channelsController
                    overlay.dialLoading = true
                    val banner = overlay.overlay
                    if (banner != null) {
                        val message = activity.getString(R.string.player_channels_loading)
                        banner.showMessage(message)
                    }
                    Log.w("SyleRixPlayer",
                        "channel panel: channels " + context.state
                            + " \u2192 \u8f6c\u76d8\u663e\u793a\u52a0\u8f7d\u4e2d\uff0cRust \u8865\u9f50\u540e\u518d\u5f00")
                }
            }
            return
        }
        val list = context.channels.map {
            PanelChannel(it.contentId, it.title, it.number, it.logo, it.group, it.dvrScheme, it.dvrRangeTemplate)
        }
        if (list.isEmpty()) {
            return
        }
        val root = activity.findViewById<ViewGroup>(android.R.id.content)
        val currentChannelId = context.currentChannelId
        // Each handler receives this bridge, so panel callbacks come back through it; the integer
        // picks the handler's role.
        val select = ChannelActionHandler(this, 0)
        val catchup = ProgramActionHandler(this, 1, list)
        val close = ChannelActionHandler(this, 1)
        // Date mode: the stream plays a catch-up program (PROGRAM continuity).
        val dateMode = { activity.viewState?.capabilities?.continuityKind == ContinuityKind.PROGRAM }
        val panel = IptvPanelView(root.context)
        panel.layoutParams = ViewGroup.LayoutParams(-1, -1)
        // Catch-up is offered when at least one channel has a non-empty DVR scheme.
        panel.hasCatchup = list.any { it.dvrScheme.length > 0 }
        panel.channelActionHandler = select
        panel.programActionHandler = catchup
        panel.favoriteActionHandler = close
        panel.catchupSetting = dateMode
        val hint = panel.findViewById<TextView>(R.id.iptvPanelHint)
        if (hint != null) {
            hint.setText(if (panel.hasCatchup) R.string.iptv_panel_hint_catchup else R.string.iptv_panel_hint)
        }
        LayoutInflater.from(panel.context).inflate(R.layout.overlay_iptv_panel, panel, true)
        panel.getChildAt(0).visibility = View.VISIBLE
        panel.groupListView = panel.findViewById(R.id.groupList)
        panel.channelListView = panel.findViewById(R.id.channelList)
        panel.groupInfoNameView = panel.findViewById(R.id.groupInfoName)
        panel.groupInfoCountView = panel.findViewById(R.id.groupInfoCount)
        panel.epgColumnView = panel.findViewById(R.id.epgColumn)
        panel.epgSeparatorView = panel.findViewById(R.id.epgSeparator)
        panel.epgChannelNameView = panel.findViewById(R.id.epgChannelName)
        panel.epgRecyclerView = panel.findViewById(R.id.epgRecycler)
        panel.drawerView = panel.findViewById(R.id.iptvDrawer)
        panel.groupScrollView = panel.findViewById(R.id.groupScroll)
        panel.groupSeparatorView = panel.findViewById(R.id.groupSeparator)
        panel.channelColumnView = panel.findViewById(R.id.channelColumn)
        panel.dateSeparatorView = panel.findViewById(R.id.dateSeparator)
        panel.dateColumnView = panel.findViewById(R.id.dateColumn)
        panel.dateListView = panel.findViewById(R.id.dateList)
        panel.epgAdapter = EpgListAdapter(panel)
        panel.epgRecyclerView.layoutManager = LinearLayoutManager(panel.context)
        panel.epgRecyclerView.adapter = panel.epgAdapter
        // Keeps up to 16 EPG rows cached off-screen to cut rebinding while scrolling.
        panel.epgRecyclerView.setItemViewCacheSize(16)
        panel.epgRecyclerView.isFocusable = false
        panel.allChannels = list
        // groupBy keeps groups in the order they first appear, and sortedBy is stable. For
        // example, A(News,5), B(Sports,2), C(News,1) becomes [(News,[C,A]), (Sports,[B])].
        panel.visibleChannels = list.groupBy { it.group }.entries.map { (group, channels) ->
            Pair(group, channels.sortedBy { it.number })
        }
        panel.groups = panel.getDisplayGroups()
        panel.selectedChannelId = currentChannelId
        panel.pendingFocusChannelId = currentChannelId
        panel.populateGroupList()
        // Chooses the first group that contains the current channel; a miss (-1) or no current
        // channel falls back to group 0.
        val groupIndex = if (currentChannelId != null) {
            panel.groups.indexOfFirst { group ->
                group.second.any { it.contentId == currentChannelId }
            }.takeIf { it >= 0 } ?: 0
        } else {
            0
        }
        val largest = panel.groups.maxOfOrNull { it.second.size }
        // Sized for the largest group, or 0 when there are no groups.
        panel.ensureChannelCapacity(largest ?: 0)
        if (!panel.groups.isEmpty()) {
            panel.selectGroup(groupIndex, true)
            panel.showGroup(groupIndex)
        }
        panel.hiding = false
        // Favorites load on a separate thread named "fav-load", so building the panel does not
        // wait for them.
        Thread(FavoritesLoader(panel, 0), "fav-load").start()
        // The panel is attached hidden; openPanel is what makes it visible.
        panel.visibility = View.GONE
        extra = panel
        activity.addContentView(panel, FrameLayout.LayoutParams(-1, -1))
    }

    /**
     * A layer that hides what is below hides only the current top layer, or the callback's views
     * when the stack is empty. The old visibilities are recorded before views are set to
     * View.INVISIBLE, so popLayer can restore them.
     */
    fun pushLayer(layer: PanelLayer, restoreFocus: () -> Any?) {
        // A layer without content hides nothing, so its saved list is empty and popping it
        // restores nothing.
        val stack = state as ArrayList<LayerState>
        val hidden: Iterable<View> = if (!layer.hasContent()) {
            emptyList()
        } else {
            val top = stack.lastOrNull()
            if (top != null) {
                listOf(top.layer.getView())
            } else {
                (extra as UiSupplier).invoke() as ArrayList<View>
            }
        }
        val view = layer.getView()
        val params = FrameLayout.LayoutParams(-1, -1)
        val root = owner as FrameLayout
        root.addView(view, params)
        root.visibility = View.VISIBLE
        layer.scrollToTop()
        val saved = hidden.map { Pair(it, it.visibility) }
        for (hiddenView in hidden) {
            hiddenView.visibility = View.INVISIBLE
        }
        // The saved pairs are copied into their own ArrayList, which popLayer and clearOverlays
        // later walk to restore each view.
        stack.add(LayerState(layer, ArrayList(saved), restoreFocus))
    }

    /**
     * Creates the panel if needed, then shows and positions it. It does nothing when the panel
     * cannot be built or is already VISIBLE (value 0).
     */
    fun openPanel() {
        val activity = owner as PlayerActivity
        showChannelPanel(true)
        val panel = extra as IptvPanelView? ?: return
        if (panel.visibility == 0) {
            return
        }
        val currentChannelId = runCatching { activity.channelContext()?.currentChannelId }.getOrNull()
        panel.visibility = View.VISIBLE
        val window: DvrWindow? = runCatching { activity.currentDvrWindow() }.getOrNull()
        val currentGroup = activity.entryGroup
        val start = window?.start ?: 0L
        val end = window?.end ?: 0L
        panel.selectedChannelId = currentChannelId
        panel.pendingFocusChannelId = currentChannelId
        // A program range is set only for a valid window; for example, start 1000 and end 4600
        // give Pair(1000, 4600). A missing window gives 0 and 0, so the range is null and no
        // program channel is set.
        val range = if (end > start && start > 0L) Pair(start, end) else null
        panel.pendingProgramRange = range
        panel.programChannelId = if (range != null) currentChannelId else null
        // Prefers the activity's entry group if it holds the current channel, then any group
        // holding it, then the group that was selected before.
        var groupIndex: Int? = if (currentGroup != null) {
            panel.groups.indexOfFirst { (name, channels) ->
                name == currentGroup && channels.any { it.contentId == currentChannelId }
            }.takeIf { it >= 0 }
        } else {
            null
        }
        if (groupIndex == null) {
            groupIndex = if (currentChannelId != null) {
                panel.groups.indexOfFirst { group ->
                    group.second.any { it.contentId == currentChannelId }
                }.takeIf { it >= 0 }
            } else {
                null
            }
        }
        val index = groupIndex ?: panel.selectedGroupIndex
        if (!panel.groups.isEmpty()) {
            panel.selectGroup(index, true)
            panel.showGroup(index)
        }
        // The date-mode hint takes priority over the catch-up hint, which takes priority over the
        // plain hint.
        val hint = panel.findViewById<TextView>(R.id.iptvPanelHint)
        if (hint != null) {
            hint.setText(
                if (panel.catchupSetting()) R.string.iptv_panel_hint_catchup_dates
                else if (panel.hasCatchup) R.string.iptv_panel_hint_catchup
                else R.string.iptv_panel_hint
            )
        }
        // The drawer is slid only when its stored translation or its view's actual translationX is
        // non-zero; when both are zero it is left alone.
        if (panel.drawerTranslation == 0.0f) {
            if (panel.drawerView.translationX != 0.0f) {
                panel.slideDrawer(false, false, true)
            }
        } else {
            panel.slideDrawer(false, false, true)
        }
        panel.hiding = false
        val selectedId = panel.selectedChannelId
        var channel: PanelChannel? = null
        if (selectedId != null) {
            channel = panel.allChannels.firstOrNull { it.contentId == selectedId }
        }
        // EPG data loads only for a selected channel with a DVR scheme; otherwise the EPG column
        // is cleared.
        if (channel != null && channel.dvrScheme.length != 0) {
            panel.loadChannel(channel)
        } else {
            panel.clearEpg()
        }
    }

    /**
     * Sets the layout that showChannelPanel and openPanel expect; extra starts null, so the first
     * showChannelPanel builds the panel.
     */
    constructor(activity: PlayerActivity, shell: PlayerUiController, mode: Int) {
        this.mode = mode
        this.owner = activity
        this.state = shell
    }

    /**
     * Mode 16 caches the phone-input QR ImageView and URL TextView from the given root; the casts
     * throw if those ids hold other view types.
     */
    constructor(root: View) {
        mode = 16
        owner = root
        val qrImage: View = root.findViewById(R.id.phone_input_qr)
        state = qrImage as ImageView
        val urlText: View = root.findViewById(R.id.phone_input_url)
        extra = urlText as TextView
    }

    internal constructor(activity: MainActivity, shell: MainScreenController) {
        mode = 12
        owner = activity
        state = shell
    }

    /**
     * The slots default to null, so for every mode value they stay null here; the branches for 21
     * and 25 change nothing.
     */
    constructor(mode: Int) {
        this.mode = mode
        when (mode) {
            21 -> {
                owner = null
                state = null
                extra = null
            }
            25 -> {}
        }
    }

    /**
     * Mode 19 starts with an empty layer stack; the layer-stack methods need exactly this slot
     * layout.
     */
    constructor(root: FrameLayout, callback: UiSupplier) {
        mode = 19
        owner = root
        extra = callback
        state = ArrayList<LayerState>()
    }
}
