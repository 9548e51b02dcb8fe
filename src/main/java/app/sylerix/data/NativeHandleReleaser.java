/*
 * Runnable that frees a native object through one of four UniFFI free functions. Kind 0 calls
 * uniffi_sylerix_ffi_fn_free_appcore, 1 calls the cancelscope one, 2 calls the playercontroller
 * one, and any other kind calls the searchpager one. Each branch creates a fresh
 * UniffiRustCallStatus for its free call, then passes it to SylerixFunctions.checkCallStatus with
 * CallErrorHandler.INSTANCE.
 */
package app.sylerix.data;

import uniffi.sylerix_ffi.SylerixFunctions;
import uniffi.sylerix_ffi.CallErrorHandler;
import uniffi.sylerix_ffi.UniffiLib;
import uniffi.sylerix_ffi.UniffiRustCallStatus;

/**
 * Frees a native object by its handle; the kind selects which FFI free function is called.
 * A zero handle is skipped.
 */
public final class NativeHandleReleaser implements Runnable {
    /**
     * Any value other than 0, 1 or 2, such as 3 or -1, selects the searchpager free function.
     */
    public final int kind;
    /**
     * Passed unchanged to the free function; both fields are final, so one instance always frees
     * the same handle.
     */
    public final long handle;

    public NativeHandleReleaser(int kind, long handle) {
        this.kind = kind;
        this.handle = handle;
    }

    public final void run() {
        switch (this.kind) {
            case 0: {
                long handle = this.handle;
                if (handle != 0L) {
                    CallErrorHandler callErrorHandler = CallErrorHandler.INSTANCE;
                    // A new status for each call means the check below reads only the outcome of
                    // this free call.
                    UniffiRustCallStatus status = new UniffiRustCallStatus();
                    UniffiLib.INSTANCE.uniffi_sylerix_ffi_fn_free_appcore(handle, status);
                    SylerixFunctions.checkCallStatus(callErrorHandler, status);
                }
                // Each branch returns instead of falling through, so only one free function runs
                // per call to run.
                return;
            }
            case 1: {
                long handle = this.handle;
                if (handle != 0L) {
                    CallErrorHandler callErrorHandler = CallErrorHandler.INSTANCE;
                    UniffiRustCallStatus status = new UniffiRustCallStatus();
                    UniffiLib.INSTANCE.uniffi_sylerix_ffi_fn_free_cancelscope(handle, status);
                    SylerixFunctions.checkCallStatus(callErrorHandler, status);
                }
                return;
            }
            case 2: {
                long handle = this.handle;
                if (handle != 0L) {
                    CallErrorHandler callErrorHandler = CallErrorHandler.INSTANCE;
                    UniffiRustCallStatus status = new UniffiRustCallStatus();
                    UniffiLib.INSTANCE.uniffi_sylerix_ffi_fn_free_playercontroller(handle, status);
                    SylerixFunctions.checkCallStatus(callErrorHandler, status);
                }
                return;
            }
            default: {
                long handle = this.handle;
                if (handle != 0L) {
                    CallErrorHandler callErrorHandler = CallErrorHandler.INSTANCE;
                    UniffiRustCallStatus status = new UniffiRustCallStatus();
                    UniffiLib.INSTANCE.uniffi_sylerix_ffi_fn_free_searchpager(handle, status);
                    SylerixFunctions.checkCallStatus(callErrorHandler, status);
                }
                return;
            }
        }
    }
}
