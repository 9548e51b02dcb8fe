package uniffi.sylerix_ffi

import callback.CallbackConverter
import app.sylerix.data.EventListener

/**
 * The EventListener objects that the native library calls as CoreListener, by handle.
 */
object CoreListenerHandleMap : CallbackConverter<EventListener>()
