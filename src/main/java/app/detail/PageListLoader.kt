/*
 * Runs the page-list call off the main thread, casts each entry to NavTab, and gives the host a
 * new ArrayList of NavItems built from each tab's fields.
 */
package app.detail

import app.main.MainNavigation
import app.sylerix.Core
import app.sylerix.NavItem
import app.sylerix.data.NavTab
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 异步拉取导航列表，将「页面项」写入导航区。
 * 拉取失败时保持原导航不变。
 */
internal suspend fun loadNavItems(host: MainNavigation) {
    val list = runCatching {
        // A failed cast also throws inside runCatching, so a single entry that is not a NavTab
        // abandons the whole update.
        withContext(Dispatchers.IO) { Core.instance.getCore().listPages().map { it as NavTab } }
    }.getOrNull() ?: return
    host.updateNavItems(ArrayList(list.map {
        NavItem(it.id, it.title, null, true, it.pageCode, it.pageType, it.isPrivate, it.isVodLibrary, 0)
    }))
}
