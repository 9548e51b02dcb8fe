package app.settings

import app.sylerix.NavItem
import app.sylerix.data.ChannelGroup
import app.sylerix.data.PageEntry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadFilterStore(home: YogurtHome, filter: NavItem): Unit {
  // A page entry wins. The group fallback runs only when this call fails or returns null.
  val target: PageEntry? = runCatching { withContext(Dispatchers.IO) { filterLoadCall(filter) } }.getOrNull()
  if (target != null) {
    home.activity.showPage(target)
    return
  }
  val group: ChannelGroup? = runCatching { withContext(Dispatchers.IO) { filterLoadRetry(filter) } }.getOrNull()
  // If both calls fail, nothing is shown.
  group?.let { home.pushTabPage(it, 0) }
}
