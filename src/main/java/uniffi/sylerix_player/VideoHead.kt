/*
 * Four video head states; only At carries a value, the other three are singletons.
 */
package uniffi.sylerix_player

sealed class VideoHead {
    
    object NoStream : VideoHead()
    
    object NoTimestamp : VideoHead()
    
    data class At(val v1: Long) : VideoHead() {
        companion object
    }
    
    object Unavailable : VideoHead()
    

    

    
    companion object
    
}
