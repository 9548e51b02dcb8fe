/*
 * Runs when an EPISODES chip is picked. index and currentIndex are fixed when the chip is built,
 * and only a different index resets the activity's flags and calls playEpisode.
 */
package app.livetv;

import dev.melsavia.tv.PlayerActivity;

/**
 * Plays the chosen episode unless it is already the current one.
 */
public final class ResumeIndexAction implements H2.a_2 {
    public final int index;
    public final int currentIndex;
    public final PlayerMenuState menu;

    public ResumeIndexAction(int index, int currentIndex, PlayerMenuState state) {
        this.index = index;
        this.currentIndex = currentIndex;
        this.menu = state;
    }
    @Override
    public final Object g() {

        int current = this.currentIndex;
        int target = this.index;
        PlayerMenuState menu = this.menu;
        if (target != current) {
            PlayerActivity activity = menu.playerActivity;
            // Flags are reset before playEpisode starts the new episode.
            activity.resetFlags();
            activity.playEpisode(target);
        }
        return v2.l_2.a;
    }
}
