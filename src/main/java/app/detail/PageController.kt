/*
 * Shows one content grid per page code and loads page data into it. selectPage either shows a
 * cached ChannelGroup from pageCache or calls fetchPage, which shows a shimmering skeleton, loads
 * the page on the IO dispatcher and then calls showPage. showPage gives each page code its own
 * grid, hides the other grids and stops their hero video, and submits the page's sections to the
 * visible grid. contentRv, statusView and contentContainer must be assigned before either of these
 * runs. Live and catchup selections from a grid's adapter go to logLiveEvent and logCatchup, which
 * start the player through MigrationHelper.
 */
package app.detail

import android.animation.ObjectAnimator
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import androidx.leanback.widget.VerticalGridView
import androidx.lifecycle.lifecycleScope
import app.sylerix.Core
import app.sylerix.HeroViewHolder
import app.sylerix.MigrationHelper
import app.sylerix.SectionAdapter
import app.sylerix.ViewEventHandler
import app.sylerix.data.ChannelGroup
import app.sylerix.data.MediaItem
import app.sylerix.data.Section
import com.bumptech.glide.Glide
import com.mingming.tv.leanback.R
import dev.melsavia.tv.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal class PageController(
    private val activity: MainActivity,
    @JvmField val shell: MainScreenController
) {

    // 页面数据缓存（城市页，按访问顺序）
    val pageCache = PageLruCache<ChannelGroup>(16, 0.75f, true, 0)

    // 每城市独立的网格视图
    private val gridsByPage = GridViewCache(this)

    // 当前页面
    private var currentPage: ChannelGroup? = null
    // 首次加载完成后预加载工具面板
    private var initialized = false
    // 内容区首次渲染是否已绑定到 Activity 提供的 contentRv（true 后改为对新城市创建独立网格）
    private var contentRvAssigned = false
    // 页面请求序列号 —— 快速切换时丢弃过期请求的响应
    private var pageRequestSeq = 0

    // 延迟初始化的内容区网格
    lateinit var contentRv: VerticalGridView
    // 延迟初始化的状态文本
    lateinit var statusView: TextView
    // 延迟初始化的内容容器
    lateinit var contentContainer: FrameLayout

    // 获取可播放的媒体项列表
    val playableItems: ArrayList<MediaItem> get() =
        (currentPage?.sections ?: emptyList())
            .flatMap { it.cards }
            .filterTo(ArrayList()) { it.playable }

    // 创建一个城市页的网格视图
    fun createGridView(): VerticalGridView {
        val view = VerticalGridView(activity)
        // One column: each adapter row is a whole section.
        view.setNumColumns(1)
        view.setItemViewCacheSize(4)
        val adapter = SectionAdapter(SectionAdapter.DIFF_CALLBACK)
        // Live-card selections from this grid all end in logLiveEvent.
        adapter.onLiveSelected = { channelId, playbackUrl, channelName, entryGroup ->
            logLiveEvent(channelId, playbackUrl, channelName, entryGroup)
        }
        adapter.onCatchupSelected = ViewEventHandler(this, 3)
        // The lambda reads playableItems each time it is called, so it reflects the page showing
        // at that moment rather than the page showing when the grid was created.
        adapter.playableItemsProvider = { playableItems }
        view.setAdapter(adapter)
        view.setClipToPadding(false)
        view.setClipChildren(false)
        // New grids start hidden; showPage makes a grid visible only when its page is selected.
        view.setVisibility(View.GONE)
        view.setLayoutParams(FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT))
        return view
    }

    // 当前页面是否含有可播放的媒体项
    fun hasPlayableItems(): Boolean =
        (currentPage?.sections ?: emptyList())
            .any { section -> section.cards.any { it.playable } }

    // 启动直播播放
    fun logLiveEvent(channelId: String, playbackUrl: String, channelName: String, entryGroup: String) {
        if (activity.isFinishing || activity.isDestroyed) return
        // With no entry group, the URL is handed to the player directly and no JSON extra is
        // built.
        if (entryGroup.isEmpty()) {
            MigrationHelper.startPlaybackWithUrl(activity, "LIVE", channelId, playbackUrl, channelName, "")
            return
        }
        // Otherwise the extra is JSON, for example {"entry_group":"g1"}, with playback_url added
        // only when the URL is non-empty.
        val extra = JSONObject().put("entry_group", entryGroup)
        if (playbackUrl.isNotEmpty()) extra.put("playback_url", playbackUrl)
        MigrationHelper.launchPlayer(activity, "LIVE", channelId, extra.toString(), channelName, "")
    }

    fun logCatchup(item: MediaItem) {
        // Catchup playback carries the item's DVR scheme and range template in a JSON extra.
        val extra = JSONObject()
        extra.put("dvr_scheme", item.dvrScheme)
        extra.put("dvr_range_template", item.dvrRangeTemplate)
        MigrationHelper.launchPlayer(activity, "CATCHUP", item.id, extra.toString(), item.title, "")
    }

    // 显示页面内容
    fun showPage(pageCode: String, page: ChannelGroup) {
        // This is set first so that playableItems and hasPlayableItems describe the new page.
        currentPage = page
        shell.pendingChannelId = pageCode
        statusView.setVisibility(View.GONE)

        // 切换城市时隐藏工具面板
        val router = shell.contentRouter
        router.currentTool?.let {
            it.setVisibility(View.GONE)
            router.currentTool = null
        }

        // This is read before getOrPut, because getOrPut inserts the entry and the check would
        // then always be false.
        val isNewPage = gridsByPage[pageCode] == null
        val grid = gridsByPage.getOrPut(pageCode) {
            // The first page ever shown takes over the activity's contentRv; every later page gets
            // a new grid added to contentContainer.
            if (!contentRvAssigned) {
                contentRvAssigned = true
                contentRv
            } else {
                createGridView().also { contentContainer.addView(it) }
            }
        }

        // 当城市切换为可见时，暂停所有隐藏的网格防止加载不可见内容
        gridsByPage.forEach { (otherId, otherGrid) ->
            if (otherId != pageCode) {
                otherGrid.setVisibility(View.GONE)
                // Only attached children are visited, so hero holders that are already scrolled
                // off-screen are left alone.
                if (otherGrid.adapter as? SectionAdapter != null) {
                    for (i in 0 until otherGrid.childCount) {
                        val holder = otherGrid.getChildViewHolder(otherGrid.getChildAt(i))
                        if (holder is HeroViewHolder) {
                            // Stopping auto-scroll and video, and flagging the video as suspended,
                            // keeps hidden grids from playing or loading content nobody can see.
                            holder.stopAutoScroll()
                            holder.heroVideo?.let { video ->
                                video.suspended = true
                                video.stopPlayback()
                            }
                        }
                    }
                }
            }
        }

        // From here on, contentRv means the visible grid, not necessarily the one the activity
        // supplied.
        contentRv = grid
        val adapter = grid.adapter as SectionAdapter
        adapter.submitSections(page.sections)

        // 首次创建的网格重置到顶部
        if (isNewPage) grid.scrollToPosition(0)

        // 恢复 Hero 播放
        grid.setVisibility(View.VISIBLE)
        // This only clears the suspended flag on attached hero videos; nothing here restarts
        // playback.
        for (i in 0 until grid.childCount) {
            val holder = grid.getChildViewHolder(grid.getChildAt(i))
            if (holder is HeroViewHolder) {
                holder.heroVideo?.suspended = false
            }
        }

        // 预加载相邻图片
        grid.post { preloadAdjacentImages(grid) }

        // 页面加载完成，取消骨架动画
        shell.menuController.cancelAnimation()
    }

    /**
     * Warms the image cache with the posters of the section below the last visible row, so they
     * are ready when the user scrolls down.
     */
    private fun preloadAdjacentImages(grid: VerticalGridView) {
        val adapter = grid.adapter as? SectionAdapter ?: return
        if (grid.childCount == 0) return
        // This is the adapter position of the last attached row, and it is -1 if that child is not
        // bound.
        val last = grid.getChildAdapterPosition(grid.getChildAt(grid.childCount - 1))
        val next = last + 1
        // For example, if last is 4 and itemCount is 5, then next is 5 and there is no row below
        // to warm.
        if (last < 0 || next >= adapter.itemCount) return
        @Suppress("UNCHECKED_CAST")
        val cards = ((adapter.currentList[next] as Section).cards as List<MediaItem>?) ?: return
        // At most PRELOAD_CARDS cards are warmed.
        for (card in cards.take(PRELOAD_CARDS)) {
            // The poster URL is used if present, otherwise the image URL; cards with neither are
            // skipped.
            val url = card.posterUrl.ifEmpty { card.imageUrl }
            if (url.isNotEmpty()) Glide.with(activity).load(url).preload()
        }
    }

    // 选择并加载页面
    fun selectPage(pageCode: String) {
        // Selecting the page that is already current does nothing, which avoids an engine reset
        // and a refetch.
        if (pageCode == shell.currentChannelId) return
        // 清除分页数据内存
        MigrationHelper.instance.resetEngine()
        // 切换城市先隐藏工具面板
        shell.contentRouter.hideTool()
        // 取消待执行的侧栏预览
        val sidebar = shell.sidebarController
        // A queued sidebar preview is removed so it cannot fire after the switch.
        sidebar.pendingPreview?.let { sidebar.handler.removeCallbacks(it) }
        // This is updated before fetching, so fetchPage can detect that the user moved on while
        // its request was in flight.
        shell.currentChannelId = pageCode
        Core.setCurrentPage(pageCode)
        sidebar.sidebarAdapter.setCurrentPageId(pageCode)

        // 检查缓存
        val cached = pageCache[pageCode]
        // A cache hit shows the page immediately, with no skeleton and no request.
        if (cached != null) {
            showPage(pageCode, cached)
            return
        }

        fetchPage(pageCode)
    }

    // 加载页面数据
    fun fetchPage(pageCode: String) {
        // Each launch captures its own number; any later request makes that number stale.
        val thisSeq = ++pageRequestSeq
        activity.lifecycleScope.launch {
            // 显示骨架
            shell.menuController.let { c ->
                val owner = c.shell.contentHolder
                owner.statusView.setVisibility(View.GONE)
                val a = c.activity
                // The skeleton is inflated and added to contentContainer once, then reused for
                // every later load.
                val view = c.skeletonView ?: a.layoutInflater.inflate(
                    R.layout.skeleton_home, owner.contentContainer, false
                ).also {
                    c.skeletonView = it
                    owner.contentContainer.addView(it, FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT))
                }
                // Bringing it to the front keeps it above the grids, which were added to the same
                // container.
                view.bringToFront()
                view.setVisibility(View.VISIBLE)

                // 启动闪烁动画
                val shimmer = view.findViewById<View>(R.id.shimmer_bar)
                if (shimmer != null) {
                    // The previous animator is cancelled so repeated loads do not stack animations
                    // on the same bar.
                    c.shimmerAnimator?.cancel()
                    val screenW = a.getResources().getDisplayMetrics().widthPixels
                    val barW = (60 * a.getResources().getDisplayMetrics().density)
                    // The bar slides from fully off the left edge (-barW) to the screen width; for
                    // example, at density 2 the bar is 120 px wide and starts at -120.
                    c.shimmerAnimator = ObjectAnimator.ofFloat(shimmer, View.TRANSLATION_X, -barW, screenW.toFloat()).apply {
                        // It repeats every 1.2 s until menuController.cancelAnimation stops it.
                        duration = 1200; repeatCount = ObjectAnimator.INFINITE; interpolator = LinearInterpolator(); start()
                    }
                }
            }
            try {
                val t0 = SystemClock.elapsedRealtime()
                val page = withContext(Dispatchers.IO) {
                    PageRuntime.getPage(pageCode)
                }
                val tFfi = SystemClock.elapsedRealtime() - t0
                // 过期响应丢弃：快速切换时后发的请求已落地，不应渲染其旧页面
                if (thisSeq != pageRequestSeq) return@launch
                // If the user has switched to another page, the skeleton is stopped and this
                // result is neither cached nor shown.
                if (pageCode != shell.currentChannelId) {
                    shell.menuController.cancelAnimation()
                    return@launch
                }
                // The page is cached only after both staleness checks pass.
                pageCache.put(pageCode, page)
                val tRender0 = SystemClock.elapsedRealtime()
                showPage(pageCode, page)
                val tRender = SystemClock.elapsedRealtime() - tRender0
                val sections = page.sections
                // Fetch time plus render time approximates how long the skeleton was visible.
                val tabVisible = tFfi + tRender
                val tabName = page.title
                val sectionCount = sections.size
                val cardCount = sections.sumOf { it.cards.size }
                val emptySections = sections.count { it.cards.isEmpty() }
                Log.w("SyleRix", "[page-perf] tab='$tabName' 骨架可见≈${tabVisible}ms " +
                    "(ffi=${tFfi}ms render=${tRender}ms) sections=$sectionCount cards=$cardCount empty=$emptySections")

                // Only after the first successful load are the tools preloaded (150 ms later) and
                // the router notified.
                if (!initialized) {
                    initialized = true
                    contentContainer.postDelayed({ shell.contentRouter.preloadTools() }, 150)
                    shell.contentRouter.onFirstPageShown()
                }
            } catch (e: Exception) {
                Log.e("SyleRix", "loadPage failed", e)
                // A stale request's failure is ignored completely, because the newer request now
                // owns the skeleton and the status text.
                if (thisSeq != pageRequestSeq) return@launch
                shell.menuController.cancelAnimation()
                // If this request is still the latest but its page is no longer current, the
                // shimmer stops but no error is shown.
                if (pageCode != shell.currentChannelId) return@launch
                statusView.setVisibility(View.VISIBLE)
                // A null exception message is formatted as an empty string.
                statusView.setText(activity.getString(R.string.load_failed_format, e.message ?: ""))
            }
        }
    }

    private companion object {
        /** Posters of the next row warmed per page switch. */
        const val PRELOAD_CARDS = 8
    }
}
