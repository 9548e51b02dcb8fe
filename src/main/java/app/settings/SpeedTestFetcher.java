/*
 * Coroutine body that fetches speed-test info from the sylerix native library and returns it as a
 * SpeedTestInfo, or null when the call or the conversion throws. invoke builds a fresh instance
 * through create, storing the scope in it, and runs invokeSuspend right away. The body has no
 * suspension point, so it completes in one step.
 */
package app.settings;

import app.sylerix.data.SpeedTestInfo;
import app.coroutines.BaseContinuation;
import app.functions.SuspendFunction2;

import uniffi.sylerix_ffi.SylerixFunctions;
import uniffi.sylerix_ffi.CallErrorHandler;
import uniffi.sylerix_ffi.DetailConverter;
import uniffi.sylerix_ffi.FfiConverterUtils;
import uniffi.sylerix_ffi.RustBuffer;
import uniffi.sylerix_ffi.UniffiLib;
import uniffi.sylerix_ffi.UniffiRustCallStatus;

public final class SpeedTestFetcher extends BaseContinuation implements SuspendFunction2 {
    public Object scope;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SpeedTestFetcher) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(v2.l_2.a);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        SpeedTestFetcher fetcher = new SpeedTestFetcher(2, continuation);
        fetcher.scope = obj;
        return fetcher;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons singleton = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        com.bumptech.glide.c_2.O(result);
        kotlinx.coroutines.CoroutineScope currentScope = (kotlinx.coroutines.CoroutineScope) this.scope;
        Object finalResult = null;
        try {
            DetailConverter converter = DetailConverter.INSTANCE;
            CallErrorHandler errorHandler = CallErrorHandler.INSTANCE;
            // The native call fills the status, and checkCallStatus inspects it before the
            // returned buffer is lifted, so the conversion runs only after that check.
            UniffiRustCallStatus status = new UniffiRustCallStatus();
            RustBuffer.ByValue value = UniffiLib.INSTANCE.uniffi_sylerix_ffi_fn_func_speedtest_info_typed(status);
            SylerixFunctions.checkCallStatus(errorHandler, status);
            finalResult = (SpeedTestInfo) FfiConverterUtils.lift(converter, value);
        } catch (Throwable err) {
            finalResult = com.bumptech.glide.c_2.g(err);
        }
        // A failed call yields null.
        if (finalResult instanceof kotlin.Result.Failure) {
            finalResult = null;
        }
        return finalResult;
    }

    public SpeedTestFetcher(int arity, kotlin.coroutines.Continuation continuation) {
        super(arity, continuation);
    }
}
