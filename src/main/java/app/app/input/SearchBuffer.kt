package app.app.input

/**
 * Text of the search box. queryChars is what is searched and displayChars what is shown; they
 * differ only after Zhuyin keys, which show their symbol but search their initial.
 */
class SearchBuffer {
    val queryChars = StringBuilder()
    val displayChars = StringBuilder()

    fun query(): String = queryChars.toString()

    fun display(): String = displayChars.toString()

    /** Replaces both texts with [text]. */
    fun set(text: String) {
        queryChars.setLength(0)
        queryChars.append(text)
        displayChars.setLength(0)
        displayChars.append(text)
    }
}
