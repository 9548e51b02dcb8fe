/*
 * Loads the tab list on IO, hands it to the activity, then starts the main flow and any pending
 * update. A BlankError gets one recovery attempt with the saved activation code before a retry;
 * other failures end in selfHealBoot or a fresh boot.
 */
package app.sylerix

import android.util.Log
import dev.melsavia.tv.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.sylerix.data.BlankError

internal class PageListLoader(private val activity: MainActivity) : suspend () -> Unit {
    override suspend fun invoke() {
        try {
            activity.onTabsLoaded(withContext(Dispatchers.IO) { activity.resetFfi() })
            activity.startMainFlow()
            activity.runPendingUpdate()
        } catch (e: BlankError) {
            // 用保存的激活码恢复会话后重试；没有激活码或恢复失败则重新启动引导流程。
            val prefs = activity.getSharedPreferences("sylerix_session", android.content.Context.MODE_PRIVATE)
            // Without a stored code, or when recovery returns false, the whole boot sequence
            // restarts instead of retrying.
            val savedCode = prefs.getString("activation_code", null)
            if (savedCode == null) {
                MainActivity.runBoot(activity)  // 无 code
                return
            }
            val recovered = withContext(Dispatchers.IO) {
                activity.recoverFfi(savedCode)
            }
            if (!recovered) {
                MainActivity.runBoot(activity)  // recover 失败
                return
            }

            // Recover 成功 → 重试 list_pages
            runCatching {
                // The retry runs only once; any failure here goes to selfHealBoot, not back into
                // recovery.
                activity.onTabsLoaded(withContext(Dispatchers.IO) { activity.resetFfi() })
                activity.startMainFlow()
                activity.runPendingUpdate()
            }.onFailure {
                activity.selfHealBoot()
            }
        } catch (e: Exception) {
            Log.e("SyleRix", "listPages failed (network/server)", e)
            activity.selfHealBoot()
        }
    }
}
