/*
 * Drives a background video on a TextureView with an ImageView backdrop behind it. load is ignored
 * while paused or suspended. It stops playback while StrongTrackerSet holds any entry. Otherwise
 * it debounces URL changes by posting a DispatchRunnable to the main thread 500 ms later.
 * stopPlayback releases the current ExoPlayer, removes it from HeroExoTracker, clears the crop
 * transform and size, and shows the backdrop. Player events arrive via HeroPlayerListener and
 * layout changes via LayoutChangeListener, and both re-apply center crop using the stored video
 * size.
 */
package hero.video;

import runtime.Intrinsics;

import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;

import com.mingming.tv.leanback.R;

import app.sylerix.NamedDaemonThreadFactory;

import app.player.DispatchRunnable;

import androidx.media3.common.VideoSize;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import androidx.media3.exoplayer.ExoPlayer;

public final class HeroVideoView {
   public static final ExecutorService releaseExecutor = Executors.newSingleThreadExecutor(new NamedDaemonThreadFactory(1));
   public final Handler mainHandler;
   public final LayoutChangeListener layoutListener;
   public final TextureView videoView;
   public final ImageView backdropView;
   /**
    * The delayed task posted on mainHandler, or null when nothing is pending; cancelPendingLoad
    * removes it.
    */
   public DispatchRunnable pendingLoad;
   /**
    * URL of the video currently applied, or null when nothing plays. requestedUrl instead keeps
    * the last argument to load, even when that call did nothing.
    */
   public String videoUrl;
   public String requestedUrl;
   public HeroPlayerListener playerListener;
   public ExoPlayer player;
   /**
    * Always equals pausedState || suspendedState, since both setters recompute it.
    */
   public boolean released;
   private boolean pausedState;
   private boolean suspendedState;
   /**
    * Incremented on every stopPlayback call, whether or not a player existed.
    */
   public int releaseCount;
   /**
    * UNKNOWN until the player reports a size, and reset to it on errors and in stopPlayback.
    */
   public VideoSize videoSize;

   public HeroVideoView(View view) {
      Intrinsics.checkNotNullParameter("view", view);
      View videoView = view.findViewById(R.id.hero_video);
      Intrinsics.checkNotNullExpressionValue("findViewById(...)", videoView);
      this.videoView = (TextureView)videoView;
      View backdropView = view.findViewById(R.id.hero_backdrop);
      Intrinsics.checkNotNullExpressionValue("findViewById(...)", backdropView);
      this.backdropView = (ImageView)backdropView;
      this.mainHandler = new Handler(Looper.getMainLooper());
      this.requestedUrl = "";
      this.videoSize = VideoSize.UNKNOWN;
      // Kind 0 routes layout changes to this view's crop logic; stopPlayback detaches it from
      // videoView.
      this.layoutListener = new LayoutChangeListener(this, 0);
      // MainActivity and the splash hold reach every live hero view through this set.
      WeakTrackerSet.trackedSet.add(this);
   }

   /**
    * MainActivity's pause (paused) and a hidden home page (suspended) both hold the view through
    * released: while it is set, no load starts.
    */
   public final boolean getPaused() {
      return this.pausedState;
   }

   public final void setPaused(boolean paused) {
      this.pausedState = paused;
      // Recomputed from both flags, so clearing one leaves released true while the other holds;
      // for example, paused=false with suspended=true keeps released true.
      this.released = this.pausedState || this.suspendedState;
   }

   public final boolean getSuspended() {
      return this.suspendedState;
   }

   public final void setSuspended(boolean suspended) {
      this.suspendedState = suspended;
      this.released = this.pausedState || this.suspendedState;
   }

   public final void cancelPendingLoad() {
      final DispatchRunnable pendingLoad = this.pendingLoad;
      if (pendingLoad != null) {
         // removeCallbacks only drops the task if it has not run yet; the reference is cleared
         // either way.
         this.mainHandler.removeCallbacks(pendingLoad);
      }

      this.pendingLoad = null;
   }

   public final void load(String videoUrl) {
      Intrinsics.checkNotNullParameter("videoUrl", videoUrl);
      // Recorded before any check, so a request made while released is still kept.
      this.requestedUrl = videoUrl;
      boolean released = this.released;
      if (!released) {
         Collection strongSet = StrongTrackerSet.strongSet;
         boolean empty;
         // Reads emptiness under the set's own monitor.
         synchronized(strongSet) {
            empty = strongSet.isEmpty();
         }

         // Any entry in StrongTrackerSet blocks hero playback, so the current player is released
         // rather than kept.
         if (!empty) {
            this.cancelPendingLoad();
            this.videoUrl = null;
            stopPlayback();
            return;
         }

         // An empty URL is treated as "no video".
         if (videoUrl.length() == 0) {
            videoUrl = null;
         }

         // This branch also catches two nulls, so an empty URL with nothing playing only cancels
         // the pending load. The same URL as now playing keeps the player running.
         if (Intrinsics.areEqual(videoUrl, this.videoUrl)) {
            this.cancelPendingLoad();
            return;
         }

         // Reached only when a video is set and the new URL is empty.
         if (videoUrl == null) {
            this.cancelPendingLoad();
            this.videoUrl = null;
            stopPlayback();
            return;
         }

         // A newer request replaces the pending one; for example, three loads 100 ms apart start
         // only the last, 500 ms after it.
         this.cancelPendingLoad();
         // Start loading after a short delay so quick changes don't each create a player
         final DispatchRunnable task = new DispatchRunnable(this, 12, videoUrl);
         this.pendingLoad = task;
         this.mainHandler.postDelayed(task, 500L);
      }
   }

   public final void stopPlayback() {
      this.cancelPendingLoad();
      this.releaseCount++;
      ExoPlayer player = this.player;
      HeroPlayerListener listener = this.playerListener;
      // Layout changes stop re-cropping once the player is gone.
      this.videoView.removeOnLayoutChangeListener(this.layoutListener);
      if (player != null) {
         if (listener != null) {
            // Detaching the listener first keeps later player events from changing this view's
            // fields.
            player.removeListener(listener);
         }

         // Each call has its own try, so a throwable from setVideoSurface does not skip release.
         try {
            player.setVideoSurface(null);
         } catch (Throwable error) {
            com.bumptech.glide.c_2.g(error);
         }

         try {
            player.release();
         } catch (Throwable error) {
            com.bumptech.glide.c_2.g(error);
         }

         // Locks HeroExoTracker.instance, the monitor its synchronized methods use, so this
         // removal cannot interleave with the cap check in track2.
         synchronized(HeroExoTracker.instance) {
            HashMap liveTrackers = HeroExoTracker.liveTrackers;
            // Logs only if this player was actually tracked.
            if ((AllocationTag)liveTrackers.remove(player) != null) {
               Log.i("HeroExoTracker", "untrack(hero); liveCount=" + liveTrackers.size() + "/1");
            }
         }
      }

      this.player = null;
      this.playerListener = null;
      this.videoSize = VideoSize.UNKNOWN;
      this.videoUrl = null;
      // The identity matrix clears any scale left by applyCenterCrop for the old video.
      this.videoView.setTransform(new Matrix());
      showBackdrop();

      int liveCount = HeroExoTracker.instance.liveCount();
      // Count the process's open file descriptors for the log
      String[] fds = new File("/proc/self/fd").list();
      // fd is -1 when /proc/self/fd cannot be listed.
      Log.i("HeroVideo", "release live=" + liveCount + " fd=" + (fds != null ? fds.length : -1));
   }

   public final void showBackdrop() {
      // Cancelling first keeps an in-flight fade-in from raising alpha again after it is set to 0.
      this.videoView.animate().cancel();
      this.videoView.setAlpha(0.0F);
      this.backdropView.setAlpha(1.0F);
   }

   /** Scales the texture so the video fills the view, cropping the overflow around the center. */
   public final void applyCenterCrop(int videoWidth, int videoHeight) {
      TextureView view = this.videoView;
      Intrinsics.checkNotNullParameter("<this>", view);
      // Zero sizes, such as VideoSize.UNKNOWN or a view not yet laid out, leave the current
      // transform unchanged.
      if (videoWidth > 0 && videoHeight > 0) {
         float viewWidth = (float)view.getWidth();
         float viewHeight = (float)view.getHeight();
         if (viewWidth > 0.0F && viewHeight > 0.0F) {
            float viewAspect = viewWidth / viewHeight;
            float videoAspect = (float)videoWidth / videoHeight;
            float scaleX;
            float scaleY;
            // A TextureView stretches the video to fill the view, so the scale restores the
            // video's proportions on one axis. For example, a 1920x1080 view (aspect 1.78) with
            // 640x480 video (1.33) takes the else branch: scaleY = 1.78/1.33 ≈ 1.33. The video
            // keeps full width, and its top and bottom overflow.
            if (videoAspect > viewAspect) {
               scaleX = videoAspect / viewAspect;
               scaleY = 1.0F;
            } else {
               scaleX = 1.0F;
               scaleY = viewAspect / videoAspect;
            }

            Matrix matrix = new Matrix();
            // Scaling about the view center splits the cropped overflow evenly between both sides.
            matrix.postScale(scaleX, scaleY, viewWidth / 2.0F, viewHeight / 2.0F);
            view.setTransform(matrix);
         }
      }
   }
}
