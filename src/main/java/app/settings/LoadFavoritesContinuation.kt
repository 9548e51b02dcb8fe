package app.settings

import android.util.Log
import android.view.View
import app.sylerix.ClickHandler
import app.sylerix.Core
import app.sylerix.data.MediaItem
import android.view.ViewGroup
import android.widget.LinearLayout
import com.mingming.tv.leanback.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the favorites off the main thread and rebuilds the grid in rows of six
 * cards. A failed load retries with a growing delay; [quiet] keeps the error
 * state hidden. Focus returns to the first of [focusIds] that still has a card,
 * else to the card that held it before.
 */
class LoadFavoritesContinuation(
    private val tab: FavoritesTab,
    private val quiet: Boolean,
    private val focusIds: List<String>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope): Unit = with(tab) {
    val favorites = try {
        withContext(Dispatchers.IO) {
            Core.instance.core.getFavorites() as List<MediaItem>
        }
    } catch (e: CancellationException) {
        // Cancellation is rethrown so it is not counted as a failure and arms no retry.
        throw e
    } catch (e: Exception) {
        // The delay doubles per attempt: 3, 6, 12 and 24 s, then 48 s capped to 30 s. The shift is
        // clamped to 4, so it cannot grow past that.
        val delayMs = (3_000L shl (itemCount++).coerceIn(0, 4)).coerceAtMost(30_000L)
        Log.w("SyleRix", "yg favorites load failed attempt=$itemCount quiet=$quiet next=${delayMs}ms", e)
        // A quiet load keeps the current cards and only arms the retry.
        if (!quiet) {
            stateView.setState(LoadState.ERROR)
            if (rootView.findFocus() == rootView) (stateView.retryButton as View).requestFocus()
        }
        rootView.postDelayed(loadRunnable, delayMs)
        return
    }

    // A successful load resets the backoff.
    itemCount = 0
    // Nothing changed: only clear any dimmed card.
    if (favorites == this.favorites && stateView.currentState() == LoadState.NONE) {
        for (row in rows) row.setDimmed(false)
        return
    }
    // Focus is read before the views are removed. After removeAllViews no card holds focus.
    val hadFocus = rootView.hasFocus()
    val focusedId = rows.firstOrNull { it.root.isFocused }?.itemId
    // The requested ids are tried first and the previously focused card last.
    val targetIds = focusIds + (if (focusedId != null) listOf(focusedId) else emptyList())
    this.favorites = favorites

    // Drop the old cards and rebuild the grid.
    for (card in rows) card.clearImage()
    rows.clear()
    rowMap.clear()
    container.removeAllViews()

    val gap = resources.getDimensionPixelSize(R.dimen.yg_tool_card_gap)
    val rowGap = resources.getDimensionPixelSize(R.dimen.yg_fav_row_gap)
    var rowLayout: LinearLayout? = null
    for ((index, item) in favorites.withIndex()) {
        // Six cards per row. Each row after the first gets rowGap above it.
        val col = index % 6
        if (col == 0) {
            rowLayout = LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                // Lets cards draw outside the row bounds.
                clipChildren = false
                clipToPadding = false
            }
            container.addView(
                rowLayout,
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                ).also {
                    if (index > 0) it.topMargin = rowGap
                },
            )
        }
        val imageUrl = item.imageUrl.ifEmpty { item.posterUrl }
        // Index 0 always has col 0, so a row exists before the first card.
        val card = PosterCard(context, rowLayout!!, item.id, imageUrl)
        card.bind(item.title, null, null)
        card.setDeletable(deleteMode)
        val view = card.root
        (view.layoutParams as ViewGroup.MarginLayoutParams).marginStart = if (col == 0) 0 else gap
        view.setOnClickListener(ClickHandler(tab, 22, card))
        rowLayout.addView(view)
        rows.add(card)
        rowMap[card] = item
    }

    scheduleRefresh()

    // With no favorites left, delete mode is turned off.
    if (favorites.isEmpty()) {
        setDeleteMode(false)
        stateView.setState(LoadState.EMPTY)
    } else {
        stateView.setState(LoadState.NONE)
        updateHeader()
    }

    // Focus is only restored when the tab held it before the rebuild.
    if (hadFocus) {
        val restored = targetIds.firstNotNullOfOrNull { id ->
            rows.firstOrNull { it.itemId == id }
        }
        // When no target card survived, the grid scrolls to the top.
        if (restored != null) restored.root.requestFocus() else scrollToTop()
    }
}
}
