/*
 * Holds one static CallbackConverter, built once when the class loads.
 */
package uniffi.sylerix_ffi;

import callback.CallbackConverter;

public abstract class FfiConstants implements FfiConverter {
    public static final CallbackConverter ERROR_HANDLER = new CallbackConverter();
}
