package app.detail

import android.content.Intent
import app.sylerix.NavItem
import dev.melsavia.tv.MainActivity
import dev.melsavia.tv.ui.category.CategoryActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 从导航项打开对应页面。
 *
 * 先在后台拉取页面入口：
 *   - 成功 → 转交 `handleEntry` 进入对应页面；
 *   - 失败 → live / replay 页在宿主内本地进入，其他页兜底走 `CategoryActivity`。
 */
suspend fun openPage(host: OverlayController, entry: NavItem) {
    // Any exception from the fetch other than cancellation, or a null result, leads to the fallback below.
    val fetched = runCatching {
        withContext(Dispatchers.IO) { CategoryFetch(entry) }
    }.onFailure { if (it is CancellationException) throw it }.getOrNull()
    if (fetched != null) {
        (host.activity as MainActivity).handleEntry(fetched)
        return
    }
    // Live and replay stay in the host. Every other type opens CategoryActivity with the id, title
    // and private flag.
    when (entry.pageType) {
        "live", "replay" -> {
            // 直播类：留在客户端内本地进入
            host.openLocalPage(entry)
        }
        else -> {
            val context = host.activity as MainActivity
            context.startActivity(
                Intent(context, CategoryActivity::class.java)
                    .putExtra("page_id", entry.id)
                    .putExtra("title", entry.title)
                    .putExtra("private_context", entry.isPrivate)
            )
        }
    }
}
