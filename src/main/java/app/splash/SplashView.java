/*
 * Shows a full-screen overlay made of an ad view, a countdown label and a skip hint, then loads
 * splash media on a shared background thread from URLs kept in the "splash_cfg" preferences.
 * startPlayback swaps the placeholder for a SurfaceView driven by an ExoPlayer. dismiss tears down
 * in order: player, surface, pending handler posts, window callback, then a 300 ms fade whose end
 * action removes the view and calls onDetachedListener. Keys reach handleKeyEvent from
 * dispatchKeyEvent and from SplashWindowCallback, and the started and released flags let
 * startPlayback and dismiss do their work at most once.
 */
package app.splash;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mingming.tv.leanback.R;

import dev.melsavia.tv.MainActivity;

import app.sylerix.ClickDispatcher;
import app.sylerix.NamedDaemonThreadFactory;

import app.media.loader.TaskRunnable;

import checks.NullChecks;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tasks.SplashLoader;

public final class SplashView extends FrameLayout {
  /**
   * Static, so every SplashView shares one worker thread and their loader tasks run one at a time
   * in submission order.
   */
  public static final ExecutorService backgroundExecutor =
      Executors.newSingleThreadExecutor(new NamedDaemonThreadFactory(2));
  public final long createdAt = System.currentTimeMillis();
  public final SplashView2 adView;
  public final TextView countdownView;
  public final Handler handler = new Handler(Looper.getMainLooper());
  public MainActivity host;
  public kotlin.jvm.functions.Function0<?> onDetachedListener;
  public ExoPlayer player;
  public boolean released;
  public final TextView skipView;
  public boolean started;
  public SurfaceView surfaceView;
  /**
   * Restored by detach, which does nothing unless both this and host are non-null.
   */
  public Window.Callback originalCallback;

  public SplashView(MainActivity ctx) {
    super(ctx);
    this.setBackgroundColor(-16777216);
    this.setClickable(true);
    this.setFocusable(true);
    this.setFocusableInTouchMode(true);
    this.setDescendantFocusability(393216);
    this.setLayoutParams(new LayoutParams(-1, -1));
    Context context = this.getContext();
    NullChecks.checkNotNullExpression("getContext(...)", context);
    SplashView2 adView = new SplashView2(context);
    adView.setTenantName("Demo Channel");
    adView.setLayoutParams(new LayoutParams(-1, -1));
    this.adView = adView;
    this.addView(this.adView);
    Context context2 = this.getContext();
    TextView tv = new TextView(context2);
    tv.setText("10s");
    tv.setTextColor(-1);
    // The pixel size scales with screen height against a 540-pixel base and with the user font
    // scale: a 1080-pixel-tall screen at font scale 1.0 gives 14 * 2 * 1 = 28 px.
    tv.setTextSize(0, 14.0f * (((float) this.getResources().getDisplayMetrics().heightPixels) / 540.0f) * ((float) this.getResources().getConfiguration().fontScale));
    tv.setPadding(28, 12, 28, 12);
    GradientDrawable gd = new GradientDrawable();
    gd.setShape(0);
    gd.setCornerRadius(30.0f);
    gd.setColor(-1728053248);
    tv.setBackground(gd);
    LayoutParams lp = new LayoutParams(-2, -2, 8388661);
    lp.topMargin = 64;
    lp.rightMargin = 32;
    tv.setLayoutParams(lp);
    this.countdownView = tv;
    this.addView(tv);
    Context context3 = this.getContext();
    TextView tv2 = new TextView(context3);
    tv2.setText(tv2.getContext().getString(R.string.splash_skip_hint));
    tv2.setTextColor(-855638017);
    // Same scaling as the countdown with a base of 12, so 24 px on a 1080-pixel-tall screen at
    // font scale 1.0.
    tv2.setTextSize(0, 12.0f * (((float) this.getResources().getDisplayMetrics().heightPixels) / 540.0f) * ((float) this.getResources().getConfiguration().fontScale));
    tv2.setPadding(28, 6, 28, 6);
    GradientDrawable gd2 = new GradientDrawable();
    gd2.setShape(0);
    gd2.setCornerRadius(24.0f);
    gd2.setColor(1996488704);
    tv2.setBackground(gd2);
    tv2.setVisibility(8);
    LayoutParams lp2 = new LayoutParams(-2, -2, 8388661);
    lp2.topMargin = 160;
    lp2.rightMargin = 32;
    tv2.setLayoutParams(lp2);
    this.skipView = tv2;
    this.addView(tv2);
    this.countdownView.setOnClickListener(new ClickDispatcher(this, 4));
    this.handler.post(new TaskRunnable(this, 21));
    // 异步加载资源
    SharedPreferences prefs = this.getContext().getSharedPreferences("splash_cfg", 0);
    // Either URL is null when its key is missing; both go to the loader together with the
    // preferences and the cache path, and the constructor returns without waiting for it.
    String videoUrl = prefs.getString("video_url", null);
    String imageUrl = prefs.getString("image_url", null);
    String cacheDir = this.getContext().getCacheDir().getAbsolutePath();
    SplashLoader task = new SplashLoader(videoUrl, imageUrl, this, prefs, cacheDir, 3);
    backgroundExecutor.execute(task);
  }

  /**
   * Puts the saved callback back only while the window still holds a SplashWindowCallback, so a
   * callback installed later by other code is kept; clearing both fields makes repeated calls
   * return early.
   */
  public final void detach() {
    Activity activity = this.host;
    if (activity == null) return;
    Window.Callback callback = this.originalCallback;
    if (callback == null) return;
    if (activity.getWindow().getCallback() instanceof SplashWindowCallback) {
      activity.getWindow().setCallback(callback);
    }
    this.host = null;
    this.originalCallback = null;
  }

  public final void dismiss() {
    if (this.released) return;
    this.released = true;
    // The player has its surface cleared and is released before the SurfaceView is taken out of
    // the layout.
    this.releasePlayer();
    SurfaceView sv = this.surfaceView;
    if (sv != null) {
      ViewParent parent = sv.getParent();
      ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
      if (viewGroup != null) {
        viewGroup.removeView(sv);
      }
      this.surfaceView = null;
    }
    // Drops everything still queued on the main-thread handler, including the task posted by the
    // constructor if it has not run yet.
    this.handler.removeCallbacksAndMessages(null);
    this.detach();
    this.animate().alpha(0.0f).setDuration(300L).withEndAction(new SplashViewAction(this, 0)).start();
  }

  public final boolean handleKeyEvent(KeyEvent keyEvent) {
    NullChecks.checkNotNullParameter("event", keyEvent);
    if (this.released) return false;
    // Every key is consumed while the splash shows, but only a key-up of code 22 after the
    // five-second wait dismisses it; earlier presses are swallowed without effect.
    if (keyEvent.getAction() == 1 && keyEvent.getKeyCode() == 22 && this.isSkippable()) {
      this.dismiss();
    }
    return true;
  }

  public final void releasePlayer() {
    ExoPlayer vp = this.player;
    if (vp != null) {
      // Each call has its own try, so a failure in clearVideoSurface still lets release run, and
      // player is nulled whatever happens.
      try {
        vp.clearVideoSurface();
      } catch (Throwable th) {
        com.bumptech.glide.c_2.g(th);
      }
      try {
        vp.release();
      } catch (Throwable th2) {
        com.bumptech.glide.c_2.g(th2);
      }
    }
    this.player = null;
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    NullChecks.checkNotNullParameter("event", event);
    // Because handleKeyEvent returns true until release, super never runs and child views get no
    // keys while the splash is up.
    return this.handleKeyEvent(event) || super.dispatchKeyEvent(event);
  }

  public final boolean isSkippable() {
    // For example, created at 1000 ms, a check at 5999 ms gives 4999 and returns false, while at
    // 6000 ms it returns true.
    return System.currentTimeMillis() - this.createdAt >= 5000L;
  }

  public final void startPlayback(final String videoUrl) {
    if (this.started || this.released) return;
    // Set before any work, so a second call, or a call after dismiss, returns at once.
    this.started = true;
    // 1. 隐藏占位图和动画
    final SurfaceView sv = new SurfaceView(this.getContext());
    sv.setLayoutParams(new LayoutParams(-1, -1, 17));
    // Index 0 puts the surface beneath the ad view and both labels, which stay drawn above the
    // video.
    this.addView(sv, 0);
    this.surfaceView = sv;
    SplashView2 ad = this.adView;
    if (ad != null) {
      ValueAnimator animator = ad.animator;
      if (animator != null) {
        // The animator is cancelled and dropped so nothing keeps running on the hidden ad view.
        animator.cancel();
      }
      ad.animator = null;
      ad.setVisibility(8);
    }
    // 2. 创建 Builder 播放器
    ExoPlayer vp = new ExoPlayer.Builder(this.getContext()).build();
    vp.setVolume(1f);
    vp.setRepeatMode(0);
    vp.setPlayWhenReady(true);
    SplashPlayerListener vpl = new SplashPlayerListener(this, sv);
    vp.addListener(vpl);
    vp.setVideoSurfaceHolder(sv.getHolder());
    // A null videoUrl leaves the player without a media item.
    if (videoUrl != null) {
      vp.setMediaItem(MediaItem.fromUri(videoUrl));
    }
    vp.prepare();
    // Stored so releasePlayer can clear and release it during dismiss.
    this.player = vp;
  }

  public final kotlin.jvm.functions.Function0<?> getOnDetachedListener() {
    return this.onDetachedListener;
  }

  public final void setOnDetachedListener(kotlin.jvm.functions.Function0<?> callback2) {
    this.onDetachedListener = callback2;
  }
}
