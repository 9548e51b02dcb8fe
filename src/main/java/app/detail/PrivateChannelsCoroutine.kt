package app.detail

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Launched when the profile tool is shown: shows its private group if private pages are unlocked. */
class PrivateChannelsCoroutine(val view: View?, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = VisibilitySetter(view).updateVisibility()
}
