/*
 * Three playback scopes, which FfiConverterOptionalTypeEngineScope can also carry as nullable.
 */
package uniffi.sylerix_player

enum class EngineScope {
    
    LIVE,
    VOD,
    CATCHUP;
    companion object
}
