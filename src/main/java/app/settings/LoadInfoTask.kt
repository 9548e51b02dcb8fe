package app.settings

import app.sylerix.data.SpeedTestInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the info off the main thread and shows whichever fields are present.
 */
internal suspend fun SpeedTestTool.loadInfoTask() {
    @Suppress("UNCHECKED_CAST")
    val info = withContext(Dispatchers.IO, SpeedTestFetcher(2, null) as suspend CoroutineScope.() -> SpeedTestInfo?)
    // If the tool was dismissed during the fetch, the views are left alone.
    if (dismissed) return
    // A null result or field leaves the current text unchanged.
    info?.ip?.let { downloadText.text = it }
    info?.isp?.let { uploadText.text = it }
}
