package uniffi.sylerix_player

/**
 * How the stream can be sought: NONE, FULL (0 to duration), WINDOW or DVR (the seekable window). Wire value is ordinal + 1.
 */
enum class SeekModel {
    NONE,
    FULL,
    WINDOW,
    DVR;
    companion object
}
