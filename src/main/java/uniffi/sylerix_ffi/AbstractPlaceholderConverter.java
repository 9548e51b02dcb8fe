package uniffi.sylerix_ffi;

import callback.CallbackConverter;

/**
 * Holds the handle map of the speed-test listeners (SpeedTestListenerHandleMap).
 */
public abstract class AbstractPlaceholderConverter implements FfiConverter {
   public static final CallbackConverter HOLDER = SpeedTestListenerHandleMap.INSTANCE;
}
