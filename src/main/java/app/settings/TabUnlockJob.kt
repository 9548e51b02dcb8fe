package app.settings

import app.sylerix.NavItem
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * ENTER on a private tab of the yogurt home: opens the tab's own page entry, or else its page as a
 * section browser (loadFilterStore). The continuation slot is the one the launch site passes
 * (null); the coroutine machinery supplies its own.
 */
internal class TabUnlockJob(
    private val home: YogurtHome,
    private val tab: NavItem,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = loadFilterStore(home, tab)
}
