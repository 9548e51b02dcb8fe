/*
 * Boots and hosts the app's main TV screen. runBoot checks a PIN precondition, reads device info
 * and logs in with the device's MAC address; then it either loads the nav tabs into the shell or
 * shows a lock gate. When login gives no result, or loading the tabs throws, it falls back to a
 * self-heal loop. That loop keeps its state in bootGated, retryPending, networkCallback and
 * retryDelayMs, and posts bootRetryTask on mainHandler, whose retry calls runBoot again until
 * onTabsLoaded or showLockGate clears it through resetBootState. While the splash overlay is shown
 * and not released, navigation work is parked in pendingAction, pendingPageId and pendingPageFlag
 * instead of running at once.
 */
package dev.melsavia.tv

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.sylerix.BaseVoiceActivity
import app.sylerix.BlindPinMigration
import app.sylerix.Core
import app.sylerix.DeviceInfo
import app.sylerix.UiAction
import app.sylerix.LoginRedirectTask
import app.sylerix.MainStartupTask
import app.sylerix.NavItem
import app.sylerix.NetworkEventRunnable
import app.sylerix.PasscodeController
import app.sylerix.FocusRequester
import app.sylerix.SharedAppState
import app.sylerix.SearchState
import app.sylerix.ServiceCallTask
import app.sylerix.MigrationHelper
import app.sylerix.ValidatedNetworkCallback
import app.sylerix.autoUnlockCoroutine
import app.sylerix.checkPrivatePin
import app.sylerix.credentialLogin
import app.sylerix.mainFlow
import app.sylerix.runAction
import app.sylerix.serviceCall
import app.sylerix.statusCheck
import com.mingming.tv.leanback.R
import app.detail.HomeHost
import app.detail.MainScreenController
import app.settings.YogurtHome
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import hero.video.HeroVideoView
import hero.video.StrongTrackerSet
import hero.video.WeakTrackerSet
import app.sylerix.data.AppState
import app.sylerix.data.Failed2
import app.sylerix.data.NavTab
import app.sylerix.data.PageEntry
import app.sylerix.data.Success
import app.sylerix.data.UpdateInfo
import events.SearchScopeEvent
import app.search.IgnoreSearchEvent
import app.splash.SplashView
import app.splash.SplashViewAction
import app.splash.SplashWindowCallback
import uniffi.sylerix_ffi.CallErrorHandler
import uniffi.sylerix_ffi.FfiConverterStringList
import uniffi.sylerix_ffi.FfiConverterUtils
import uniffi.sylerix_ffi.OptionalStringConverter
import uniffi.sylerix_ffi.RustBufferHelper
import uniffi.sylerix_ffi.SylerixFunctions
import uniffi.sylerix_ffi.UniffiLib
import uniffi.sylerix_ffi.UniffiRustCallStatus
import app.gift.OtaUpdateDialogs
import java.nio.CharBuffer
import java.nio.charset.CodingErrorAction

// Boot entry: pre-check, device login, then the navigation tabs. Network-type
// failures fall back to the self-heal retry loop.
suspend fun runBoot(activity: MainActivity) {
    // checkPrivatePin runs on the IO dispatcher, and a false result ends the boot at the lock gate
    // before any login is tried.
    if (!withContext(Dispatchers.IO) { checkPrivatePin(activity) }) {
        activity.showLockGate()
        return
    }
    // Without a MAC address there is nothing to log in with, so the lock gate is shown and no
    // self-heal retry is scheduled.
    val r = DeviceInfo.read()
    val mac = r.mac
    if (mac == null) {
        activity.showLockGate()
        return
    }
    // A null result from credentialLogin, or a null auth inside it, reaches the null branch below
    // and enters self-heal rather than the lock gate.
    val m = withContext(Dispatchers.IO) { credentialLogin(activity, mac, r) }
    when (val auth = m?.auth) {
        is Success -> {
            // The session token is stored in Core before the warm-up thread and the tab request
            // start, so both of them run after the token is in place.
            Core.grantPin = auth.session.token
            // Records that this session came from device login; apply() writes asynchronously and
            // does not block the boot coroutine.
            activity
                .getSharedPreferences("sylerix_session", android.content.Context.MODE_PRIVATE)
                .edit()
                .putString("auth_kind", "device")
                .apply()
            // The warm-up runs on its own named thread alongside the tab request and is never
            // joined or awaited here.
            Thread(ServiceCallTask(1), "mesh-warmup").start()
            // Any Throwable from fetching the tabs, handing them to the shell or starting the main
            // flow routes to selfHealBoot instead of crashing the boot.
            try {
                val tabs = withContext(Dispatchers.IO) { serviceCall() }
                activity.onTabsLoaded(tabs)
                activity.startMainFlow()
            } catch (_: Throwable) {
                activity.selfHealBoot()
            }
        }
        is Failed2 -> {
            // ask the core whether this failure code is terminal for the device
            val status = UniffiRustCallStatus()
            // Encodes the failure code as UTF-8 bytes; with REPORT, malformed input makes encode
            // throw rather than substitute characters.
            val codeBytes = Charsets.UTF_8.newEncoder().run {
                onMalformedInput(CodingErrorAction.REPORT)
                encode(CharBuffer.wrap(auth.code))
            }
            // The native buffer is sized from the encoded byte count (limit), so a multi-byte
            // character gets all of its bytes.
            val lowered = RustBufferHelper.alloc(codeBytes.limit().toLong())
            lowered.asByteBuffer()!!.put(codeBytes)
            val terminal =
                UniffiLib.uniffi_sylerix_ffi_fn_func_is_terminal_device_auth_error(lowered, status)
            // checkCallStatus runs before the returned byte is read, so an error reported by the
            // native call surfaces before terminal is trusted.
            SylerixFunctions.checkCallStatus(CallErrorHandler.INSTANCE, status)
            // A non-zero byte means the code is terminal for this device, and the gate then gets
            // the failure code and the MAC address; any other failure shows the plain gate.
            if (terminal.toInt() != 0) {
                activity.showLockGate(hardware = auth.code, labOverride = mac)
            } else {
                activity.showLockGate()
            }
        }
        // This branch covers both a null login result and a null auth field.
        null -> activity.selfHealBoot() // no result: retry through self-heal
        else -> activity.showLockGate()
    }
}

class MainActivity : BaseVoiceActivity() {
    /**
     * Assigned in onCreate before super.onCreate; every override and helper below reads it without
     * a null check.
     */
    lateinit var shell: HomeHost

    /**
     * Tells the first tab load, which picks the launch page and may autoplay, apart from later
     * reloads, which just take the first tab.
     */
    private var tabsLoaded = false
    // guards the one-time post-boot status check
    private var startupDone = false

    /** Update to show once the activity is resumed and the splash is gone. */
    var pendingPlayback: UpdateInfo? = null

    /** True between onResume and onPause. */
    private var resumed = false

    /** Set while the boot waits for the network (self-heal mode). */
    private var bootGated = false
    /** A retry of the boot gate is in flight. */
    private var retryPending = false
    /** Registered while in self-heal mode to wake the boot retry on network changes. */
    private var networkCallback: ValidatedNetworkCallback? = null
    /** Activity was recreated from saved state. */
    private var restored = false

    /** Splash overlay shown on a fresh start. */
    @JvmField var splashOverlay: SplashView? = null

    /** Work deferred until the splash is released. */
    @JvmField var pendingAction: (() -> Any?)? = null
    /**
     * Hold the search query and private-search flag from handleIntentExtras while the splash is
     * up, so they can be applied after it is released.
     */
    @JvmField var pendingPageId: String? = null
    @JvmField var pendingPageFlag = false

    /** App passcode overlay, when the build requires one. */
    private var passcodeOverlay: PasscodeController? = null

    /** Gates [runPendingUpdate]. */
    @JvmField var otaCheckPending = false

        // matches typed digits against the private-page PINs
        val pinMatcher = SearchState(::unlockByPin)

        /**
         * Does nothing unless otaCheckPending is set; the coroutine is tied to lifecycleScope, so
         * it is cancelled when the activity is destroyed.
         */
        fun runPendingUpdate() {
            if (!otaCheckPending) return
            lifecycleScope.launch { autoUnlockCoroutine(this@MainActivity) }
        }

    /**
     * Leaves self-heal first, so no queued retry can reboot behind the gate. The deferred slot
     * holds a single action, so a later showLockGate or handleEntry during the splash replaces an
     * earlier one.
     */
    fun showLockGate(hardware: String? = null, labOverride: String? = null) {
        resetBootState()
        val action = LoginRedirectTask(this, null, hardware, labOverride)
        // splash active -> defer until it is released
        if (splashOverlay?.released == false) pendingAction = action else action()
    }

    /**
     * runAction runs inside lifecycleScope, so it is cancelled with the activity.
     */
    fun launchAction(action: (() -> Any?)?) {
        lifecycleScope.launch { runAction(this@MainActivity, action) }
    }

    /** Enters or continues boot-before-network self-heal: shows the loading state,
     *  listens for a validated network and schedules a backed-off retry. */
    fun selfHealBoot() {
        // A finishing or destroyed activity must not register callbacks or post retries.
        if (isFinishing || isDestroyed) return
        // Only the first call of a self-heal episode resets the delay to 2000 ms, shows loading
        // and registers the network listener; later calls only lengthen the backoff.
        if (!bootGated) {
            bootGated = true
            retryDelayMs = 2000L
            shell.showLoading()
            // At most one callback is held, so entering self-heal again does not register a second
            // listener.
            if (networkCallback == null) {
                (getSystemService(CONNECTIVITY_SERVICE) as? ConnectivityManager)?.let { cm ->
                    val cb = ValidatedNetworkCallback(this, cm, 0)
                    // If registration throws, the failure is only logged and the timed retry still
                    // drives recovery, so self-heal does not depend on network events.
                    runCatching {
                        // From API 24 the default-network callback is used; older releases
                        // register a request for any network with the INTERNET capability.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            cm.registerDefaultNetworkCallback(cb)
                        } else {
                            cm.registerNetworkCallback(
                                NetworkRequest.Builder()
                                    .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                                    .build(),
                                cb,
                            )
                        }
                    }.fold(
                        onSuccess = { networkCallback = cb },
                        onFailure = {
                            Log.w("SyleRix", "network callback register failed; backoff timer covers retry")
                        },
                    )
                }
            }
            Log.i("SyleRix", "boot-before-network: entering self-heal (awaiting validated network)")
        } else {
            // Backoff doubles up to a cap: the first entry waits 2000 ms, then 4000 ms, then 8000
            // ms, and every later failure stays at 8000 ms.
            retryDelayMs = (retryDelayMs * 2).coerceAtMost(8000L)
        }
        // Clearing retryPending lets retryBootGate accept the next trigger from the timer or the
        // network callback.
        retryPending = false
        // reschedule the retry with the current backoff
        mainHandler.removeCallbacks(bootRetryTask)
        mainHandler.postDelayed(bootRetryTask, retryDelayMs)
    }

    fun onTabsLoaded(rawTabs: List<NavTab>) {
        // Tabs arriving means the boot succeeded, so any self-heal timer, listener and loading
        // state are torn down first.
        resetBootState()
        Log.i("SyleRix", "nav tabs=${rawTabs.size}")

        // Each tab becomes a page NavItem with no icon, keeping its page code, type, private flag
        // and VOD-library flag.
        val tabs =
            rawTabs.map {
                // id, title, icon (none), isPage, pageCode, pageType, isPrivate, isVodLibrary
                NavItem(it.id, it.title, null, true, it.pageCode, it.pageType, it.isPrivate, it.isVodLibrary, 0)
            }

        // First load: the stored override or the profile's launch page, else the first
        // public tab. Later loads: the first tab.
        val launchTarget =
            if (!tabsLoaded) {
                // A blank stored override is ignored in favour of the profile's launch page code.
                // A code that matches only a private tab is not used: with override "news" on a
                // private tab, the first public tab is chosen. An empty tab list gives a null
                // target.
                val override =
                    getSharedPreferences("launch_prefs", MODE_PRIVATE)
                        .getString("page_code_override", null)
                        ?.takeIf { it.isNotBlank() }
                        ?: SharedAppState.activeProfile?.launchPageCode?.takeIf { it.isNotBlank() }
                (if (override != null) tabs.firstOrNull { it.pageCode == override && !it.isPrivate }
                else null)
                    ?: tabs.firstOrNull { !it.isPrivate }
            } else tabs.firstOrNull()

        // Hand the shell its tabs and launch tab.
        shell.onNavLoaded(ArrayList(tabs), launchTarget)

        // Apply a pending search intent once the tabs are in place.
        handleIntentExtras(intent)

        // The launch target and autoplay choice are made only on the first load of this activity
        // instance.
        if (!tabsLoaded) {
            tabsLoaded = true
            // Launch autoplay only on a fresh start; the stored override wins over the profile.
            val autoplayTarget =
                if (launchTarget != null && !restored) {
                    // The override is read only if the key exists, so a stored false turns
                    // autoplay off even when the profile asks for it, and a missing key defers to
                    // the profile.
                    val autoplayOverride =
                        if (getSharedPreferences("launch_prefs", MODE_PRIVATE).contains("autoplay_override")) {
                            getSharedPreferences("launch_prefs", MODE_PRIVATE).getBoolean("autoplay_override", false)
                        } else null
                    val autoplay = autoplayOverride ?: (SharedAppState.activeProfile?.launchAutoplay ?: false)
                    if (autoplay) launchTarget else null
                } else null

            // startupDone is already true after a recreate, so the status check and launch
            // autoplay run only on a fresh start.
            if (!startupDone) {
                startupDone = true
                lifecycleScope.launch { statusCheck(this@MainActivity, autoplayTarget) }
            }
        } else if (!startupDone) {
                    startupDone = true
                    lifecycleScope.launch { statusCheck(this@MainActivity, null) }
                }
    }

    /** Retries the boot after a self-heal trigger (timer or network event). */
    fun retryBootGate(trigger: String) {
        // Ignored unless self-heal is active and no retry is in flight, so a timer firing and a
        // network event together start only one runBoot.
        if (!bootGated || retryPending || isFinishing || isDestroyed) return
        // Stays true until selfHealBoot is entered again after a failed retry, or resetBootState
        // runs after success or the gate.
        retryPending = true
        // Cancels the timed retry, because this trigger may be a network event that arrived before
        // the timer.
        mainHandler.removeCallbacks(bootRetryTask)
        Log.i("SyleRix", "boot-before-network: retry boot gate (trigger=$trigger)")
        lifecycleScope.launch { runBoot(this@MainActivity) }
    }

    /** Shows the pending update dialog once resumed and the splash is gone. */
    fun flushPendingPlayback() {
        // Nothing happens unless an update is waiting; it is shown only when there is no splash or
        // the splash is released, the activity is resumed and it is not finishing.
        val u = pendingPlayback ?: return
        if ((splashOverlay == null || splashOverlay!!.released) && resumed &&
                        !isFinishing &&
                        !isDestroyed
        ) {
            // Cleared before the dialog is shown, so a repeated call cannot show the same update
            // twice.
            pendingPlayback = null
            OtaUpdateDialogs.showOtaUpdateDialog(shell.dialogAnchor, u)
        }
    }

    fun unregisterNetwork() {
        // The field is cleared before unregistering, so a failed unregister still leaves no
        // callback recorded and a later selfHealBoot can register again.
        val cb = networkCallback ?: return
        networkCallback = null
        (getSystemService(CONNECTIVITY_SERVICE) as? ConnectivityManager)?.let { cm ->
            runCatching { cm.unregisterNetworkCallback(cb) }
        }
    }

    override fun onBackPressed() {
        // super is not called, so the shell alone decides what Back does.
        shell.onBack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The shell variant comes from the resolved UI variant's ordinal and is set before
        // super.onCreate, so overrides that read shell already have it.
        shell = when (MigrationHelper.resolveUiVariant(this).ordinal) {
            0 -> MainScreenController(this)
            1 -> YogurtHome(this)
            else -> throw NoWhenBranchMatchedException()
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // The passcode overlay appears only when the tenant resource flag is set and the layout
        // contains the overlay view.
        if (resources.getBoolean(R.bool.tenant_require_app_passcode)) {
            val overlay = findViewById<View>(R.id.appPasscodeOverlay)
            if (overlay != null) {
                // show the passcode overlay before any app content
                val controller = PasscodeController(overlay, MainStartupTask(this, 1))
                // Resets the controller to a blank first entry with no digits and a hidden status,
                // then brings the overlay to the front above app content.
                controller.firstEntry = null
                controller.entered.setLength(0)
                controller.refreshDots()
                controller.statusView.visibility = View.INVISIBLE
                overlay.visibility = View.VISIBLE
                overlay.bringToFront()
                controller.refreshHeadings()
                // Focus is requested in a post, so it runs after the overlay has been laid out.
                overlay.post(FocusRequester(controller, 0))
                // Stored so that onKeyDown sends number and delete keys to the overlay while it is
                // visible.
                passcodeOverlay = controller
            }
        }
        shell.onAttach()
        val recreated = savedInstanceState != null
        // A recreate sets startupDone, which makes onTabsLoaded skip the status check and launch
        // autoplay; restored also blocks autoplay.
        if (recreated) {
            restored = true
            startupDone = true
            Log.i("SyleRix", "main: recreated (savedInstanceState) \u2014 no splash / launch autoplay / OTA auto-check")
        }
        // The splash appears only on a fresh start and when the intent does not carry skip_splash.
        if (!recreated && !intent.getBooleanExtra("skip_splash", false)) {
            val splash = SplashView(this)
            val decor = window.decorView as? ViewGroup
            val attached =
                if (decor == null) {
                    Log.w("SplashOverlayView", "no decor; skip splash overlay")
                    null
                } else {
                    decor.addView(splash)
                    // When the splash is not yet hosted here, the window callback is wrapped so
                    // the splash sees window events, keeping the original callback inside the
                    // wrapper; with no callback, no wrapping happens.
                    if (splash.host != this) {
                        splash.detach()
                        val callback = window.callback
                        if (callback != null) {
                            splash.host = this
                            splash.originalCallback = callback
                            window.callback = SplashWindowCallback(callback, splash)
                        }
                    }
                    splash.post(SplashViewAction(splash, 1))
                    splash
                }
            if (attached != null) {
                splashOverlay = attached
                var firstHold = true
                // firstHold stays true only if "splash" was newly added and is now the set's only
                // entry; only then is ServiceCallTask(3) posted on the main looper.
                synchronized(StrongTrackerSet.strongSet) {
                    if (!StrongTrackerSet.strongSet.add("splash") || StrongTrackerSet.strongSet.size != 1) {
                        firstHold = false
                    }
                }
                if (firstHold) {
                    Handler(Looper.getMainLooper()).post(ServiceCallTask(3))
                }
                // MainStartupTask(this, 0) runs when the splash view detaches.
                attached.setOnDetachedListener(MainStartupTask(this, 0))
            }
        }
        intent.getBooleanExtra("measure_all_tabs", false)
        // The boot runs on every create, including recreates, because tabs and session are not
        // restored from saved state.
        lifecycleScope.launch { runBoot(this@MainActivity) }
    }

    override fun onDestroy() {
        // Players are copied out under the set's lock and stopped outside it, so stopPlayback
        // never runs while the lock is held.
        val players = synchronized(WeakTrackerSet.trackedSet) { WeakTrackerSet.trackedSet.filterIsInstance<HeroVideoView>() }
        for (player in players) {
            player.stopPlayback()
        }
        shell.onDetach()
        // Clearing every callback on mainHandler also drops a pending bootRetryTask, so no retry
        // runs after destruction.
        mainHandler.removeCallbacksAndMessages(null)
        unregisterNetwork()
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        val passcode = passcodeOverlay
        // While the passcode overlay is visible, no key reaches the shell.
        if (passcode != null && passcode.root.visibility == View.VISIBLE) {
            // while the passcode overlay is up, digits and delete go to it
            if (passcode.root.visibility == View.VISIBLE) {
                // Top-row and numpad digits both map to their value, for example KEYCODE_NUMPAD_7
                // minus KEYCODE_NUMPAD_0 gives 7; other keys give null.
                val digit = when (keyCode) {
                    in KeyEvent.KEYCODE_0..KeyEvent.KEYCODE_9 -> keyCode - KeyEvent.KEYCODE_0
                    in KeyEvent.KEYCODE_NUMPAD_0..KeyEvent.KEYCODE_NUMPAD_9 -> keyCode - KeyEvent.KEYCODE_NUMPAD_0
                    else -> null
                }
                val digits = passcode.entered
                if (digit != null) {
                    // Entry is capped at four digits, and further digits are consumed without
                    // effect.
                    if (digits.length >= 4) return true
                    digits.append(digit.toString())
                    passcode.statusView.visibility = View.INVISIBLE
                    passcode.refreshDots()
                    return true
                }
                // Back and delete remove the last digit; on an empty entry they are still
                // consumed, so Back cannot leave the overlay.
                if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_DEL) {
                    if (digits.isEmpty()) return true
                    digits.deleteCharAt(digits.length - 1)
                    passcode.statusView.visibility = View.INVISIBLE
                    passcode.refreshDots()
                    return true
                }
            }
            return super.onKeyDown(keyCode, event)
        }
        // A null from the shell means it did not decide, and the key falls through to the default
        // handling.
        return shell.onKeyDown(keyCode, event) ?: super.onKeyDown(keyCode, event)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes the new intent the one onTabsLoaded reads later through getIntent.
        setIntent(intent)
        handleIntentExtras(intent)
    }

    override fun onPause() {
        // Players are marked paused before they are stopped, and resumed is cleared so
        // flushPendingPlayback waits for the next onResume.
        val players = synchronized(WeakTrackerSet.trackedSet) { WeakTrackerSet.trackedSet.filterIsInstance<HeroVideoView>() }
        for (player in players) {
            player.paused = true
            player.stopPlayback()
        }
        resumed = false
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The foreground state is reported to Core before players are unpaused.
        Core.setAppState(AppState.FOREGROUND)
        val players = synchronized(WeakTrackerSet.trackedSet) { WeakTrackerSet.trackedSet.filterIsInstance<HeroVideoView>() }
        for (player in players) {
            player.paused = false
        }
        // resumed must be true before flushPendingPlayback, which otherwise keeps the update
        // waiting.
        resumed = true
        flushPendingPlayback()
        shell.onResume()
    }

    override fun onUserInteraction() {
        super.onUserInteraction()
        // Every user interaction is reported to the shell, whatever the key or touch.
        shell.markActivity()
    }

    override fun canHandleRoute(route: SearchScopeEvent): Boolean =
            shell.popRoute(route)
    override fun startVoiceSearch(query: String) = shell.openSearchWithQuery(query, false)
    /**
     * While the splash is unreleased it takes every key event.
     */
    override fun handleKeyEventDefault(event: KeyEvent): Boolean =
            if (splashOverlay?.released == false) splashOverlay!!.handleKeyEvent(event)
            else super.handleKeyEventDefault(event)

    /**
     * While the splash is unreleased, the ignore route is reported instead of the shell's route.
     */
    override fun currentRoute(): SearchScopeEvent =
            if (splashOverlay?.released == false) IgnoreSearchEvent.IGNORE
            else shell.currentRoute()

    fun handleIntentExtras(intent: Intent?) {
        val voiceQuery = intent?.getStringExtra("voice_query")?.takeIf { it.isNotBlank() }
        val openSearch = intent?.getBooleanExtra("open_search", false) == true
        // Returns unless the intent has a non-blank voice query or an open_search flag.
        if (voiceQuery == null && !openSearch) return
        val searchPrivate = intent?.getBooleanExtra("search_private", false) == true
        // consume: a recreate/redelivered intent must not re-open the search
        intent?.removeExtra("voice_query")
        intent?.removeExtra("open_search")
        intent?.removeExtra("search_private")
        // Under an unreleased splash, only the query and flag are stored; with open_search and no
        // query, the search opens without a query text.
        if (splashOverlay?.released == false) {
            pendingPageId = voiceQuery ?: "" // applied after the splash is released
            pendingPageFlag = searchPrivate
        } else {
            shell.openSearchWithQuery(voiceQuery ?: "", searchPrivate)
        }
    }

    fun handleEntry(entry: PageEntry) {
        // Uses the same single deferred slot as showLockGate, so the last action queued during the
        // splash wins.
        val action = UiAction(this, 1, entry)
        // splash active -> defer until it is released
        if (splashOverlay?.released == false) pendingAction = action else action()
    }

    /** Leaves self-heal mode: stops the retry timer and network listening. Never starts work. */
    fun resetBootState() {
        // Returns early when self-heal is inactive, no callback is held and loading is hidden, so
        // an idle call does not touch the shell.
        if (!bootGated && networkCallback == null && !shell.isLoadingShown()) return
        bootGated = false
        retryPending = false
        unregisterNetwork()
        mainHandler.removeCallbacks(bootRetryTask)
        shell.hideLoading()
    }

    /** Feeds a typed digit to the private PIN matcher; a match is handed to [unlockByPin]. */
    fun onPinDigit(digit: Char) {
        val matcher = pinMatcher
        // Non-digit characters are ignored and leave the buffer as it is.
        if (digit in '0'..'9') {
            // flushAction's result is used as the current time, in milliseconds, for measuring the
            // gap between digits.
            val now = matcher.flushAction() as Long
            val elapsed = now - matcher.lastSeen
            val buffer = matcher.buffer
            // a pause longer than 3s starts a new entry
            if (elapsed > 3000L) {
                buffer.setLength(0)
            }
            matcher.lastSeen = now
            buffer.append(digit)
            // When count is positive, only the last count digits are kept: with count 4, "12345"
            // becomes "2345", so a PIN can match inside a longer stream of digits.
            while (matcher.count > 0 && buffer.length > matcher.count) {
                buffer.deleteCharAt(0)
            }
            val typed = buffer.toString()
            val pins = matcher.items
            val status = UniffiRustCallStatus()
            val typedBytes = Charsets.UTF_8.newEncoder().run {
                onMalformedInput(CodingErrorAction.REPORT)
                encode(CharBuffer.wrap(typed))
            }
            val lowered = RustBufferHelper.alloc(typedBytes.limit().toLong())
            lowered.asByteBuffer()!!.put(typedBytes)
            // The native matcher gets the typed digits and the list of PINs, and returns an
            // optional string that is lifted after the call status is checked.
            val result = UniffiLib.uniffi_sylerix_ffi_fn_func_match_private_pin(
                lowered,
                FfiConverterUtils.lower(FfiConverterStringList.INSTANCE, pins),
                status,
            )
            SylerixFunctions.checkCallStatus(CallErrorHandler.INSTANCE, status)
            val matched = FfiConverterUtils.lift(OptionalStringConverter.INSTANCE, result) as String?
            if (matched != null) {
                // The buffer is cleared on a match, so the next digit does not match the same PIN
                // again.
                buffer.setLength(0)
                // The sink is unlockByPin, passed in when pinMatcher was created.
                matcher.sink(matched)
            }
        }
    }

    /** A blind PIN matched: unlock its private pages and show the new tabs. */
    fun unlockByPin(pin: String) {
        // The migration runs in lifecycleScope and is cancelled if the activity is destroyed
        // first.
        lifecycleScope.launch { BlindPinMigration.run(this@MainActivity, pin) }
    }

    fun startMainFlow() {
        lifecycleScope.launch { mainFlow(this@MainActivity) }
    }

    /**
     * Runs on the main looper, which holds the self-heal retries; onDestroy clears everything
     * posted to it.
     */
    @JvmField val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Ranges from 2000 ms to 8000 ms; it is reset on each new self-heal episode and doubled on
     * each failed retry.
     */
    private var retryDelayMs = 2000L

    /**
     * A single instance is needed so that removeCallbacks in selfHealBoot, retryBootGate and
     * resetBootState can cancel the exact runnable that was posted.
     */
    private val bootRetryTask = NetworkEventRunnable(this, 0)

    companion object {
        const val defaultCode = 0
    }
}
