package app.settings

import android.util.Log
import com.mingming.tv.leanback.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Clean coroutine */
internal suspend fun cleanCoroutine(owner: CacheCleanPage, type: CleanType) {
    // guardedCall returns a Result; a failure is handled below instead of being thrown.
    val res = withContext(Dispatchers.IO) { guardedCall(owner, type) }
    withContext(Dispatchers.Main) {
        // The clear job runs on Main before the started check, so it runs even when the hint is
        // skipped.
        cacheClearJob(owner)
    }
    if (owner.started) return
    owner.cleared = false
    val pair = res.getOrNull()
    val hint = owner.hint
    if (pair == null) {
        Log.w("SyleRix", "yogurt: clean $type failed", res.exceptionOrNull())
        hint.setText(R.string.yg_tools2_clean_failed)
        return
    }
    // first is the remaining size, second the size before cleaning.
    val prevSize = pair.second
    val remainSize = pair.first
    owner.lastKey = formatSize(prevSize)
    hint.setText(owner.context.getString(R.string.yg_tools2_clean_done, formatSize(remainSize), owner.lastKey))
}
