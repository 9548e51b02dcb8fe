package app.settings

/** Focusable sections of the yogurt detail page, top to bottom. */
enum class FocusSection {
    BUTTONS, EPISODES, GROUPS, RELATED,
}
