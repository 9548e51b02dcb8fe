/*
 * Wires a PlayerActivity to its bound playback service once the binder arrives. On each connection
 * it closes any previous player on a background thread and opens a new one through Core. It shares
 * the new player between the service, its controller and the activity, and registers a network
 * callback once per service. It then re-applies the activity's saved catch-up mode, speed and
 * aspect choice, and last asks the activity to prepare playback. Disconnection only clears the
 * activity's service reference.
 */
package app.sylerix

import android.content.ComponentName
import android.content.ServiceConnection
import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.os.Build
import android.os.IBinder
import android.util.Log
import dev.melsavia.tv.PlayerActivity
import uniffi.sylerix_player.PlaybackKind

class PlayerServiceConnection(private val activity: PlayerActivity) : ServiceConnection {

    override fun onServiceConnected(componentName: ComponentName?, iBinder: IBinder?) {
        // The binder must be a PlaybackBinder; any other binder makes this cast throw.
        val service2 = iBinder as PlaybackBinder
        val service = service2.service

        activity.playbackService = service
        service.sessionState = ViewEventHandler(activity, 1)

        val currentRequest = activity.request
        val req = activity.request
        val engineKind = AppUtils.resolveEngineId(currentRequest.kind, "auto", req.contentId)

        // Shut down the previous player off the main thread before opening a new one
        val oldPlayer = service.player
        // The old player is closed on its own thread, so opening the replacement below does not
        // wait for that shutdown.
        if (oldPlayer != null) {
            val shutdownThread = Thread(EngineCloseTask(service, oldPlayer, 1), "player-shutdown")
            shutdownThread.start()
        }
        val player = Core.instance.openPlayback(
            currentRequest,
            engineKind,
            true,
            false,
            service.networkListener
        )
        service.player = player
        service.playerController.engine = player

        // The field is set only after registration succeeds, so later connections skip this block,
        // and a failed attempt is retried on the next connection.
        if (service.networkCallback == null) {
            val connectivityManager = service.getSystemService("connectivity") as? ConnectivityManager
            if (connectivityManager != null) {
                val networkCallback = ValidatedNetworkCallback(service, connectivityManager, 1)
                val registerFailure = runCatching {
                    // API 24 and above follow the default network; older devices register against
                    // a request built with capability 12.
                    if (Build.VERSION.SDK_INT >= 24) {
                        connectivityManager.registerDefaultNetworkCallback(networkCallback)
                    } else {
                        val requestFailure = NetworkRequest.Builder()
                            .addCapability(12)
                            .build()
                        connectivityManager.registerNetworkCallback(requestFailure, networkCallback)
                    }
                }.exceptionOrNull()

                if (registerFailure == null) {
                    service.networkCallback = networkCallback
                } else {
                    // A registration failure is only logged, and playback continues without the
                    // callback.
                    Log.w("SyleRixPlayer", "net doorbell 注册失败；Rust 退避重试仍兜底（只是慢）")
                }
            }
        }

        activity.controller = player
        val catchupState = activity.cachedState
        // cachedState is where the settings menus store the chosen repeat mode, so a reconnect
        // restores the user's last choice.
        activity.controller?.setCatchupPlayMode(catchupState)

        // Saved speed only applies to VOD, and the engine call is skipped at the default 1.0.
        if (activity.request.kind == PlaybackKind.VOD) {
            val speed = PlaybackSpeeds.loadSpeed(activity)
            activity.shell.setPlaybackSpeed(speed)
            if (speed != 1.0) {
                activity.controller?.setSpeed(speed)
            }
        }

        val aspectTarget = AspectRatios.getAspectCode(activity)
        // indexOfFirst gives -1 when the saved code is not among the options, and the coercion
        // maps that to the first option, index 0.
        val index = AspectRatios.ASPECT_OPTIONS.indexOfFirst { it.first == aspectTarget }
        activity.restartCount = index.coerceAtLeast(0)

        // Runs last so that the controller and all restored settings are in place before
        // preparation.
        PlayerActivity.prepareIfReady(activity)
    }

    override fun onServiceDisconnected(componentName: ComponentName?) {
        activity.playbackService = null
    }
}
