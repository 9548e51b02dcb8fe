package app.settings

/** Tab glow of RadialGlowDrawable: none, a box behind the tab, or an underline glow. */
enum class GlowMode {
    NONE, BOX, UNDER,
}
