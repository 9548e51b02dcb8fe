/*
 * Holds one mutable engine choice for each of three scopes.
 */
package uniffi.sylerix_player

data class EnginePrefs (
    var `live`: EngineChoice, 
    var `vod`: EngineChoice, 
    var `catchup`: EngineChoice
) {
    
    companion object
}
