/*
 * Engine options, encoded by declaration order: AUTO 1, LIBMPV 2, MEDIA3 3.
 */
package uniffi.sylerix_player

enum class EngineChoice {
    
    AUTO,
    LIBMPV,
    MEDIA3;
    companion object
}
