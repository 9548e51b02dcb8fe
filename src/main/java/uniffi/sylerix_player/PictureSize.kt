/*
 * Mutable width and height; the empty companion lets extensions attach.
 */
package uniffi.sylerix_player

data class PictureSize (
    var `width`: kotlin.Int, 
    var `height`: kotlin.Int 
) {
    companion object
}
