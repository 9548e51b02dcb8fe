/*
 * Action behind two SUBTITLE chips. Kind 0, the last entry, runs the menu's current onResetAction.
 * Other kinds, used by the first entry, mark the activity as switching and select track id "no"
 * for the SUBTITLE kind.
 */
package app.livetv;

import dev.melsavia.tv.PlayerActivity;

import uniffi.sylerix_player.TrackKind;

/**
 * Runs the menu's reset action (kind 0) or turns subtitles off (other kinds).
 */
public final class SubtitleDisableAction implements H2.a_2 {
    public final int kind;
    public final PlayerMenuState menu;

    public SubtitleDisableAction(PlayerMenuState playerMenuState, int kind) {
        this.kind = kind;
        this.menu = playerMenuState;
    }

    @Override
    public final Object g() {

        switch (this.kind) {
            case 0:
                PlayerMenuState playerMenuState = this.menu;
                // onResetAction is read at click time, so a replacement assigned after the chip
                // was built is the one that runs.
                playerMenuState.onResetAction.g();
                return v2.l_2.a;
            default:
                PlayerActivity playerActivity = this.menu.playerActivity;
                playerActivity.switching = true;
                playerActivity.selectTrack("no", TrackKind.SUBTITLE);
                return v2.l_2.a;
        }
    }
}
