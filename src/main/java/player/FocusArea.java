package player;

/** Which row of the yogurt player menu holds focus: the buttons or the chips of the open button. */
public enum FocusArea {
    BUTTONS,
    CHIPS
}
