/*
 * Returns a value chosen by kind each time g is called. Nothing is cached, so the clock case and
 * the native cases are read again on every call. Kinds 6, 7 and the default case call a native
 * UniFFI getter with a fresh call status, then pass that status to
 * SylerixFunctions.checkCallStatus with CallErrorHandler.INSTANCE. Results are boxed as Object, so
 * callers must cast to the type their kind returns.
 */
package app.sylerix.data;

import android.os.SystemClock;


import uniffi.sylerix_ffi.SylerixFunctions;
import uniffi.sylerix_ffi.CallErrorHandler;
import uniffi.sylerix_ffi.UniffiLib;
import uniffi.sylerix_ffi.UniffiRustCallStatus;
import uniffi.sylerix_player.SearchScope;

/**
 * Supplies a fixed or native-provided value; the kind selects which one.
 */
public final class ConstantProvider implements H2.a_2 {
    /**
     * Fixed at construction. Values 0 to 14 have their own cases, and any other value, including a
     * negative one, reaches the native delay-limit getter.
     */
    public final int kind;

    public ConstantProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object g() {
        switch (this.kind) {
            case 0:
                return UniffiLib.INSTANCE;
            case 1:
                return SearchScope.CATALOG;
            case 2: {
                return "zh-Hans";
            }
            case 3: {
                return "auto";
            }
            case 4: {
                return v2.l_2.a;
            }
            case 5:
                // Milliseconds since boot from SystemClock, boxed as Long; this clock keeps
                // counting during deep sleep.
                return Long.valueOf(SystemClock.elapsedRealtime());
            case 6: {
                CallErrorHandler callErrorHandler = CallErrorHandler.INSTANCE;
                UniffiRustCallStatus status = new UniffiRustCallStatus();
                int maxDigits = UniffiLib.INSTANCE.uniffi_sylerix_ffi_fn_func_channel_number_max_digits(status);
                SylerixFunctions.checkCallStatus(callErrorHandler, status);
                return Integer.valueOf(maxDigits);
            }
            case 7: {
                CallErrorHandler callErrorHandler = CallErrorHandler.INSTANCE;
                UniffiRustCallStatus status = new UniffiRustCallStatus();
                long commitMs = UniffiLib.INSTANCE.uniffi_sylerix_ffi_fn_func_channel_number_commit_ms(status);
                SylerixFunctions.checkCallStatus(callErrorHandler, status);
                return Long.valueOf(commitMs);
            }
            case 8:
                // Converts milliseconds to seconds as a float, so 1500 becomes 1.5f. It reads the
                // value through SylerixFunctions.channelNumberCommitMs rather than the inline
                // native call used in case 7.
                return Float.valueOf(((float) SylerixFunctions.channelNumberCommitMs()) / 1000.0f);
            case 9:
                return Boolean.FALSE;
            case 10:
                return SearchScope.CATALOG;
            case 11:
                return v2.l_2.a;
            case 12:
                return SearchScope.CATALOG;
            case 13:
                return "4.3.15";
            case 14:
                return "";
            default: {
                CallErrorHandler callErrorHandler = CallErrorHandler.INSTANCE;
                UniffiRustCallStatus status = new UniffiRustCallStatus();
                long delayLimitMs = UniffiLib.INSTANCE.uniffi_sylerix_ffi_fn_func_sub_delay_limit_ms(status);
                SylerixFunctions.checkCallStatus(callErrorHandler, status);
                return Long.valueOf(delayLimitMs);
            }
        }
    }
}
