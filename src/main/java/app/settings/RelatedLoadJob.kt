/*
 * Loads the presenter's related items on the IO dispatcher and rebuilds the related row from them.
 * A failure other than cancellation reposts presenter.tilesTask using the same 3 s doubling
 * backoff, capped at 30 s, counted in spareCounterB. On success the old card holders are unbound
 * and removed. A new CardViewHolder is then created for each item, with a gap before every card
 * after the first and a click handler for the item.
 */
package app.settings

import android.util.Log
import android.widget.LinearLayout
import java.util.concurrent.CancellationException
import app.sylerix.ClickHandler
import kotlinx.coroutines.Dispatchers
import app.sylerix.data.MediaItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

suspend fun RelatedLoadJob(presenter: DetailPresenter) {
    val relatedItems = try {
        @Suppress("UNCHECKED_CAST")
        withContext(Dispatchers.IO, FetchCoroutine2(presenter, null) as suspend CoroutineScope.() -> List<MediaItem>)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // Retry with exponential backoff, capped at 30 s.
        val attempt = presenter.spareCounterB
        presenter.spareCounterB = attempt + 1
        val backoffMs =
            (3000L shl (if (attempt > 4) 4 else attempt)).coerceAtMost(30000L)
        Log.w(
            "SyleRix",
            "yg detail related failed attempt=${presenter.spareCounterB} next=${backoffMs}ms",
            e,
        )
        presenter.root.postDelayed(
            presenter.tilesTask,
            backoffMs,
        )
        return
    }
    presenter.spareCounterB = 0
    // groupsLoaded is set only after a successful load.
    presenter.groupsLoaded = true
    // Each old holder is unbound before its views are removed and the list is cleared;
    // relatedIndex goes back to 0 for the new row.
    presenter.relatedViews.forEach { holder ->
        holder.unbind()
    }
    presenter.relatedViews.clear()
    presenter.related.removeAllViews()
    presenter.relatedIndex = 0
    for ((index, item) in relatedItems.withIndex()) {
        val holder = CardViewHolder(presenter.context, presenter.related)
        holder.setSize(presenter.posterWidth, presenter.posterHeight, true)
        val root = holder.rootView
        // Fresh LinearLayout params copy the width and height that setSize gave the card root.
        val layoutParams = LinearLayout.LayoutParams(
            root.layoutParams.width,
            root.layoutParams.height,
        )
        if (index > 0) {
            // Only cards after the first get a start margin, so three cards have two gaps.
            layoutParams.setMarginStart(presenter.posterGap)
        }
        root.setLayoutParams(layoutParams)
        holder.bind(
            item = item,
            placement = CardPlacement.BELOW,
            useBackdrop = false,
        )
        holder.cardBox.setOnClickListener(ClickHandler(presenter, 21, item))
        presenter.related.addView(root)
        presenter.relatedViews.add(holder)
    }
    // 8 is View.GONE and 0 is View.VISIBLE, so an empty result hides the whole related block.
    presenter.relatedBlock.setVisibility(if (relatedItems.isEmpty()) 8 else 0)
}
