package app.detail

import app.sylerix.NavItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 异步拉取导航列表，将「页面项」写入导航区。
 * 拉取失败时保持原导航不变。
 */
suspend fun loadNavItems(host: OverlayController) {
    // On failure the function returns early and the current nav items stay unchanged.
    val list = runCatching {
        withContext(Dispatchers.IO) { ChannelListFetch() }
    }.getOrNull() ?: return
    host.updateNavItems(list.map {
        NavItem(
            id = it.id,
            title = it.title,
            pageUrl = it.pageUrl,
            pageType = it.pageType,
            isPrivate = it.isPrivate,
            isVodLibrary = it.isVodLibrary
        )
    })
}
