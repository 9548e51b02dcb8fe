package app.detail

/**
 * Access-ordered map of loaded pages by page code that drops the least recently used page once it
 * holds more than [maxEntries]. [kind] is kept from the callers' form; it selects nothing.
 */
class PageLruCache<T>(private val maxEntries: Int, loadFactor: Float, accessOrder: Boolean, @Suppress("unused") val kind: Int) :
    LinkedHashMap<String, T>(maxEntries, loadFactor, accessOrder) {
    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, T>?): Boolean = size > maxEntries
}
