/*
 * Runs the native speed test through the generated UniFFI bindings, passing a cancel handle and a
 * registered callback listener, and treats any failure as a logged warning. Progress and the final
 * result reach the UI through the listener, which posts them to the page; this coroutine itself
 * only returns unit. k builds a copy through m, runs o and returns unit.
 */
package app.settings;

import android.util.Log;

import uniffi.sylerix_ffi.UniffiLib;
import uniffi.sylerix_ffi.UniffiRustCallStatus;

public final class SpeedTestCoroutine extends B2.j implements H2.p_2 {
    public Object scope;

    /**
     * Source of the cancel handle; m passes it on to every copy along with the listener.
     */
    public final app.sylerix.data.CancelScope cancelScope;

    public final MainThreadResultListener listener;

    public SpeedTestCoroutine(app.sylerix.data.CancelScope cancelScope, MainThreadResultListener listener, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.cancelScope = cancelScope;
        this.listener = listener;
    }

    @Override
    public final Object k(Object coroutineScope, Object continuation) {
        SpeedTestCoroutine coroutine = (SpeedTestCoroutine) m((kotlinx.coroutines.CoroutineScope) coroutineScope, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unit = v2.l_2.a;
        coroutine.o(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation m(Object obj, kotlin.coroutines.Continuation continuation) {
        SpeedTestCoroutine coroutine = new SpeedTestCoroutine(this.cancelScope, this.listener, continuation);
        coroutine.scope = obj;
        return coroutine;
    }

    @Override
    public final Object o(Object obj) {
        kotlin.Unit unit = v2.l_2.a;
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        com.bumptech.glide.c_2.O(obj);
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) this.scope;
        app.sylerix.data.CancelScope cancel = this.cancelScope;
        MainThreadResultListener resultListener = this.listener;
        Object result;
        try {
            uniffi.sylerix_ffi.CallErrorHandler errorHandler = uniffi.sylerix_ffi.CallErrorHandler.INSTANCE;
            UniffiRustCallStatus status = new UniffiRustCallStatus();
            UniffiLib lib = UniffiLib.INSTANCE;
            // The native call takes a cloned handle to the cancel scope, which is how UniFFI
            // passes object arguments.
            long ptr = cancel.cloneHandle();
            callback.CallbackConverter converter = uniffi.sylerix_ffi.AbstractPlaceholderConverter.HOLDER;
            // The listener is stored in the converter's handle map, and the native call receives
            // only the resulting long handle, which it uses to call back.
            long handle = Long.valueOf(uniffi.sylerix_ffi.AbstractPlaceholderConverter.HOLDER.insert(resultListener));
            lib.uniffi_sylerix_ffi_fn_func_run_speedtest(ptr, handle, status);
            // checkCallStatus throws when the status reports an error, so a native error reaches
            // the catch below.
            uniffi.sylerix_ffi.SylerixFunctions.checkCallStatus(errorHandler, status);
            result = unit;
        } catch (Throwable e) {
            result = com.bumptech.glide.c_2.g(e);
        }
        Throwable th = v2.f.a(result);
        // Failure is only logged under the SyleRix tag; the coroutine still completes with unit.
        if (th != null) {
            Log.w("SyleRix", "yogurt: run_speedtest threw", th);
        }
        return unit;
    }
}
