/*
 * Tries a blindly typed PIN against the core's page unlock. On success, it reloads the tab list on
 * the IO dispatcher and gives it to the activity's shell, focused on the first unlocked page.
 */
package app.sylerix

import android.util.Log
import dev.melsavia.tv.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object BlindPinMigration {
    /**
     * 盲输 PIN 解锁私密页：解锁成功则重新加载 Tab 交给 shell，并定位到第一个新解锁的页；
     * 解锁失败/未解锁或加载 Tab 失败则跳过。
     */
    suspend fun run(activity: MainActivity, pin: String) {
        val unlock = runCatching { withContext(Dispatchers.IO) { Core.instance.getCore().unlockPages(pin) } }.getOrNull()
        // A thrown unlock call gives null, so this one check ends the run both on an exception and
        // on an explicit failure.
        if (unlock?.success != true) return
        Log.i("SyleRix", "private unlocked via blind PIN: ${unlock.unlockedPageIds.size} page(s)")
        val unlockedPageId = unlock.unlockedPageIds.firstOrNull()
        val newTabs = runCatching { withContext(Dispatchers.IO) { serviceCall() } }.getOrNull() ?: return
        activity.shell.showTab(
            unlockedPageId as String?,
            newTabs.mapTo(ArrayList()) {
                NavItem(it.id, it.title, null, true, it.pageCode, it.pageType, it.isPrivate, it.isVodLibrary, 0)
            }
        )
    }
}
