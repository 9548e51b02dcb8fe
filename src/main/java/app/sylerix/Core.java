/*
 * Process-wide holder for the native AppCore and the values it is built from. init must run first:
 * it records the application context, tenant identity, session-expired handler, both language
 * providers, and the cache and files paths. getCore then builds one AppCore under the instance
 * lock, wired to a CoreEventListener that feeds eventChannel. The static setters only forward to a
 * core that already exists, while tenantSettings and openPlayback go through getCore and build it
 * on demand. Each native call holds a slot in the core's callCounter, and the caller that drops
 * the count to zero runs the cleaner.
 */
package app.sylerix;

import android.content.Context;

import app.sylerix.data.AppState;
import app.sylerix.data.ConstantProvider;
import app.sylerix.data.Releasable;
import app.sylerix.data.TenantConfig;
import app.sylerix.data.TenantSettings;

import dev.melsavia.tv.SecurityBridge;
import dev.melsavia.tv.SurfaceBridge;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicLong;

import uniffi.sylerix_ffi.AppCore;
import uniffi.sylerix_ffi.SylerixFunctions;
import uniffi.sylerix_ffi.CallErrorHandler;
import uniffi.sylerix_ffi.FfiConverterUtils;
import uniffi.sylerix_ffi.KindConverter;
import uniffi.sylerix_ffi.RustBuffer;
import uniffi.sylerix_ffi.RustBufferHelper;
import uniffi.sylerix_ffi.UniffiLib;
import uniffi.sylerix_ffi.UniffiRustCallStatus;

/** 全域單例：持有 [AppCore]，並把事件扇出到 [eventChannel]。 */
public final class Core {
    /**
     * INSTANCE names the same object; its monitor guards core creation here and also the
     * session-reset throttle in CoreEventListener.
     */
    public static final Core instance = new Core();
    public static final Core INSTANCE = instance;
    /**
     * Created in the static block with no replay and 64 extra slots that drop the oldest event
     * when full, so tryEmit from the listener never fails; an event emitted while nothing is
     * collecting is lost.
     */
    public static final kotlinx.coroutines.flow.MutableSharedFlow eventChannel;
    public static volatile Context appContext;
    public static volatile AppCore appCore;
    public static volatile String locale;
    public static volatile String region;
    /**
     * Default to ConstantProvider objects until init replaces them; getCore reads each one once,
     * right after building the core, so later changes do not reach an existing core.
     */
    public static volatile H2.a_2 stateFlowFactory;
    public static volatile H2.a_2 eventFlowFactory;
    public static volatile TenantIdentity tenantIdentity;
    public static volatile O2.o_2 sessionExpiredHandler;
    public static volatile boolean debugEnabled;
    /**
     * Reset to an empty string by CoreEventListener when the session expires.
     */
    public static volatile String grantPin;
    /**
     * elapsedRealtime of the last accepted session reset; it starts at 0 and is read and written
     * under Core.instance's monitor.
     */
    public static volatile long lastSessionResetMillis;

    static {
        kotlinx.coroutines.channels.BufferOverflow overflow = kotlinx.coroutines.channels.BufferOverflow.DROP_OLDEST;
        eventChannel = kotlinx.coroutines.flow.SharedFlowKt.MutableSharedFlow(0, 64, overflow);
        locale = "";
        stateFlowFactory = new ConstantProvider(2);
        eventFlowFactory = new ConstantProvider(3);
        region = "";
        grantPin = "";
    }

    public Core() {
    }

    /**
     * Called once from the application's onCreate, before any getCore: the context, the tenant's
     * config sources, the session-expired handler and the providers of the content language and
     * the speech-recognition language that getCore applies to the new core. The core's cache and
     * data folders (TenantConfig's cacheDir and dataDir, held in locale and region) are the app's
     * own.
     */
    public static void init(Context context, TenantIdentity identity, O2.o_2 onSessionExpired, H2.a_2 languageProvider, H2.a_2 asrLanguageProvider) {
        // Keeping the application context instead of the caller's keeps the singleton from holding
        // an Activity alive.
        appContext = context.getApplicationContext();
        tenantIdentity = identity;
        sessionExpiredHandler = onSessionExpired;
        stateFlowFactory = languageProvider;
        eventFlowFactory = asrLanguageProvider;
        locale = context.getCacheDir().getAbsolutePath();
        region = context.getFilesDir().getAbsolutePath();
    }

    /** The tenant's settings as the core reports them. */
    public final TenantSettings tenantSettings() {
        return getCore().tenantConfig();
    }

    public final AppCore getCore() {
        // The first read is outside the lock; because appCore is volatile, a built core is
        // returned without synchronizing.
        AppCore core = appCore;
        if (core == null) {
            synchronized (this) {
                // Read again under the lock, so two threads racing past the first check build only
                // one AppCore.
                core = appCore;
                if (core == null) {
                    TenantIdentity identity = Core.tenantIdentity;
                    if (identity == null) {
                        throw new IllegalStateException("Core.init(...) must be called before Core.get()");
                    }
                    ArrayList arrayList = identity.configUrls;
                    Context context = appContext;
                    // Without a context, the device id falls back to a fixed string and the slate
                    // asset path to null.
                    String device = context != null ? AppUtils.getDeviceId(context) : "sylerix-next-tv-unknown";
                    Context slateContext = appContext;
                    String slatePath = slateContext != null ? AppUtils.ensureSlateAssetPath(slateContext) : null;
                    TenantConfig tenantConfig = new TenantConfig("com.example.tv.leanback", arrayList, "https://api.tenant.example", device, Core.locale, Core.region, "tv", "4.3.15", slatePath, Core.debugEnabled, null);
                    CoreEventListener listenerImpl = new CoreEventListener();
                    AppCore appCore2 = new AppCore(tenantConfig, listenerImpl);
                    appCore = appCore2;
                    appCore2.setContentLanguage((String) stateFlowFactory.g());
                    appCore2.setAsrLanguage((String) eventFlowFactory.g());
                    Context attestContext = appContext;
                    if (attestContext != null) {
                        try {
                            // Loading and attestation share one try: a throwable from either is
                            // caught and handed to c_2.g, so getCore still returns the new core;
                            // without a context, neither runs.
                            SurfaceBridge.INSTANCE.ensureLoaded();
                            SecurityBridge.INSTANCE.nativeAttest(attestContext);
                        } catch (Throwable th) {
                            com.bumptech.glide.c_2.g(th);
                        }
                    }
                    core = appCore2;
                }
            }
        }
        return core;
    }

    public static void setAppState(AppState state) {
        // Does nothing when the core has not been built yet, so a state set before the first
        // getCore is not delivered.
        AppCore core = appCore;
        if (core != null) {
            AppCore self = core;
            Releasable releasable = self.cleaner;
            AtomicLong atomicLong = self.callCounter;
            long prev;
            // Claims a call slot with a compare-and-set loop. A count of 0 means the core was
            // destroyed, and Long.MAX_VALUE would overflow on increment; either case throws before
            // any native call. A failed compareAndSet rereads the count and retries.
            do {
                prev = atomicLong.get();
                if (prev == 0) {
                    throw new IllegalStateException(AppCore.class.getSimpleName() + " object has already been destroyed");
                }
                if (prev == Long.MAX_VALUE) {
                    throw new IllegalStateException(AppCore.class.getSimpleName() + " call counter would overflow");
                }
            } while (!atomicLong.compareAndSet(prev, prev + 1));
            try {
                // Each call passes a cloned handle, and the status filled in by the native call
                // goes to checkCallStatus along with CallErrorHandler.
                long handle = self.cloneHandle();
                CallErrorHandler errorHandler = CallErrorHandler.INSTANCE;
                UniffiRustCallStatus status = new UniffiRustCallStatus();
                UniffiLib.INSTANCE.uniffi_sylerix_ffi_fn_method_appcore_set_app_state(handle, FfiConverterUtils.lower(KindConverter.INSTANCE, state), status);
                SylerixFunctions.checkCallStatus(errorHandler, status);
            } finally {
                // Running in finally releases the slot even when the native call or the status
                // check throws; whichever caller brings the count to 0 runs the cleaner.
                if (atomicLong.decrementAndGet() == 0 && releasable != null) {
                    releasable.clean();
                }
            }
        }
    }

    public static void setCurrentPage(String str) {
        // The whole body sits in one try. The checked CharacterCodingException from the encoder
        // and the IllegalStateExceptions below leave through sneakyThrow unchanged, although the
        // method declares no throws.
        try {
            AppCore core = appCore;
            if (core != null) {
                AppCore self = core;
                Releasable releasable = self.cleaner;
                AtomicLong atomicLong = self.callCounter;
                long prev;
                do {
                    prev = atomicLong.get();
                    if (prev == 0) {
                        throw new IllegalStateException(AppCore.class.getSimpleName() + " object has already been destroyed");
                    }
                    if (prev == Long.MAX_VALUE) {
                        throw new IllegalStateException(AppCore.class.getSimpleName() + " call counter would overflow");
                    }
                } while (!atomicLong.compareAndSet(prev, prev + 1));
                try {
                    long handle = self.cloneHandle();
                    CallErrorHandler errorHandler = CallErrorHandler.INSTANCE;
                    UniffiRustCallStatus status = new UniffiRustCallStatus();
                    UniffiLib backing = UniffiLib.INSTANCE;
                    // strict UTF-8: malformed input fails instead of being replaced
                    CharsetEncoder encoder = N2.a_2.a.newEncoder();
                    encoder.onMalformedInput(CodingErrorAction.REPORT);
                    ByteBuffer pageBytes = encoder.encode(CharBuffer.wrap(str));
                    // The Rust buffer is sized by the encoded buffer's limit, which is the number
                    // of encoded bytes; e.g. the page name home in an ASCII-compatible charset
                    // gives 4. The bytes are then copied in.
                    RustBuffer.ByValue encoded = RustBufferHelper.alloc((long) pageBytes.limit());
                    ByteBuffer dst = encoded.asByteBuffer();
                    dst.put(pageBytes);
                    backing.uniffi_sylerix_ffi_fn_method_appcore_set_current_page(handle, encoded, status);
                    SylerixFunctions.checkCallStatus(errorHandler, status);
                } finally {
                    if (atomicLong.decrementAndGet() == 0 && releasable != null) {
                        releasable.clean();
                    }
                }
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public static void setPlaybackActive(boolean z) {
        AppCore core = appCore;
        if (core != null) {
            AppCore self = core;
            Releasable releasable = self.cleaner;
            AtomicLong atomicLong = self.callCounter;
            long prev;
            do {
                prev = atomicLong.get();
                if (prev == 0) {
                    throw new IllegalStateException(AppCore.class.getSimpleName() + " object has already been destroyed");
                }
                if (prev == Long.MAX_VALUE) {
                    throw new IllegalStateException(AppCore.class.getSimpleName() + " call counter would overflow");
                }
            } while (!atomicLong.compareAndSet(prev, prev + 1));
            try {
                long handle = self.cloneHandle();
                CallErrorHandler errorHandler = CallErrorHandler.INSTANCE;
                UniffiRustCallStatus status = new UniffiRustCallStatus();
                UniffiLib.INSTANCE.uniffi_sylerix_ffi_fn_method_appcore_set_playback_active(handle, z ? (byte) 1 : (byte) 0, status);
                SylerixFunctions.checkCallStatus(errorHandler, status);
            } finally {
                if (atomicLong.decrementAndGet() == 0 && releasable != null) {
                    releasable.clean();
                }
            }
        }
    }

    /**
     * Opens a native player for the request on the given engine. The listener receives the
     * player's view states and the engine commands for the Media3 leg.
     */
    public final uniffi.sylerix_ffi.PlayerController openPlayback(uniffi.sylerix_player.PlaybackRequest request, uniffi.sylerix_player.EngineId engineId, boolean allowEngineSwitch, boolean enginePinned, app.sylerix.data.PlaybackListener listener) {
        // Unlike the static setters, this goes through getCore, so it builds the core on first use
        // and throws IllegalStateException if init has not run.
        AppCore self = getCore();
        Releasable releasable = self.cleaner;
        AtomicLong atomicLong = self.callCounter;
        long prev;
        do {
            prev = atomicLong.get();
            if (prev == 0) {
                throw new IllegalStateException(AppCore.class.getSimpleName() + " object has already been destroyed");
            }
            if (prev == Long.MAX_VALUE) {
                throw new IllegalStateException(AppCore.class.getSimpleName() + " call counter would overflow");
            }
        } while (!atomicLong.compareAndSet(prev, prev + 1));
        try {
            long handle = self.cloneHandle();
            UniffiRustCallStatus status = new UniffiRustCallStatus();
            // The request, engine id and listener are lowered by their converters and both
            // booleans become bytes; the returned long handle is wrapped in a PlayerController
            // only after the status check.
            long player = UniffiLib.INSTANCE.uniffi_sylerix_ffi_fn_method_appcore_open_playback(handle,
                    uniffi.sylerix_player.FfiConverterTypePlaybackRequest.INSTANCE.lower(request),
                    uniffi.sylerix_player.FfiConverterTypeEngineId.INSTANCE.lower(engineId),
                    allowEngineSwitch ? (byte) 1 : (byte) 0, enginePinned ? (byte) 1 : (byte) 0,
                    uniffi.sylerix_ffi.PlayerListenerHandleMap.INSTANCE.lower(listener), status);
            SylerixFunctions.checkCallStatus(CallErrorHandler.INSTANCE, status);
            return new uniffi.sylerix_ffi.PlayerController(player);
        } finally {
            if (atomicLong.decrementAndGet() == 0 && releasable != null) {
                releasable.clean();
            }
        }
    }

    /** Rethrows any throwable, checked or not, without wrapping it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets T be inferred as RuntimeException at the call site. The
        // RuntimeException return type lets callers write throw sneakyThrow(th), so the compiler
        // sees that branch end.
        throw (T) thrown;
    }
}
