/*
 * Enumerates three render targets, and PlaybackViewState stores one in its renderTarget field.
 */
package uniffi.sylerix_player

enum class RenderTarget {
    VIDEO_SURFACE,
    AUDIO_ONLY,
    PIP_SURFACE;
    companion object
}
