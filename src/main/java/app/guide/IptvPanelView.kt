/*
 * Builds and drives a live-TV side drawer made of a group column, a channel column, a catch-up
 * date column and a program list. Groups come from visibleChannels, with a favorites group built
 * from favoriteOrder in front of them. Selecting a group sets channelItems and rebinds a pool of
 * reusable channel rows: missing rows are inflated asynchronously, and binding is split into
 * batches posted on channelHandler, each guarded by reloadToken. Selecting a channel runs
 * loadChannel, which bumps a generation counter, shows skeleton rows and starts a background load;
 * in catch-up mode each DateEntry carries the program list that is submitted to epgAdapter. Focus
 * between columns is carried by pending indices and flags (selectedProgramIndex,
 * focusedProgramIndex, dateFocusPending, loadedDateIndex), which are resolved when a submitList
 * commits or a program row binds.
 */
package app.guide

import android.animation.ValueAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.sylerix.ClickHandler
import app.sylerix.FocusChangeHandler
import app.sylerix.FocusChangeListener
import app.sylerix.MultiTaskRunnable
import app.sylerix.ClickDispatcher
import app.sylerix.data.DvrCoverage
import app.sylerix.data.Epg
import app.channel.ChannelActionHandler
import app.epg.ProgramActionHandler
import app.livetv.FocusListener
import app.tv.task.ChannelInflateCallback
import app.ui.animation.AnimatorUpdateDispatcher
import app.view.HatchOverlay
import app.view.KeyHandler
import com.bumptech.glide.Glide
import com.mingming.tv.leanback.R
import java.util.LinkedHashSet
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * 直播左侧面板：分组 + 频道 + 日期 + EPG 一体化。
 */
class IptvPanelView @JvmOverloads constructor(
    context: Context
) : FrameLayout(context) {

    /**
     * Infinite loading animator; null means none is running, which lets startLoadingAnimation
     * refuse to start a second one, and clearEpg cancels it and sets it back to null.
     */
    var animator: ValueAnimator? = null
    /**
     * Index into groups of the group whose channels fill the channel column; updateGroups finds it
     * again by name after the group list changes and falls back to 0.
     */
    var selectedGroupIndex = 0
    var channelActionHandler: ChannelActionHandler? = null
    @JvmField
    var programActionHandler: ProgramActionHandler? = null
    var favoriteActionHandler: ChannelActionHandler? = null
    /**
     * Compared with each row's contentId to show or hide the playing badge in bindChannelRow and
     * refreshFavoriteRows.
     */
    var selectedChannelId: String? = null
    /** Some channel has a catch-up scheme (PlayerBridge picks the hint text from it). */
    var hasCatchup = false
    /** Cleared whenever PlayerBridge shows the panel. */
    var hiding = false
    /**
     * Render-batch generation: rebindChannels increments it, and a posted loadChannelBatch whose
     * captured token differs returns without binding, so batches for a replaced channel list never
     * write into recycled rows.
     */
    var reloadToken = 0
    // rendered channel count for batched binding
    var renderedChannelCount = 0
    /**
     * Set when rebindChannels needs more rows than exist; inflateChannelViews clears it and reruns
     * rebindChannels once inflation has caught up with channelCapacity.
     */
    var pendingRelayout = false
    /**
     * Highest row count requested so far; it only grows, so rows are inflated once and reused, and
     * surplus rows are hidden with GONE.
     */
    var channelCapacity = 0
    /**
     * True while an async inflate chain runs, so ensureChannelCapacity never starts a second chain
     * alongside it.
     */
    var inflatingChannels = false
    /**
     * Channel to focus once its row is bound; focusPendingChannel clears it only after that row
     * has been bound.
     */
    var pendingFocusChannelId: String? = null
    @Volatile
    var released = false
    @JvmField
    var catchupMode = false

    /**
     * These are lateinit: reading any of them before it is assigned throws
     * UninitializedPropertyAccessException, so every method that touches a column needs them set
     * first.
     */
    lateinit var drawerView: View
    lateinit var groupScrollView: View
    lateinit var groupSeparatorView: View
    lateinit var channelColumnView: View
    lateinit var dateSeparatorView: View
    lateinit var groupListView: LinearLayout
    lateinit var dateColumnView: View
    lateinit var channelListView: LinearLayout
    lateinit var dateListView: LinearLayout
    lateinit var groupInfoNameView: TextView
    lateinit var groupInfoCountView: TextView
    lateinit var epgColumnView: View
    lateinit var epgSeparatorView: View
    lateinit var epgChannelNameView: TextView
    lateinit var epgRecyclerView: RecyclerView
    lateinit var epgAdapter: EpgListAdapter

    @JvmField
    var currentChannelId: String? = null
    // 加载世代号：每次 loadChannel 递增
    var epgRequestCounter = 0
    @JvmField
    var pendingProgramRange: Pair<Long, Long>? = null
    @JvmField
    var programChannelId: String? = null
    var reloadPending = false
    var epgOpen = false
    /**
     * Set to false when loadChannel starts; onChannelSelected uses it to tell a finished load
     * (move focus into the programs) from one still running (do nothing for the same channel).
     */
    var hasProgramsLoaded = false
    @JvmField
    var selectedProgramIndex = -1
    @JvmField
    var focusedProgramIndex = -1
    @JvmField
    val debounceHandler = Handler(Looper.getMainLooper())
    /**
     * Holds the pending hide of the panel; cancelAutoHideTimer clears every message on it.
     */
    val groupHandler = Handler(Looper.getMainLooper())

    /**
     * Displayed groups as (name, channels); when favorites exist their group comes first, so each
     * index here is one higher than the same group's index in visibleChannels.
     */
    var groups: List<Pair<String, List<PanelChannel>>> = emptyList()
    @JvmField
    val favoriteGroupIds = LinkedHashSet<String>()
    @JvmField
    val favoriteOrder = ArrayList<String>()
    var allChannels: List<PanelChannel> = emptyList()
    var visibleChannels: List<Pair<String, List<PanelChannel>>> = emptyList()
    /**
     * Channels of the shown group; rows 0 to size-1 of channelListView are bound to these
     * positions.
     */
    var channelItems: List<PanelChannel> = emptyList()
    /**
     * Carries the posted channel binding batches; rebindChannels empties it before starting a new
     * render.
     */
    val channelHandler = Handler(Looper.getMainLooper())
    /**
     * Carries the delayed showGroup from selectGroup; each selectGroup call removes the previous
     * one.
     */
    val loadHandler = Handler(Looper.getMainLooper())
    /**
     * Group row showing the playing bar; -1 hides the bar on every row.
     */
    var playingGroupIndex = -1
    /**
     * Read once per loadChannel; the default returns false, so catch-up stays off until a caller
     * replaces it.
     */
    var catchupSetting: () -> Boolean = { false }

    // 日期列表
    var dateEntries: List<DateEntry> = emptyList()
    /**
     * Selected day; loadedDateIndex is the day whose programs the adapter has committed, and the
     * two differ while a submitList is still pending.
     */
    var selectedDateIndex = -1
    var loadedDateIndex = -1
    /**
     * Set when program focus is wanted for a day whose list is not committed yet; the submitList
     * callback in selectDate then calls restoreEpgFocus.
     */
    var dateFocusPending = false
    /**
     * True while the seven skeleton date rows are shown; requestDateFocus refuses focus while it
     * is set.
     */
    var dateRowsLocked = false
    /**
     * Set by moveDateSelection just before it moves focus to a date row; cleared if that request
     * fails or a program row loses focus in catch-up mode.
     */
    var dateFocusRequested = false
    @JvmField
    var epgGeneration = 0
    /**
     * Target translationX chosen by slideDrawer, kept apart from drawerView.translationX, which
     * changes step by step during an animation.
     */
    var drawerTranslation = 0f

    val globalFocusListener = FocusChangeListener(this, 1)
    /**
     * Lazy, so the AsyncLayoutInflater is only created when the first channel row is inflated.
     */
    val asyncInflaterLazy = lazy { AsyncLayoutInflater(context) }
    private val asyncInflater: AsyncLayoutInflater get() = asyncInflaterLazy.value
    /**
     * Alpha given to each date skeleton bar when a catch-up load starts.
     */
    var skeletonAlpha = 0.18f

    private fun getFavoritesLabel() = context.getString(R.string.favorites)

    /**
     * The global focus listener is added on attach and removed on detach, so a detached panel
     * leaves no listener on the view tree observer.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewTreeObserver.addOnGlobalFocusChangeListener(globalFocusListener)
    }

    override fun onDetachedFromWindow() {
        viewTreeObserver.removeOnGlobalFocusChangeListener(globalFocusListener)
        super.onDetachedFromWindow()
    }

    /**
     * Layout params are only reassigned when the width really changes, because reassigning them
     * requests a new layout.
     */
    private fun setDrawerWidth(width: Int) {
        val layoutParams = drawerView.layoutParams
        if (layoutParams != null && layoutParams.width != width) {
            layoutParams.width = width
            drawerView.layoutParams = layoutParams
        }
    }

    /**
     * Rebuilds the group column after favorites change. When only group contents changed, it just
     * refreshes the favorites channel list if that group is shown. Otherwise it rebuilds the rows,
     * finds the selected and playing groups again by name, and puts focus back on the selected row
     * if the group column had it.
     */
    fun updateGroups() {
        if (visibleChannels.isEmpty()) return
        val groupName = groups.getOrNull(selectedGroupIndex)?.first
        val playingGroupName = groups.getOrNull(playingGroupIndex)?.first
        val newGroups = getDisplayGroups()
        // Only names are compared: adding a second favorite leaves the name list unchanged, so the
        // rows are not rebuilt.
        val unchanged = (newGroups.map { it.first }) == (groups.map { it.first })
        groups = newGroups
        if (unchanged) {
            // 列表没变，但 favorites 组内容可能变了 → 刷新 favorites 组右侧频道列表
            if (groups.getOrNull(selectedGroupIndex)?.first == getFavoritesLabel()) {
                showGroup(selectedGroupIndex)
            }
            return
        }
        // Read before populateGroupList removes the rows, because removing the focused row drops
        // the focus.
        val hasGroupFocus = groupListView.hasFocus()
        // Example: with "News" selected at index 2, adding the first favorite prepends the
        // favorites group, and the selection becomes index 3; a vanished name falls back to 0.
        selectedGroupIndex = groups.indexOfFirst { it.first == groupName }.takeIf { it >= 0 } ?: 0
        populateGroupList()
        updatePlayingGroup(groups.indexOfFirst { it.first == playingGroupName }.takeIf { it >= 0 } ?: -1)
        // favorites 组右侧频道列表同步刷新
        if (groups.getOrNull(selectedGroupIndex)?.first == getFavoritesLabel()) {
            showGroup(selectedGroupIndex)
        }
        if (hasGroupFocus) {
            groupListView.getChildAt(selectedGroupIndex)?.requestFocus()
        }
    }

    /**
     * Raises the wanted row count and starts one inflate chain, unless enough rows already exist
     * or a chain is already running.
     */
    fun ensureChannelCapacity(count: Int) {
        if (released) return
        channelCapacity = max(channelCapacity, count)
        if (channelListView.childCount >= channelCapacity) return
        if (inflatingChannels) return
        inflatingChannels = true
        inflateChannelViews()
    }

    /**
     * One step of the inflate chain: while rows fall short of channelCapacity, it asks the async
     * inflater for one more row and hands the result to ChannelInflateCallback. Once enough rows
     * exist, or the panel is released, it ends the chain and runs any rebind that was put off.
     */
    fun inflateChannelViews() {
        if (!released && channelListView.childCount < channelCapacity) {
            asyncInflater.inflate(R.layout.item_iptv_channel, channelListView, ChannelInflateCallback(this, 6))
            return
        }
        inflatingChannels = false
        if (pendingRelayout) {
            pendingRelayout = false
            rebindChannels()
        }
    }

    /**
     * Shows the playing bar only on the row at index; -1 hides it on all rows.
     */
    fun updatePlayingGroup(index: Int) {
        playingGroupIndex = index
        for (i in 0 until groupListView.childCount) {
            val child = groupListView.getChildAt(i)
            child.findViewById<View>(R.id.groupPlayingBar)?.visibility =
                if (i == index) View.VISIBLE else View.INVISIBLE
        }
    }

    /**
     * Shows channelItems on the pooled rows. If rows are missing, it defers until inflation is
     * done. Otherwise it reveals the needed rows, hides the rest, binds 14 rows at once and binds
     * the rest 24 per posted message. Example: 50 channels bind 14 now, then rows up to 38, then
     * up to 50.
     */
    fun rebindChannels() {
        // Drops batches still queued for the previous list before the token changes.
        channelHandler.removeCallbacksAndMessages(null)
        // 新的渲染批次，使旧批次失效
        reloadToken++
        val count = channelItems.size
        if (count > channelListView.childCount) {
            ensureChannelCapacity(count)
            // inflateChannelViews sees this flag and calls rebindChannels again once the rows
            // exist.
            pendingRelayout = true
            return
        }
        // show used views, update focus neighbors
        for (i in 0 until count) {
            val child = channelListView.getChildAt(i)
            if (child.visibility != View.VISIBLE) child.visibility = View.VISIBLE
            // The first row points up to itself and the last row points down to itself, so D-pad
            // focus stops at the ends of the list.
            child.nextFocusUpId = if (i == 0) child.id else channelListView.getChildAt(i - 1).id
            child.nextFocusDownId = if (i == count - 1) child.id else channelListView.getChildAt(i + 1).id
        }
        // hide excess views
        for (i in count until channelListView.childCount) {
            val child = channelListView.getChildAt(i)
            if (child.visibility != View.GONE) child.visibility = View.GONE
        }
        // Bind the initial batch synchronously.
        val initialCount = min(14, count)
        for (i in 0 until initialCount) {
            bindChannelRow(channelListView.getChildAt(i), channelItems[i])
        }
        renderedChannelCount = initialCount
        // The pending channel may already be among the first 14 rows, so it can get focus before
        // any batch runs.
        focusPendingChannel()
        if (renderedChannelCount < count) {
            channelHandler.post { loadChannelBatch(reloadToken) }
        }
    }

    fun loadChannelBatch(token: Int) {
        // A batch from an older render, or one running after release, does nothing.
        if (released || token != reloadToken) return
        val count = channelItems.size
        val end = min(renderedChannelCount + 24, count)
        for (i in renderedChannelCount until end) {
            bindChannelRow(channelListView.getChildAt(i), channelItems[i])
        }
        renderedChannelCount = end
        // Each batch retries the pending focus, because the target row may only just have been
        // bound.
        focusPendingChannel()
        if (renderedChannelCount < count) {
            channelHandler.post { loadChannelBatch(token) }
        }
    }

    /**
     * Creates the holder on a row's first bind, writes visibility only when it changes, and
     * reloads the logo only when the URL differs, so rebinding the same channel does not restart
     * an image load.
     */
    fun bindChannelRow(view: View, channel: PanelChannel) {
        (view.tag as? ChannelItemViews ?: run {
            setupChannelRow(view)
            view.tag as ChannelItemViews
        }).let { vh ->
            vh.channel = channel
            // A channel numbered 0 or lower shows an empty number.
            val numStr = if (channel.number > 0) N2.f.c0(channel.number.toString()) else ""
            vh.titleView.text = numStr
            vh.numberView.text = channel.title
            val playingVisibility = if (channel.contentId == selectedChannelId) View.VISIBLE else View.GONE
            if (vh.liveBadgeView.visibility != playingVisibility) vh.liveBadgeView.visibility = playingVisibility
            val favoriteVisibility = if (channel.contentId in favoriteGroupIds) View.VISIBLE else View.GONE
            if (vh.accentView.visibility != favoriteVisibility) vh.accentView.visibility = favoriteVisibility
            // An empty logo string counts as no logo.
            val logo = channel.logo.takeIf { it.isNotEmpty() }
            if (logo != vh.logoUrl) {
                vh.logoUrl = logo
                if (logo != null) {
                    Glide.with(vh.logoView)
                        .load(logo)
                        .override(96, 80)
                        .centerInside()
                        .dontAnimate()
                        .into(vh.logoView)
                } else {
                    // Clearing cancels any load still running for the recycled row, so an earlier
                    // channel's logo cannot land on it later.
                    Glide.with(vh.logoView).clear(vh.logoView)
                    vh.logoView.setImageDrawable(null)
                }
            }
        }
    }

    /**
     * Updates only the playing and favorite badges on rows that are visible and already bound;
     * this is cheaper than a full rebind and skips rows that have no holder yet.
     */
    fun refreshFavoriteRows() {
        val count = channelItems.size
        for (i in 0 until count) {
            val view = channelListView.getChildAt(i) ?: continue
            if (view.visibility != View.VISIBLE) continue
            val vh = view.tag as? ChannelItemViews ?: continue
            val channel = channelItems[i]
            vh.liveBadgeView.visibility = if (channel.contentId == selectedChannelId) View.VISIBLE else View.GONE
            vh.accentView.visibility = if (channel.contentId in favoriteGroupIds) View.VISIBLE else View.GONE
        }
    }

    /** 生成含「收藏」分组在顶部的 groups 列表 */
    fun getDisplayGroups(): List<Pair<String, List<PanelChannel>>> {
        // Keeps favoriteOrder's ids that exist in allChannels and then sorts them by channel
        // number; the sort is stable, so equal numbers keep their favorite order. With no
        // favorites, visibleChannels is returned as it is.
        val favoriteChannels = favoriteOrder
            .mapNotNull { id -> allChannels.firstOrNull { it.contentId == id } }
        val sortedFavorites = favoriteChannels.sortedWith { first, second -> first.number.compareTo(second.number) }
        if (sortedFavorites.isEmpty()) return visibleChannels
        return listOf(getFavoritesLabel() to sortedFavorites) + visibleChannels
    }

    /**
     * Rebuilds every group row from groups, gives each a fresh view id and chains D-pad focus up
     * and down, with the first and last rows pointing to themselves.
     */
    fun populateGroupList() {
        groupListView.removeAllViews()
        groups.forEachIndexed { index, groupData ->
            val name = groupData.first
            val view = LayoutInflater.from(context).inflate(R.layout.item_iptv_group, groupListView, false)
            view.id = View.generateViewId()
            view.findViewById<TextView>(R.id.groupName).text = name
            view.isSelected = index == selectedGroupIndex
            HatchOverlay.attach(view)
            view.onFocusChangeListener = FocusListener(index, 2, this)
            // A click shows the group's channels at once, with no debounce.
            view.setOnClickListener { selectGroup(index, true) }
            view.setOnKeyListener(KeyHandler(this, 1))
            groupListView.addView(view)
        }
        for (i in 0 until groupListView.childCount) {
            val child = groupListView.getChildAt(i)
            child.nextFocusUpId = if (i == 0) child.id else groupListView.getChildAt(i - 1).id
            child.nextFocusDownId = if (i == groupListView.childCount - 1) child.id else groupListView.getChildAt(i + 1).id
        }
    }

    /**
     * Marks the row as selected and shows the group either at once or after 80 ms. The delay means
     * that quickly moving through groups only rebinds the last one, because each call removes the
     * delayed show queued before it.
     */
    fun selectGroup(index: Int, loadEpgNow: Boolean) {
        if (index < 0 || index >= groups.size) return
        for (i in 0 until groupListView.childCount) {
            groupListView.getChildAt(i).isSelected = i == index
        }
        selectedGroupIndex = index
        loadHandler.removeCallbacksAndMessages(null)
        if (loadEpgNow) {
            showGroup(index)
        } else {
            loadHandler.postDelayed({ showGroup(index) }, 80L)
        }
    }

    /**
     * Updates the group header and count, then shows the group's channels by rebinding the
     * existing rows rather than creating new ones.
     */
    fun showGroup(index: Int) {
        if (released || index < 0 || index >= groups.size) return
        val (name, channels) = groups[index]
        groupInfoNameView.text = name
        groupInfoCountView.text = context.getString(R.string.iptv_group_count, channels.size)

        // set channel rows and recycle views; do NOT recreate — update via rebindChannels
        channelItems = channels
        rebindChannels()
    }

    /**
     * Changes the favorite state on screen first and then starts the background task. The task
     * gets the channel's old position in favoriteOrder, which is -1 when it was not a favorite.
     */
    fun toggleFavorite(channel: PanelChannel) {
        val channelId = channel.contentId
        val favorite = channelId !in favoriteGroupIds
        val index = favoriteOrder.indexOf(channelId)
        applyFavorite(index, channelId, favorite)
        favoriteActionHandler?.b(favorite)
        Thread(FavoriteToggleTask(this, channelId, channel, favorite, index), "fav-toggle").start()
    }

    /**
     * Adding happens only if the id was not in the set yet; it is inserted at index when that lies
     * within 0 to size, and appended otherwise. For example, index 2 with one favorite is
     * appended. Removing takes the id out of both collections. Then the badges and groups are
     * refreshed.
     */
    fun applyFavorite(index: Int, channelId: String, favorite: Boolean) {
        if (favorite) {
            if (favoriteGroupIds.add(channelId)) {
                if (index >= 0 && index <= favoriteOrder.size) {
                    favoriteOrder.add(index, channelId)
                } else {
                    favoriteOrder.add(channelId)
                }
            }
        } else {
            favoriteGroupIds.remove(channelId)
            favoriteOrder.remove(channelId)
        }
        refreshFavoriteRows()
        updateGroups()
    }

    /**
     * Focuses the pending channel only once its row is bound; the request is posted to the row so
     * it runs after the current message.
     */
    fun focusPendingChannel() {
        val channelId = pendingFocusChannelId ?: return
        val index = channelItems.indexOfFirst { it.contentId == channelId }
        if (index >= 0 && index < renderedChannelCount) {
            val child = channelListView.getChildAt(index) ?: return
            pendingFocusChannelId = null
            child.post { child.requestFocus() }
        }
    }

    /**
     * Falls back to the first row when the current channel is not in the shown group or
     * currentChannelId is null.
     */
    fun focusCurrentChannel() {
        val channelId = currentChannelId
        val channelIndex = channelItems.indexOfFirst { it.contentId == channelId }
        val target = if (channelIndex in 0 until channelListView.childCount) {
            channelListView.getChildAt(channelIndex)
        } else {
            channelListView.getChildAt(0)
        }
        target?.requestFocus()
    }

    /**
     * Stores a holder of the row's subviews as its tag, then wires focus, click, long-click and
     * key handling to that holder.
     */
    fun setupChannelRow(view: View) {
        val holder = ChannelItemViews(
            view.findViewById(R.id.channelNumber),
            view.findViewById(R.id.channelLogo),
            view.findViewById(R.id.channelName),
            view.findViewById(R.id.iptvStatusFav),
            view.findViewById(R.id.iptvStatusPlaying)
        )
        view.tag = holder
        view.isLongClickable = true

        view.onFocusChangeListener = FocusChangeHandler(holder, 2)
        view.setOnClickListener(ClickHandler(holder, 12, this))
        view.setOnLongClickListener(EpgItemLongClickListener(holder, this))
        view.setOnKeyListener(EpgKeyListener(holder, this))
    }

    /**
     * Same channel with programs loaded: focus moves into them. Same channel while its load is
     * still running: nothing happens, so the load is not restarted. Any other channel starts a new
     * load.
     */
    fun onChannelSelected(channel: PanelChannel) {
        if (currentChannelId == channel.contentId && hasProgramsLoaded) {
            requestProgramFocus()
        } else if (currentChannelId != channel.contentId || hasProgramsLoaded) {
            reloadPending = false
            loadChannel(channel)
        }
    }

    fun loadChannel(channel: PanelChannel) {
        // A channel without an id gets no EPG load, and the columns are cleared instead.
        if (channel.contentId.isEmpty()) {
            clearEpg()
            return
        }
        // Generation of this load; any later call makes it stale, and it goes to the background
        // task.
        val myGeneration = ++epgRequestCounter

        catchupMode = catchupSetting()
        if (catchupMode) {
            // 焦点在日期列或节目列时先退回频道列表
            if (dateColumnView.hasFocus()) {
                focusCurrentChannel()
            } else if (epgColumnView.hasFocus()) {
                focusCurrentChannel()
            }
            dateFocusRequested = false
            dateFocusPending = false
            loadedDateIndex = -1
            epgGeneration++
        }

        currentChannelId = channel.contentId
        hasProgramsLoaded = false
        epgChannelNameView.text = channel.title

        if (catchupMode) {
            dateEntries = emptyList()
            selectedDateIndex = -1

            // Shows the date column and fixes the drawer width first; INVISIBLE rather than GONE
            // keeps the program column's space, which layoutColumns has just added in.
            layoutColumns()
            // 回看：日期列占位 7 行
            epgColumnView.visibility = View.INVISIBLE

            epgAdapter.submitList(emptyList())
            // Seven placeholder date rows: skeleton bars are shown, text is hidden, and each row
            // is made non-focusable so the D-pad cannot land on a placeholder.
            ensureDateViews(7)
            dateRowsLocked = true
            for (i in 0 until dateListView.childCount) {
                val dateView = dateListView.getChildAt(i)
                val holder = dateView.tag as DateViewHolder
                if (i < 7) {
                    holder.dateTextView.visibility = View.GONE
                    holder.skeletonView.visibility = View.VISIBLE
                    holder.skeletonView.alpha = skeletonAlpha
                    holder.playingBar.visibility = View.INVISIBLE
                    dateView.isFocusable = false
                    dateView.isSelected = false
                    dateView.alpha = 1f
                    dateView.visibility = View.VISIBLE
                } else {
                    dateView.visibility = View.GONE
                }
            }
            startLoadingAnimation()
        } else {
            // 非回看：节目列占位 7 行
            if (dateColumnView.visibility != View.GONE) {
                resetDateColumn()
            }
            if (epgColumnView.visibility != View.VISIBLE) {
                epgColumnView.visibility = View.VISIBLE
                epgSeparatorView.visibility = View.VISIBLE
            }
            // Seven SkeletonItem placeholders with distinct positions, which defaultFactory treats
            // as seven separate rows.
            epgAdapter.submitList((0 until 7).map { SkeletonItem(it) })
            startLoadingAnimation()
        }

        // The load runs off the main thread and gets this generation so a newer load can win.
        Thread(MultiTaskRunnable(this, channel, myGeneration, 5), "epg-load").start()
    }

    /**
     * Resets program state, stops the loading animation and hides both the program and the date
     * columns.
     */
    fun clearEpg() {
        currentChannelId = null
        hasProgramsLoaded = false
        reloadPending = false
        focusedProgramIndex = -1
        selectedProgramIndex = -1
        animator?.cancel()
        animator = null
        epgAdapter.submitList(emptyList())
        if (epgColumnView.visibility != View.GONE) {
            epgColumnView.visibility = View.GONE
            epgSeparatorView.visibility = View.GONE
        }
        if (dateColumnView.visibility != View.GONE) {
            resetDateColumn()
        }
    }

    /**
     * Sets the drawer to a fixed width: its horizontal padding plus the layout width and side
     * margins of every column and separator.
     */
    fun layoutColumns() {
        if (dateColumnView.visibility != View.VISIBLE) {
            dateColumnView.visibility = View.VISIBLE
            dateSeparatorView.visibility = View.VISIBLE
        }
        if (epgSeparatorView.visibility != View.VISIBLE) {
            epgSeparatorView.visibility = View.VISIBLE
        }
        var nextWidth = drawerView.paddingStart + drawerView.paddingEnd
        nextWidth += outerWidth(groupScrollView)
        nextWidth += outerWidth(groupSeparatorView)
        nextWidth += outerWidth(channelColumnView)
        nextWidth += outerWidth(dateSeparatorView)
        nextWidth += outerWidth(dateColumnView)
        nextWidth += outerWidth(epgSeparatorView)
        nextWidth += outerWidth(epgColumnView)
        setDrawerWidth(nextWidth)
    }

    /**
     * Clears all date state, hides every date row, lets the drawer wrap its content again and
     * slides it back if it was shifted.
     */
    fun resetDateColumn() {
        dateEntries = emptyList()
        selectedDateIndex = -1
        loadedDateIndex = -1
        dateRowsLocked = false
        dateFocusRequested = false
        dateFocusPending = false
        for (i in 0 until dateListView.childCount) {
            dateListView.getChildAt(i).visibility = View.GONE
        }
        dateColumnView.visibility = View.GONE
        dateSeparatorView.visibility = View.GONE
        setDrawerWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
        // Skips the slide when the drawer is not shifted and no shift is pending.
        if (drawerTranslation == 0f && drawerView.translationX == 0f) return
        slideDrawer(false, false, true)
    }

    // 回看时把分组列移出可视区
    fun slideDrawer(shift: Boolean, animate: Boolean, force: Boolean) {
        // A shift applies only in catch-up mode and moves the drawer left by the group column and
        // its separator, e.g. -(240 + 2) = -242 px.
        val offset = if (shift && catchupMode) {
            -(outerWidth(groupScrollView) + outerWidth(groupSeparatorView)).toFloat()
        } else {
            0f
        }
        // Setting force skips both the unchanged-offset check and the animation.
        if (!force && offset == drawerTranslation) return
        drawerTranslation = offset
        // A running animation is cancelled so it cannot overwrite the new offset.
        drawerView.animate().cancel()
        if (animate && !force) {
            drawerView.animate().translationX(offset).setDuration(180L).start()
        } else {
            drawerView.translationX = offset
        }
    }

    /**
     * Starts a linear 0-to-1 loop of 1.2 s that repeats forever; each frame goes to
     * AnimatorUpdateDispatcher until clearEpg cancels it.
     */
    fun startLoadingAnimation() {
        if (animator != null) return
        val loadingAnimator = ValueAnimator.ofFloat(0f, 1f)
        loadingAnimator.duration = 1200L
        loadingAnimator.repeatCount = ValueAnimator.INFINITE
        loadingAnimator.repeatMode = ValueAnimator.RESTART
        loadingAnimator.interpolator = LinearInterpolator()
        loadingAnimator.addUpdateListener(AnimatorUpdateDispatcher(this, 1))
        loadingAnimator.start()
        animator = loadingAnimator
    }

    /**
     * Adds date rows until count exist and never removes any. Each row keeps its own index for its
     * listeners, passes any focus listener it already has to FocusChangeDelegate, and stays GONE
     * until a load shows it.
     */
    fun ensureDateViews(count: Int) {
        while (dateListView.childCount < count) {
            val index = dateListView.childCount
            val view = LayoutInflater.from(context).inflate(R.layout.item_iptv_date, dateListView, false)
            view.id = View.generateViewId()
            view.tag = DateViewHolder(
                view.findViewById(R.id.dateText),
                view.findViewById<TextView>(R.id.dateBig),
                view.findViewById<TextView>(R.id.dateSmall),
                view.findViewById(R.id.datePlayingBar),
                view.findViewById(R.id.dateSkel)
            )
            HatchOverlay.attach(view)
            val previousListener = view.onFocusChangeListener
            view.onFocusChangeListener = FocusChangeDelegate(previousListener, this, index)
            view.setOnKeyListener(RemoteKeyListener(index, 0, this))
            view.setOnClickListener(ClickDispatcher(this, 3))
            view.visibility = View.GONE
            dateListView.addView(view)
        }
    }

    /**
     * Lands on the day's landingIndex program. The list commits asynchronously, so loadedDateIndex
     * is only set in the callback. A focus request made before the commit sets dateFocusPending
     * and is carried out there.
     */
    fun selectDate(index: Int) {
        selectedDateIndex = index
        dateFocusPending = false
        updateDateHighlight()
        selectedProgramIndex = dateEntries[index].landingIndex
        focusedProgramIndex = -1
        epgAdapter.submitList(dateEntries[index].programs) {
            loadedDateIndex = index
            if (dateFocusPending) restoreEpgFocus()
        }
    }

    /**
     * Moves to the next or previous day, skipping nothing: a target day with no programs stops the
     * move. Moving forward lands on the first program and moving back on the last one, e.g. from
     * day 2 with delta -1 to day 1's final program.
     */
    fun moveDateSelection(delta: Int) {
        val index = selectedDateIndex + delta
        if (index < 0 || index >= dateEntries.size) return
        val programs = dateEntries[index].programs
        if (programs.isEmpty()) return
        val dateView = dateListView.getChildAt(index)
        if (dateView != null && dateView.visibility == View.VISIBLE && dateView.isFocusable) {
            dateFocusRequested = true
            // The flag only stays set while the date row actually took focus.
            if (!dateView.requestFocus()) dateFocusRequested = false
        }
        selectedDateIndex = index
        dateFocusPending = false
        updateDateHighlight()
        val targetProgram = if (delta > 0) 0 else programs.lastIndex
        selectedProgramIndex = targetProgram
        focusedProgramIndex = targetProgram
        epgAdapter.submitList(programs) {
            loadedDateIndex = index
            focusProgramAt(focusedProgramIndex)
        }
    }

    /**
     * Today is the first entry with a playing program, which gets the bar; days made only of
     * future programs are dimmed to 40% alpha.
     */
    fun updateDateHighlight() {
        val todayIndex = dateEntries.indexOfFirst { it.playingIndex >= 0 }
        for (i in 0 until dateEntries.size) {
            val dateView = dateListView.getChildAt(i) ?: continue
            val holder = dateView.tag as DateViewHolder
            dateView.isSelected = i == selectedDateIndex
            holder.playingBar.visibility = if (i == todayIndex) View.VISIBLE else View.INVISIBLE
            dateView.alpha = if (dateEntries[i].allFuture) 0.4f else 1f
        }
    }

    /**
     * Focuses the day's landing program. If that day's list is not committed yet, it only records
     * the wish for selectDate's callback.
     */
    fun restoreEpgFocus() {
        val entry = dateEntries.getOrNull(selectedDateIndex) ?: return
        val programIndex = entry.landingIndex
        if (programIndex < 0) return
        if (loadedDateIndex != selectedDateIndex) {
            dateFocusPending = true
            return
        }
        selectedProgramIndex = programIndex
        requestEpgFocus()
    }

    /**
     * In catch-up mode focus goes to the selected date row, and only after programs have loaded;
     * otherwise it goes to the selected program.
     */
    fun requestProgramFocus(): Boolean {
        if (catchupMode) {
            if (hasProgramsLoaded) {
                val index = selectedDateIndex
                if (index >= 0 && index < dateEntries.size) {
                    return requestDateFocus(index)
                }
            }
            return false
        }
        return requestEpgFocus()
    }

    /**
     * A row not laid out yet gets a posted focus request, and true is returned before that request
     * has run.
     */
    fun requestDateFocus(index: Int): Boolean {
        if (index !in dateEntries.indices || dateRowsLocked) return false
        val dateView = dateListView.getChildAt(index) ?: return false
        if (dateView.visibility != View.VISIBLE || !dateView.isFocusable) return false
        if (dateView.isLayoutRequested || dateView.width == 0) {
            dateView.post { dateView.requestFocus() }
            return true
        }
        return dateView.requestFocus()
    }

    /**
     * When the row is not bound yet, it scrolls there and leaves focusedProgramIndex set so
     * onProgramBound can focus it; it returns false in that case.
     */
    fun requestEpgFocus(): Boolean {
        val index = selectedProgramIndex
        if (index < 0) return false
        val holder = epgRecyclerView.findViewHolderForAdapterPosition(index)
        if (holder != null && holder.itemView.isFocusable) {
            return holder.itemView.requestFocus()
        }
        focusedProgramIndex = selectedProgramIndex
        epgRecyclerView.scrollToPosition(focusedProgramIndex)
        return false
    }

    /**
     * Same as requestEpgFocus, but for a given index, and it does not change selectedProgramIndex.
     */
    fun focusProgramAt(index: Int): Boolean {
        if (index < 0) return false
        val holder = epgRecyclerView.findViewHolderForAdapterPosition(index)
        if (holder != null && holder.itemView.isFocusable) {
            return holder.itemView.requestFocus()
        }
        focusedProgramIndex = index
        epgRecyclerView.scrollToPosition(index)
        return false
    }

    /**
     * Matches both ends within 2000 ms: start 1000 s gives 1,000,000 ms, and a range start of
     * 1,001,500 differs by 1500, which matches.
     */
    fun isPlayingProgram(program: Epg): Boolean {
        val channelId = currentChannelId
        if (channelId != null && channelId == programChannelId) {
            val range = pendingProgramRange ?: return false
            return abs(range.first - program.startSec * 1000L) < 2000L &&
                abs(range.second - program.endSec * 1000L) < 2000L
        }
        return false
    }

    /**
     * Queued when a program row loses focus and dropped when another row takes it: if focus has
     * left the panel (a rebind detached the focused row), it goes back to the selected program.
     */
    val restoreFocusRunnable = Runnable {
        if (!released && visibility == View.VISIBLE && findFocus() == null) requestProgramFocus()
    }

    /** A program row took focus: it becomes the selection that focus returns to. */
    fun advancePendingFocusIfAny(position: Int) {
        selectedProgramIndex = position
        dateFocusPending = false
    }

    /** Focus moved to another program row, so a date row no longer waits for it. */
    fun onEpgProgramFocusLost(position: Int) {
        if (catchupMode && position >= 0) dateFocusRequested = false
    }

    /** Activity in the panel drops a pending hide of it. */
    fun cancelAutoHideTimer() {
        groupHandler.removeCallbacksAndMessages(null)
    }

    /** One catch-up day of the date column: its labels, its program rows and where to land. */
    class DateEntry(
        val label: String,
        val dateLabel: String,
        val programs: List<ProgramItem>,
        val allFuture: Boolean,
        val playingIndex: Int,
        val landingIndex: Int,
    )

    /** The views of one date row (item_iptv_date), kept as the row's tag. */
    class DateViewHolder(
        @JvmField val dateTextView: View,
        @JvmField val titleView: TextView,
        @JvmField val subtitleView: TextView,
        @JvmField val playingBar: View,
        @JvmField val skeletonView: View,
    )

    companion object {
        /** Row identity for the program list's diff: the same header, program or skeleton slot. */
        @JvmField
        val defaultFactory: DiffUtil.ItemCallback<EpgItem> = object : DiffUtil.ItemCallback<EpgItem>() {
            override fun areItemsTheSame(oldItem: EpgItem, newItem: EpgItem): Boolean = when {
                // Programs are the same row when their Epg values are equal; skeleton slots are
                // compared as whole items, headers by label.
                oldItem is ProgramItem && newItem is ProgramItem -> oldItem.program == newItem.program
                oldItem is SkeletonItem && newItem is SkeletonItem -> oldItem == newItem
                oldItem is HeaderItem && newItem is HeaderItem -> oldItem.label == newItem.label
                else -> false
            }

            override fun areContentsTheSame(oldItem: EpgItem, newItem: EpgItem): Boolean = oldItem == newItem
        }

        @JvmStatic
        fun outerWidth(view: View): Int {
            val params = view.layoutParams as ViewGroup.MarginLayoutParams
            return params.width + params.leftMargin + params.rightMargin
        }

        // 节目项绑定后，若正是待聚焦的位置则请求焦点
        @JvmStatic
        fun onProgramBound(panel: IptvPanelView, holder: androidx.recyclerview.widget.u0_2, position: Int) {
            val target = panel.focusedProgramIndex
            if (target >= 0 && position == target) {
                val itemView = holder.itemView
                // A row bound before its day's list is committed keeps the target for a later
                // bind.
                if (itemView.isFocusable && panel.loadedDateIndex == panel.selectedDateIndex) {
                    panel.focusedProgramIndex = -1
                    itemView.post(FocusRestoreTask(panel, panel.epgGeneration, itemView, holder, position, 0))
                }
            }
        }

        // 3: 已结束且不在回看范围内
        @JvmStatic
        fun programState(program: Epg, window: DvrCoverage?, nowSec: Long): Int {
            // Returns 1 for airing, 2 for future and 0 for ended and still covered. With a window,
            // an ended program gets 3 when the window is unavailable or empty, the program ends by
            // the window start, or it starts 10 min (600000 ms) or more after the window end. A
            // null window makes every ended program 0.
            val endSec = program.endSec
            val startSec = program.startSec
            if (nowSec >= endSec) {
                if (window != null && (!window.available || window.segmentCount <= 0L ||
                        endSec * 1000L <= window.startMs || startSec * 1000L >= window.endMs + 600000L)
                ) {
                    return 3
                }
                return 0
            }
            return if (nowSec >= startSec) 1 else 2
        }

        @JvmStatic
        fun isDescendantOf(view: View?, ancestor: View?): Boolean {
            var current = view
            while (current != null) {
                if (current == ancestor) return true
                current = current.parent as? View
            }
            return false
        }
    }
}
