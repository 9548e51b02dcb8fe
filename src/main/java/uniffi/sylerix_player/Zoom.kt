package uniffi.sylerix_player

/**
 * Three zoom modes; the empty companion object lets extension functions attach to Zoom.
 */
enum class Zoom {
    
    FIT,
    CROP,
    STRETCH;
    companion object
}
