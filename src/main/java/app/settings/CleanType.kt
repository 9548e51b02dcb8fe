package app.settings

/** What the clean tool clears: the cache, or the local data too. */
enum class CleanType {
    CACHE, DATA,
}
