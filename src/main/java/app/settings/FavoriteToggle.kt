/*
 * Saves the favorite state on the IO dispatcher through SessionSaveCoroutine. If the save returns
 * false and the presenter is not released, it sets the favorite back to the opposite of
 * nowFavorite and shows a short failure toast.
 */
package app.settings

import android.widget.Toast
import com.mingming.tv.leanback.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 切换收藏：在 IO 线程保存，失败时回滚并 Toast。
 */
suspend fun toggleFavorite(
    id: String,
    mediaType: String,
    presenter: DetailPresenter,
    nowFavorite: Boolean,
) {
    @Suppress("UNCHECKED_CAST")
    val saveOk = withContext(
        Dispatchers.IO,
        SessionSaveCoroutine(id, mediaType, presenter, null, nowFavorite) as suspend CoroutineScope.() -> Boolean
    )
    if (!saveOk) {
        if (!presenter.released) {
            presenter.setFavorite(!nowFavorite)
            Toast.makeText(presenter.context, R.string.favorite_toggle_failed, Toast.LENGTH_SHORT).show()
        }
    }
}
