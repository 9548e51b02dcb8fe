package app.detail

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Launched when the profile tool is shown: refreshes the tenant profile and the screen's rows. */
internal class ProfileViewCoroutine(val owner: ToolPanelManager, val view: View, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = TenantDefaultSaver(owner, view).save()
}
