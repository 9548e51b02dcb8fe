package app.sylerix

import android.util.Log
import app.sylerix.data.NavTab
import app.sylerix.data.PageEntry
import app.sylerix.data.UpdateInfo
import app.sylerix.data.V2AuthResult
import dev.melsavia.tv.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// The steps of MainActivity's boot. Each runs the coroutine body the tree holds for it; those
// bodies never suspend, so they are run in place on the caller's dispatcher.

/**
 * Pre-check before the device login: the data migrations and the tenant settings
 * ([TenantDefaultSaver], which also stores the profile the launch tab is read from).
 */
suspend fun checkPrivatePin(activity: MainActivity): Boolean =
    runCatching { TenantDefaultSaver(activity)() }.getOrNull()?.isSuccess == true

/** Device login with the box's MAC and serial; null when the call failed. */
fun credentialLogin(activity: MainActivity, loginId: String, credentials: Credentials): V2AuthResult? =
    CredentialLogin(activity, loginId, credentials, null).invokeSuspend(Unit) as V2AuthResult?

/** The navigation tabs of the logged-in session. */
@Suppress("UNCHECKED_CAST")
fun serviceCall(): List<NavTab> = ServiceCall(2, null).invokeSuspend(Unit) as List<NavTab>

/** After the tabs: loads the private-page PINs for the blind-PIN matcher. */
suspend fun mainFlow(activity: MainActivity) = PrivatePinLoader(activity).invoke()

/** Unlocks the private pages of every stored PIN once the app passcode is through. */
suspend fun autoUnlockCoroutine(activity: MainActivity) {
    val counts = runCatching {
        withContext(Dispatchers.IO) { AutoUnlockContinuation(2, null).o(Unit) as Pair<*, *> }
    }.getOrNull()
    Log.i("SyleRix", "auto-unlock ${activity.javaClass.simpleName}: pins/unlocked=$counts")
}

/**
 * Last step of the exit and restart tools: runs the action (the restart's relaunch alarm, none
 * for a plain exit), then closes the app's activities.
 */
suspend fun runAction(activity: MainActivity, action: (() -> Any?)?) {
    action?.invoke()
    activity.finishAffinity()
}

/**
 * Once per start: plays the launch tab when autoplay is on, then asks the core for an update and
 * shows its dialog once the activity is resumed and the splash is gone.
 */
suspend fun statusCheck(activity: MainActivity, autoplayTarget: NavItem?) {
    if (autoplayTarget != null) {
        val entry = runCatching {
            withContext(Dispatchers.IO) { LoadSnapshotSuspend(autoplayTarget, null).invokeSuspend(Unit) as PageEntry? }
        }.getOrNull()
        if (entry != null) activity.handleEntry(entry)
    }
    val update = runCatching {
        withContext(Dispatchers.IO) { FetchDefaultSuspend(2, null).invokeSuspend(Unit) as UpdateInfo? }
    }.getOrNull()
    if (update == null || !update.hasUpdate) return
    activity.pendingPlayback = update
    activity.flushPendingPlayback()
}
