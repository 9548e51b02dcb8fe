/*
 * Pairs a Zoom setting with a Ratio setting in one mutable value object.
 */
package uniffi.sylerix_player

data class PictureMode (
    var `zoom`: Zoom, 
    var `ratio`: Ratio 
) {
    companion object
}
