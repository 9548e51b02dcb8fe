/*
 * Runs ContentLoader.hydrate(2) on the IO dispatcher and shows the view when it returns true,
 * hides it otherwise, and skips a null view.
 */
package app.detail

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class VisibilitySetter(
    val view: View?,
) {

    suspend fun updateVisibility() {
        val hasPrivateChannels: Boolean = withContext(Dispatchers.IO) {
            val result = ContentLoader.hydrate(2)
            result
        }
        view?.visibility = if (hasPrivateChannels) View.VISIBLE else View.GONE
    }
}
