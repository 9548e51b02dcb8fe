package app.view

/** The two tabs of the history tool. */
enum class Tab { HISTORY, FAVORITES }
