package app.settings

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the info off the main thread and shows whichever fields are present.
 */
internal suspend fun SpeedTestTool.loadInfoTask() {
    val info = withContext(Dispatchers.IO) { SpeedTestFetcher() }
    // If the tool was dismissed during the fetch, the views are left alone.
    if (dismissed) return
    // A null result or field leaves the current text unchanged.
    info?.ip?.let { downloadText.text = it }
    info?.isp?.let { uploadText.text = it }
}
