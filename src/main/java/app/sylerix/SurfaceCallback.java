/*
 * Relays SurfaceHolder lifecycle events for a PlayerActivity to the native SurfaceBridge and to
 * the playback service's controller. surfaceReady tracks whether a surface exists. surfaceCreated
 * attaches the surface only once playback has started, and surfaceChanged passes size changes
 * while a surface is ready. surfaceDestroyed detaches unless the destroyed surface is the one held
 * in activity.surface. Controller work is posted to the controller's main handler.
 */
package app.sylerix;

import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import app.player.DispatchRunnable;
import app.player.DispatchRunnable2;
import dev.melsavia.tv.PlaybackService;
import dev.melsavia.tv.PlayerActivity;
import dev.melsavia.tv.SurfaceBridge;

public final class SurfaceCallback implements SurfaceHolder.Callback {
    public final PlayerActivity $receiver;

    public SurfaceCallback(PlayerActivity $receiver) {
        this.$receiver = $receiver;
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        PlayerActivity activity = this.$receiver;
        if (activity.surfaceReady) {
            SurfaceBridge bridge = SurfaceBridge.INSTANCE;
            bridge.ensureLoaded();
            // Size is sent only while a surface is ready; the aspect ratio below is reapplied on
            // every change regardless.
            bridge.nativeSetSurfaceSize(width, height);
        }
        // restartCount (the aspect index) must be within channelTitles, or get throws.
        activity.applyAspectRatio((String) PlayerActivity.channelTitles.get(activity.restartCount));
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        PlayerActivity activity = this.$receiver;
        Log.i("SyleRixPlayer", "[surface] surfaceCreated started=" + activity.started);
        // Set before the branch, so prepareIfReady already sees a ready surface.
        activity.surfaceReady = true;
        // If playback has not started, prepareIfReady runs instead of attaching here.
        if (activity.started) {
            SurfaceBridge bridge = SurfaceBridge.INSTANCE;
            bridge.ensureLoaded();
            Surface surface = holder.getSurface();
            bridge.nativeAttachSurface(surface);
            // Failures while reaching the service or controller go to c_2.g and its result is
            // discarded, so the callback itself does not throw.
            try {
                PlaybackService service = activity.playbackService;
                if (service != null) {
                    PlayerController controller = service.getPlayerController();
                    if (controller != null) {
                        Surface current = holder.getSurface();
                        controller.mainHandler.post(new DispatchRunnable(controller, 7, current));
                    }
                }
            } catch (Throwable e) {
                com.bumptech.glide.c_2.g(e);
            }
        } else {
            PlayerActivity.prepareIfReady(activity);
        }
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        Log.i("SyleRixPlayer", "[surface] surfaceDestroyed");
        PlayerActivity activity = this.$receiver;
        // Cleared first, so a later surfaceChanged stops sending sizes even when no detach
        // follows.
        activity.surfaceReady = false;
        // When the destroyed surface matches activity.surface, only that reference is cleared,
        // with no native detach and no controller update.
        if (I2.i_2.a(holder.getSurface(), activity.surface)) {
            Log.i("SyleRixPlayer",
                    "[surface] \u5f03\u65e7 surfaceDestroyed,\u8df3\u8fc7 detach\uff08\u4e0d\u78b0\u6b7b\u5f15\u64ce\uff09");
            activity.surface = null;
        } else if (activity.started) {
            SurfaceBridge bridge = SurfaceBridge.INSTANCE;
            Surface surface = holder.getSurface();
            bridge.nativeDetachSurface(surface);
            try {
                PlaybackService service = activity.playbackService;
                if (service != null) {
                    PlayerController controller = service.getPlayerController();
                    if (controller != null) {
                        controller.mainHandler.post(new DispatchRunnable2(controller, 7));
                    }
                }
            } catch (Throwable e) {
                com.bumptech.glide.c_2.g(e);
            }
        }
    }
}
