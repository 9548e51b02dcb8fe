/*
 * Holds a reassignable title and thumbnail URL, both plain strings, compared by value.
 */
package uniffi.sylerix_player

data class NextVs (
    var `title`: kotlin.String, 
    var `thumbnailUrl`: kotlin.String 
) {
    companion object
}
