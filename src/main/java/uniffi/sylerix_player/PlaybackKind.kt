/*
 * Lists six playback kinds, and their declaration order fixes each constant's ordinal.
 */
package uniffi.sylerix_player

enum class PlaybackKind {
    LIVE, 
    VOD, 
    CATCHUP, 
    SHORT, 
    MUSIC, 
    KTV;
    companion object
}
