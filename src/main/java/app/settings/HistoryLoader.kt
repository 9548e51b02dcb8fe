/*
 * Loads watch history off the main thread, groups it into labelled day sections and rebuilds the
 * history panel's rows of poster cards only when something shown has changed. Both methods run
 * inside the panel through with(panel), reading and writing its items, emptyValue, sections,
 * itemViews and pendingLoads, which must stay in step with each other. A failed fetch goes to
 * retryLoad, which posts refreshRunnable after a growing delay, while a successful fetch resets
 * that count. The focused item is recorded before the views are torn down and is focused again
 * afterwards where possible.
 */
package app.settings

import android.graphics.Typeface
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.sylerix.ClickHandler
import app.sylerix.Core
import app.sylerix.data.DatePeriod
import app.sylerix.data.HistoryItem
import com.mingming.tv.leanback.R
import dev.melsavia.tv.ui.yogurt.common.YgHScroll
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import uniffi.sylerix_ffi.historyDaysAgo
import uniffi.sylerix_ffi.historyGroup

/**
 * quiet keeps a failure from showing the error state, and preferredFocusIds are tried before the
 * item that held focus.
 */
internal class HistoryLoader(
    private val panel: HistoryPanel,
    private val quiet: Boolean,
    private val preferredFocusIds: List<String>,
) {
    /**
     * Must run where views may be touched, since everything after the fetch changes the view tree
     * directly.
     */
    suspend fun load() {
        with(panel) {
            val entries: List<HistoryItem> = try {
                loadHistoryEntries()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // No views change on failure, so the rows from the last successful load stay on
                // screen.
                retryLoad(e)
                return
            }

            // A successful fetch resets the failure count, so the next failure starts again from
            // the shortest delay.
            pendingLoads = 0
            val now = System.currentTimeMillis()
            val widthResources = resources
            val startPad = widthResources.getDimensionPixelSize(R.dimen.yg_history_start)
            val labelTextSize = widthResources.getDimension(R.dimen.yg_history_label_text)
            val labelTopFirst = widthResources.getDimensionPixelSize(R.dimen.yg_history_label_top)
            val labelGroupGap = widthResources.getDimensionPixelSize(R.dimen.yg_history_group_gap)
            val labelRowGap = widthResources.getDimensionPixelSize(R.dimen.yg_history_label_row_gap)
            val rowPadV = widthResources.getDimensionPixelSize(R.dimen.yg_history_row_pad_v)
            val toolCardGapPx = widthResources.getDimensionPixelSize(R.dimen.yg_tool_card_gap)

            // mutableMapOf keeps insertion order, so sections appear in the order their first
            // entry comes in the list, and entries that share a label join one section even when
            // they are not next to each other.
            val sectionMap = mutableMapOf<String, MutableList<HistoryItem>>()
            for (item in entries) {
                val period = historyGroup(item.lastWatchedAt, now)
                val label = when (period) {
                    DatePeriod.TODAY -> context.getString(R.string.history_today)
                    DatePeriod.YESTERDAY -> context.getString(R.string.history_yesterday)
                    DatePeriod.THIS_WEEK -> {
                        // Entries with different day counts get different labels and so fall into
                        // separate sections.
                        val days = historyDaysAgo(item.lastWatchedAt, now)
                        context.getString(R.string.history_days_ago, days)
                    }
                    DatePeriod.EARLIER -> context.getString(R.string.history_earlier)
                }
                sectionMap.getOrPut(label) { mutableListOf() }.add(item)
            }

            val newSections = sectionMap.map { (key, value) -> Section(key, value) }
            val newEmptyValue = newSections.map { it.label }
            // Both comparisons use equals, so a list that is equal but newly fetched does not
            // count as a change.
            val contentChanged = entries != items
            val sectionsChanged = newEmptyValue != emptyValue
            // A rebuild is forced when the list goes from empty to non-empty or back, or when an
            // empty or error state is showing, because either would otherwise stay on screen.
            val readiness = when {
                sections.isEmpty() != entries.isEmpty() -> true
                emptyState.currentState() != LoadState.NONE -> true
                else -> contentChanged || sectionsChanged
            }

            // When nothing changed, the existing cards are kept and only undimmed.
            if (!readiness) {
                for (posterView in itemViews.keys) {
                    posterView.setDimmed(false)
                }
                return
            }

            // Focus is read before any view is removed, because removing the focused card loses
            // it.
            val hadFocus = getView().hasFocus()
            val focusedId = itemViews.keys.firstOrNull { it.root.isFocused }?.itemId
            val focusIds = if (focusedId != null) listOf(focusedId) else emptyList()
            val focusCandidates = preferredFocusIds + focusIds
            val focusOnClearAll = clearAllButton.isFocused

            // items and emptyValue are updated before the rebuild, so the next call compares
            // against what is about to be shown.
            items = entries
            emptyValue = newEmptyValue

            // Images are cleared on the old cards before the maps and views that hold them are
            // dropped.
            for (posterView in itemViews.keys) posterView.clearImage()
            itemViews.clear()
            sections.clear()
            contentView.removeAllViews()
            contentView.nodeViews.clear()

            if (newSections.isEmpty()) {
                contentView.anchorView = null
            } else {
                for ((groupIndex, section) in newSections.withIndex()) {
                    val label = TextView(context).apply {
                        text = section.label
                        setTextColor(ContextCompat.getColor(context, R.color.yg_history_line))
                        setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize)
                        setTypeface(typeface, Typeface.BOLD)
                        includeFontPadding = false
                        maxLines = 1
                    }
                    contentView.addView(label, LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                    ).apply {
                        marginStart = startPad
                        // The first label takes its own top margin and every later one takes the
                        // group gap.
                        topMargin = if (groupIndex == 0) labelTopFirst else labelGroupGap
                    })
                    contentView.nodeViews.add(label)

                    val scroller = YgHScroll(context, null).apply {
                        isHorizontalScrollBarEnabled = false
                        overScrollMode = View.OVER_SCROLL_NEVER
                        clipChildren = false
                        clipToPadding = false
                        setPadding(startPad, rowPadV, startPad, rowPadV)
                    }
                    val rowView = LinearLayout(context).apply {
                        orientation = LinearLayout.HORIZONTAL
                        clipChildren = false
                        clipToPadding = false
                    }
                    scroller.addView(rowView)

                    val rowCards = ArrayList<PosterCard>()
                    for ((index, item) in section.items.withIndex()) {
                        val posterView = PosterCard(context, rowView, item.contentId, item.imageUrl)
                        // For example, 30000 ms of 120000 ms gives 0.25; a zero or negative value
                        // on either side gives null instead of a fraction.
                        val progressFrac = if (item.progressMs > 0 && item.durationMs > 0) {
                            item.progressMs.toFloat() / item.durationMs.toFloat()
                        } else {
                            null
                        }
                        // Zero or a negative episode number gives null detail.
                        val detail = if (item.episodeNumber > 0) {
                            context.getString(R.string.history_episode_format, item.episodeNumber)
                        } else {
                            null
                        }
                        posterView.bind(item.title, progressFrac, detail)
                        posterView.setDeletable(deleteMode)

                        // Every card but the first in a row gets a leading gap, so the row starts
                        // flush with the scroller's padding.
                        val card = posterView.root
                        (card.layoutParams as ViewGroup.MarginLayoutParams).marginStart =
                            if (index == 0) 0 else toolCardGapPx
                        card.setOnClickListener(ClickHandler(panel, 23, posterView))
                        rowView.addView(card)
                        itemViews[posterView] = item
                        rowCards += posterView
                    }

                    contentView.addView(scroller, LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                    ).apply { topMargin = labelRowGap })
                    // sections gets one RowHolder per section, in the same order as the views
                    // added to contentView.
                    sections += RowHolder(label, scroller, rowCards)
                }

                // clearContainer is taken off its old parent first, because Android throws when a
                // view that still has a parent is added to another.
                val clearParent = clearContainer.parent as? ViewGroup
                clearParent?.removeView(clearContainer)
                contentView.addView(clearContainer, LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                ).apply {
                    topMargin = widthResources.getDimensionPixelSize(R.dimen.yg_history_clear_top)
                })
                contentView.anchorView = clearAllButton

                scheduleLoad()
            }

            // An empty list also turns delete mode off, so it is not left on with no cards.
            if (entries.isEmpty()) {
                setDeleteMode(false)
                emptyState.setState(LoadState.EMPTY)
            } else {
                emptyState.setState(LoadState.NONE)
                updateDeleteHint()
            }

            // Focus is restored only if the panel held it before and the confirmation is not
            // showing.
            if (hadFocus && !confirmVisible) {
                // Candidates are tried in order, preferred ids first, and the first id that still
                // has a card wins.
                val target = focusCandidates.firstNotNullOfOrNull { id ->
                    itemViews.keys.firstOrNull { it.itemId == id }
                }
                if (target != null) {
                    // The row index is found by looking up which row's cards hold the chosen card.
                    focusItem(
                        target,
                        sections.indexOfFirst { section -> target in section.cards },
                    )
                } else if (focusOnClearAll && sections.isNotEmpty()) {
                    clearAllButton.requestFocus()
                } else {
                    scrollToTop()
                }
            }
        }
    }

    /**
     * The fetch runs on the IO dispatcher, and the result is cast to List<HistoryItem>.
     */
    private suspend fun loadHistoryEntries(): List<HistoryItem> {
        return withContext(Dispatchers.IO) { Core.instance.core.getWatchHistory() as List<HistoryItem> }
    }

    private fun retryLoad(e: Exception) {
        // pendingLoads++ passes the old count, so failures give 3000, 6000, 12000 and 24000 ms;
        // from the fifth on the shift gives 48000, which is capped to 30000.
        with(panel) {
            // Backoff: 3 s doubled per failed attempt, capped at 30 s.
            val delayMs = (3000L shl (pendingLoads++).coerceIn(0, 4)).coerceAtMost(30000L)
            // The log shows the count after the increment, so the first failure logs attempt=1.
            Log.w("SyleRix", "yg history load failed attempt=$pendingLoads quiet=$quiet next=${delayMs}ms", e)
            // With quiet set, the retry is still scheduled but the error state is not shown.
            if (!quiet) {
                emptyState.setState(LoadState.ERROR)
                // Focus moves to the retry button only when the panel's own root view holds focus,
                // so focus inside a card is left alone.
                if (getView().hasFocus() && getView().findFocus() === getView()) (emptyState.retryButton as View).requestFocus()
            }

            // refreshRunnable is posted on the panel view, so the retry waits on that view's
            // message queue.
            getView().postDelayed(refreshRunnable, delayMs)
        }
    }
}
