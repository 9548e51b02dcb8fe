package app.livetv;

/** The buttons of the yogurt player menu, in the order the menu shows them. */
public enum MoreItemViewHolder {
    EPISODES,
    AUDIO,
    SUBTITLE,
    SPEED,
    PLAY_MODE,
    ZOOM,
    RATIO,
    FAVORITE,
    RELOAD_PAGE,
    DIRECT,
    ZAPSTYLE,
    PLAYER
}
