package uniffi.sylerix_ffi

import callback.CallbackConverter
import app.sylerix.data.ProgressListener

/**
 * The ProgressListener objects that the native library calls as DownloadProgressListener, by handle.
 */
object DownloadProgressListenerHandleMap : CallbackConverter<ProgressListener>()
