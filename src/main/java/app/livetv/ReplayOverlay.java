/*
 * Decides what happens when playback of a fully seekable item ends, and shows a replay prompt when
 * nothing else is done. onStateChanged is fed each PlaybackViewState. Any state other than ENDED
 * with SeekModel.FULL resets the flags and hides the overlay. The first matching state resolves
 * the play mode and the ended action through the core, and then either starts another episode,
 * replays, or marks the prompt for showing. ReplayClickListener sets dismissed so that a prompt
 * closed by the user stays hidden for the rest of that ended period.
 */
package app.livetv;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import dev.melsavia.tv.PlayerActivity;

import java.util.List;

import app.sylerix.data.LoadCommand;
import app.sylerix.data.PlayEpisode;
import app.sylerix.data.RepeatMode;
import app.sylerix.data.ReloadCommand;
import app.sylerix.data.RetryCommand;
import app.errors.IllegalCommandException;

import uniffi.sylerix_ffi.SylerixFunctions;
import uniffi.sylerix_ffi.CallErrorHandler;
import uniffi.sylerix_ffi.FfiConverterEnumItemKind;
import uniffi.sylerix_ffi.FfiConverterUtils;
import uniffi.sylerix_ffi.OptionalFlagConverter;
import uniffi.sylerix_ffi.RustBuffer;
import uniffi.sylerix_ffi.UniffiLib;
import uniffi.sylerix_ffi.UniffiRustCallStatus;
import uniffi.sylerix_player.Lifecycle;
import uniffi.sylerix_player.PlaybackViewState;
import uniffi.sylerix_player.SeekModel;

/**
 * Overlay offering a replay once a fully seekable item has ended. On the first ended state
 * the core resolves the play mode; it either plays another episode, replays, or asks for
 * this overlay to be shown.
 */
public final class ReplayOverlay {
    public final PlayerActivity activity;
    public final Context context;
    public final EpgActionCall host;

    /**
     * True only when the ended action was ReloadCommand, the one outcome that leaves the prompt to
     * be shown.
     */
    public boolean showReplay;
    /**
     * Set on the first ENDED update so the play mode is resolved once per ended period; any other
     * state clears it.
     */
    public boolean endedHandled;
    /**
     * Set by ReplayClickListener on replay; it blocks re-showing until the lifecycle leaves ENDED.
     */
    public boolean dismissed;
    public boolean hidden;

    public View overlayView;
    public TextView titleView;
    public TextView replayButton;


    public ReplayOverlay(PlayerActivity playerActivity, Context context, EpgActionCall epgActionCall) {

        I2.i_2.e("yg", context);

        this.activity = playerActivity;
        this.context = context;
        this.host = epgActionCall;
    }

    public final void hide() {

        // With no overlay view there is nothing to hide.
        View view = this.overlayView;
        if (view != null) {
            if (view == null) {

                I2.i_2.i("view");
                throw null;

            } else {

                view.setVisibility(View.GONE);
            }
        }
    }

    public final boolean isShowing() {

        // False when there is no overlay view, otherwise whether the view is VISIBLE.
        View view = this.overlayView;
        boolean isShowing = false;
        if (view != null) {
            if (view == null) {

                I2.i_2.i("view");
                throw null;

            } else if (view.getVisibility() == View.VISIBLE) {

                isShowing = true;
            }
        }
        return isShowing;
    }

    public final void onStateChanged(PlaybackViewState vs) {

        I2.i_2.e("vs", vs);

        if (vs.getLifecycle() != Lifecycle.ENDED
                || vs.getCapabilities().getSeekModel() != SeekModel.FULL) {


            // Resetting all three flags lets the next ENDED period be resolved from scratch.
            this.endedHandled = false;
            this.showReplay = false;
            this.dismissed = false;
            hide();

        } else {

            if (!this.endedHandled) {

                // Set before the core calls, so this ended period is not resolved again even if
                // one of those calls throws.
                this.endedHandled = true;

                PlayerActivity playerActivity = this.activity;
                int size = ((List) playerActivity.episodes).size();

                RepeatMode repeatMode = playerActivity.cachedState;
                FfiConverterEnumItemKind ffiConverterEnumItemKind = FfiConverterEnumItemKind.INSTANCE;
                CallErrorHandler callErrorHandler = CallErrorHandler.INSTANCE;

                UniffiRustCallStatus uniffiRustCallStatus
                        = new UniffiRustCallStatus();

                // The cached RepeatMode is lowered as an optional value together with the episode
                // count. checkCallStatus runs before the result buffer is lifted, so a failed call
                // raises instead of yielding a mode.
                RustBuffer.ByValue resolvedPlayMode
                        = UniffiLib.INSTANCE
                        .uniffi_sylerix_ffi_fn_func_resolve_play_mode(
                        FfiConverterUtils.lower(OptionalFlagConverter.INSTANCE, repeatMode),
                        size,
                        uniffiRustCallStatus);

                SylerixFunctions.checkCallStatus(callErrorHandler, uniffiRustCallStatus);
                RepeatMode repeatMode2
                        = (RepeatMode) FfiConverterUtils.lift(ffiConverterEnumItemKind, resolvedPlayMode);

                int currentIndex = playerActivity.episodeIndex;
                int startIndex;
                // A negative episode index such as -1 is treated as 0.
                if (currentIndex >= 0) {

                    startIndex = currentIndex;

                } else {

                    startIndex = 0;

                }

                LoadCommand endedAction = SylerixFunctions.endedAction(repeatMode2, startIndex, size);

                // Only the overlay action leaves the replay prompt to be shown.
                boolean showOverlay = true;

                // PlayEpisode plays the given index and RetryCommand replays at once; any command
                // other than these and ReloadCommand throws IllegalCommandException.
                if (!I2.i_2.a(endedAction, ReloadCommand.INSTANCE)) {

                    if (endedAction instanceof PlayEpisode) {

                        playerActivity.playEpisode(((PlayEpisode) endedAction).idx);

                    } else if (I2.i_2.a(endedAction, RetryCommand.INSTANCE)) {

                        playerActivity.replay();

                    } else {

                        throw new IllegalCommandException(0);
                    }

                    showOverlay = false;
                }

                this.showReplay = showOverlay;
            }

            // Runs on every ENDED update, not only the first. The overlay is made visible and
            // given focus only when it is not already visible, so focus is requested once per
            // showing.
            if (this.showReplay && !this.dismissed) {

                View view = this.overlayView;
                if (view != null && view.getVisibility() != View.VISIBLE) {

                    View view2 = this.overlayView;
                    if (view2 == null) {

                        I2.i_2.i("view");
                        throw null;

                    } else {

                        view2.setVisibility(View.VISIBLE);
                        // The replay button takes focus each time the overlay becomes visible.
                        View view3 = this.replayButton;
                        if (view3 == null) {

                            I2.i_2.i("replay");
                            throw null;

                        } else {

                            view3.requestFocus();
                        }
                    }
                }
            }
        }
    }
}
