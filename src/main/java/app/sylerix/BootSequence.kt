package app.sylerix

import android.util.Log
import androidx.lifecycle.lifecycleScope
import dev.melsavia.tv.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private class BootSequence(private val activity: MainActivity) : suspend () -> Unit {
    override suspend fun invoke() {
        // Phase 1: critical init on IO; a failure here starts the self-heal
        runCatching { withContext(Dispatchers.IO) { TenantDefaultSaver(activity)() } }
            .onFailure {
                Log.e("SyleRix", "boot failed (config discovery / network unreachable)")
                activity.selfHealBoot()
                // Returning here skips phase 2, so no tab list is loaded after a failed phase 1.
                return
            }
        // Phase 2: tab list (IO) → MainActivity main flow (MAIN),
        // launched separately in the activity's lifecycle scope.
        activity.lifecycleScope.launch { PageListLoader(activity)() }
    }
}
