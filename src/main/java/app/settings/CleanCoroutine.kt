/*
 * Runs a cache clean of the given type on the IO dispatcher, then runs CacheClearJob on the main
 * thread, then reports the outcome in the page's hint. The result pair holds remaining size first
 * and previous size second. The owner's started and cleaning flags decide whether the hint may
 * still be changed.
 */
package app.settings

import android.util.Log
import com.mingming.tv.leanback.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Clean coroutine */
internal suspend fun cleanCoroutine(owner: CacheCleanPage, type: CleanType) {
    val res = withContext(Dispatchers.IO, GuardedCallCoroutine(owner, type, null) as suspend CoroutineScope.() -> Result<Pair<Long, Long>>)
    withContext(Dispatchers.Main) {
        CacheClearJob(owner, null).invoke(this, null)
    }
    // If the page has started again, the clean flag and hint are left untouched.
    if (owner.started) return
    owner.cleaning = false
    val pair = res.getOrNull()
    val hint = owner.hint
    if (pair == null) {
        // On failure resultText keeps its earlier value.
        Log.w("SyleRix", "yogurt: clean $type failed", res.exceptionOrNull())
        hint.setText(R.string.yg_tools2_clean_failed)
        return
    }
    val prevSize = pair.second
    val remainSize = pair.first
    // formatSize truncates, so 1,572,864 bytes shows as "1 MB" and anything under 1 MiB as "0 MB".
    owner.resultText = formatSize(prevSize)
    hint.setText(owner.context.getString(R.string.yg_tools2_clean_done, formatSize(remainSize), owner.resultText))
}

/** A byte count as whole MiB, the unit the clean page's texts use. */
internal fun formatSize(bytes: Long): String = (bytes / (1024L * 1024)).toString() + " MB"
