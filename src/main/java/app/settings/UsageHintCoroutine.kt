/*
 * Reads the cache usage on the IO dispatcher and shows it in the page's hint as whole MB.
 */
package app.settings

import com.mingming.tv.leanback.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Usage hint coroutine */
internal suspend fun usageHintCoroutine(owner: CacheCleanPage) {
    val res = withContext(Dispatchers.IO, TimeQueryCoroutine(owner, null) as suspend CoroutineScope.() -> Result<Long>)
    val usage = res.getOrNull()
    // It does not overwrite the hint while a clean runs or after the page has started.
    if (owner.started || owner.cleaning || usage == null) return
    val prevSize = usage
    owner.resultText = formatSize(prevSize)
    owner.hint.setText(owner.context.getString(R.string.yg_tools2_clean_hint_usage, owner.resultText))
}
