package app.channel;

/**
 * What the in-player search overlay did to playback when it opened (PlayerOverlayController
 * setPaused): paused it, or only muted it; the same action is undone on hide.
 */
public enum PauseMode {
    PAUSED,
    MUTED
}
