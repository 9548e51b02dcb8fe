package app.settings

/** Outcome of a D-pad key in the home grid. */
enum class GridKeyResult {
    TO_TABS, HANDLED,
}
