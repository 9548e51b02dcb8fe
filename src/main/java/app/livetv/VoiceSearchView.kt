/*
 * Shows the player's voice search results, choosing by `scope` what a recognized query does. For
 * CHANNELS, the channel searcher runs at once on the calling thread, and one inflated row per hit
 * goes into `channelList`. For CATALOG, the grid is cleared and a named background thread is
 * started with the query. `appendResults` then fills the six-column grid, keeping `gridRows` and
 * `gridItems` in step. For NONE, `fallbackHandler` runs instead. All `lateinit` views must be
 * assigned before `show`, `appendResults` or `reset` is called.
 */
package app.livetv

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import app.sylerix.UiSupplier
import app.sylerix.data.MediaItem
import app.search.VoiceOverlay
import app.settings.ClickDispatcher
import app.settings.PosterCard
import app.settings.ScrollSyncListener
import ui.FocusChangeListener
import ui.ThemeTokens
import app.ui.ContextHelper

import com.bumptech.glide.Glide
import com.mingming.tv.leanback.R

import dev.melsavia.tv.ui.yogurt.common.YgVScroll

import uniffi.sylerix_ffi.SearchPagerHandle
import uniffi.sylerix_player.ChannelVs
import uniffi.sylerix_player.SearchScope

/**
 * 播放器内的语音搜索结果视图：频道分区显示频道列表，搜片分区显示 6 列海报网格。
 */
class VoiceSearchView(context: Context) : FrameLayout(context) {

    @JvmField
    var flagUnused = false

    /**
     * Theme tokens read once at construction; the channel rows take their focus background color
     * and corner radius from them.
     */
    @JvmField
    val styles = ContextHelper.tokens(context)
    val res: Resources = context.resources

    /**
     * Called with the query in CHANNELS scope; its result is cast to a channel list, and a null
     * handler or null result counts as no hits.
     */
    @JvmField
    var channelSearcher: VoiceActionHandler? = null

    @JvmField
    var catalogSearcher: VoiceActionHandler? = null
    @JvmField
    var auxiliarySearcher: VoiceActionHandler? = null
    @JvmField
    var fallbackHandler: UiSupplier? = null  // NONE 分区收到文本时收起浮层

    /** 当前搜索分区。 */
    @JvmField
    var scope = SearchScope.NONE

    /**
     * Accessing any of these before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var queryText: TextView
    lateinit var hintText: TextView
    lateinit var emptyText: TextView
    lateinit var channelScroll: YgVScroll
    lateinit var channelList: LinearLayout
    lateinit var gridScroll: YgVScroll
    lateinit var grid: LinearLayout        // 6 列海报网格
    lateinit var countText: TextView       // 结果条数
    /**
     * `start()` is called for each CATALOG query and its return value is passed to the background
     * task; `reset` calls `invalidate()`.
     */
    @JvmField
    val catalogClient = SearchPagerHandle()       // 搜片分页句柄
    @JvmField
    val gridRows = ArrayList<PosterCard>()             // 网格卡片
    /**
     * Index i here is the item shown by card i in `gridRows`; both lists are appended together and
     * cleared together.
     */
    @JvmField
    val gridItems = ArrayList<MediaItem>()           // 与 gridRows 一一对应的条目
    @JvmField
    var lastQuery = ""
    /**
     * Posted at most once per pending batch, gated by `postPending`.
     */
    @JvmField
    val refreshTask = GridFocusRunnable(this, 0)
    val scrollListener = ScrollSyncListener(this, 3)
    @JvmField
    val overlay = VoiceOverlay(
        this,
        PlayerInputCallback(this, 0),
        PlayerStateProvider(this, 0),
        PlayerStateProvider(this, 1),
        PlayerStateProvider(this, 2),
        PlayerInputCallback(this, 1),
    )

    /** 显示查询词，并按当前分区给出结果。 */
    fun show(query: String) {
        // The query line and hint are set before branching, so they appear even when the scope is
        // NONE.
        queryText.text = context.getString(R.string.player_voice_search_query, query)
        hintText.visibility = View.VISIBLE
        when (scope) {
            SearchScope.CHANNELS -> {
                // 频道：同步搜索本地频道列表，出错按无结果处理。
                val hits = runCatching { (channelSearcher?.invoke(query) as List<ChannelVs>?).orEmpty() }
                    .getOrDefault(emptyList())
                Log.i("VoiceSearch", "yogurt 频道本地搜索「$query」命中 ${hits.size} 个")
                // Old rows are removed first so repeated queries do not stack rows from earlier
                // searches.
                channelList.removeAllViews()
                countText.text = if (hits.isEmpty()) {
                    ""
                } else {
                    context.getString(R.string.player_voice_search_channel_count, hits.size)
                }
                if (hits.isEmpty()) {
                    showEmpty(query)
                } else {
                    val rowGap = res.getDimensionPixelSize(R.dimen.yg_psearch_row_gap)
                    hits.forEachIndexed { i, ch ->
                        val row = LayoutInflater.from(context)
                            .inflate(R.layout.yg_live_channel_row, channelList, false)
                        val numberView = row.findViewById<TextView>(R.id.yg_live_channel_number)
                        val nameView = row.findViewById<TextView>(R.id.yg_live_channel_name)
                        // A channel number of zero or below shows a blank number cell.
                        numberView.text = if (ch.number > 0) ch.number.toString() else ""
                        nameView.text = ch.title
                        val logo = row.findViewById<ImageView>(R.id.yg_live_channel_logo)
                        if (ch.logo.isNotEmpty()) {
                            // The logo is fitted inside 74x56 px without cropping, and it appears
                            // without Glide's transition animation.
                            Glide.with(logo).load(ch.logo).override(74, 56)
                                .centerInside().dontAnimate().into(logo)
                        } else {
                            // Clears any Glide request tied to the view and leaves the logo empty
                            // for channels without a logo URL.
                            Glide.with(logo).clear(logo)
                            logo.setImageDrawable(null)
                        }
                        // 隐藏进度条与播放中标记。
                        row.findViewById<View>(R.id.yg_live_row_bar).visibility = View.GONE
                        row.findViewById<View>(R.id.yg_live_channel_playing).visibility = View.GONE
                        // 聚焦时的圆角背景。
                        val focusBg = GradientDrawable().apply {
                            setColor(styles.focusBackground)
                            cornerRadius = styles.radiusRow
                        }
                        // The background starts transparent (color 0); the rounded drawable goes
                        // only to the focus listener, together with both text views.
                        row.setOnFocusChangeListener(FocusChangeListener(focusBg, this, numberView, nameView, 1))
                        row.setBackgroundColor(0)
                        row.setOnClickListener(ClickDispatcher(this, 2, ch))
                        val lp = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            res.getDimensionPixelSize(R.dimen.yg_live_row_h),
                        ).apply {
                            // Only rows after the first get a top gap, so with three hits, rows 1
                            // and 2 each get `rowGap` above them.
                            if (i > 0) topMargin = rowGap
                        }
                        channelList.addView(row, lp)
                    }
                    channelScroll.visibility = View.VISIBLE
                    emptyText.visibility = View.GONE
                    // Posted so that it runs on the UI thread after the newly added rows are
                    // attached.
                    channelList.post(GridFocusRunnable(this, 2))
                }
            }
            SearchScope.CATALOG -> {
                // 搜片：清空网格并显示“搜索中”，结果在后台线程取回。
                lastQuery = query
                // Called before the old results are cleared; the value it returns goes to the
                // background task along with the query.
                val query0 = catalogClient.start()
                clearResults()
                countText.text = ""
                channelScroll.visibility = View.GONE
                gridScroll.visibility = View.VISIBLE
                // `emptyText` doubles as the "searching" indicator while the visible grid is still
                // empty.
                emptyText.setText(R.string.search_searching)
                emptyText.visibility = View.VISIBLE
                // A new thread is started for every CATALOG query, so the search does not block
                // the UI thread.
                Thread(VideoPostTask(this, query, query0, 0), "yg-player-voice-search").start()
            }
            SearchScope.NONE -> {
                Log.w("VoiceSearch", "scope=NONE 却收到识别文本「$query」—— 收起浮层")
                // With no handler set, only the warning is logged, and the query text and hint
                // stay visible.
                fallbackHandler?.invoke()
            }
        }
    }

    /** 向网格追加一批条目卡片，并投递一次 [refreshTask]。 */
    fun appendResults(items: ArrayList<MediaItem>) {
        // An empty batch returns before posting, so `refreshTask` is not scheduled.
        if (items.isEmpty()) return
        val gap = res.getDimensionPixelSize(R.dimen.yg_tool_card_gap)
        val rowGap = res.getDimensionPixelSize(R.dimen.yg_psearch_grid_row_gap)
        items.forEach { item ->
            val index = gridItems.size
            gridItems += item
            // 每 6 条起一新行。
            if (index % 6 == 0) {
                val rowLp = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                ).apply { if (index > 0) topMargin = rowGap }
                grid.addView(
                    LinearLayout(context).apply {
                        orientation = LinearLayout.HORIZONTAL
                        // Lets cards draw outside the row's bounds.
                        clipChildren = false
                        clipToPadding = false
                    },
                    rowLp,
                )
            }
            // The last child is always this item's row, because a new row was added above whenever
            // index % 6 == 0.
            val gridRow = grid.getChildAt(grid.childCount - 1) as LinearLayout
            // Falls back to `alternateTitle` when the title is empty.
            val card = PosterCard(context, gridRow, item.id, item.title.ifEmpty { item.alternateTitle })
            card.bind(item.imageUrl, null, null)
            val cardLp = card.root.layoutParams as ViewGroup.MarginLayoutParams
            // The first card of each row has no start margin; each later card is spaced by `gap`.
            cardLp.marginStart = if (index % 6 == 0) 0 else gap
            card.root.setOnClickListener(ClickDispatcher(this, 3, item))
            gridRow.addView(card.root)
            gridRows += card
        }
        // Several `appendResults` calls before `refreshTask` runs post it only once.
        if (!postPending) {
            postPending = true
            post(refreshTask)
        }
    }

    /** 投递 [refreshTask] 时置为 true，避免重复投递。 */
    @JvmField
    var postPending = false

    fun clearResults() {
        // Each card's image is cleared before the cards are dropped and the row views removed.
        gridRows.forEach { it.clearImage() }
        gridRows.clear()
        grid.removeAllViews()
        gridItems.clear()
    }

    /** 清空查询词、提示与全部结果。 */
    fun reset() {
        // Invalidated first, before any views are cleared.
        catalogClient.invalidate()
        queryText.text = ""
        // INVISIBLE keeps the hint's space in the layout, unlike the GONE used for the lists.
        hintText.visibility = View.INVISIBLE
        countText.text = ""
        emptyText.visibility = View.GONE
        channelScroll.visibility = View.GONE
        channelList.removeAllViews()
        gridScroll.visibility = View.GONE
        clearResults()
    }

    /**
     * Hides both result lists and puts the query into the empty-result message.
     */
    fun showEmpty(query: String) {
        channelScroll.visibility = View.GONE
        gridScroll.visibility = View.GONE
        countText.text = ""
        emptyText.text = context.getString(R.string.player_voice_search_empty, query)
        emptyText.visibility = View.VISIBLE
    }

    companion object {
        const val INITIAL_INDEX = 0
    }

}
