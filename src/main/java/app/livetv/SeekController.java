/*
 * Runs D-pad seeking for the player in two modes. A single press moves a pending target by 10s and
 * seeks right away. Holding the key starts SeekState and posts updateRunnable on the activity's
 * main handler. A first press only schedules repeatRunnable after 400ms, while repeat events
 * switch to hold mode. pendingOrCurrentMs gives the single target both modes build on, and reset
 * clears both modes.
 */
package app.livetv;

import android.os.Handler;
import android.os.SystemClock;
import android.view.KeyEvent;

import app.media.loader.TaskRunnable;
import app.settings.DelayedActionRunnable;

import com.bumptech.glide.c_2;
import com.bumptech.glide.d_2;

import dev.melsavia.tv.PlayerActivity;

import seek.SeekDirection;
import seek.SeekState;

import uniffi.sylerix_ffi.PlayerController;
import uniffi.sylerix_player.PlaybackViewState;
import uniffi.sylerix_player.SeekModel;

/**
 * D-pad seek toward the *target* position: a single press steps ±10s, a held key
 * starts continuous seeking.
 */
public final class SeekController {
    public final PlayerActivity activity;
    public final PlayerOverlayViews overlay;
    public final EpgActionCall primaryTrack;
    public final EpgActionCall secondaryTrack;
    /**
     * VOD/DVR 方向键快进状态（普通播放 + Time-shift）。
     */
    public final SeekState seekState = new SeekState();
    /**
     * The constructor's kind code 5 tells DelayedActionRunnable which action to run for this
     * controller.
     */
    public final DelayedActionRunnable repeatRunnable;
    /**
     * The constructor's kind code 24 tells TaskRunnable which action to run for this controller.
     */
    public final TaskRunnable updateRunnable;
    /**
     * A negative value means no pending target; seekByStep sets it and reset returns it to -1.
     */
    public long pendingSeekMs = -1;
    public long lastPositionMs;
    /**
     * Null until a key arrives and again after reset.
     */
    public Boolean forward;
    /** Where a key hold has got to: its start position at first, then each update step's. */
    public long holdPositionMs;
    /**
     * Uptime in milliseconds, set 3000ms after each step seek.
     */
    public long hideAtMs;

    public SeekController(PlayerActivity activity, PlayerOverlayViews overlay, EpgActionCall primaryTrack, EpgActionCall playerTrackView) {
        this.activity = activity;
        this.primaryTrack = primaryTrack;
        secondaryTrack = playerTrackView;
        this.overlay = overlay;
        repeatRunnable = new DelayedActionRunnable(this, 5);
        updateRunnable = new TaskRunnable(this, 24);
    }

    /**
     * Begin key hold. Decide press vs long-hold via Android's repeatCount.
     */
    public final void onKey(int keyCode, KeyEvent keyEvent) {
        int repeatCount;
        // Every key code but DPAD_RIGHT seeks backward.
        this.forward = keyCode == KeyEvent.KEYCODE_DPAD_RIGHT;
        if (keyEvent != null) {
            repeatCount = keyEvent.getRepeatCount();
        } else {
            repeatCount = 0;
        }

        // Android reports repeatCount 1 or more for auto-repeat events while a key is held, so
        // these start the hold.
        if (repeatCount >= 1) {
            startHoldSeek(this.forward);
            return;
        }
        Handler handler = activity.mainHandler;
        DelayedActionRunnable runnable = this.repeatRunnable;
        // The timer is removed before posting, so quick presses keep only one 400ms timer, counted
        // from the latest press.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 400);
    }

    /**
     * Cleanup: cancel timers, reset the seek state, hide the seek speed indicator.
     */
    public final void reset() {
        Handler handler = activity.mainHandler;
        // Both runnables are removed so no timer fires against the cleared state.
        handler.removeCallbacks(updateRunnable);
        handler.removeCallbacks(repeatRunnable);
        seekState.active = false;
        holdPositionMs = 0L;
        pendingSeekMs = -1L;
        forward = null;
        overlay.hideSeekSpeed();
    }

    /**
     * 单击快进/快退（±10s）。
     */
    public final void seekByStep(boolean relative) {
        PlaybackViewState viewState = activity.viewState;
        if (viewState == null) {
            return;
        }
        // Only FULL and DVR seek models can step; any other model, or a missing state, ignores the
        // press.
        if (viewState.getCapabilities().getSeekModel() != SeekModel.FULL && viewState.getCapabilities().getSeekModel() != SeekModel.DVR) {
            return;
        }
        long durationMs = c_2.F(viewState);
        if (durationMs <= 0) {
            return;
        }
        long stepMs = relative ? 10000L : -10000L;
        Long pending = pendingOrCurrentMs();
        // Building on the pending target lets quick presses add up before the player catches up:
        // at 50000, two presses ask for 60000 and then 70000.
        long basePositionMs = pending != null ? pending : viewState.getPositionMs();
        // The sum is passed with bounds 0 and durationMs to d_2.p before being stored and sent to
        // the controller.
        pendingSeekMs = d_2.p(basePositionMs + stepMs, 0L, durationMs);
        hideAtMs = SystemClock.uptimeMillis() + 3000;
        PlayerController controller = activity.controller;
        // Without a controller, the target is still stored, so later presses keep building on it.
        if (controller != null) {
            controller.seek(pendingSeekMs);
        }
    }

    /**
     * 启动长按快进/快退。
     */
    public final void startHoldSeek(boolean relative) {
        PlaybackViewState viewState = activity.viewState;
        Handler handler = activity.mainHandler;
        // Any pending single-press timer is cancelled first, so it cannot fire once a hold has
        // begun.
        handler.removeCallbacks(repeatRunnable);
        SeekState state = seekState;
        // Only the first repeat starts a hold; later repeat events while active change nothing
        // here.
        if (!state.active) {
            if (viewState == null) {
                return;
            }
            if (viewState.getCapabilities().getSeekModel() != SeekModel.FULL && viewState.getCapabilities().getSeekModel() != SeekModel.DVR) {
                return;
            }
            long durationMs = c_2.F(viewState);
            if (durationMs <= 0) {
                return;
            }
            Long pending = pendingOrCurrentMs();
            if (pending == null) {
                pending = viewState.getPositionMs();
            }

            // A hold starts from the pending target when there is one, so a hold right after steps
            // continues from where they stopped.
            long startMs = d_2.p(pending, 0L, durationMs);
            holdPositionMs = startMs;
            lastPositionMs = startMs;

            SeekDirection seekDirection;
            if (relative) {
                seekDirection = SeekDirection.FORWARD;
            } else {
                seekDirection = SeekDirection.BACKWARD;
            }

            state.active = true;
            state.direction = seekDirection;
            // startedAt and lastTickAt get the same elapsedRealtime reading.
            state.lastTickAt = state.startedAt = SystemClock.elapsedRealtime();
            state.startPositionMs = lastPositionMs;
            state.durationMs = durationMs;

            primaryTrack.g();
            TaskRunnable runnable = updateRunnable;
            handler.removeCallbacks(runnable);
            // The update runnable is posted at once, and any earlier copy is removed, so only one
            // chain of updates runs.
            handler.post(runnable);
        }
    }

    /**
     * 累积中的目标位置；未在 HOLD 也无待提交位置时返回 null。
     */
    public final Long pendingOrCurrentMs() {
        Long valueOf;
        SeekState seekState = this.seekState;
        // During a hold, holdPositionMs is returned even when pendingSeekMs is also set.
        if (seekState.active) {
            valueOf = Long.valueOf(holdPositionMs);
        } else {
            long pending;

            pending = pendingSeekMs;
            // Any negative pendingSeekMs, such as the -1 set by reset, returns null.
            valueOf = pending >= 0 ? Long.valueOf(pending) : null;
        }

        return valueOf;
    }
}
