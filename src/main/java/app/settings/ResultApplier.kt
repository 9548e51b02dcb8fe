/*
 * Runs `CountCoroutine` on Dispatchers.IO to get an (episode count, favorite) pair, then applies
 * each non-null part to the presenter after the call resumes.
 */
package app.settings

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 在 IO 调度器上取回结果，再应用到 [DetailPresenter]。
 */
internal class ResultApplier(
    private val items: List<*>?,
    private val presenter: DetailPresenter,
) {

    /**
     * - 收藏状态非空时更新。
     * - 剧集数非空且列表仍是 presenter 当前的列表时更新剧集。
     */
    suspend fun apply() {
        @Suppress("UNCHECKED_CAST")
        val result = withContext(Dispatchers.IO, CountCoroutine(items, presenter, null) as suspend CoroutineScope.() -> Pair<Int?, Boolean?>)
        val (episodeCount, isFavorite) = result
        if (isFavorite != null) presenter.setFavorite(isFavorite)
        // The reference check skips episode results for a list the presenter has already replaced.
        if (episodeCount != null && items != null && presenter.episodeList === items) {
            presenter.setEpisodes(episodeCount, items)
        }
    }
}
