package dev.melsavia.tv

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.Surface
import android.view.SurfaceView
import android.widget.FrameLayout
import app.sylerix.AspectRatios
import app.sylerix.BaseVoiceActivity
import app.sylerix.Core
import app.sylerix.DebugPlayerReceiver
import app.sylerix.DeferredActionRunnable
import app.sylerix.MediaTask
import app.sylerix.EngineCloseTask
import app.sylerix.DeferredLaunchAction
import app.sylerix.PlaybackSpeeds
import app.sylerix.PlayerServiceConnection
import app.sylerix.MigrationHelper
import app.sylerix.MultiTaskRunnable
import app.sylerix.PlaybackReportTask
import app.sylerix.SurfaceCallback
import app.sylerix.SwitchContentTask
import app.sylerix.UiAction
import com.mingming.tv.leanback.R
import app.player.DispatchRunnable2
import app.player.DispatchRunnable
import app.sylerix.data.AppState
import app.sylerix.data.RepeatMode
import app.sylerix.data.DvrWindow
import app.sylerix.data.Episode
import app.sylerix.data.ExitReason
import app.sylerix.data.ProgressContext
import app.sylerix.data.SwitchReason
import events.SearchScopeEvent
import org.json.JSONObject
import app.livetv.PlayerOverlay
import app.channel.PlayerUiController
import app.channel.PlayerViewCallbacks
import app.telemetry.Telemetry
import uniffi.sylerix_ffi.AppCore
import uniffi.sylerix_ffi.FfiConverterChannelVsList
import uniffi.sylerix_ffi.FfiConverterEpisodeInfo
import uniffi.sylerix_ffi.FfiConverterModeKind
import uniffi.sylerix_ffi.FfiConverterUtils
import uniffi.sylerix_ffi.OptionalStringConverter
import uniffi.sylerix_ffi.OptionalPairConverter
import uniffi.sylerix_ffi.PlayerController
import uniffi.sylerix_ffi.RustBuffer
import uniffi.sylerix_ffi.RustBufferHelper
import uniffi.sylerix_ffi.UniffiLib
import uniffi.sylerix_ffi.CallErrorHandler
import uniffi.sylerix_ffi.UniffiRustCallStatus
import uniffi.sylerix_ffi.SylerixFunctions
import uniffi.sylerix_player.ChannelContextVs
import uniffi.sylerix_player.EngineId
import uniffi.sylerix_player.FfiConverterTypeChannelContextVs
import uniffi.sylerix_player.FfiConverterTypeEngineId
import uniffi.sylerix_player.FfiConverterTypeZapStepVs
import uniffi.sylerix_player.Lifecycle
import uniffi.sylerix_player.PlaybackKind
import uniffi.sylerix_player.PlaybackRequest
import uniffi.sylerix_player.PlaybackViewState
import uniffi.sylerix_player.TrackKind
import uniffi.sylerix_player.ZapStepVs
import java.nio.CharBuffer
import java.nio.charset.CodingErrorAction

/**
 * SyleRix Leanback — 视频播放页（全屏）。
 *
 * 播放器引擎由 Rust 侧通过 UniFFI 驱动。
 * Kotlin 只负责：
 *  1. SurfaceView（视频渲染目标）
 *  2. `SurfaceBridge.nativeAttachSurface()` 把 Surface 交给原生渲染
 *  3. `prepare()` 交给 Rust 侧 PlayerController
 *  4. 生命周期 pause/resume → AppCore / PlayerController 推进
 *  5. 按键分发给 [PlayerViewCallbacks]
 */
class PlayerActivity : BaseVoiceActivity() {

    /**
     * Chosen in onCreate before super.onCreate runs; key events, search routes and UI resets all
     * go to it first, and a null answer from its key methods hands the event back to the base
     * class.
     */
    lateinit var shell: PlayerViewCallbacks
    lateinit var surfaceView: SurfaceView

    @JvmField var surface: Surface? = null

    @JvmField val surfaceCallback = SurfaceCallback(this)

    /**
     * Rebuilt in onCreate and on each accepted in-place onNewIntent; getPlaybackKind and
     * prepareIfReady read its kind.
     */
    lateinit var request: PlaybackRequest

    /**
     * While null, isPaused returns false and applyAspectRatio returns without touching the surface
     * size.
     */
    @JvmField var viewState: PlaybackViewState? = null

    /**
     * playEpisode accepts only indexes in 0 until episodes.size; setProgressContext uses
     * getOrNull, so an index past the list sends episode number 0 and an empty title.
     */
    @JvmField var episodes: List<Episode> = emptyList()
    @JvmField var episodeIndex: Int = 0
    /**
     * switching and loaded are cleared together by resetFlags before every replay, episode switch,
     * live zap and in-place reload.
     */
    @JvmField var switching: Boolean = false
    @JvmField var cachedState: RepeatMode? = null
    @JvmField var loaded: Boolean = false
    @JvmField var retryCount: Int = 0
    @JvmField var playerReady: Boolean = false
    @JvmField var networkInsufficient: Boolean = false

    @JvmField var entryGroup: String? = null
    @JvmField var contentId: String = ""
    @JvmField var contentTitle: String = ""
    @JvmField var poster: String = ""

    /**
     * generation only grows here (skipPixelCopy, cancelPending), so each token skipPixelCopy hands
     * out is larger than the one before; -1 in either token means none is held.
     */
    var generation = 0
    @JvmField var pendingToken = -1
    @JvmField var activeToken = -1

    /**
     * Holds at most one deferred action: a later postPending in the pending branch overwrites it,
     * and cancelPending runs and clears it.
     */
    var pendingAction: UiAction? = null

    /**
     * onDestroy clears every callback on this handler; cancelSeek removes the transport's hide
     * runnable from it.
     */
    @JvmField val mainHandler = Handler(Looper.getMainLooper())

    @JvmField var playbackService: PlaybackService? = null
    /**
     * Every controller wrapper below returns early, or returns null, while this is null; onDestroy
     * sets it back to null.
     */
    @JvmField var controller: PlayerController? = null
    /**
     * surfaceReady and started gate prepareIfReady: it needs surfaceReady true and started false,
     * and sets started so engine prepare and surface attach happen once.
     */
    @JvmField var surfaceReady: Boolean = false
    @JvmField var started: Boolean = false

    @JvmField var restartCount = 0
    @JvmField var stepIndex = 0
    @JvmField var seekIndex = 0
    @JvmField var intentCounter = 0

    /**
     * vodOpened, sourceReady and resumeStarted are the three gates tryStartPlayback checks; only
     * all of them together start a VOD.
     */
    var vodOpened: Boolean = false
    @JvmField var sourceReady: Boolean = false
    var resumeStarted: Boolean = false
    /**
     * Start position handed to the open thread unless forceFromStart is set, in which case 0 is
     * used.
     */
    @JvmField var resumeMs: Long = 0L
    var forceFromStart: Boolean = false
    @JvmField var crossFrom: String? = null
    /**
     * Set by an accepted onNewIntent and handed to PlaybackReportTask by tryStartPlayback.
     */
    var inPlaceSwitch: Boolean = false
    /**
     * Incremented by every loadContent; the new value goes to both worker threads it starts.
     */
    @JvmField var loadToken: Int = 0

    init {
        DeferredActionRunnable(0, this)
        DeferredActionRunnable(1, this)
    }

    /**
     * Mirrors intentCounter after each accepted onNewIntent, e.g. both become 2 after the second
     * one.
     */
    @JvmField var currentIntentId = -1

    /**
     * Bound with BIND_AUTO_CREATE in onCreate and unbound in onDestroy.
     */
    val serviceConnection = PlayerServiceConnection(this)

    // Debug broadcasts from adb (seek to a position, a voice query), as BaseVoiceActivity's pair.
    private val debugSeekReceiver = DebugPlayerReceiver(0, this)
    private val debugVoiceReceiver = DebugPlayerReceiver(1, this)

    // ═══════════════════════════════════════════════════════════════
    // 生命周期
    // ═══════════════════════════════════════════════════════════════

    override fun onCreate(savedInstanceState: Bundle?) {
        // Ordinal 0 maps to PlayerUiController and 1 to PlayerOverlay; any other ordinal throws,
        // so a new UI variant needs a branch here.
        shell = when (MigrationHelper.resolveUiVariant(this).ordinal) {
            0 -> PlayerUiController(this)
            1 -> PlayerOverlay(this)
            else -> throw NoWhenBranchMatchedException()
        }
        super.onCreate(savedInstanceState)
        // Registered only on debuggable builds; onDestroy checks the same condition, so unregister
        // is paired with a matching register. RECEIVER_EXPORTED lets broadcasts sent from outside
        // the app, such as from adb, arrive.
        if (isDebuggable()) {
            registerReceiver(debugSeekReceiver, IntentFilter("dev.melsavia.tv.DEBUG_SEEK"), Context.RECEIVER_EXPORTED)
            registerReceiver(debugVoiceReceiver, IntentFilter("dev.melsavia.tv.DEBUG_VOICE_QUERY"), Context.RECEIVER_EXPORTED)
        }
        setContentView(R.layout.activity_player)
        surfaceView = findViewById(R.id.player_surface)

        val intentObj = intent.getStringExtra("content_id")
        // A missing content_id extra becomes the empty string, not null.
        contentId = intentObj ?: ""

        contentTitle = intent.getStringExtra("title") ?: ""
        poster = intent.getStringExtra("poster") ?: ""

        // valueOf throws for an unknown name, which runCatching absorbs, so both a missing and a
        // misspelt kind fall back to VOD.
        val pKind = runCatching {
            PlaybackKind.valueOf(intent.getStringExtra("kind") ?: "VOD")
        }.getOrDefault(PlaybackKind.VOD)

        val pParams = intent.getStringExtra("params") ?: "{}"
        // optString returns "" for an absent key and ifEmpty turns that into null; malformed
        // params JSON throws inside runCatching, so entryGroup is null in every failing case, e.g.
        // params {"entry_group":""} gives null.
        entryGroup = runCatching {
            JSONObject(pParams).optString("entry_group").ifEmpty { null }
        }.getOrNull()

        request = PlaybackRequest(pKind, contentId, pParams)

        Log.i("SyleRixPlayer", "open playback kind=$pKind content=$contentId params=$pParams")

        shell.bindViews()
        // Only VOD loads details at creation; other kinds are opened from prepareIfReady's
        // background thread instead.
        if (pKind == PlaybackKind.VOD) loadContent()

        surfaceView.holder.addCallback(surfaceCallback)

        val intentService = Intent(this, PlaybackService::class.java)
        // Until the connection sets playbackService and controller, prepareIfReady and the
        // controller wrappers do nothing.
        bindService(intentService, serviceConnection, Context.BIND_AUTO_CREATE)
    }

    override fun onDestroy() {
        // Same debuggable check as onCreate, so only receivers that were registered get
        // unregistered.
        if (isDebuggable()) {
            unregisterReceiver(debugSeekReceiver)
            unregisterReceiver(debugVoiceReceiver)
        }
        super.onDestroy()
        shell.release()
        // A null token removes every pending runnable and message on mainHandler, so none of them
        // runs after destroy.
        mainHandler.removeCallbacksAndMessages(null)
        // Wrapped so a failing controller call does not abort the rest of teardown.
        runCatching { controller?.noteProgressEvent(ExitReason.EXIT) }
        val appCore = Core.appCore
        if (appCore != null) {
            val cleanable = appCore.cleaner
            val counter = appCore.callCounter
            // Same call-counter protocol as callWithController, inlined for AppCore: a count of 0
            // means already destroyed and Long.MAX_VALUE would overflow, both throw; compareAndSet
            // retries if another thread changed the count between get and set.
            do {
                val count = counter.get()
                if (count == 0L) {
                    throw IllegalStateException(AppCore::class.java.simpleName + " object has already been destroyed")
                }
                if (count == Long.MAX_VALUE) {
                    throw IllegalStateException(AppCore::class.java.simpleName + " call counter would overflow")
                }
            } while (!counter.compareAndSet(count, count + 1L))
            try {
                val pointer = appCore.cloneHandle()
                val status = UniffiRustCallStatus()
                UniffiLib.uniffi_sylerix_ffi_fn_method_appcore_clear_playback_state(pointer, status)
                // The status is checked right after the native call, so an error the native side
                // reports in it comes back to Kotlin here.
                SylerixFunctions.checkCallStatus(CallErrorHandler.INSTANCE, status)
            } finally {
                // Runs even when the call throws; whichever decrement brings the count to zero
                // cleans the native object.
                if (counter.decrementAndGet() == 0L && cleanable != null) {
                    cleanable.clean()
                }
            }
        }
        // Cleared before the service releases its player, so later calls into the wrappers return
        // early instead of reaching the native controller.
        controller = null
        playbackService?.sessionState = null
        playbackService?.releasePlayer()
        // unbindService throws IllegalArgumentException when the connection is not bound;
        // runCatching keeps that from escaping onDestroy.
        runCatching { unbindService(serviceConnection) }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean =
        shell.onKeyDown(keyCode, event) ?: super.onKeyDown(keyCode, event)

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean =
        shell.onKeyUp(keyCode) ?: super.onKeyUp(keyCode, event)

    /**
     * Only a VOD intent with a new, non-empty content_id replaces what is playing; everything else
     * is logged and dropped.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // loadContent reads params from getIntent(), so the new intent must be set before
        // loadContent runs below.
        setIntent(intent)

        val nKind = runCatching {
            PlaybackKind.valueOf(intent.getStringExtra("kind") ?: "VOD")
        }.getOrDefault(PlaybackKind.VOD)
        val cId = intent.getStringExtra("content_id").orEmpty()

        // Live and other kinds cannot switch in place; the current playback keeps running.
        if (nKind != PlaybackKind.VOD || cId.isEmpty()) {
            Log.w("SyleRixPlayer", "onNewIntent ignored kind=$nKind content=$cId (only VOD in-place switch supported)")
            return
        }
        // Same content id keeps the current playback untouched, with no reload.
        if (cId == contentId) {
            Log.i("SyleRixPlayer", "onNewIntent same content=$cId → no-op")
            return
        }

        contentId = cId
        contentTitle = intent.getStringExtra("title") ?: ""
        poster = intent.getStringExtra("poster") ?: ""
        val oParams = intent.getStringExtra("params") ?: "{}"
        entryGroup = runCatching {
            JSONObject(oParams).optString("entry_group").ifEmpty { null }
        }.getOrNull()
        request = PlaybackRequest(nKind, contentId, oParams)
        Log.i("SyleRixPlayer", "open playback (onNewIntent in-place) kind=$nKind content=$cId params=$oParams")

        // Resets the episode list, catchup mode, step counters and resume gates so
        // tryStartPlayback can fire again; vodOpened is left set, so with the surface already
        // prepared only sourceReady has to become true again.
        shell.reloadInfo()
        episodes = emptyList()
        cachedState = null
        controller?.setCatchupPlayMode(null)
        episodeIndex = 0
        resetFlags()
        val intentCounter = this.intentCounter + 1
        this.intentCounter = intentCounter
        currentIntentId = intentCounter
        stepIndex = 0
        seekIndex = 0
        resumeStarted = false
        sourceReady = false
        crossFrom = null
        resumeMs = 0L
        // Marks the coming start as an in-place switch when tryStartPlayback hands it to
        // PlaybackReportTask.
        inPlaceSwitch = true

        shell.resetSubtitleDelay()

        loadContent()
    }

    override fun onPause() {
        super.onPause()
        // BACKGROUND is noted before pausing, and each call has its own runCatching so a failing
        // note still lets pause run.
        runCatching { controller?.noteProgressEvent(ExitReason.BACKGROUND) }
        runCatching { controller?.pause() }
    }

    override fun onResume() {
        super.onResume()
        // onResume marks playback active and onStop clears it, so the flag follows the screen
        // being visible.
        Core.setAppState(AppState.PLAYING)
        Core.setPlaybackActive(true)
    }

    override fun onStop() {
        super.onStop()
        Core.setPlaybackActive(false)
        // Leaving the screen finishes the activity unless it is already finishing or being
        // recreated for a configuration change, so playback is not kept in the back stack.
        if (!isFinishing && !isChangingConfigurations) {
            finish()
        }
    }

    // ═══════════════════════════════════════════════════════════════
    // BaseVoiceActivity overrides
    // ═══════════════════════════════════════════════════════════════

    override fun canHandleRoute(route: SearchScopeEvent): Boolean =
        shell.openSearch(route)

    /**
     * Same shell-first pattern as onKeyDown: a null from the shell means the base class handles
     * the event.
     */
    override fun handleKeyEventDefault(event: KeyEvent): Boolean =
        shell.onKeyEvent(event) ?: super.handleKeyEventDefault(event)

    override fun currentRoute(): SearchScopeEvent = shell.currentSearchRoute()

    // ═══════════════════════════════════════════════════════════════
    // 内容加载 / 选集
    // ═══════════════════════════════════════════════════════════════

    fun loadContent() {
        // Each call takes a fresh token, e.g. the second call passes 2, and both threads started
        // together receive the same token and content id.
        shell.onMediaChanged()
        val token = loadToken + 1
        loadToken = token
        val id = contentId
        // Read from the current intent, not from request, which is why onNewIntent calls setIntent
        // first.
        val params = intent.getStringExtra("params") ?: "{}"
        Thread(MultiTaskRunnable(this, id, token, 0), "player-related").start()
        Thread(MediaTask(this, params, id, token, 0), "player-detail").start()
    }

    /** VOD 的 Surface 与详情都就绪后才开播（只触发一次）。 */
    fun tryStartPlayback() {
        // resumeStarted is set first, so a second caller passing the gates at the same time cannot
        // start playback twice.
        if (vodOpened && sourceReady && !resumeStarted) {
            resumeStarted = true
            val controller = controller ?: return
            setProgressContext(SwitchReason.INITIAL)
            val cross = crossFrom
            val force0 = forceFromStart
            // forceFromStart is one-shot: it is consumed here, so only the start right after
            // replay begins at 0.
            if (force0) {
                forceFromStart = false
            }
            // e.g. resumeMs 90000 with force0 false starts at 90000; after replay force0 is true
            // and the start is 0.
            val startMs = if (force0) 0L else resumeMs
            val idx = episodeIndex
            // getOrNull keeps the log line working while episodes is still empty.
            val epTitle = episodes.getOrNull(idx)?.title
            Log.i(
                "SyleRixPlayer",
                "resume-start ep=$idx(${epTitle ?: ""}) resumeMs=$startMs force0=$force0 cross=${cross != null}"
            )
            // Opening runs on its own thread with the switch flag, cross source, start position
            // and the controller captured at this moment.
            Thread(PlaybackReportTask(inPlaceSwitch, cross, this, startMs, controller), "player-open").start()
        }
    }

    fun playEpisode(index: Int) {
        // An out-of-range index is ignored with no log and no state change.
        if (index >= 0 && index < episodes.size) {
            shell.hideFinished()
            episodeIndex = index
            // episodeIndex is updated first, so the progress context describes the new episode
            // rather than the old one.
            setProgressContext(SwitchReason.EPISODE_SWITCH)
            // The switch body is a one-key JSON object, e.g. {"playback_url": "<episode url>"}.
            val body = JSONObject().put("playback_url", episodes[index].playbackUrl).toString()
            Log.i(
                "SyleRixPlayer",
                "[EP] playEpisode idx=$index size=${episodes.size} contentId=$contentId layer=${shell.currentLayerName()}" +
                    " url=${episodes[index].playbackUrl}"
            )
            shell.resetPlaybackState()
            resetFlags()
            Thread(SwitchContentTask(this, body, 1), "player-switch-ep").start()
            shell.resetPanels()
        }
    }

    fun replay() {
        // Both values are set so tryStartPlayback starts at 0 even though forceFromStart alone
        // would already force it.
        forceFromStart = true
        resumeMs = 0L
        shell.resetPlaybackState()
        resetFlags()
        Thread(DispatchRunnable2(this, 8), "player-replay").start()
    }

    fun resetFlags() {
        switching = false
        loaded = false
    }

    fun getPlaybackKind(): PlaybackKind = request.kind

    /**
     * True only when viewState exists and its lifecycle is PAUSED.
     */
    fun isPaused(): Boolean = viewState?.lifecycle == Lifecycle.PAUSED

    // ═══════════════════════════════════════════════════════════════
    // PlayerController 调用
    // ═══════════════════════════════════════════════════════════════

    fun play() {
        val controller = controller ?: return
        callWithController(controller) { pointer ->
            val status = UniffiRustCallStatus()
            UniffiLib.uniffi_sylerix_ffi_fn_method_playercontroller_play(pointer, status)
            SylerixFunctions.checkCallStatus(CallErrorHandler.INSTANCE, status)
        }
    }

    fun playProgram(startMs: Long, endMs: Long, channelId: String) {
        val controller = controller ?: return
        callWithController(controller) { pointer ->
            val status = UniffiRustCallStatus()
            // channelId is lowered into a fresh UTF-8 RustBuffer by lowerString; start and end go
            // through as raw longs.
            UniffiLib.uniffi_sylerix_ffi_fn_method_playercontroller_play_program(
                pointer, lowerString(channelId), startMs, endMs, status
            )
            SylerixFunctions.checkCallStatus(CallErrorHandler.INSTANCE, status)
        }
    }

    fun setProgressContext(reason: SwitchReason) {
        val episode = episodes.getOrNull(episodeIndex)
        val controller = controller ?: return
        // With no episode at episodeIndex, number 0 and an empty title are sent, while the total
        // is episodes.size, which may be 0.
        val context = ProgressContext(
            episode?.number ?: 0,
            episodes.size,
            contentId,
            episode?.title ?: "",
            contentTitle,
            poster,
        )
        callWithController(controller) { pointer ->
            val status = UniffiRustCallStatus()
            UniffiLib.uniffi_sylerix_ffi_fn_method_playercontroller_set_progress_context(
                pointer,
                FfiConverterUtils.lower(FfiConverterEpisodeInfo.INSTANCE, context),
                FfiConverterUtils.lower(FfiConverterModeKind.INSTANCE, reason),
                status
            )
            SylerixFunctions.checkCallStatus(CallErrorHandler.INSTANCE, status)
        }
    }

    /**
     * Returns null without a controller; otherwise the native buffer is lifted into a list of
     * channels.
     */
    fun searchChannels(query: String): List<*>? {
        val controller = controller ?: return null
        val value = callWithController(controller) { pointer ->
            val status = UniffiRustCallStatus()
            val result = UniffiLib.uniffi_sylerix_ffi_fn_method_playercontroller_search_channels(
                pointer, lowerString(query), status
            )
            SylerixFunctions.checkCallStatus(CallErrorHandler.INSTANCE, status)
            result
        }
        return FfiConverterChannelVsList.INSTANCE.lift(value) as List<*>?
    }

    fun selectTrack(id: String, kind: TrackKind) {
        // Goes through the controller's own method rather than callWithController.
        controller?.selectTrack(id, kind)
    }

    fun setEnginePinned(pinned: Boolean) {
        val controller = controller ?: return
        callWithController(controller) { pointer ->
            val status = UniffiRustCallStatus()
            // Booleans cross the native boundary as a byte, 1 for true and 0 for false; setMuted
            // uses the same encoding.
            UniffiLib.uniffi_sylerix_ffi_fn_method_playercontroller_set_engine_pinned(
                pointer, if (pinned) 1.toByte() else 0.toByte(), status
            )
            SylerixFunctions.checkCallStatus(CallErrorHandler.INSTANCE, status)
        }
    }

    fun setMuted(muted: Boolean) {
        val controller = controller ?: return
        callWithController(controller) { pointer ->
            val status = UniffiRustCallStatus()
            UniffiLib.uniffi_sylerix_ffi_fn_method_playercontroller_set_muted(
                pointer, if (muted) 1.toByte() else 0.toByte(), status
            )
            SylerixFunctions.checkCallStatus(CallErrorHandler.INSTANCE, status)
        }
    }

    fun setSubDelay(delayMs: Long) {
        val controller = controller ?: return
        callWithController(controller) { pointer ->
            val status = UniffiRustCallStatus()
            UniffiLib.uniffi_sylerix_ffi_fn_method_playercontroller_set_sub_delay(pointer, delayMs, status)
            SylerixFunctions.checkCallStatus(CallErrorHandler.INSTANCE, status)
        }
    }

    fun switchEngine(engine: EngineId) {
        val controller = controller ?: return
        callWithController(controller) { pointer ->
            val status = UniffiRustCallStatus()
            UniffiLib.uniffi_sylerix_ffi_fn_method_playercontroller_switch_engine(
                pointer, FfiConverterTypeEngineId.lower(engine), status
            )
            SylerixFunctions.checkCallStatus(CallErrorHandler.INSTANCE, status)
        }
    }

    fun setChannel(id: String, chTitle: String, chPoster: String) {
        // The id is always replaced, but title and poster change only when non-empty, so a channel
        // without a logo keeps the previous poster.
        contentId = id
        if (chTitle.isNotEmpty()) {
            contentTitle = chTitle
        }
        if (chPoster.isNotEmpty()) {
            poster = chPoster
        }
    }

    fun zapOrder(): List<*>? {
        val controller = controller ?: return null
        val value = callWithController(controller) { pointer ->
            val status = UniffiRustCallStatus()
            val result = UniffiLib.uniffi_sylerix_ffi_fn_method_playercontroller_zap_order(pointer, status)
            SylerixFunctions.checkCallStatus(CallErrorHandler.INSTANCE, status)
            result
        }
        return FfiConverterChannelVsList.INSTANCE.lift(value) as List<*>?
    }

    fun zapStep(step: Int, anchorId: String?): ZapStepVs? {
        val controller = controller ?: return null
        val value = callWithController(controller) { pointer ->
            val status = UniffiRustCallStatus()
            // anchorId is lowered through OptionalStringConverter, so null is allowed and passed
            // as an absent value.
            val result = UniffiLib.uniffi_sylerix_ffi_fn_method_playercontroller_zap_step(
                pointer, FfiConverterUtils.lower(OptionalStringConverter.INSTANCE, anchorId), step, status
            )
            SylerixFunctions.checkCallStatus(CallErrorHandler.INSTANCE, status)
            result
        }
        return FfiConverterTypeZapStepVs.lift(value)
    }

    fun zapLive(id: String, chTitle: String, chLogo: String, direction: String?) {
        Log.i("SyleRixPlayer", "live zap($direction) → ch=$id")
        // UI state and flags are reset and channel fields updated before the launch is queued, so
        // the deferred action sees the new channel.
        shell.resetPlaybackState()
        resetFlags()
        setChannel(id, chTitle, chLogo)
        postPending(DeferredLaunchAction(direction, this, id))
    }

    /** Whether the classic shell's transport holds a seek (OverlayController's BACK path). */
    fun isSeeking(): Boolean = (shell as? PlayerUiController)?.transportController?.seekState?.active == true

    /** Drops the classic shell's held seek without committing it (its commit task is removed). */
    fun cancelSeek() {
        // Only the PlayerUiController shell has a transport; with the other shell this returns
        // without doing anything.
        val transport = (shell as? PlayerUiController)?.transportController ?: return
        transport.seekState.active = false
        mainHandler.removeCallbacks(transport.hideRunnable)
        transport.seekIndicator.visibility = android.view.View.GONE
    }

    fun channelContext(): ChannelContextVs? {
        val controller = controller ?: return null
        val value = callWithController(controller) { pointer ->
            val status = UniffiRustCallStatus()
            val result = UniffiLib.uniffi_sylerix_ffi_fn_method_playercontroller_channel_context(pointer, status)
            SylerixFunctions.checkCallStatus(CallErrorHandler.INSTANCE, status)
            result
        }
        return FfiConverterTypeChannelContextVs.lift(value)
    }

    fun channelContextForPanel(): ChannelContextVs? {
        val controller = controller ?: return null
        val value = callWithController(controller) { pointer ->
            val status = UniffiRustCallStatus()
            val result = UniffiLib.uniffi_sylerix_ffi_fn_method_playercontroller_channel_context_for_panel(
                pointer, status
            )
            SylerixFunctions.checkCallStatus(CallErrorHandler.INSTANCE, status)
            result
        }
        return FfiConverterTypeChannelContextVs.lift(value)
    }

    fun currentDvrWindow(): DvrWindow? {
        val controller = controller ?: return null
        val value = callWithController(controller) { pointer ->
            val status = UniffiRustCallStatus()
            val result = UniffiLib.uniffi_sylerix_ffi_fn_method_playercontroller_current_dvr_window(
                pointer, status
            )
            SylerixFunctions.checkCallStatus(CallErrorHandler.INSTANCE, status)
            result
        }
        // The native result is lifted through OptionalPairConverter and cast, so null means the
        // controller reported no window.
        return OptionalPairConverter.INSTANCE.lift(value) as DvrWindow?
    }

    // ═══════════════════════════════════════════════════════════════
    // Surface 层级 + 比例应用
    // ═══════════════════════════════════════════════════════════════

    fun postPending(action: () -> Any?) {
        val wrapped = UiAction(this, 3, action)
        // activeToken >= 0 runs now; a held pendingToken stores the action, replacing any earlier
        // one; with neither, skipPixelCopy sets activeToken to a newly incremented generation,
        // e.g. 4 becomes 5, so the inner check then runs the action at once.
        when {
            activeToken >= 0 -> wrapped()
            pendingToken >= 0 -> { pendingAction = wrapped }
            else -> {
                skipPixelCopy()
                if (activeToken >= 0) wrapped() else pendingAction = wrapped
            }
        }
    }

    fun cancelPending() {
        // Bumping generation means the next skipPixelCopy hands out a value not used before; both
        // tokens go back to -1, so the next postPending takes the skip branch.
        generation++
        pendingToken = -1
        activeToken = -1
        val action = pendingAction
        if (action != null) {
            // Cleared before running, so if the action posts again it is handled as a fresh post
            // rather than lost or run twice.
            pendingAction = null
            action()
        }
    }

    fun applyAspectRatio(mode: String) {
        val svContainer = surfaceView.parent as? FrameLayout ?: return
        val containerW = svContainer.width
        val containerH = svContainer.height
        // A container not yet laid out reports 0 width or height; the call returns and leaves the
        // surface as it is.
        if (containerW == 0 || containerH == 0) return

        val w = viewState?.videoWidth?.toInt() ?: 0
        val h = viewState?.videoHeight?.toInt() ?: 0
        // Without a known video size there is no ratio to fit, so nothing changes.
        if (w <= 0 || h <= 0) return
        val videoRatio = w.toFloat() / h.toFloat()

        // fill stretches to the container; crop covers it and overflows one side, e.g. a 4:3 video
        // in 1920x1080 gives 1920x1440 centred; 16:9 and 4:3 fit that fixed ratio; any other mode
        // fits the video's own ratio.
        val targetRatio: Pair<Int, Int> = when (mode) {
            "fill" -> Pair(containerW, containerH)

            "crop" -> {
                val cRatio = containerW.toFloat() / containerH.toFloat()
                if (videoRatio > cRatio) {
                    Pair((containerH * videoRatio).toInt(), containerH)
                } else {
                    Pair(containerW, (containerW / videoRatio).toInt())
                }
            }
            "16:9" -> computeFitSize(16f / 9f, containerW, containerH)
            "4:3" -> computeFitSize(4f / 3f, containerW, containerH)
            else -> computeFitSize(videoRatio, containerW, containerH)
        }

        val targetW = targetRatio.first
        val targetH = targetRatio.second
        val lp = surfaceView.layoutParams as FrameLayout.LayoutParams
        // Layout params are reassigned only when size or gravity differs, so repeated calls with
        // the same result cause no relayout and no log line.
        if (lp.width != targetW || lp.height != targetH || lp.gravity != Gravity.CENTER) {
            lp.width = targetW
            lp.height = targetH
            lp.gravity = Gravity.CENTER
            surfaceView.layoutParams = lp
            Log.i("SyleRixPlayer",
                "applyAspectRatio mode=$mode video=${w}x$h container=${containerW}x$containerH" +
                    " -> sv=${targetW}x$targetH"
            )
        }
    }

    fun skipPixelCopy() {
        // generation starts at 0 and is pre-incremented, so the token set here is always at least
        // 1 and counts as held.
        activeToken = ++generation
        Telemetry.event("pixelcopy-skip", "key-down", "reason=disabled-by-flag")
    }

    companion object {
        @JvmField
        val registryEntries = PlaybackSpeeds.speeds

        @JvmField
        val channelTitles = AspectRatios.ASPECT_OPTIONS.mapTo(ArrayList()) { it.first as String }

        @JvmStatic
        fun computeFitSize(
            videoRatio: Float,
            containerW: Int,
            containerH: Int,
        ): Pair<Int, Int> {
            // Wider video fills the width and letterboxes, e.g. ratio 2.35 in 1920x1080 gives
            // 1920x817; narrower video fills the height, e.g. 4:3 gives 1440x1080; both sides are
            // truncated to Int.
            val cRatio = containerW.toFloat() / containerH.toFloat()
            return if (videoRatio > cRatio) {
                Pair(containerW, (containerW / videoRatio).toInt())
            } else {
                Pair((containerH * videoRatio).toInt(), containerH)
            }
        }

        /** Surface 就绪且控制器已连接时准备引擎并挂载 Surface（只执行一次）。 */
        @JvmStatic
        fun prepareIfReady(activity: PlayerActivity) {
            val controller = activity.controller ?: return
            // Returns until both the controller and the surface are ready; started is set before
            // prepare, so even a failing prepare is not retried by a later call.
            if (!activity.surfaceReady || activity.started) return
            activity.started = true
            // The native library must be loaded before nativeAttachSurface is called below.
            SurfaceBridge.ensureLoaded()
            // The engine is prepared on the controller before the surface is handed to native
            // rendering.
            callWithController(controller) { pointer ->
                val status = UniffiRustCallStatus()
                UniffiLib.uniffi_sylerix_ffi_fn_method_playercontroller_prepare(pointer, status)
                SylerixFunctions.checkCallStatus(CallErrorHandler.INSTANCE, status)
            }
            SurfaceBridge.nativeAttachSurface(activity.surfaceView.holder.surface)
            // The service's player controller gets the same surface posted to its own handler;
            // runCatching keeps a failure here from stopping the start below.
            runCatching {
                val playerState = activity.playbackService?.playerController
                if (playerState != null) {
                    val surface = activity.surfaceView.holder.surface
                    playerState.mainHandler.post(DispatchRunnable(playerState, 7, surface))
                }
            }
            // For VOD this only opens the surface gate, and playback still waits for sourceReady;
            // other kinds are opened at once on a background thread.
            if (activity.request.kind == PlaybackKind.VOD) {
                activity.vodOpened = true
                activity.tryStartPlayback()
            } else {
                Thread(EngineCloseTask(activity, controller, 2), "player-open")
                    .start()
            }
        }
    }
}

/** 持有调用计数期间以原生指针调用 [block]，计数归零时释放对象。 */
private inline fun <R> callWithController(controller: PlayerController, block: (Long) -> R): R {
    val cleanable = controller.cleanable
    val counter = controller.handleCount
    // A count of 0 means the object is already destroyed and Long.MAX_VALUE would overflow;
    // compareAndSet retries when another thread changed the count between reading and setting it.
    do {
        val count = counter.get()
        if (count == 0L) {
            throw IllegalStateException(PlayerController::class.java.simpleName + " object has already been destroyed")
        }
        if (count == Long.MAX_VALUE) {
            throw IllegalStateException(PlayerController::class.java.simpleName + " call counter would overflow")
        }
    } while (!counter.compareAndSet(count, count + 1L))
    try {
        // block receives a cloned handle, and its result is returned after the finally block has
        // released the count.
        return block(controller.cloneHandle())
    } finally {
        // Runs even when block throws; whichever decrement reaches zero cleans the native object.
        if (counter.decrementAndGet() == 0L && cleanable != null) {
            cleanable.clean()
        }
    }
}

/** 将字符串按 UTF-8 编码写入新分配的 RustBuffer。 */
private fun lowerString(value: String): RustBuffer.ByValue {
    val encoded = Charsets.UTF_8.newEncoder().run {
        // With REPORT, malformed input such as an unpaired surrogate makes encode throw
        // CharacterCodingException instead of substituting bytes.
        onMalformedInput(CodingErrorAction.REPORT)
        encode(CharBuffer.wrap(value))
    }
    // Sized to the encoded byte count, not the char count: "abc" takes 3 bytes and "频道" takes 6.
    val buffer = RustBufferHelper.alloc(encoded.limit().toLong())
    buffer.asByteBuffer()!!.put(encoded)
    return buffer
}
