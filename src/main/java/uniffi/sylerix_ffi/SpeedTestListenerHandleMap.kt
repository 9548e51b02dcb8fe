package uniffi.sylerix_ffi

import callback.CallbackConverter
import app.sylerix.data.SpeedTestCallback

/**
 * The SpeedTestCallback objects that the native library calls as SpeedTestListener, by handle.
 */
object SpeedTestListenerHandleMap : CallbackConverter<SpeedTestCallback>()
