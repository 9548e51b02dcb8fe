package dev.melsavia.tv

import android.app.Service
import android.content.Intent
import android.net.ConnectivityManager
import android.os.IBinder
import android.util.Log

import app.sylerix.EngineCloseTask
import app.sylerix.PlaybackBinder
import app.sylerix.PlaybackEngineListener
import app.sylerix.PlayerController
import app.sylerix.UiSupplier
import app.sylerix.ValidatedNetworkCallback
import app.sylerix.ViewEventHandler

/**
 * Service that owns the playback engine. [releasePlayer] detaches the network callback and
 * closes the native player on a background thread.
 */
class PlaybackService : Service() {
    /** Binder returned from [onBind]. */
    private val binder = PlaybackBinder(this)

    /**
     * Engine state is created on first access, which can be the access inside releasePlayer.
     */
    private val stateHolder =
        lazy(
            UiSupplier(this, 1) as () -> PlayerController,
        )

    /** Shared engine state, created on first use. */
    val playerController: PlayerController by stateHolder

    /** The native player, non-null while the engine is open. */
    @Volatile
    var player: uniffi.sylerix_ffi.PlayerController? = null

    var networkCallback: ValidatedNetworkCallback? = null

    @Volatile
    @JvmField
    var sessionState: ViewEventHandler? = null

    val networkListener = PlaybackEngineListener(this)

    override fun onBind(intent: Intent): IBinder = binder

    override fun onDestroy() {
        super.onDestroy()
        // Safe to repeat, because releasePlayer nulls what it releases and skips what is already
        // null.
        releasePlayer() // close if still open
    }

    /**
     * Unregisters the network callback, clears [player] and the engine reference, then
     * closes the player off the main thread.
     */
    fun releasePlayer() {
        val callback = networkCallback
        if (callback != null) {
            // Cleared before unregistering so a second call cannot unregister it again; an
            // unregister failure is ignored.
            networkCallback = null
            (
                getSystemService(
                    CONNECTIVITY_SERVICE,
                ) as? ConnectivityManager
            )?.let { runCatching { it.unregisterNetworkCallback(callback) } }
        }
        val service = player
        // Cleared before closing so notifyNetworkDoorbell never reaches a player that is shutting
        // down.
        player = null
        playerController.engine = null
        val controller = service
        if (controller != null) {
            // Closing runs on its own thread so onDestroy does not block the main thread.
            Thread(
                EngineCloseTask(this, controller, 0),
                "player-shutdown",
            ).apply { start() }
        }
    }

    /** Tells the open player that the network changed; does nothing when no player is open. */
    fun notifyNetworkDoorbell(reason: String) {
        // A local copy keeps a concurrent release from nulling the player between the check and
        // the call.
        val player = player ?: return
        Log.i("SyleRixPlayer", "net doorbell: $reason")
        runCatching { player.onNetworkAvailable() }
    }
}
