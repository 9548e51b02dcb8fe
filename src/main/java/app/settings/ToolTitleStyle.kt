package app.settings

/** Title style of a yogurt tool page: plain text, or text after an icon. */
enum class ToolTitleStyle {
    TEXT, ICON,
}
