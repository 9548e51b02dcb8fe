package uniffi.sylerix_ffi

import callback.CallbackConverter
import app.sylerix.data.PlaybackListener

/**
 * The PlaybackListener objects that the native library calls as PlayerListener, by handle.
 */
object PlayerListenerHandleMap : CallbackConverter<PlaybackListener>()
