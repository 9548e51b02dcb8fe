package app.search

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.channel.SearchResultHandler
import app.focus.FocusHelper
import app.sylerix.Core
import app.sylerix.PosterCardAdapter
import app.sylerix.UiSupplier
import com.mingming.tv.leanback.R
import dev.melsavia.tv.ui.common.PaginatedResultsRecyclerView
import uniffi.sylerix_ffi.SearchPagerHandle
import uniffi.sylerix_player.ChannelVs
import uniffi.sylerix_player.SearchScope

/**
 * The classic player's voice search overlay (PlayerOverlayController.ensureOverlay builds it and
 * binds the views of overlay_player_search). A round of [voice] gives a query; with the CHANNELS
 * scope it lists the matching channels (channelHandler searches, resultHandler zaps), with the
 * CATALOG scope it pages the catalogue search into the poster grid (a card opens through
 * dismissHandler). uiSupplier hides the overlay when a round cannot start or ends without a query.
 */
class ChannelHolder(context: Context) : FrameLayout(context) {
    @JvmField var channelHandler: SearchResultHandler? = null
    @JvmField var resultHandler: SearchResultHandler? = null
    @JvmField var dismissHandler: SearchResultHandler? = null
    @JvmField var uiSupplier: UiSupplier? = null
    @JvmField var queryView: TextView? = null
    @JvmField var countView: TextView? = null
    @JvmField var emptyView: TextView? = null
    @JvmField var channelScroll: View? = null
    @JvmField var channelList: LinearLayout? = null
    @JvmField var grid: PaginatedResultsRecyclerView? = null
    @JvmField var focusListener: app.player.FirstItemFocusListener? = null
    @JvmField val adapter = PosterCardAdapter().apply { isLibraryLayout = true }
    @JvmField var scope: SearchScope = SearchScope.CATALOG

    private val mainHandler = Handler(Looper.getMainLooper())
    val pager = SearchPagerHandle()
    val items = ArrayList<Any>()
    private var query = ""
    private var loading = false

    @JvmField
    val voice = VoiceOverlay(
        this,
        { text -> showQuery(text) },
        onError = { uiSupplier?.invoke() },
        isActive = { isShown },
        availability = { scope },
    )

    /** Clears the last results before a new round. */
    fun prepare() {
        query = ""
        items.clear()
        adapter.submitList(emptyList<Any>())
        runCatching { pager.invalidate() }
        queryView?.text = ""
        countView?.text = ""
        emptyView?.visibility = View.GONE
        channelList?.removeAllViews()
        channelScroll?.visibility = View.GONE
        grid?.visibility = View.GONE
    }

    /** Runs [text] in the overlay's scope and shows what comes back. */
    fun showQuery(text: String) {
        query = text
        queryView?.text = context.getString(R.string.player_voice_search_query, text)
        if (scope == SearchScope.CHANNELS) {
            val handler = channelHandler ?: return
            Thread({
                val channels = (handler.invoke(text) as List<*>).filterIsInstance<ChannelVs>()
                mainHandler.post { if (query == text) showChannels(channels) }
            }, "player-voice-channels").start()
        } else {
            loading = false
            loadPage(pager.start())
        }
    }

    private fun showChannels(channels: List<ChannelVs>) {
        val list = channelList ?: return
        list.removeAllViews()
        countView?.text = context.getString(R.string.player_voice_search_channel_count, channels.size)
        showEmpty(channels.isEmpty())
        channelScroll?.visibility = if (channels.isEmpty()) View.GONE else View.VISIBLE
        for (channel in channels) {
            val row = TextView(context).apply {
                text = if (channel.number <= 0) channel.title else "${channel.number}  ${channel.title}"
                setTextColor(0xFFFFFFFF.toInt())
                textSize = 18f
                gravity = Gravity.CENTER
                isFocusable = true
                setBackgroundResource(R.drawable.bg_settings_row)
                val pad = (12 * resources.displayMetrics.density).toInt()
                setPadding(pad, pad / 2, pad, pad / 2)
                setOnClickListener { resultHandler?.invoke(channel) }
            }
            FocusHelper.applyFocusAnimation(row)
            list.addView(row, LinearLayout.LayoutParams(-2, -2).apply { marginEnd = (10 * resources.displayMetrics.density).toInt() })
        }
        list.getChildAt(0)?.requestFocus()
    }

    /** Next catalogue page, asked for by the grid's scroll listener. */
    fun loadMore() {
        if (loading || query.isEmpty() || scope == SearchScope.CHANNELS) return
        val request = runCatching { pager.next() }.getOrNull() ?: return
        loadPage(request)
    }

    private fun loadPage(request: app.sylerix.data.SearchPageRequest) {
        loading = true
        val text = query
        Thread({
            val result = runCatching { Core.instance.getCore().search(request.page, text, "video") }.getOrNull()
            runCatching { if (result == null) pager.onFailure(request.generation) else pager.onSuccess(request.generation, result.hasMore) }
            mainHandler.post {
                loading = false
                if (text != query || !runCatching { pager.isCurrent(request.generation) }.getOrDefault(false)) return@post
                if (request.page <= 1) items.clear()
                result?.items?.let { items.addAll(it) }
                adapter.submitList(items.toList())
                countView?.text = context.getString(R.string.search_results_count, items.size)
                showEmpty(items.isEmpty())
                grid?.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
                if (request.page <= 1) grid?.post { grid?.findViewHolderForAdapterPosition(0)?.itemView?.requestFocus() }
            }
        }, "player-voice-catalog").start()
    }

    fun showEmpty(empty: Boolean) {
        emptyView?.text = context.getString(R.string.player_voice_search_empty, query)
        emptyView?.visibility = if (empty) View.VISIBLE else View.GONE
    }

    /** Hides the overlay and drops the round and its results. */
    fun reset() {
        voice.cancelRound()
        prepare()
        visibility = View.GONE
    }

    /** The player is going away: no round or page may come back. */
    fun release() {
        voice.cancelRound()
        mainHandler.removeCallbacksAndMessages(null)
        runCatching { pager.close() }
    }

    companion object {
        /** Read by ensureOverlay before the first overlay is built. */
        @JvmField
        val state = 0
    }
}
