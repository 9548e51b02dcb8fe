/*
 * Two buffer profiles, encoded as DEEP 1 and SHALLOW 2.
 */
package uniffi.sylerix_player

enum class BufferProfile {
    
    DEEP,
    SHALLOW;
    companion object
}
