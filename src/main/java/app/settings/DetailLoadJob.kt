/*
 * Loads the detail page for a presenter on the IO dispatcher and fills the presenter's views with
 * the result. The background work returns the page, an episode number and an optional favorite
 * flag. Any failure except cancellation reposts presenter.metaTask after a growing delay, counted
 * in spareCounterA. On success the counter is reset and each field falls back to the presenter's
 * card when the page value is blank. The view updates run in the caller's context after
 * withContext returns.
 */
package app.settings

import android.util.Log
import java.util.concurrent.CancellationException
import app.sylerix.data.SearchPage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun DetailLoadJob(presenter: DetailPresenter) {
    val result = try {
        @Suppress("UNCHECKED_CAST")
        withContext(Dispatchers.IO, LoadStatusCoroutine(presenter, null) as suspend CoroutineScope.() -> Triple<SearchPage, Int, Boolean?>)
    } catch (e: CancellationException) {
        // Cancellation is rethrown so that a cancelled job ends quietly and is not treated as a
        // failed load.
        throw e
    } catch (e: Exception) {
        // Retry with exponential backoff, capped at 30 s.
        val attempt = presenter.spareCounterA
        presenter.spareCounterA = attempt + 1
        // The shift is clamped at 4 and the result capped at 30000. Attempts 0 to 3 wait 3000,
        // 6000, 12000 and 24000 ms. Attempt 4 gives 48000, which the cap cuts to 30000, and every
        // later attempt also waits 30000 ms.
        val backoffMs =
            (3000L shl (if (attempt > 4) 4 else attempt)).coerceAtMost(30000L)
        Log.w(
            "SyleRix",
            "yg detail load failed attempt=${presenter.spareCounterA} next=${backoffMs}ms",
            e,
        )
        presenter.root.postDelayed(
            presenter.metaTask,
            backoffMs,
        )
        return
    }
    // Reset on success, so the next failure starts again at 3 s.
    presenter.spareCounterA = 0
    val pageDetails = result.first
    val episode = result.second
    val favorite = result.third
    presenter.meta = pageDetails
    val resolvedTitle = if (pageDetails.title.isBlank()) {
        presenter.card.title
    } else {
        pageDetails.title
    }
    presenter.title.setText(resolvedTitle)
    // A rating of zero or below counts as missing and the card's rating is used instead.
    val ratingValue =
        if (pageDetails.rating > 0.0) pageDetails.rating else presenter.card.rating
    presenter.setRating(ratingValue)

    val chips = ArrayList<String>()
    // The label is preferred. Without it the episode count is used when positive, and a result of
    // "" adds no chip.
    val resolvedEpisode =
        if (pageDetails.label.isBlank()) {
            if (pageDetails.episodeCount > 0) pageDetails.episodeCount.toString() else ""
        } else {
            pageDetails.label
        }
    if (resolvedEpisode.length > 0) {
        chips.add(resolvedEpisode)
    }
    // All non-blank genres share one comma-joined chip, while each non-blank alias gets its own
    // chip after it.
    val genreNames = ArrayList<String>()
    for (genre in pageDetails.genres) {
        if (!genre.isBlank()) {
            genreNames.add(genre)
        }
    }
    if (!genreNames.isEmpty()) {
        chips.add(genreNames.joinToString(", "))
    }
    for (tag in pageDetails.aliases) {
        if (!tag.isBlank()) {
            chips.add(tag)
        }
    }
    presenter.setChips(chips)

    val resolvedDescription =
        if (pageDetails.description.isBlank()) presenter.card.description else pageDetails.description
    presenter.setDescription(resolvedDescription)

    // The poster is taken from the page poster, then the page backdrop, then the card poster, then
    // the card backdrop. It can still end up empty.
    var posterUrl = pageDetails.posterUrl
    if (posterUrl.length == 0) {
        posterUrl = pageDetails.backdropUrl
    }
    if (posterUrl.length == 0) {
        posterUrl = presenter.card.posterUrl
        if (posterUrl.length == 0) {
            posterUrl = presenter.card.backdropUrl
        }
    }
    presenter.setPoster(posterUrl)
    // A null favorite leaves the presenter's current favorite state as it is.
    if (favorite != null) {
        presenter.setFavorite(favorite)
    }
    presenter.setEpisodes(episode, pageDetails.episodes)
}
