/*
 * Runs one piece of background media work chosen by kind. Kind 0 loads a content's detail, works
 * out which episode and offset to start at, and hands the result to PlayerActivity on its UI
 * thread, or posts a DeferredActionRunnable when the detail is missing. Kind 1 loads a local file
 * into a muted, looping ExoPlayer on a HeroVideoView, but only while the request still matches the
 * view. Kind 2 starts a SplashView from a URL, a local image or a raw resource. Any other kind
 * sets the admin password and posts the result to a settings panel's view. Exceptions from core
 * calls are passed to c_2.g, and a return value that is a kotlin Result Failure is treated as
 * null.
 */
package app.sylerix;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.sylerix.data.SearchPage;
import app.sylerix.data.Episode;
import app.sylerix.data.EpisodeLaunch;
import app.sylerix.data.PlaybackStart;
import app.sylerix.data.ResourceId;
import app.sylerix.data.TextVariant;
import app.sylerix.data.Url;
import kotlin.Result.Failure;
import app.guide.EpgResultRunnable;
import app.guide.format.ChannelNumberFormatter;
import app.raw.RawResources;
import app.settings.PinSettingsPanel;
import app.splash.SplashView;
import app.splash.SplashView2;
import app.util.LoadGuard;
import dev.melsavia.tv.PlayerActivity;
import hero.video.HeroExoTracker;
import hero.video.HeroPlayerListener;
import hero.video.HeroVideoView;
import androidx.media3.common.MediaItem;
import androidx.media3.common.VideoSize;
import androidx.media3.exoplayer.ExoPlayer;
import uniffi.sylerix_ffi.AppCore;
import uniffi.sylerix_ffi.SylerixFunctions;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public final class MediaTask implements Runnable {
    public final int kind;
    /**
     * Means different things by kind: a request id for kind 0 and the default, a snapshot of the
     * view's releaseCount for kind 1, and a raw resource id for kind 2.
     */
    public final int id;
    public final Object target;
    /**
     * data and path are read by kind: for kind 0 data is launch JSON and path a content id; for
     * kind 1 data is the video URL and path a local file; for kind 2 data is a playback URL and
     * path an image file; for the default kind both go to setAdminPassword.
     */
    public final String data;
    public final String path;

    /**
     * Shortcut for kind 1 (hero video).
     */
    public MediaTask(int id, HeroVideoView target, String data, String path) {
        this.kind = 1;
        this.id = id;
        this.target = target;
        this.data = data;
        this.path = path;
    }

    public MediaTask(Object target, String data, String path, int id, int kind) {
        this.kind = kind;
        this.target = target;
        this.data = data;
        this.path = path;
        this.id = id;
    }

    @Override
    public final void run() {
        int id = this.id;
        ExoPlayer player = null;
        Object playerRef = null;
        // Stays -1 when no episode matches; kind 1 never changes it, so its second log line prints
        // -1 when the fd listing fails.
        int index = -1;
        String path = this.path;
        String data = this.data;
        Object target = this.target;
        switch (this.kind) {
            case 0: {
                List items = PlayerActivity.registryEntries;
                Object detailResult;
                try {
                    detailResult = Core.instance.getCore().getContentDetail(path);
                } catch (Throwable e) {
                    detailResult = com.bumptech.glide.c_2.g(e);
                }
                // A failed lookup becomes null and sends control to the DeferredActionRunnable
                // branch below.
                SearchPage detail = (SearchPage) (detailResult instanceof Failure ? null : detailResult);
                PlayerActivity activity = (PlayerActivity) target;
                int requestId = this.id;
                if (detail != null) {
                    Object urlResult;
                    try {
                        urlResult = new JSONObject(data).optString("playback_url");
                    } catch (Throwable e) {
                        urlResult = com.bumptech.glide.c_2.g(e);
                    }
                    // optString gives "" for a missing key, and JSON that cannot be parsed also
                    // ends as "", so later comparisons never see null.
                    String playbackUrl = (String) (!(urlResult instanceof Failure) ? urlResult : null);
                    if (playbackUrl == null) {
                        playbackUrl = "";
                    }
                    EpisodeLaunch launch = SylerixFunctions.episodePolicyFor(data);
                    String explicitEpisodeId = launch.explicitEpisodeId;
                    // An explicit episode id wins over the URL as the start target.
                    TextVariant startTarget = explicitEpisodeId != null
                            ? new ResourceId(explicitEpisodeId) : new Url(playbackUrl);
                    AppCore core = Core.instance.getCore();
                    ArrayList episodes = (ArrayList) detail.episodes;
                    PlaybackStart start = core.resolvePlaybackStart(path, episodes, startTarget, launch.policy);
                    int targetIdx = start.targetIdx;
                    int position = 0;
                    // Finds the first episode with the same playback URL. With URLs [a, b, c] and
                    // playbackUrl b, index is 1; with no match, index stays -1 and startIdx falls
                    // back to 0. The core's targetIdx is passed alongside this local index.
                    for (Episode episode : (ArrayList<Episode>) episodes) {
                        if (episode.playbackUrl.equals(playbackUrl)) {
                            index = position;
                            break;
                        }
                        position++;
                    }
                    int startIdx = index < 0 ? 0 : index;
                    long resumeMs = start.resumeMs;
                    activity.runOnUiThread(new ApplyPlaylistRunnable(requestId, activity, detail, episodes, targetIdx, startIdx, resumeMs));
                    return;
                }
                activity.runOnUiThread(new DeferredActionRunnable(requestId, activity));
                return;
            }
            case 1: {
                HeroVideoView videoView = (HeroVideoView) target;
                // Drops stale work: the task proceeds only if no release happened since it was
                // scheduled (the count still equals id), the view is not released, and it still
                // wants the same URL.
                if (id == videoView.releaseCount && !videoView.released && data.equals(videoView.videoUrl)) {
                    // A null or empty local path means there is nothing to play, so the static
                    // backdrop is shown instead.
                    if (path != null && path.length() != 0) {
                        setup: {
                            if (!videoView.released) {
                                ExoPlayer existing = videoView.player;
                                // An existing player is reused, so repeated loads swap the media
                                // item rather than building a new player.
                                if (existing != null) {
                                    player = existing;
                                    playerRef = player;
                                } else {
                                    TextureView textureView = videoView.videoView;
                                    Context context = textureView.getContext();
                                    ExoPlayer created = new ExoPlayer.Builder(context).build();
                                    // The new player is muted, loops (repeat mode 2 is
                                    // REPEAT_MODE_ALL) and does not play until media is set below.
                                    created.setVolume(0.0F);
                                    created.setRepeatMode(2);
                                    created.setPlayWhenReady(false);
                                    HeroExoTracker tracker;
                                    // If the tracker refuses the player, it is released and the
                                    // labelled break leaves playerRef null, so the media steps
                                    // below are skipped.
                                    try {
                                        tracker = HeroExoTracker.instance;
                                        tracker.track2(created);
                                    } catch (Throwable e) {
                                        try {
                                            created.release();
                                        } catch (Throwable releaseError) {
                                            com.bumptech.glide.c_2.g(releaseError);
                                        }
                                        Log.w("HeroVideo",
                                                "track refused (cap reached); fall back to static backdrop: "
                                                + e.getMessage());
                                        break setup;
                                    }
                                    // The listener is kept on the view as well as added to the
                                    // player.
                                    HeroPlayerListener listener = videoView.playerListener = new HeroPlayerListener(videoView);
                                    created.addListener(listener);
                                    textureView.addOnLayoutChangeListener(videoView.layoutListener);
                                    // Attach the texture view to the player.
                                    created.setVideoTextureView(textureView);
                                    videoView.player = created;
                                    int live = tracker.liveCount();
                                    // Counts this process's open file descriptors for the log; -1
                                    // is logged when the directory cannot be listed.
                                    String[] fds = new File("/proc/self/fd").list();
                                    Log.i("HeroVideo", "ensure live=" + live + " fd=" + (fds != null ? fds.length : -1));
                                    player = created;
                                    playerRef = player;
                                }
                            }
                        }
                        if (playerRef != null) {
                            // The size is reset to VideoSize.UNKNOWN before a new item loads.
                            videoView.videoSize = VideoSize.UNKNOWN;
                            Uri uri = Uri.parse(path);
                            player.setMediaItem(MediaItem.fromUri(uri));
                            player.prepare();
                            // Playback starts as soon as preparation finishes.
                            player.setPlayWhenReady(true);
                            // The normalized name is used only in the log line.
                            String nameWithoutExtension = ChannelNumberFormatter.normalize(path);
                            int live = HeroExoTracker.instance.liveCount();
                            String[] fds = new File("/proc/self/fd").list();
                            Log.i("HeroVideo",
                                    "swap localPath=..." + nameWithoutExtension + " live=" + live + " fd=" + (fds != null ? fds.length : index));
                        }
                    } else {
                        videoView.showBackdrop();
                    }
                }
                return;
            }
            case 2: {
                SplashView splash = (SplashView) target;
                // The released flag is read once, and the later checks reuse this value.
                boolean released = splash.released;
                if (!released) {
                    // Order of preference: the data URL first, then the image file in path, then a
                    // non-zero raw resource id; with none of them, nothing happens.
                    if (data != null) {
                        splash.startPlayback(data);
                    } else if (path != null) {
                        // The started flag makes sure the fallback image is added at most once.
                        if (!splash.started && !released) {
                            splash.started = true;
                            Context context = splash.getContext();
                            ImageView imageView = new ImageView(context);
                            imageView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            // Index 0 puts the image behind the splash's other children.
                            splash.addView(imageView, 0);
                            SplashView2 adView = splash.adView;
                            if (adView != null) {
                                ValueAnimator animator = adView.animator;
                                if (animator != null) {
                                    // The animator is cancelled and cleared before the view is
                                    // hidden (8 is View.GONE).
                                    animator.cancel();
                                }
                                adView.animator = null;
                                adView.setVisibility(8);
                            }
                            Context loadContext = splash.getContext();
                            LoadGuard.requireNonNull("You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).",
                                    loadContext);
                            com.bumptech.glide.RequestManager requests = com.bumptech.glide.Glide.with(loadContext);
                            // Glide loads the file into the full-size, centre-cropped image view
                            // added above.
                            File file = new File(path);
                            ((com.bumptech.glide.RequestBuilder) requests.load(file)
                                    .centerCrop()).into(imageView);
                        }
                    } else if (id != 0) {
                        String uri = RawResources.buildRawResourceUri(id).toString();
                        splash.startPlayback(uri);
                    }
                }
                return;
            }
            default: {
                Serializable result;
                try {
                    // The password change runs on this background thread; the value or wrapped
                    // failure is then posted to the panel view's thread with the request id and
                    // both inputs.
                    result = Core.instance.getCore().setAdminPassword(data, path);
                } catch (Throwable e) {
                    result = (Serializable) com.bumptech.glide.c_2.g(e);
                }
                PinSettingsPanel panel = (PinSettingsPanel) target;
                View panelView = panel.getPanelView();
                int requestId = this.id;
                panelView.post(new EpgResultRunnable(panel, result, requestId, path, data));
                return;
            }
        }
    }
}
