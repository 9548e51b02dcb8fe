/*
 * Fetches one tab's channel group off the main thread, turns its sections into grid rows and hands
 * them to the owning YgHomeController. load() runs the fetch on Dispatchers.IO. It then checks
 * that owner.currentPage still equals this page before touching the owner, so a result for a page
 * that is no longer current is dropped. A failure shows the error state and schedules
 * owner.retryRunnable with a growing delay kept in owner.retryCount. A success resets that count,
 * builds rows through buildRows, caches the payload under tabId and calls owner.applyPage.
 */
package app.settings

import android.os.SystemClock
import android.util.Log
import app.sylerix.data.ChannelGroup
import app.sylerix.data.Section
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import uniffi.sylerix_ffi.SylerixFunctions
import java.util.concurrent.CancellationException
import kotlin.math.min

/**
 * 异步拉取一页分区并回填
 */
class LoadPageCoroutine(
    val page: Int,
    val owner: YgHomeController,
    val tabId: String,
) {
    suspend fun load() {
        val startMs = SystemClock.elapsedRealtime()
        val data: ChannelGroup
        try {
            @Suppress("UNCHECKED_CAST")
            data = withContext(Dispatchers.IO, FetchCoroutine(tabId, null) as suspend CoroutineScope.() -> ChannelGroup)
        } catch (cancel: CancellationException) {
            // Cancellation is rethrown so a cancelled loadJob ends instead of being counted as a
            // failed fetch that schedules a retry.
            throw cancel
        } catch (error: Exception) {
            // A failure for a page that is no longer current neither counts as an attempt nor
            // schedules a retry.
            if (page != owner.currentPage) {
                return
            }
            // Back off exponentially on the attempts made so far, capped at 30 s
            val attempt = owner.retryCount
            owner.retryCount = attempt + 1
            // Attempts 0 to 3 give 3000, 6000, 12000 and 24000 ms; from attempt 4 on the shift
            // stays at 4, giving 48000, which the next line cuts to 30000.
            val scheduleDelay = 3_000L shl min(attempt, 4)
            val waitMs = scheduleDelay.coerceAtMost(30_000L)
            // The logged attempt is the already incremented count, so the first failure logs
            // attempt=1.
            Log.e(
                "SyleRix",
                "yg loadPage failed page=$tabId attempt=${owner.retryCount} next=${waitMs}ms",
                error,
            )
            owner.emptyView.setState(LoadState.ERROR)
            owner.container.postDelayed(owner.retryRunnable, waitMs)
            return
        }

        if (page != owner.currentPage) {
            return
        }

        // Only a successful load of the current page clears the backoff, so the next failure
        // starts again at 3 s.
        owner.retryCount = 0
        val fetchMs = SystemClock.elapsedRealtime() - startMs
        val renderStart = SystemClock.elapsedRealtime()
        val rows = buildRows(data)
        // Live cards from all sections, in section order, form the featured list; a card whose
        // entry resolves to null or to another kind is left out.
        val featured = data.sections.flatMap { it.cards }.filter { item -> SylerixFunctions.resolveCardEntry(item, "")?.kind == "LIVE" }
        val payload = ScanResult(data, rows, ArrayList(featured))
        owner.gridDecoration.put(tabId, payload)
        owner.applyPage(payload)
        val renderMs = SystemClock.elapsedRealtime() - renderStart
        Log.w(
            "SyleRix",
            "[page-perf] tab='${data.name}' yg ffi=${fetchMs}ms render=${renderMs}ms " +
                "sections=${data.sections.size} rows=${rows.size} " +
                "cards=${data.sections.sumOf { it.cards.size }}",
        )
    }

    /**
     * Sections without cards are dropped, but withIndex keeps their original index, so row indices
     * still point into group.sections.
     */
    private fun buildRows(group: ChannelGroup): List<SectionItem> {
        val indexed = group.sections.withIndex().filter { entry -> entry.value.cards.isNotEmpty() }
        return when {
            indexed.isEmpty() -> emptyList()
            indexed.all { item -> item.value.template == "live-channel-rail" || item.value.template == "live-channel-group" } ->
                channelRows(indexed)
            else -> sectionRows(indexed)
        }
    }

    private fun sectionRows(entries: List<IndexedValue<Section>>): List<SectionItem> {
        val hasHero = entries.any { entry ->
            entry.value.template == "hero-grid" || entry.value.template == "hero-spotlight"
        }
        val rows = mutableListOf<SectionItem>()
        entries.forEachIndexed { rowIndex, entry ->
            val sectionIndex = entry.index
            val section = entry.value
            // A hero template is always big; when the page has no hero section, the first
            // non-empty section is big instead.
            val isBigLayout = section.template == "hero-grid" ||
                section.template == "hero-spotlight" ||
                (!hasHero && rowIndex == 0)
            // Any card with a watched mark, feature badges or a live entry puts the section's
            // labels inside the cards (this core's card record has no progress, rank or views).
            val placement = if (section.cards.any { card ->
                    card.completed ||
                        card.badges.isNotEmpty() ||
                        SylerixFunctions.resolveCardEntry(card, "")?.kind == "LIVE"
                }) {
                CardPlacement.IN_CARD
            } else {
                CardPlacement.BELOW
            }

            // A big section's first two cards form one CardsSection that carries the title and
            // always puts labels in the cards, built with cellIndex*2 (0 and 2) and 2. Only the
            // cards after the second use the placement computed above.
            if (isBigLayout) {
                rows.add(
                    CardsSection(
                        sectionIndex,
                        true,
                        CardPlacement.IN_CARD,
                        section.cards.take(2).mapIndexed { cellIndex, card ->
                            CardItem(card, cellIndex * 2, 2)
                        },
                        section.title,
                    ),
                )
                val rest = section.cards.drop(2)
                if (rest.isNotEmpty()) {
                    com.bumptech.glide.d_2.F(sectionIndex, section, rest, placement, rows)
                }
            } else {
                if (!section.title.isBlank()) {
                    rows.add(TitleSection(sectionIndex, section.title))
                }
                com.bumptech.glide.d_2.F(sectionIndex, section, section.cards, placement, rows)
            }
        }
        return rows
    }

    /**
     * Puts five sections in each chip row, so 12 sections give rows of 5, 5 and 2. A blank title
     * falls back to the first card's title, which cannot fail because buildRows kept only sections
     * that have cards.
     */
    private fun channelRows(entries: List<IndexedValue<Section>>): List<SectionItem> =
        entries.chunked(5).map { chunk ->
            ChipsSection(
                chunk.first().index,
                ArrayList(chunk.mapIndexed { position, entry ->
                    val section = entry.value
                    ChipItem(
                        entry.index,
                        section.title.ifBlank { section.cards.first().title },
                        section.title,
                        ArrayList(section.cards),
                        position,
                    )
                }),
            )
        }
}
