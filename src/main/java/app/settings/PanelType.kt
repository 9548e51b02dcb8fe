package app.settings

/** Focus zones of the yogurt home. */
enum class PanelType {
    TABS, TOOLBAR, CONTENT,
}
