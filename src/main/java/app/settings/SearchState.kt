package app.settings

/** State of the yogurt search page. */
enum class SearchState {
    IDLE, SEARCHING, RESULTS, NO_RESULTS, ERROR,
}
