/*
 * Removes one favorite on the IO dispatcher and then updates the favorites tab. A failure undims
 * the card and shows a toast; a success asks for a quiet reload with focusIds.
 */
package app.settings

import android.util.Log
import android.widget.Toast
import app.sylerix.Core
import app.sylerix.data.MediaItem
import com.mingming.tv.leanback.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RemoveFavoriteContinuation(
    private val item: MediaItem,
    private val tab: FavoritesTab,
    private val card: PosterCard,
    private val focusIds: List<String>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope): Unit = with(tab) {
    // title holds the image URL, falling back to posterUrl, and is passed as the third argument of
    // setFavorite.
    val title = item.imageUrl.ifEmpty { item.posterUrl }
    val error = withContext(Dispatchers.IO) {
        try {
            Core.instance.core.setFavorite(item.id, item.title, title, false)
            null
        } catch (e: CancellationException) {
            // Cancellation is rethrown so a cancelled job is not reported as a failed removal.
            throw e
        } catch (e: Exception) {
            e
        }
    }
    // A dismissed tab gets no undim, toast or reload.
    if (dismissed) return

    if (error != null) {
        Log.w("SyleRix", "yg favorites remove failed", error)
        card.setDimmed(false)
        Toast.makeText(context, R.string.yg_unfavorite_failed, Toast.LENGTH_SHORT).show()
        return
    }

    // Quiet reload so the removed card disappears.
    loadItems(focusIds, true)
}
}
