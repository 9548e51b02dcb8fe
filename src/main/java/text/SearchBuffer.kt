package text

/**
 * The yogurt search page's query text. set() replaces it and answers whether it changed, so an
 * unchanged text schedules no new search; trimmed() is what is searched, display() what is shown.
 */
class SearchBuffer {
    val builder = StringBuilder()

    fun set(text: String): Boolean {
        if (builder.contentEquals(text)) return false
        builder.setLength(0)
        builder.append(text)
        return true
    }

    fun trimmed(): String = builder.toString().trim()

    fun display(): String = builder.toString()
}
