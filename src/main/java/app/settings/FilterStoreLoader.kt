/*
 * Resolves a nav filter to a page entry if one exists, otherwise to a channel group opened in the
 * section browser; any failure in either IO lookup counts as null.
 */
package app.settings

import app.sylerix.NavItem
import app.sylerix.data.ChannelGroup
import app.sylerix.data.PageEntry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadFilterStore(home: YogurtHome, filter: NavItem): Unit {
  val target: PageEntry? = runCatching { withContext(Dispatchers.IO, SaveRequestCoroutine(filter, null) as suspend CoroutineScope.() -> PageEntry?) }.getOrNull()
  if (target != null) {
    home.activity.handleEntry(target)
    return
  }
  // Runs only when no entry was found, and a null group leaves the screen as it is.
  val group: ChannelGroup? = runCatching { withContext(Dispatchers.IO, LoadItemCoroutine(filter, null) as suspend CoroutineScope.() -> ChannelGroup?) }.getOrNull()
  group?.let { home.openSectionBrowser(it, 0) }
}
