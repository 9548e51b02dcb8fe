/*
 * Draws the VOD part of the player's control panel: play/pause icon, position and duration text,
 * progress track and seek-speed label. The view fields start null and are filled from outside.
 * updateProgress does nothing until root is set, and after that it needs every other view to be
 * set too. hideSeekSpeed only hides the label.
 */
package app.livetv;

import android.content.Context;
import android.support.v4.media.session.a_2;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import checks.NullChecks;

import com.bumptech.glide.d_2;
import com.mingming.tv.leanback.R;

import dev.melsavia.tv.PlayerActivity;
import dev.melsavia.tv.ui.yogurt.player.YgProgressTrack;

import uniffi.sylerix_player.Lifecycle;
import uniffi.sylerix_player.PlaybackViewState;
import uniffi.sylerix_player.SeekModel;

/**
 * 控制面板的 VOD 进度条、时间显示与倍速指示。
 */
public final class PlayerOverlayViews {
    /**
     * Null until the panel is built; updateProgress returns early while it is null.
     */
    public View root;
    public ImageView iconView;
    public TextView positionText;
    public TextView durationText;
    public YgProgressTrack progressTrack;
    public TextView seekSpeedView;
    public final PlayerActivity activity;
    public final Context context;

    /**
     * A null context fails through NullChecks before any field is set; the activity is stored
     * without a check.
     */
    public PlayerOverlayViews(PlayerActivity activity, Context yg) {
        NullChecks.checkNotNullParameter("yg", yg);
        this.activity = activity;
        context = yg;
    }

    /**
     * 隐藏倍速指示。
     */
    public final void hideSeekSpeed() {
        // A label that was never set is left alone, so this can be called before the panel exists.
        View view = seekSpeedView;
        if (view != null) {
            if (view != null) {
                // 8 is View.GONE.
                view.setVisibility(8);
                return;
            } else {
                NullChecks.throwUninitializedPropertyAccessException("seekSpeed");
                return;
            }
        }
    }

    /**
     * 刷新 VOD 进度。面板未就绪或无播放状态时跳过。
     */
    public final void updateProgress(PlaybackViewState playbackViewState, Long positionOverride) {
        long upperBoundMs;
        // Either a missing panel or a missing state makes the call a no-op.
        if (root == null || playbackViewState == null) {
            return;
        }
        // A PAUSED lifecycle selects the pause drawable; every other lifecycle selects the play
        // drawable.
        int i = playbackViewState.getLifecycle() == Lifecycle.PAUSED ? 1 : 0;
        ImageView imageView = iconView;
        if (imageView != null) {
            imageView.setImageResource(i != 0 ? R.drawable.yg_player_ic_pause : R.drawable.yg_player_ic_play);
            long totalMs = d_2.l(playbackViewState.getDurationMs());
            // A non-null override replaces the reported position, so the panel can show a seek
            // target before the player reaches it.
            long rawPositionMs = positionOverride != null ? positionOverride.longValue() : playbackViewState.getPositionMs();
            // Without a positive total, Long.MAX_VALUE is used as the upper bound so the position
            // is not capped by an unknown length.
            if (totalMs > 0) {
                upperBoundMs = totalMs;
            } else {
                upperBoundMs = Long.MAX_VALUE;
            }

            long positionMs = d_2.p(rawPositionMs, 0L, upperBoundMs);
            TextView textView = positionText;
            if (textView != null) {
                textView.setText(a_2.u(positionMs, totalMs));
                TextView textView2 = durationText;
                if (textView2 != null) {
                    // The duration text passes totalMs twice, the same second argument used for
                    // the position text.
                    textView2.setText(a_2.u(totalMs, totalMs));
                    YgProgressTrack ygProgressTrack = progressTrack;
                    if (ygProgressTrack == null) {
                        NullChecks.throwUninitializedPropertyAccessException("track");
                        return;
                    }
                    // Progress stays 0 when the total is unknown; a position of 30000 against
                    // 120000 gives 0.25.
                    float progress = 0.0f;
                    if (totalMs > 0) {
                        progress = ((float) positionMs) / ((float) totalMs);
                    }

                    ygProgressTrack.setProgress(progress);
                    long durationMs = playbackViewState.getDurationMs();
                    // For DVR only the part up to the seekable end is available.
                    long availableMs = durationMs > 0 ? (playbackViewState.getCapabilities().getSeekModel() == SeekModel.DVR ? d_2.p(playbackViewState.getSeekableEndMs(), 0L, durationMs) : durationMs) : 0L;
                    YgProgressTrack ygProgressTrack2 = progressTrack;
                    if (ygProgressTrack2 == null) {
                        NullChecks.throwUninitializedPropertyAccessException("track");
                        return;
                    }

                    // The track stays fully available unless there is a total, at least 1ms is
                    // available, and that amount is below the total. For example, 90000 of 120000
                    // gives 0.75.
                    float available = 1.0f;
                    if (totalMs > 0 && availableMs >= 1) {
                        if (availableMs < totalMs) {
                            available = ((float) availableMs) / ((float) totalMs);
                        }

                    }
                    ygProgressTrack2.setAvailable(available);
                    return;
                } else {
                    NullChecks.throwUninitializedPropertyAccessException("duration");
                    return;
                }
            } else {
                NullChecks.throwUninitializedPropertyAccessException("position");
                return;
            }
        } else {
            NullChecks.throwUninitializedPropertyAccessException("icon");
        }
    }
}
