/*
 * Tracks the subtitle adjustment modes and applies their changes. exitPositionAdjust leaves
 * position mode, hides the hint and redraws the current subtitle text. adjustSubtitleSync adds a
 * step to the saved subtitle position preference and reapplies sizing. updateSyncLabel shows
 * syncOffsetMs in seconds.
 */
package app.channel;

import android.view.View;
import android.widget.TextView;

import dev.melsavia.tv.PlayerActivity;

import app.sylerix.SubtitlePrefs;

import I2.i_2;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import uniffi.sylerix_player.PlaybackViewState;

// 字幕位置与同步偏移的调整
public final class SubtitleController {
    public boolean adjustingPosition;
    public View subtitlePosHint;
    public boolean adjustingSync;
    public int startPosition;
    public int syncOffsetMs;
    /** The delay in effect when the sync panel opened; BACK restores it. */
    public int syncBaseMs;
    public View syncPanel;
    public TextView subtitleSyncValue;
    public final PlayerActivity activity;
    public final PlayerUiController shell;
    public int defaultOffset;

    public SubtitleController(PlayerActivity activity, PlayerUiController shell) {
        i_2.e("shell", shell);
        this.activity = activity;
        this.shell = shell;
        defaultOffset = 48;
    }

    public final void exitPositionAdjust() {
        this.adjustingPosition = false;
        View hint = this.subtitlePosHint;
        if (hint == null) {
            i_2.i("subtitlePosHint");
            throw null;
        }
        hint.setVisibility(8);
        // 重置记录的文本，随后重新显示当前字幕
        shell.subtitleController.extra = "\0";
        PlaybackViewState state = activity.viewState;
        String subtitleText;
        // A missing view state and a null subtitle text both become "", so setSubtitleText always
        // gets a non-null string.
        if (state == null || (subtitleText = state.getSubtitleText()) == null) {
            subtitleText = "";
        }
        shell.subtitleController.setSubtitleText(subtitleText);
    }

    /**
     * The argument is a signed step added to the saved subtitle position. The sum goes through
     * com.bumptech.glide.d_2.o with 24 and 400 before it is saved, and subtitle sizing is then
     * reapplied.
     */
    public final void adjustSubtitleSync(int memory) {
        List sizes = SubtitlePrefs.SUBTITLE_SIZES;
        PlayerActivity context = activity;
        int newSize = com.bumptech.glide.d_2.o(SubtitlePrefs.getSubtitlePosition(context) + memory, 24, 400);
        SubtitlePrefs.savePosition(newSize, context);
        shell.subtitleController.updateSubtitleSize();
    }

    public final void updateSyncLabel() {
        TextView lbl = this.subtitleSyncValue;
        if (lbl == null) {
            i_2.i("subtitleSyncValue");
            throw null;
        }
        // Dividing by 1000.0 turns milliseconds into fractional seconds: 250 shows as "+0.25s" and
        // -1500 as "-1.50s". Locale.US keeps the decimal point a dot.
        Object[] objArr = {Double.valueOf(syncOffsetMs / 1000.0)};
        lbl.setText(String.format(Locale.US, "%+.2fs", Arrays.copyOf(objArr, 1)));
    }
}
