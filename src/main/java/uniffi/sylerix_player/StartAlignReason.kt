/*
 * Seven start-alignment outcomes: ALIGNED, or one of six reasons alignment did not apply.
 */
package uniffi.sylerix_player

enum class StartAlignReason{
    
    ALIGNED,
    LEAD_BELOW_MIN,
    LEAD_OUT_OF_RANGE,
    NO_VIDEO_TRACK,
    NO_FIRST_FRAME,
    MULTIPLE_PERIODS,
    SEEK_REQUESTED;
    companion object
}
