package app.overlay;

import android.view.View;
import android.widget.TextView;

import com.mingming.tv.leanback.R;

import app.channel.ChannelOverlay;

import dev.melsavia.tv.PlayerActivity;

import uniffi.sylerix_player.Capabilities;
import uniffi.sylerix_player.ContinuityKind;
import uniffi.sylerix_player.FeedbackVs;
import uniffi.sylerix_player.PlaybackViewState;
import uniffi.sylerix_player.SourceErrorKind;
import uniffi.sylerix_player.SourceHealth;

/**
 * The yogurt player's error panel: message, hint, retry and exit, and previous/next channel for a
 * live channel. The shell shows it on a source error (EpgActionCall 8); a retry marks it dismissed
 * until the error clears. The message follows the same rules as the classic error overlay.
 */
public final class OverlayPanel {
    public final Object host;
    public final Object listener;
    /** Set while the shell wants the panel up for the current error. */
    public boolean visible;
    /** Set by retry: the panel stays hidden until the error state goes away. */
    public boolean dismissed;
    public View root;
    public TextView messageView;
    public TextView hintView;
    public View retryButton;
    public View exitButton;
    public View prevButton;
    public View nextButton;

    public OverlayPanel(PlayerActivity host, Object listener) {
        this.host = host;
        this.listener = listener;
    }

    public final boolean isVisible() {
        return root != null && root.getVisibility() == View.VISIBLE;
    }

    public final void hide() {
        if (root != null) {
            root.setVisibility(View.GONE);
        }
    }

    /** Fills in the message for the current feedback and shows the panel, unless dismissed. */
    public final void show() {
        PlayerActivity activity = (PlayerActivity) host;
        PlaybackViewState state = activity.viewState;
        if (root == null || dismissed || state == null) {
            return;
        }
        FeedbackVs feedback = state.getFeedback();
        Capabilities capabilities = state.getCapabilities();
        boolean zap = capabilities != null && capabilities.getContinuityKind() == ContinuityKind.ZAP;
        SourceErrorKind kind = feedback.getErrorKind();
        boolean retryable = kind == SourceErrorKind.NETWORK_FAILURE || kind == SourceErrorKind.STALL_UNRECOVERABLE
                || kind == SourceErrorKind.SOURCE_NOT_ADVANCING;
        SourceHealth health = state.getSourceHealth();
        int message;
        int hint;
        if (health == SourceHealth.DEAD || health == SourceHealth.FROZEN) {
            message = R.string.player_error_source_unavailable;
            hint = zap ? R.string.player_error_source_unavailable_hint_live : R.string.player_error_source_unavailable_hint;
        } else if (kind == SourceErrorKind.SOURCE_NOT_ADVANCING) {
            message = R.string.player_error_source_not_advancing;
            hint = zap ? R.string.player_error_source_not_advancing_hint_live : R.string.player_error_source_not_advancing_hint;
        } else if (retryable) {
            message = zap ? R.string.player_error_stall_unrecoverable_live : R.string.player_error_stall_unrecoverable;
            hint = ChannelOverlay.stallHintRes(feedback.getRecoveryPhase(), zap);
        } else {
            message = R.string.player_error_playback_failed;
            hint = R.string.player_error_playback_hint;
        }
        messageView.setText(message);
        hintView.setText(hint);
        prevButton.setVisibility(zap ? View.VISIBLE : View.GONE);
        nextButton.setVisibility(zap ? View.VISIBLE : View.GONE);
        if (isVisible()) {
            return;
        }
        root.setVisibility(View.VISIBLE);
        // Focus lands on retry for an error that can be retried, else on the next channel (live)
        // or on exit.
        (retryable ? retryButton : zap ? nextButton : exitButton).requestFocus();
    }
}
