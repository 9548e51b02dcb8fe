package app.settings

/** Focusable sections of the yogurt detail page. */
enum class FocusSection {
    BUTTONS, EPISODES, GROUPS, RELATED, META, QUALITY,
}
