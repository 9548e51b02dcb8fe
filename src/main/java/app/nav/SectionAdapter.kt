/*
 * Drives five unrelated RecyclerView lists from one adapter, choosing behaviour by a mode fixed at
 * construction: a plain text category list, gift relations, home-screen sections, a three-column
 * media browser and a live TV programme guide. The constructor argument goes into `data` for the
 * first three modes and into `source` for the last two. The other field starts as an empty list
 * and is later replaced with the rows, as moveFocusBy does for the guide. Every override switches
 * on the mode, so counting, view-type mapping, holder creation, binding and recycling for one mode
 * must stay in step. In guide mode, binding, attaching and moveFocusBy share the panel's
 * pendingEpgFocus, so a focus request for a row not yet on screen is finished once that row is
 * bound or attached.
 */
package app.nav

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.sylerix.ClickHandler
import app.sylerix.FocusChangeListener2
import app.sylerix.ViewEventHandler
import app.sylerix.data.GiftRelation
import app.sylerix.data.MediaItem
import app.gift.GiftRelationHolder
import app.guide.EpgKeyListener2
import app.guide.FocusRestoreTask
import app.livetv.DayLabel
import app.livetv.LiveChannelPanel
import app.livetv.LiveItem
import app.livetv.LiveRowViewHolder
import app.livetv.ProgramItem
import app.livetv.SkeletonItem
import app.livetv.SkeletonViewHolder
import app.livetv.TitleViewHolder
import app.settings.BrowserView
import app.settings.CardItem
import app.settings.CardPlacement
import app.settings.CardRowAdapter
import app.settings.CardRowHolder
import app.settings.CardsSection
import app.settings.ChipsSection
import app.settings.HomeChipsHolder
import app.settings.MoreCollageView
import app.settings.MoreItem
import app.settings.SectionItem
import app.settings.TextViewHolder
import app.settings.TitleSection
import app.settings.YgHomeController
import com.mingming.tv.leanback.R
import app.focus.FocusHelper
import app.callback.DialListener
import app.compat.ColorResolver
import app.images.SetFactory
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class SectionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Adapter mode (0 to 4) set once by the chosen constructor. It is not the per-item view type:
     * getItemViewType computes that separately, and onCreateViewHolder receives it as a parameter
     * that shadows this property.
     */
    val viewType: Int
    /**
     * Row list for modes 0, 1 and 2; the BrowserView host for mode 3 and the LiveChannelPanel host
     * for mode 4. Readers cast it without checks, so assigning the wrong kind throws
     * ClassCastException when the list is counted or bound.
     */
    @JvmField
    var source: Any
    /**
     * Callback or controller for modes 0, 1 and 2; the row list for modes 3 and 4, which
     * moveFocusBy swaps wholesale when the guide moves to another day.
     */
    @JvmField
    var data: Any

    /**
     * Each constructor fixes the mode and leaves the list side empty, so getItemCount returns 0
     * until a list is assigned.
     */
    constructor(adapter: ViewEventHandler) {
        this.viewType = 0
        this.data = adapter
        this.source = emptyList<Any>()
    }

    constructor(adapter: DialListener) {
        this.viewType = 1
        this.data = adapter
        this.source = emptyList<Any>()
    }

    constructor(adapter: YgHomeController) {
        this.viewType = 2
        this.data = adapter
        this.source = emptyList<Any>()
    }

    constructor(adapter: BrowserView) {
        this.viewType = 3
        this.source = adapter
        this.data = emptyList<Any>()
    }

    constructor(adapter: LiveChannelPanel) {
        this.viewType = 4
        this.source = adapter
        this.data = emptyList<Any>()
    }

    /** The item count under the name the Java callers use (ClickDispatcher 7). */
    fun a(): Int = itemCount

    /**
     * Mode 3 packs three items per row: seven items give (7 + 2) / 3 = 3 rows, the last holding
     * one item, and an empty list gives 0. Modes 0 to 2 count `source`, modes 3 and 4 count
     * `data`.
     */
    override fun getItemCount(): Int = when (this.viewType) {
        0, 1, 2 -> (this.source as List<*>).size
        // One row per three items, rounded up.
        3 -> (((this.data as List<*>).size + 2) / 3)
        else -> (this.data as List<*>).size
    }

    /**
     * Only the guide and home modes use several row layouts; every other mode returns the default
     * type. A big CardsSection maps to 1 whatever its placement, otherwise BELOW placement maps to
     * 3 and anything else to 2; onCreateViewHolder must use the same numbers.
     */
    override fun getItemViewType(position: Int): Int = when (this.viewType) {
        4 -> {
            // The when has no else branch, so a new LiveItem subtype needs a branch here and in
            // onBindViewHolder.
            when ((this.data as List<*>)[position] as LiveItem) {
                is DayLabel -> 0
                is SkeletonItem -> 2
                is ProgramItem -> 1
            }
        }
        2 -> {
            when (val section = (this.source as List<*>)[position] as SectionItem) {
                is CardsSection -> if (section.big) 1 else if (section.placement == CardPlacement.BELOW) 3 else 2
                is ChipsSection -> 4
                is TitleSection -> 0
            }
        }
        else -> super.getItemViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (this.viewType) {
        4 -> {
            val ui = this.source as LiveChannelPanel
            val inflater = LayoutInflater.from(ui.context)
            when (viewType) {
                0 -> TitleViewHolder(
                    inflater.inflate(
                        R.layout.yg_live_epg_day,
                        parent,
                        false
                    ) as TextView
                )
                2 -> {
                    SkeletonViewHolder(
                        inflater.inflate(R.layout.yg_live_epg_skeleton, parent, false)
                    )
                }
                else -> {
                    // Only programme rows get focus and key listeners; day labels and skeletons
                    // stay passive. The key listener receives this adapter together with the panel
                    // and the holder.
                    val itemView = inflater.inflate(R.layout.yg_live_epg_row, parent, false)
                    val holder = LiveRowViewHolder(itemView)
                    itemView.onFocusChangeListener = FocusChangeListener2(holder, 6, ui)
                    itemView.setOnKeyListener(EpgKeyListener2(ui, this, holder, 1))
                    holder
                }
            }
        }
        2 -> {
            val ui = this.data as YgHomeController
            when (viewType) {
                0 -> TextViewHolder(
                    LayoutInflater.from(ui.context).inflate(
                        R.layout.yg_home_section_title,
                        parent,
                        false
                    ) as TextView
                )
                // The three card layouts differ only in the two boolean flags passed to
                // CardRowAdapter: big (1), below placement (3) and the default (2).
                1 -> CardRowAdapter(ui, parent, true, false)
                3 -> CardRowAdapter(ui, parent, false, true)
                4 -> HomeChipsHolder(ui)
                else /*2*/ -> CardRowAdapter(ui, parent, false, false)
            }
        }
        // Browser rows are built by CardRowHolder from the BrowserView and the parent, with no
        // layout inflated here.
        3 -> CardRowHolder(this.source as BrowserView, parent)
        1 -> GiftRelationHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_gift_relation, parent, false)
        )
        else -> ItemEvent(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_category_section, parent, false) as TextView
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (this.viewType) {
            4 -> {
                // Binding reads the row from `data`, while the panel host comes from `source`.
                when (val data = (this.data as List<*>)[position] as LiveItem) {
                    is DayLabel -> {
                        (holder as TitleViewHolder).title.text = data.label
                    }
                    !is SkeletonItem -> {
                        if (data is ProgramItem) {
                            val lrh = holder as LiveRowViewHolder
                            val ui = this.source as LiveChannelPanel
                            lrh.epgTime.text = data.time
                            lrh.epgTitle.text = data.program.title
                            // isCurrentProgram(position) is evaluated twice, once for the row
                            // styling and once for bindProgramRow.
                            ui.applyRowState(
                                lrh.itemView,
                                lrh.progressBar,
                                lrh.liveRow,
                                ui.isCurrentProgram(position),
                                ui.focusMode == 2,
                                (ui.epgPaddingHolder.value as Number).toInt(),
                                lrh.epgTime,
                                lrh.epgTitle,
                            )
                            ui.bindProgramRow(lrh, data, ui.isCurrentProgram(position))
                            // Runs after the row is styled, so a pending focus request for this
                            // position can be met as soon as the row is bound.
                            restoreFocus(holder, position)
                        }
                    }
                    else -> {
                        val skl = holder as SkeletonViewHolder
                        val ui = this.source as LiveChannelPanel
                        val lp = skl.skelTitle.layoutParams
                        // Seven width factors are cycled by item index: index 9 uses factor 9 % 7
                        // = 2, and the width is the header height times that factor, truncated to
                        // an int.
                        val ratio = LiveChannelPanel.LEVEL_FACTORS[data.index % 7]
                        val targetWidth = ((ui.headerHeightHolder.value as Number).toInt() * ratio).toInt()
                        // Layout params are reassigned only when the width changes, because
                        // assigning them requests a new layout.
                        if (lp.width != targetWidth) {
                            lp.width = targetWidth
                            skl.skelTitle.layoutParams = lp
                        }
                        // Both skeleton bars take the panel's dimRatio as their alpha.
                        val ratio1 = ui.dimRatio
                        skl.skelTime.alpha = ratio1
                        skl.skelTitle.alpha = ratio1
                    }
                }
            }
            2 -> {
                when (val section = (this.source as List<*>)[position] as SectionItem) {
                    is CardsSection -> {
                        // The section is stored on the holder before the cells are bound. Cells
                        // with no CardItem at their index are unbound and hidden, not removed.
                        val adapter = holder as CardRowAdapter
                        adapter.rows = section
                        adapter.cells.forEachIndexed { index2, entry ->
                            val item = section.cells.getOrNull(index2)
                            if (item is CardItem) {
                                entry.bind(
                                    item.card,
                                    section.placement,
                                    false,
                                )
                                entry.rootView.isVisible = true
                            } else {
                                entry.unbind()
                                entry.rootView.isVisible = false
                            }
                        }
                        // The fourth cell may hold a "more" collage placed after the three cards.
                        (section.cells.getOrNull(3) as? MoreItem)?.let { more ->
                            val view = adapter.header ?: MoreCollageView(
                                adapter.config.context,
                                adapter.container,
                            ).also {
                                // The collage is created once per holder and kept in
                                // adapter.header, and later binds reuse it. Its scrim height is
                                // scrimFraction of the small card height.
                                it.scrim.layoutParams.height =
                                    (adapter.config.cardSmallHeight * it.scrimFraction).toInt()
                                it.root.layoutParams = FrameLayout.LayoutParams(
                                    adapter.config.colWidth,
                                    adapter.config.cardSmallHeight,
                                ).apply {
                                    // The collage sits in the fourth column: with contentStart 48,
                                    // colWidth 200 and gap 16, the margin is 48 + (200 + 16) * 3 =
                                    // 696.
                                    leftMargin =
                                        adapter.config.contentStart + (adapter.config.colWidth + adapter.config.gap) * 3
                                }
                                it.root.setOnClickListener(ClickHandler(it, 25, adapter.config))
                                adapter.container.addView(it.root)
                                adapter.header = it
                            }
                            // currentLoad records which MoreItem the reused collage now shows.
                            view.currentLoad = more
                            view.bindItems(more)
                            view.root.isVisible = true
                        } ?: adapter.header?.let {
                            // Without a MoreItem, an existing collage is reset and hidden, because
                            // the holder may have shown one for an earlier section.
                            it.currentLoad = null
                            it.hiddenIds.clear()
                            it.thumbs.forEach(SetFactory::clear)
                            it.root.isVisible = false
                        }
                    }
                    is TitleSection -> (holder as TextViewHolder).textView.text = section.text
                    is ChipsSection -> {
                        val chipsAdapter = holder as HomeChipsHolder
                        // chipViews and chipTexts are indexed together with the section's chips,
                        // and a view with no chip at its index is hidden.
                        chipsAdapter.chipAdapterData = section
                        chipsAdapter.chipViews.forEachIndexed { viewIndex, view ->
                            val chipItem = section.chips.getOrNull(viewIndex) as app.settings.ChipItem?
                            if (chipItem != null) {
                                val textView = chipsAdapter.chipTexts[viewIndex]
                                val cfg = chipsAdapter.config
                                // The config's shared Paint is reconfigured with each chip's
                                // typeface and size, so it keeps whatever the last chip measured.
                                val paint = cfg.chipPaint.apply { typeface = textView.typeface }
                                // Shrink the text until it fits on one line; otherwise use the minimum size on two lines.
                                var lastPx = cfg.chipTextSize
                                // Example: size 24, minimum 20. If the label is too wide at 22 but
                                // fits at 21, the loop stops at 21 with fits true and one line. If
                                // nothing fits down to 20, the loop ends at 20 and the text uses
                                // 20 on two lines.
                                while (lastPx > cfg.chipTextMinSize && paint.setTextSize(lastPx)
                                        .let { paint.measureText(chipItem.label) > cfg.chipTextWidth }
                                ) {
                                    lastPx -= 1f
                                }
                                val fits =
                                    paint.setTextSize(lastPx).let { paint.measureText(chipItem.label) <= cfg.chipTextWidth }
                                val finalSize = if (fits) lastPx else cfg.chipTextMinSize
                                // Unit 0 is TypedValue.COMPLEX_UNIT_PX, matching the pixel sizes
                                // measured above.
                                textView.setTextSize(0, finalSize)
                                textView.maxLines = if (fits) 1 else 2
                                textView.text = chipItem.label
                            }
                            view.isVisible = chipItem != null
                        }
                    }
                }
            }
            3 -> {
                val ui = this.data as List<*>
                // Row position p covers items 3p to 3p + 2. With seven items, row 2 gets
                // subList(6, 7), so its second and third cards are unbound and hidden.
                val indices = ui.subList(position * 3, minOf(ui.size, (position + 1) * 3))
                (holder as CardRowHolder).cardHolders.forEachIndexed { index, entry ->
                    val item = indices.getOrNull(index) as MediaItem?
                    if (item != null) {
                        entry.bind(
                            item,
                            CardPlacement.BELOW,
                            false,
                        )
                        // The features view's bottom margin is forced to the browser dimension and
                        // reassigned only when it differs, which avoids needless layout requests.
                        entry.rootView.findViewById<View>(R.id.yg_card_features).apply {
                            val lp = this.layoutParams as FrameLayout.LayoutParams
                            val margin =
                                holder.browser.resources.getDimensionPixelSize(R.dimen.yg_browser_feature_bottom)
                            if (lp.bottomMargin != margin) {
                                lp.bottomMargin = margin
                                this.layoutParams = lp
                            }
                        }
                        entry.rootView.isVisible = true
                    } else {
                        entry.unbind()
                        entry.rootView.isVisible = false
                    }
                }
            }
            1 -> {
                val vh = holder as GiftRelationHolder
                val item = (this.source as List<*>)[position] as GiftRelation
                val view = vh.itemView
                val ctx = view.context
                // Any status other than exactly "active" is treated as revoked for the text,
                // colour, focus and clicks.
                val isActive = item.status == "active"
                // A null or blank display name falls back to a formatted string built from
                // giftUserId.
                val rawName = item.displayName?.takeIf { !it.isBlank() }
                    ?: ctx.getString(R.string.gift_relation_unnamed, item.giftUserId.toString())
                vh.nameView.text = rawName
                val rawExpiry = item.tokenExpiresAt
                // The expiry is null when the raw value is missing or blank, and that hides the
                // meta line below.
                val expiryDate = if (rawExpiry.isNullOrBlank()) {
                    null
                } else {
                    // Drop fractional seconds and zone suffix before parsing as UTC.
                    val normalized = rawExpiry
                        .substringBefore('.')
                        .substringBefore('Z')
                        .substringBefore('+')
                        .trim()
                        .replace('T', ' ')
                    // A value shaped like yyyy-MM-ddTHH:mm:ss.SSSZ is cut to yyyy-MM-dd HH:mm:ss,
                    // read as UTC and printed in the device's default zone, so the day shown can
                    // differ from the UTC day. If parsing fails, the first ten characters of the
                    // raw value are shown instead.
                    runCatching {
                        val inFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).apply {
                            timeZone = TimeZone.getTimeZone("UTC")
                        }
                        val outFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                        outFormat.format(inFormat.parse(normalized)!!)
                    }.getOrNull() ?: rawExpiry.take(10)
                }
                val meta = if (isActive && expiryDate != null) {
                    ctx.getString(R.string.gift_relation_expires, expiryDate)
                } else {
                    ""
                }
                // Visibility follows the text just assigned, so an empty meta string collapses the
                // view with GONE instead of leaving a blank gap.
                vh.metaView.run {
                    text = meta
                    visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
                }
                val statusText = ctx.getString(
                    if (isActive) R.string.gift_relation_active else R.string.gift_relation_revoked,
                )
                val accentColor = ColorResolver.resolveColor(
                    ctx,
                    if (isActive) R.color.status_success else R.color.status_error,
                )
                vh.statusView.run {
                    text = statusText
                    setTextColor(accentColor)
                }
                // Revoked rows are dimmed to 0.55 alpha and made unfocusable. Their click listener
                // is cleared because a recycled holder may still carry one from an active row.
                view.isFocusable = isActive
                view.alpha = if (isActive) 1.0f else 0.55f
                if (isActive) {
                    FocusHelper.applyFocusAnimation(view)
                    // The click passes the bound GiftRelation to the DialListener held in `data`.
                    view.setOnClickListener {
                        (this.data as DialListener).invoke(item)
                    }
                } else {
                    view.setOnClickListener(null)
                }
            }
            else -> {
                // In the default mode, `source` holds plain CharSequence rows. Both listeners are
                // recreated on every bind and receive this adapter and the holder.
                val textView = (holder as ItemEvent).textView
                val item = (this.source as List<*>)[position] as CharSequence
                textView.text = item
                textView.onFocusChangeListener =
                    FocusChangeListener2(this, 2, holder)
                textView.setOnClickListener(ClickHandler(this, 10, holder))
            }
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        when (this.viewType) {
            // RecyclerView can reattach a cached row without rebinding it, so the pending focus
            // check runs again here. adapterPosition can be NO_POSITION (-1), which never matches,
            // because restoreFocus requires pendingEpgFocus to be 0 or more.
            4 -> restoreFocus(holder, holder.adapterPosition)
            else -> {}
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        when (this.viewType) {
            // Recycled home rows drop the section and card bindings and clear the collage's load,
            // hidden ids and thumbnails. The collage's visibility is left for the next bind to
            // set.
            2 -> {
                (holder as? CardRowAdapter)?.apply {
                    rows = null
                    cells.forEach { it.unbind() }
                    header?.let {
                        it.currentLoad = null
                        it.hiddenIds.clear()
                        it.thumbs.forEach(SetFactory::clear)
                    }
                }
            }
            // Browser rows unbind every card; the next bind either rebinds or hides each one.
            3 -> (holder as CardRowHolder).cardHolders.forEach { it.unbind() }
            else -> {}
        }
    }

    /**
     * Completes a pending guide focus request once the row at that position is bound or attached.
     * The request is consumed only when the view is focusable, so a row that is not yet focusable
     * keeps it for a later try. Focus itself is applied by a FocusRestoreTask posted to the view's
     * message queue, which carries the focusGeneration read at this moment.
     */
    fun restoreFocus(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val ui = this.source as LiveChannelPanel
        if (ui.pendingEpgFocus >= 0 && position == ui.pendingEpgFocus) {
            val itemView = holder.itemView
            if (itemView.isFocusable) {
                ui.pendingEpgFocus = -1
                itemView.post(
                    FocusRestoreTask(
                        ui,
                        ui.focusGeneration,
                        itemView,
                        holder as androidx.recyclerview.widget.u0_2,
                        position,
                        1
                    )
                )
            }
        }
    }

    /**
     * Moves guide focus from startPos to the next programme row, stepping by direction and
     * skipping day labels and skeletons. A row that is laid out and focusable gets focus at once.
     * Otherwise its position is stored in pendingEpgFocus and the list scrolls to it, so
     * restoreFocus finishes the move on bind or attach.
     */
    fun moveFocusBy(startPos: Int, direction: Int) {
        if (startPos < 0) return
        // Example: with rows [DayLabel, Program, Program], startPos 1 and direction -1, index 0 is
        // a DayLabel and index -1 ends the scan, so focus tries the previous day.
        var scanPos = startPos + direction
        val ui = this.source as LiveChannelPanel
        while (scanPos in 0..<(this.data as List<*>).size) {
            if ((this.data as List<*>)[scanPos] is ProgramItem) {
                val view = ui.findEpgRowView(scanPos)
                if (view != null && view.isFocusable) {
                    view.requestFocus()
                } else {
                    ui.pendingEpgFocus = scanPos
                    ui.epgList.scrollToPosition(scanPos)
                }
                return
            }
            scanPos += direction
        }
        // No program row left on this day: continue into the neighbouring day.
        if (ui.continuity()) {
            // This runs only when continuity() is true and the neighbouring day exists and has
            // rows; otherwise nothing changes and focus stays where it is.
            val di = ui.selectedDateIndex + direction
            if (di in 0..<(ui.epgData as List<*>).size) {
                val rows = (ui.epgData as List<*>)[di].let { it as app.livetv.DaySnapshot }.rows
                if (rows.isNotEmpty()) {
                    ui.focusDateRow(di)
                    ui.selectedDateIndex = di
                    // The new day's rows replace the panel adapter's whole list, hence
                    // notifyDataSetChanged. Moving forward targets the first row and moving back
                    // the last, and that row is marked pending so restoreFocus focuses it when it
                    // is bound.
                    ui.epgAdapter.data = rows
                    ui.epgAdapter.notifyDataSetChanged()
                    val targetPos = if (direction > 0) 0 else rows.lastIndex
                    ui.epgFocusIndex = targetPos
                    ui.pendingEpgFocus = targetPos
                    ui.epgList.scrollToPosition(targetPos)
                    ui.refreshRowStates()
                }
            }
        }
    }
}
