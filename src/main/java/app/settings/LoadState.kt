package app.settings

/**
 * State of a yogurt page's load, shown by its state panel (app.search.VoiceOverlay in panel mode):
 * nothing, loading, the empty message, load failed, or connecting (only while offline).
 */
enum class LoadState {
    NONE, LOADING, EMPTY, ERROR, CONNECTING,
}
