/*
 * Bundles many small jobs into one Runnable chosen by kind, each casting target to the object it
 * works on. Most kinds are periodic ticks that update views and then post this same instance again
 * on a handler with a fixed or configured delay: dial and splash countdowns, clocks, cursor
 * blinking, seek previews and a gift expiry timer. Some chains stop once a flag on the target or a
 * finished countdown says so, while others repeat without a stop condition here. Kinds 19 and 25
 * run once, and a kind with no case does nothing.
 */
package app.media.loader;

import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.leanback.widget.BaseCardView;
import androidx.leanback.widget.BaseGridView;
import androidx.leanback.widget.SearchBar;
import androidx.leanback.widget.VerticalGridView;
import androidx.leanback.widget.picker.DatePicker;

import com.mingming.tv.leanback.R;

import dev.melsavia.tv.PlayerActivity;

import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.WeakHashMap;

import app.channel.PlayerUiController;
import app.channel.SeekBarController;
import app.sylerix.data.MediaItem;
import app.detail.OverlayController;
import app.detail.ToolPanelManager;
import app.gift.GiftDialogController;
import app.guide.DialController;
import app.guide.PanelState;
import internal.Intrinsics;
import app.livetv.EpgActionCall;
import app.livetv.PlayerOverlayViews;
import app.livetv.SeekController;
import app.search.Mode;
import app.search.SearchView2;
import seek.SeekDirection;
import seek.SeekStep;
import app.settings.InputMode;
import app.settings.YgSearchPage;
import app.splash.SplashView;
import app.settings.FilterViewModel;
import tasks.PollTask;

public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch of run; each value fixes the type target must have, so a mismatched pair
     * fails with a ClassCastException.
     */
    public final int kind;
    public final Object target;

    public TaskRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 14: {
                long currentTimeMillis = System.currentTimeMillis();
                DialController dialController = (DialController) this.target;
                long elapsed = currentTimeMillis - dialController.lastSelectTime;
                // Seconds left are the starting countdown value minus the time since the last
                // selection; with a value of 5 and 1200 ms elapsed this gives 3.8, and results
                // below zero are held at zero.
                float remaining = ((Number) DialController.countdownValue.getValue()).floatValue() - (((float) elapsed) / 1000.0f);
                if (remaining < 0.0f) {
                    remaining = 0.0f;
                }
                // Stores a copy of the panel state carrying the new remaining time and pushes it
                // to the sink, so observers see every 100 ms step.
                PanelState state = dialController.state = PanelState.copy(dialController.state, null, false, remaining, null, null, 27);
                dialController.stateSink.invoke(state);
                // Stops ticking once the countdown reaches zero; the zero state has already been
                // published.
                if (remaining > 0.0f) {
                    dialController.handler.postDelayed(this, 100L);
                    return;
                }
                return;
            }
            case 15: {
                // Formats the wall-clock time once so every clock shows the same minute; the tick
                // repeats every 30 seconds, so a shown minute can lag by up to that long.
                CharSequence time = DateFormat.format("HH:mm", System.currentTimeMillis());
                OverlayController overlayController = (OverlayController) this.target;
                // progressClock is required, while the other two clocks are updated only when
                // present.
                TextView progressClock = ((PlayerUiController) overlayController.shell).transportController.progressClock;
                if (progressClock == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("progressClock");
                    throw null;
                }
                progressClock.setText(time);
                TextView pureClock = (TextView) overlayController.sidebarAdapter;
                if (pureClock != null) {
                    if (pureClock == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pureClock");
                        throw null;
                    }
                    pureClock.setText(time);
                }
                TextView iptvInfoClock = ((PlayerUiController) overlayController.shell).iptvInfoController.clock;
                if (iptvInfoClock != null) {
                    if (iptvInfoClock == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("iptvInfoClock");
                        throw null;
                    }
                    iptvInfoClock.setText(time);
                }
                ((PlayerActivity) overlayController.activity).mainHandler.postDelayed(this, 30000L);
                return;
            }
            case 16: {
                SeekBarController seekBarController = (SeekBarController) this.target;
                // current returns null when no step is pending; the rescheduling below still runs
                // in that case.
                SeekStep step = seekBarController.seekState.current();
                if (step != null) {
                    long positionMs = step.positionMs;
                    // Records the step position as the seek target before any view is touched, so
                    // the target moves even if a view check below throws.
                    seekBarController.seekState.targetMs = positionMs;
                    TextView seekTargetTime = seekBarController.seekTargetText;
                    if (seekTargetTime != null) {
                        seekTargetTime.setText(SeekBarController.formatTime(positionMs));
                        TextView seekSpeedLabel = seekBarController.seekSpeedLabel;
                        if (seekSpeedLabel != null) {
                            seekSpeedLabel.setText(step.speedLabel);
                            ImageView seekSpeedIcon = seekBarController.seekSpeedIcon;
                            if (seekSpeedIcon != null) {
                                // Picks the forward icon only for FORWARD; every other direction
                                // shows rewind.
                                seekSpeedIcon.setImageResource(step.direction == SeekDirection.FORWARD ? R.drawable.ic_fast_forward : R.drawable.ic_fast_rewind);
                                // The bar is moved only for seekable content with a non-empty
                                // range, since progress is measured from the range start.
                                if (seekBarController.shell.seekable && seekBarController.rangeEndMs > seekBarController.rangeStartMs) {
                                    // Progress is in whole seconds from the range start: with a
                                    // start of 60000 ms and a position of 125500 ms it is 65.
                                    seekBarController.getSeekBar().setProgress(com.bumptech.glide.d_2.o((int) ((positionMs - seekBarController.rangeStartMs) / 1000), 0, seekBarController.getSeekBar().getMax()));
                                    TextView posText = seekBarController.positionText;
                                    if (posText != null) {
                                        posText.setText(SeekBarController.formatTime(positionMs));
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("posText");
                                        throw null;
                                    }
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("seekSpeedIcon");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("seekSpeedLabel");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("seekTargetTime");
                        throw null;
                    }
                }
                // Keeps previewing every 50 ms while the seek is active; once inactive this chain
                // ends.
                if (seekBarController.seekState.active) {
                    seekBarController.activity.mainHandler.postDelayed(this, 50L);
                    return;
                }
                return;
            }
            case 17: {
                SearchView2 searchView = (SearchView2) this.target;
                // Only non-system modes blink the cursor; in SYSTEM mode the tick still
                // reschedules, so blinking resumes when the mode changes.
                if (searchView.getMode() != Mode.SYSTEM) {
                    View cursor = searchView.cursor;
                    if (cursor != null) {
                        if (cursor != null) {
                            // Toggles between VISIBLE (0) and INVISIBLE (4), which keeps the
                            // cursor's space in the layout.
                            cursor.setVisibility(cursor.getVisibility() == 0 ? 4 : 0);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("cursor");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("cursor");
                        throw null;
                    }
                }
                // Reposts with no stop condition here, so the blink keeps a 500 ms period for as
                // long as the callback runs.
                searchView.getMainHandler().postDelayed(this, 500L);
                return;
            }
            case 19: {
                ((Toolbar) this.target).showOverflowMenu();
                return;
            }
            case 20: {
                GiftDialogController giftDialogController = (GiftDialogController) this.target;
                // A released controller ends the chain without touching its views.
                if (!giftDialogController.released) {
                    // Counted before the poll check, so the first poll happens on the third tick,
                    // about three seconds in.
                    giftDialogController.tickCount++;
                    long remainingSeconds = giftDialogController.remainingSeconds();
                    TextView statusView = giftDialogController.statusView;
                    if (statusView != null) {
                        // Shows minutes and seconds with two digits each, so 125 seconds becomes
                        // 02:05.
                        statusView.setText(giftDialogController.activity.getString(R.string.gift_expires_in, String.format(Locale.US, "%02d:%02d", Arrays.copyOf(new Object[]{Long.valueOf(remainingSeconds / 60), Long.valueOf(remainingSeconds % 60)}, 2))));
                        // At zero the expired view is shown and no further tick is posted.
                        if (remainingSeconds == 0) {
                            giftDialogController.showExpired();
                            return;
                        }
                        // Poll the gift status every third tick
                        if (giftDialogController.tickCount % 3 == 0) {
                            Long pollId = giftDialogController.pendingId;
                            if (pollId != null) {
                                long longValue = pollId.longValue();
                                // The polling flag is set before the thread starts, so a poll
                                // still running on a later third tick is not started twice.
                                if (!giftDialogController.polling) {
                                    giftDialogController.polling = true;
                                    new Thread(new PollTask(1, longValue, giftDialogController), "gift-poll-status").start();
                                }
                            }
                        }
                        giftDialogController.handler.postDelayed(this, 1000L);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("statusView");
                    throw null;
                }
                return;
            }
            case 21: {
                SplashView splashView = (SplashView) this.target;
                if (!splashView.released) {
                    // Remaining time is counted from creation against a fixed 10-second limit.
                    long remainingMs = com.bumptech.glide.d_2.l(10000L - (System.currentTimeMillis() - splashView.createdAt));
                    // Rounds up to whole seconds: 2300 ms shows 3s and 2000 ms shows 2s.
                    long remainingSeconds = remainingMs / 1000L + (remainingMs % 1000L == 0L ? 0L : 1L);
                    TextView countdownText = splashView.countdownView;
                    if (countdownText != null) {
                        countdownText.setText(remainingSeconds + "s");
                    }
                    boolean canSkip = splashView.isSkippable();
                    View skipButton = splashView.skipView;
                    if (skipButton != null) {
                        // Uses GONE (8) rather than INVISIBLE, so a hidden skip button frees its
                        // space; visibility is set only when it changes.
                        int visibility = canSkip ? 0 : 8;
                        if (skipButton.getVisibility() != visibility) {
                            skipButton.setVisibility(visibility);
                        }
                    }
                    // Dismisses once time runs out, otherwise checks again every 200 ms so the
                    // seconds label and skip state stay current.
                    if (remainingMs <= 0L) {
                        splashView.dismiss();
                        return;
                    } else {
                        splashView.handler.postDelayed(this, 200L);
                        return;
                    }
                }
                return;
            }
            case 22: {
                YgSearchPage ygSearchPage = (YgSearchPage) this.target;
                // Same blink as kind 17, but it stops once the page is dismissed and uses the
                // page's own interval.
                if (!ygSearchPage.dismissed) {
                    if (ygSearchPage.inputMode != InputMode.SYSTEM) {
                        View cursor = ygSearchPage.cursorView;
                        // cursorView is used without a null check, so it must exist whenever a
                        // non-system input mode is active.
                        cursor.setVisibility(cursor.getVisibility() == 0 ? 4 : 0);
                    }
                    ygSearchPage.mainHandler.postDelayed(this, ygSearchPage.cursorBlinkMs);
                    return;
                }
                return;
            }
            case 23: {
                ToolPanelManager toolPanelManager = (ToolPanelManager) this.target;
                // currentTool is used as the clock view; a missing view ends the chain at once.
                TextView clockView = (TextView) toolPanelManager.currentTool;
                if (clockView != null) {
                    // The clock shows only after initialization and when the shell callback
                    // returns true; otherwise it is hidden with GONE (8).
                    boolean showClock = toolPanelManager.initialized && ((Boolean) ((EpgActionCall) toolPanelManager.shell).invoke()).booleanValue();
                    if (showClock) {
                        clockView.setText(DateFormat.format("HH:mm", System.currentTimeMillis()));
                    }
                    int visibility = showClock ? 0 : 8;
                    if (clockView.getVisibility() != visibility) {
                        clockView.setVisibility(visibility);
                    }
                    // Repeats every second through the view's own queue, and only while
                    // initialized.
                    if (toolPanelManager.initialized) {
                        clockView.postDelayed(this, 1000L);
                        return;
                    }
                    return;
                }
                return;
            }
            case 24: {
                SeekController seekController = (SeekController) this.target;
                SeekStep step = seekController.seekState.current();
                if (step != null) {
                    // The step position becomes the new hold position even when the overlay is not
                    // built.
                    long positionMs = seekController.holdPositionMs = step.positionMs;
                    PlayerOverlayViews playerOverlayViews = seekController.overlay;
                    // Without a built overlay root only the hold position changes and the views
                    // are skipped.
                    if (playerOverlayViews.root != null) {
                        // Redraws progress for the step position using the activity's current view
                        // state.
                        playerOverlayViews.updateProgress(playerOverlayViews.activity.viewState, positionMs);
                        TextView seekSpeed = playerOverlayViews.seekSpeedView;
                        if (seekSpeed != null) {
                            seekSpeed.setText(step.speedLabel);
                            View seekSpeedView = playerOverlayViews.seekSpeedView;
                            if (seekSpeedView != null) {
                                seekSpeedView.setVisibility(0);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("seekSpeed");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("seekSpeed");
                            throw null;
                        }
                    }
                }
                // Same 50 ms repeat-while-active rule as kind 16.
                if (seekController.seekState.active) {
                    seekController.activity.mainHandler.postDelayed(this, 50L);
                    return;
                }
                return;
            }
            case 25:
                // Lowers the current thread to background priority (10) before running the wrapped
                // task on it.
                android.os.Process.setThreadPriority(10);
                ((Runnable) this.target).run();
                return;
        }
    }
}
