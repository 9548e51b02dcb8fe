/*
 * Wraps one native core object, held as an opaque long handle, and exposes its operations as
 * blocking Java methods: login, search, page loading, favorites, watch history, caching, gifts,
 * updates and PCM transcription. Most methods follow the same path. They take a reference on
 * callCounter, clone the handle, lower the Java arguments into RustBuffers or primitives, and call
 * the matching UniffiLib function with a fresh UniffiRustCallStatus. They then check that status
 * through either AppError.UNKNOWN or CallErrorHandler and lift the returned buffer into a data
 * type. callCounter starts at 1 for the object's own reference, and close drops that reference
 * once. Whichever caller brings the count to 0 runs the release action registered in the
 * constructor, and after that every counted method throws IllegalStateException.
 */
package uniffi.sylerix_ffi;

import callback.CallbackConverter;
import app.sylerix.data.AppError;
import app.sylerix.data.AsrResult;
import app.sylerix.data.CacheUsage;
import app.sylerix.data.CancelScope;
import app.sylerix.data.ChannelGroup;
import app.sylerix.data.DvrCoverage;
import app.sylerix.data.GiftGrantResult;
import app.sylerix.data.GiftGrantStatusResult;
import app.sylerix.data.GiftRelationsResult;
import app.sylerix.data.GiftRevokedResult;
import app.sylerix.data.LaunchPolicy;
import app.sylerix.data.LoginCommon;
import app.sylerix.data.MigrationReport;
import app.sylerix.data.NativeHandleReleaser;
import app.sylerix.data.NoHandleException;
import app.sylerix.data.PageEntry;
import app.sylerix.data.PlaybackStart;
import app.sylerix.data.ProgressListener;
import app.sylerix.data.ProgressTracker;
import app.sylerix.data.Releasable;
import app.sylerix.data.SearchPage;
import app.sylerix.data.SearchResult;
import app.sylerix.data.SessionInfo;
import app.sylerix.data.TenantConfig;
import app.sylerix.data.TenantSettings;
import app.sylerix.data.TextVariant;
import app.sylerix.data.UnlockResult;
import app.sylerix.data.UpdateInfo;
import app.sylerix.data.V2AuthResult;
import app.sylerix.data.EventListener;

import kotlin.text.Charsets;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CodingErrorAction;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import uniffi.sylerix_player.FfiConverterTypeSearchScope;
import uniffi.sylerix_player.SearchScope;

/**
 * Threads share an instance only through the atomic fields below. Apart from close, no method
 * takes a lock, so concurrent calls rely on the reference count, not on mutual exclusion, to keep
 * the native handle alive until every in-flight call has finished.
 */
public final class AppCore implements AutoCloseable {
    /**
     * Reference count for the native handle. It starts at 1, the reference this object owns until
     * close. Each counted call adds 1 while it runs and removes it in a finally block. Example: an
     * idle object holds 1 and two running calls make 3. A close during those calls makes 2, and
     * the second call to finish brings it to 0 and runs cleaner.clean(). A value of 0 means the
     * handle has been released and must not be used again.
     */
    public final AtomicLong callCounter = new AtomicLong(1);
    /**
     * Set by the first close only. Repeated close calls therefore cannot drop the owner reference
     * twice, which would reach 0 and release the handle while calls were still counted.
     */
    public final AtomicBoolean closed = new AtomicBoolean(false);
    /**
     * Release action from the constructor's registration. Whichever path decrements callCounter to
     * 0 runs it, and each clean() site checks it for null first.
     */
    public final Releasable cleaner;
    /**
     * Opaque native handle from the constructor call. Methods do not pass it to native functions
     * directly. They pass the value returned by cloneHandle, which treats 0 as having no native
     * object.
     */
    public final long handle;

    /**
     * Builds the native core from a tenant configuration and an event listener.
     * MultiFieldRecordConverter serializes the config into a RustBuffer, and CoreListenerHandleMap
     * lowers the listener into a callback handle, so native code can later deliver events to that
     * Java object.
     */
    public AppCore(TenantConfig tenantConfig, EventListener coreEventListener) {
        UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
        UniffiLib uniffiLib = UniffiLib.INSTANCE;
        RustBuffer.ByValue tenantConfigBuffer = FfiConverterUtils.lower(MultiFieldRecordConverter.INSTANCE, tenantConfig);
        CallbackConverter coreListenerHandleMap = CoreListenerHandleMap.INSTANCE;
        // Argument order is the lowered config, then the lowered listener handle, then the status
        // object that native code fills in on failure.
        this.handle = uniffiLib.uniffi_sylerix_ffi_fn_constructor_appcore_new(tenantConfigBuffer, CoreListenerHandleMap.INSTANCE.lower(coreEventListener), uniffiRustCallStatus);
        StatusErrorHandler appError = AppError.UNKNOWN;
        // The status is checked before the release action is registered, so release is registered
        // only for a handle the native call reported as created. Errors are mapped through
        // AppError.UNKNOWN.
        SylerixFunctions.checkCallStatus(appError, uniffiRustCallStatus);
        // Registers a NativeHandleReleaser built from this.handle against this object. The
        // returned Releasable is kept so that close and the counted methods can run the release
        // themselves once callCounter reaches 0.
        this.cleaner = uniffiLib.getCLEANER$core_android_release().register2(this, new NativeHandleReleaser(0, this.handle));
    }

    /**
     * Calls native lock_all_private, which takes only the handle and returns nothing. This body
     * shows the reference-counting loop that nearly every method here repeats. The steps are
     * explained once below, and later methods use the same steps with different arguments and
     * result types.
     */
    public final void lockAllPrivate() {
        Releasable releasable = this.cleaner;
        AtomicLong atomicLong = this.callCounter;
        while (true) {
            // Read the current count. The loop comes back here whenever another thread changes the
            // count before the compareAndSet below succeeds.
            long j = atomicLong.get();
            // A count of 0 means close has dropped the owner reference and every call has
            // finished. The handle is then already released, so the method fails instead of
            // reaching native code.
            if (j != 0) {
                // Refuse to increment at Long.MAX_VALUE. One more increment would wrap the count
                // to Long.MIN_VALUE, and the zero test that decides when to release would then be
                // wrong.
                if (j == Long.MAX_VALUE) {
                    throw new IllegalStateException(AppCore.class.getSimpleName().concat(" call counter would overflow"));
                }
                // Take a call reference only if the count still equals the value just read. If
                // close or another call changed it in between, compareAndSet fails and the loop
                // re-reads. A count that has reached 0 is therefore never raised back to 1.
                if (atomicLong.compareAndSet(j, 1 + j)) {
                    try {
                        UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
                        // A fresh clone from cloneHandle is passed, not this.handle. cloneHandle
                        // also fails with NoHandleException when the stored handle is 0.
                        UniffiLib.INSTANCE.uniffi_sylerix_ffi_fn_method_appcore_lock_all_private(cloneHandle(), uniffiRustCallStatus);
                        CallErrorHandler callErrorHandler = CallErrorHandler.INSTANCE;
                        // CallErrorHandler turns a failure recorded in the status into an
                        // exception before the method returns. When that throws, the finally block
                        // below still drops the call reference.
                        SylerixFunctions.checkCallStatus(callErrorHandler, uniffiRustCallStatus);
                        return;
                    } finally {
                        // Drop this call's reference even on failure. If close ran while the call
                        // was in flight, this decrement may be the one that reaches 0, and then
                        // this thread, not close, runs the release. Example: the count is 2 during
                        // the call, close makes it 1, and this decrement makes it 0 and cleans.
                        if (atomicLong.decrementAndGet() == 0 && releasable != null) {
                            releasable.clean();
                        }
                    }
                }
            } else {
                // Reached only when the count read was 0. The message is built from the simple
                // class name and reads "AppCore object has already been destroyed".
                throw new IllegalStateException(AppCore.class.getSimpleName().concat(" object has already been destroyed"));
            }
        }
    }

    /**
     * Sends a click event made of two strings and an int. The Java parameter order differs from
     * the native one. Both strings go first and i goes last, so changing the order on either side
     * sends values in the wrong slots without any error.
     */
    public final void logClick(int i, String str, String str2) {
        final Releasable releasable = this.cleaner;
        final StringConverter stringConverter = StringConverter.INSTANCE;
        final AtomicLong atomicLong = this.callCounter;
        while (true) {
            long j = atomicLong.get();
            if (j != 0) {
                if (j == Long.MAX_VALUE) {
                    throw new IllegalStateException(AppCore.class.getSimpleName().concat(" call counter would overflow"));
                }
                if (atomicLong.compareAndSet(j, 1 + j)) {
                    try {
                        UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
                        // Both strings are lowered through StringConverter.lowerString, in the
                        // order str then str2, and i follows them as the last value before the
                        // status.
                        UniffiLib.INSTANCE.uniffi_sylerix_ffi_fn_method_appcore_log_click(cloneHandle(), stringConverter.lowerString(str), stringConverter.lowerString(str2), i, uniffiRustCallStatus);
                        CallErrorHandler callErrorHandler = CallErrorHandler.INSTANCE;
                        SylerixFunctions.checkCallStatus(callErrorHandler, uniffiRustCallStatus);
                        return;
                    } finally {
                        if (atomicLong.decrementAndGet() == 0 && releasable != null) {
                            releasable.clean();
                        }
                    }
                }
            } else {
                throw new IllegalStateException(AppCore.class.getSimpleName().concat(" object has already been destroyed"));
            }
        }
    }

    /**
     * Sends a search event. Native order is the lowered query str, then i, then the fixed string
     * "android_tv", which callers of this method cannot change.
     */
    public final void logSearch(int i, String str) {
        final Releasable releasable = this.cleaner;
        final StringConverter stringConverter = StringConverter.INSTANCE;
        final AtomicLong atomicLong = this.callCounter;
        while (true) {
            long j = atomicLong.get();
            if (j != 0) {
                if (j == Long.MAX_VALUE) {
                    throw new IllegalStateException(AppCore.class.getSimpleName().concat(" call counter would overflow"));
                }
                if (atomicLong.compareAndSet(j, 1 + j)) {
                    try {
                        UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
                        UniffiLib.INSTANCE.uniffi_sylerix_ffi_fn_method_appcore_log_search(cloneHandle(), stringConverter.lowerString(str), i, stringConverter.lowerString("android_tv"), uniffiRustCallStatus);
                        CallErrorHandler callErrorHandler = CallErrorHandler.INSTANCE;
                        SylerixFunctions.checkCallStatus(callErrorHandler, uniffiRustCallStatus);
                        return;
                    } finally {
                        if (atomicLong.decrementAndGet() == 0 && releasable != null) {
                            releasable.clean();
                        }
                    }
                }
            } else {
                throw new IllegalStateException(AppCore.class.getSimpleName().concat(" object has already been destroyed"));
            }
        }
    }

    /**
     * Logs in with two strings plus the shared login fields and returns a V2AuthResult.
     * ContentInfoConverter lowers the LoginCommon record, and ComplexRecordConverter2 lifts the
     * reply. The status is checked through AppError.UNKNOWN before anything is lifted, so a failed
     * login throws and never returns a partial result.
     */
    public final V2AuthResult loginV2Account(String str, String str2, LoginCommon loginCommon) {
        final Releasable releasable = this.cleaner;
        final StringConverter stringConverter = StringConverter.INSTANCE;
        final ComplexRecordConverter2 complexRecordConverter2 = ComplexRecordConverter2.INSTANCE;
        final AtomicLong atomicLong = this.callCounter;
        while (true) {
            long j = atomicLong.get();
            if (j != 0) {
                if (j == Long.MAX_VALUE) {
                    throw new IllegalStateException(AppCore.class.getSimpleName().concat(" call counter would overflow"));
                }
                if (atomicLong.compareAndSet(j, 1 + j)) {
                    try {
                        UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
                        long cloneHandle = cloneHandle();
                        RustBuffer.ByValue lowerString = stringConverter.lowerString(str);
                        RustBuffer.ByValue lowerString2 = stringConverter.lowerString(str2);
                        ContentInfoConverter contentInfoConverter = ContentInfoConverter.INSTANCE;
                        // Native order is str, str2, then the lowered loginCommon, matching the
                        // Java parameter order.
                        RustBuffer.ByValue uniffi_sylerix_ffi_fn_method_appcore_login_v2_account = UniffiLib.INSTANCE.uniffi_sylerix_ffi_fn_method_appcore_login_v2_account(cloneHandle, lowerString, lowerString2, FfiConverterUtils.lower(contentInfoConverter, loginCommon), uniffiRustCallStatus);
                        StatusErrorHandler appError = AppError.UNKNOWN;
                        SylerixFunctions.checkCallStatus(appError, uniffiRustCallStatus);
                        return (V2AuthResult) FfiConverterUtils.lift(complexRecordConverter2, uniffi_sylerix_ffi_fn_method_appcore_login_v2_account);
                    } finally {
                        if (atomicLong.decrementAndGet() == 0 && releasable != null) {
                            releasable.clean();
                        }
                    }
                }
            } else {
                throw new IllegalStateException(AppCore.class.getSimpleName().concat(" object has already been destroyed"));
            }
        }
    }

    /**
     * Logs in with a code string. Unlike loginV2Account it declares CharacterCodingException and
     * has no catch-and-rethrow wrapper, because the first string is encoded here with a strict
     * encoder rather than through StringConverter.
     */
    public final V2AuthResult loginV2Code(String str, String str2, LoginCommon loginCommon) throws CharacterCodingException {
        final Releasable releasable = this.cleaner;
        final ComplexRecordConverter2 complexRecordConverter2 = ComplexRecordConverter2.INSTANCE;
        final AtomicLong atomicLong = this.callCounter;
        while (true) {
            long j = atomicLong.get();
            if (j != 0) {
                if (j == Long.MAX_VALUE) {
                    throw new IllegalStateException(AppCore.class.getSimpleName().concat(" call counter would overflow"));
                }
                if (atomicLong.compareAndSet(j, 1 + j)) {
                    try {
                        UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
                        long cloneHandle = cloneHandle();
                        // Encodes str to UTF-8 with malformed input reported, not replaced. A
                        // string holding an unpaired surrogate therefore throws
                        // CharacterCodingException instead of sending altered bytes, and a null
                        // str fails inside CharBuffer.wrap. Either failure happens after the call
                        // reference is taken, so the finally block still releases it.
                        ByteBuffer encode = Charsets.UTF_8.newEncoder().onMalformedInput(CodingErrorAction.REPORT).encode(CharBuffer.wrap(str));
                        RustBuffer.Companion.getClass();
                        // The native buffer is sized to exactly the encoded length and filled from
                        // the encoder output. An empty string gives a 0-length buffer. Example:
                        // "é" encodes to 2 bytes, so alloc(2) is requested and both bytes are
                        // copied in.
                        RustBuffer.ByValue alloc = RustBufferHelper.alloc(encode.limit());
                        alloc.asByteBuffer().put(encode);
                        OptionalStringConverter optionalStringConverter = OptionalStringConverter.INSTANCE;
                        // After the encoded code string come three lowered values. The first
                        // optional slot is sent as null, str2 fills the second through
                        // OptionalStringConverter, and loginCommon goes through
                        // ContentInfoConverter. Because str2 passes through the optional
                        // converter, a null str2 is lowered as an optional value rather than
                        // rejected.
                        RustBuffer.ByValue uniffi_sylerix_ffi_fn_method_appcore_login_v2_code = UniffiLib.INSTANCE.uniffi_sylerix_ffi_fn_method_appcore_login_v2_code(cloneHandle, alloc, FfiConverterUtils.lower(optionalStringConverter, null), FfiConverterUtils.lower(optionalStringConverter, str2), FfiConverterUtils.lower(ContentInfoConverter.INSTANCE, loginCommon), uniffiRustCallStatus);
                        StatusErrorHandler appError = AppError.UNKNOWN;
                        SylerixFunctions.checkCallStatus(appError, uniffiRustCallStatus);
                        return (V2AuthResult) FfiConverterUtils.lift(complexRecordConverter2, uniffi_sylerix_ffi_fn_method_appcore_login_v2_code);
                    } finally {
                        if (atomicLong.decrementAndGet() == 0 && releasable != null) {
                            releasable.clean();
                        }
                    }
                }
            } else {
                throw new IllegalStateException(AppCore.class.getSimpleName().concat(" object has already been destroyed"));
            }
        }
    }

    /**
     * Logs in with two required strings, both lowered by StringConverter, plus the shared login
     * fields. Lowering, error mapping and lifting follow loginV2Account step for step. Only the
     * native function differs.
     */
    public final V2AuthResult loginV2Device(String str, String str2, LoginCommon loginCommon) {
        final Releasable releasable = this.cleaner;
        final StringConverter stringConverter = StringConverter.INSTANCE;
        final ComplexRecordConverter2 complexRecordConverter2 = ComplexRecordConverter2.INSTANCE;
        final AtomicLong atomicLong = this.callCounter;
        while (true) {
            long j = atomicLong.get();
            if (j != 0) {
                if (j == Long.MAX_VALUE) {
                    throw new IllegalStateException(AppCore.class.getSimpleName().concat(" call counter would overflow"));
                }
                if (atomicLong.compareAndSet(j, 1 + j)) {
                    try {
                        UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
                        long cloneHandle = cloneHandle();
                        RustBuffer.ByValue lowerString = stringConverter.lowerString(str);
                        ContentInfoConverter contentInfoConverter = ContentInfoConverter.INSTANCE;
                        RustBuffer.ByValue uniffi_sylerix_ffi_fn_method_appcore_login_v2_device = UniffiLib.INSTANCE.uniffi_sylerix_ffi_fn_method_appcore_login_v2_device(cloneHandle, lowerString, stringConverter.lowerString(str2), FfiConverterUtils.lower(contentInfoConverter, loginCommon), uniffiRustCallStatus);
                        StatusErrorHandler appError = AppError.UNKNOWN;
                        SylerixFunctions.checkCallStatus(appError, uniffiRustCallStatus);
                        return (V2AuthResult) FfiConverterUtils.lift(complexRecordConverter2, uniffi_sylerix_ffi_fn_method_appcore_login_v2_device);
                    } finally {
                        if (atomicLong.decrementAndGet() == 0 && releasable != null) {
                            releasable.clean();
                        }
                    }
                }
            } else {
                throw new IllegalStateException(AppCore.class.getSimpleName().concat(" object has already been destroyed"));
            }
        }
    }

    /**
     * Calls native logout with only the handle and returns nothing. Unlike the login methods, it
     * checks the status with CallErrorHandler rather than AppError.UNKNOWN.
     */
    public final void logout() {
        Releasable releasable = this.cleaner;
        AtomicLong atomicLong = this.callCounter;
        while (true) {
            long j = atomicLong.get();
            if (j != 0) {
                if (j == Long.MAX_VALUE) {
                    throw new IllegalStateException(AppCore.class.getSimpleName().concat(" call counter would overflow"));
                }
                if (atomicLong.compareAndSet(j, 1 + j)) {
                    try {
                        UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
                        UniffiLib.INSTANCE.uniffi_sylerix_ffi_fn_method_appcore_logout(cloneHandle(), uniffiRustCallStatus);
                        CallErrorHandler callErrorHandler = CallErrorHandler.INSTANCE;
                        SylerixFunctions.checkCallStatus(callErrorHandler, uniffiRustCallStatus);
                        return;
                    } finally {
                        if (atomicLong.decrementAndGet() == 0 && releasable != null) {
                            releasable.clean();
                        }
                    }
                }
            } else {
                throw new IllegalStateException(AppCore.class.getSimpleName().concat(" object has already been destroyed"));
            }
        }
    }

    /**
     * Runs the native import with two optional strings and returns a MigrationReport. Both
     * arguments pass through OptionalStringConverter, so either may be null. The reply is lifted
     * by the converter held in migrationReportConverter, whose class is SettingsConverter.
     */
    public final MigrationReport migrateImport(String str, String str2) {
        final Releasable releasable = this.cleaner;
        final OptionalStringConverter optionalStringConverter = OptionalStringConverter.INSTANCE;
        final SettingsConverter migrationReportConverter = SettingsConverter.INSTANCE;
        final AtomicLong atomicLong = this.callCounter;
        while (true) {
            long j = atomicLong.get();
            if (j != 0) {
                if (j == Long.MAX_VALUE) {
                    throw new IllegalStateException(AppCore.class.getSimpleName().concat(" call counter would overflow"));
                }
                if (atomicLong.compareAndSet(j, 1 + j)) {
                    try {
                        UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
                        RustBuffer.ByValue uniffi_sylerix_ffi_fn_method_appcore_migrate_import = UniffiLib.INSTANCE.uniffi_sylerix_ffi_fn_method_appcore_migrate_import(cloneHandle(), FfiConverterUtils.lower(optionalStringConverter, str), FfiConverterUtils.lower(optionalStringConverter, str2), uniffiRustCallStatus);
                        StatusErrorHandler appError = AppError.UNKNOWN;
                        SylerixFunctions.checkCallStatus(appError, uniffiRustCallStatus);
                        return (MigrationReport) FfiConverterUtils.lift(migrationReportConverter, uniffi_sylerix_ffi_fn_method_appcore_migrate_import);
                    } finally {
                        if (atomicLong.decrementAndGet() == 0 && releasable != null) {
                            releasable.clean();
                        }
                    }
                }
            } else {
                throw new IllegalStateException(AppCore.class.getSimpleName().concat(" object has already been destroyed"));
            }
        }
    }

    /**
     * Returns the native private pins as a raw List lifted by FfiConverterStringList. Because the
     * return type is raw, callers get no compile-time element type.
     */
    public final List listPrivatePins() {
        final Releasable releasable = this.cleaner;
        final FfiConverterStringList ffiConverterStringList = FfiConverterStringList.INSTANCE;
        final AtomicLong atomicLong = this.callCounter;
        while (true) {
            long j = atomicLong.get();
            if (j != 0) {
                if (j == Long.MAX_VALUE) {
                    throw new IllegalStateException(AppCore.class.getSimpleName().concat(" call counter would overflow"));
                }
                if (atomicLong.compareAndSet(j, 1 + j)) {
                    try {
                        UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
                        RustBuffer.ByValue uniffi_sylerix_ffi_fn_method_appcore_private_pins = UniffiLib.INSTANCE.uniffi_sylerix_ffi_fn_method_appcore_private_pins(cloneHandle(), uniffiRustCallStatus);
                        StatusErrorHandler appError = AppError.UNKNOWN;
                        SylerixFunctions.checkCallStatus(appError, uniffiRustCallStatus);
                        return (List) FfiConverterUtils.lift(ffiConverterStringList, uniffi_sylerix_ffi_fn_method_appcore_private_pins);
                    } finally {
                        if (atomicLong.decrementAndGet() == 0 && releasable != null) {
                            releasable.clean();
                        }
                    }
                }
            } else {
                throw new IllegalStateException(AppCore.class.getSimpleName().concat(" object has already been destroyed"));
            }
        }
    }

    /**
     * Resolves one page of a data source for str at position i and returns a SearchResult. The
     * whole body sits in a try that catches every Throwable and passes it to rethrow unchanged.
     * That lets the checked CharacterCodingException from the strict encoder escape without a
     * throws clause.
     */
    public final SearchResult resolveDataSourcePage(int i, String str) {
        try {
            final Releasable releasable = this.cleaner;
            final SearchResultConverter searchResultConverter = SearchResultConverter.INSTANCE;
            final AtomicLong atomicLong = this.callCounter;
            while (true) {
                long j = atomicLong.get();
                if (j != 0) {
                    if (j == Long.MAX_VALUE) {
                        throw new IllegalStateException(AppCore.class.getSimpleName().concat(" call counter would overflow"));
                    }
                    if (atomicLong.compareAndSet(j, 1 + j)) {
                        try {
                            UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
                            long cloneHandle = cloneHandle();
                            ByteBuffer encode = Charsets.UTF_8.newEncoder().onMalformedInput(CodingErrorAction.REPORT).encode(CharBuffer.wrap(str));
                            RustBuffer.Companion.getClass();
                            RustBuffer.ByValue alloc = RustBufferHelper.alloc(encode.limit());
                            alloc.asByteBuffer().put(encode);
                            // Native order is the encoded string, then i, the reverse of the Java
                            // parameter order.
                            RustBuffer.ByValue uniffi_sylerix_ffi_fn_method_appcore_resolve_data_source_page = UniffiLib.INSTANCE.uniffi_sylerix_ffi_fn_method_appcore_resolve_data_source_page(cloneHandle, alloc, i, uniffiRustCallStatus);
                            StatusErrorHandler appError = AppError.UNKNOWN;
                            SylerixFunctions.checkCallStatus(appError, uniffiRustCallStatus);
                            return (SearchResult) FfiConverterUtils.lift(searchResultConverter, uniffi_sylerix_ffi_fn_method_appcore_resolve_data_source_page);
                        } finally {
                            if (atomicLong.decrementAndGet() == 0 && releasable != null) {
                                releasable.clean();
                            }
                        }
                    }
                } else {
                    throw new IllegalStateException(AppCore.class.getSimpleName().concat(" object has already been destroyed"));
                }
            }
        } catch (Throwable thrown) {
            // Rethrows the same object, so callers see the original type, whether that is
            // IllegalStateException from the counter checks, an encoding failure, or an error
            // mapped from the status.
            throw rethrow(thrown);
        }
    }

    /**
     * Resolves a page entry from two strings, lowered in order by StringConverter, and lifts the
     * reply into a PageEntry with ItemConverter. Errors are mapped through AppError.UNKNOWN.
     */
    public final PageEntry resolvePageEntry(String str, String str2) {
        final Releasable releasable = this.cleaner;
        final StringConverter stringConverter = StringConverter.INSTANCE;
        final ItemConverter itemConverter = ItemConverter.INSTANCE;
        final AtomicLong atomicLong = this.callCounter;
        while (true) {
            long j = atomicLong.get();
            if (j != 0) {
                if (j == Long.MAX_VALUE) {
                    throw new IllegalStateException(AppCore.class.getSimpleName().concat(" call counter would overflow"));
                }
                if (atomicLong.compareAndSet(j, 1 + j)) {
                    try {
                        UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
                        RustBuffer.ByValue uniffi_sylerix_ffi_fn_method_appcore_resolve_page_entry = UniffiLib.INSTANCE.uniffi_sylerix_ffi_fn_method_appcore_resolve_page_entry(cloneHandle(), stringConverter.lowerString(str), stringConverter.lowerString(str2), uniffiRustCallStatus);
                        StatusErrorHandler appError = AppError.UNKNOWN;
                        SylerixFunctions.checkCallStatus(appError, uniffiRustCallStatus);
                        return (PageEntry) FfiConverterUtils.lift(itemConverter, uniffi_sylerix_ffi_fn_method_appcore_resolve_page_entry);
                    } finally {
                        if (atomicLong.decrementAndGet() == 0 && releasable != null) {
                            releasable.clean();
                        }
                    }
                }
            } else {
                throw new IllegalStateException(AppCore.class.getSimpleName().concat(" object has already been destroyed"));
            }
        }
    }

    /**
     * Works out how playback should start for the item str, a list lowered by RecordListConverter,
     * a text variant and a launch policy. FfiConverterResumeTarget lifts the reply into a
     * PlaybackStart. Like resolveDataSourcePage, it encodes str by hand and relies on rethrow for
     * checked encoding errors.
     */
    public final PlaybackStart resolvePlaybackStart(String str, List list, TextVariant textVariant, LaunchPolicy launchPolicy) {
        try {
            final Releasable releasable = this.cleaner;
            final RecordListConverter episodeListConverter = RecordListConverter.INSTANCE;
            final FfiConverterResumeTarget playbackStartConverter = FfiConverterResumeTarget.INSTANCE;
            final AtomicLong atomicLong = this.callCounter;
            while (true) {
                long j = atomicLong.get();
                if (j != 0) {
                    if (j == Long.MAX_VALUE) {
                        throw new IllegalStateException(AppCore.class.getSimpleName().concat(" call counter would overflow"));
                    }
                    if (atomicLong.compareAndSet(j, 1 + j)) {
                        try {
                            UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
                            long cloneHandle = cloneHandle();
                            ByteBuffer encode = Charsets.UTF_8.newEncoder().onMalformedInput(CodingErrorAction.REPORT).encode(CharBuffer.wrap(str));
                            RustBuffer.Companion.getClass();
                            RustBuffer.ByValue alloc = RustBufferHelper.alloc(encode.limit());
                            alloc.asByteBuffer().put(encode);
                            // Native order is the encoded str, the lowered list, then textVariant
                            // through OptionalEnumConverter. Next comes a fixed int 0 that callers
                            // cannot set, and last launchPolicy through PolicyKindConverter.
                            RustBuffer.ByValue uniffi_sylerix_ffi_fn_method_appcore_resolve_playback_start = UniffiLib.INSTANCE.uniffi_sylerix_ffi_fn_method_appcore_resolve_playback_start(cloneHandle, alloc, FfiConverterUtils.lower(episodeListConverter, list), FfiConverterUtils.lower(OptionalEnumConverter.INSTANCE, textVariant), 0, FfiConverterUtils.lower(PolicyKindConverter.INSTANCE, launchPolicy), uniffiRustCallStatus);
                            CallErrorHandler callErrorHandler = CallErrorHandler.INSTANCE;
                            // This status check uses CallErrorHandler, not AppError.UNKNOWN, so
                            // failures here reach callers through a different error mapping from
                            // the other resolve methods.
                            SylerixFunctions.checkCallStatus(callErrorHandler, uniffiRustCallStatus);
                            return (PlaybackStart) FfiConverterUtils.lift(playbackStartConverter, uniffi_sylerix_ffi_fn_method_appcore_resolve_playback_start);
                        } finally {
                            if (atomicLong.decrementAndGet() == 0 && releasable != null) {
                                releasable.clean();
                            }
                        }
                    }
                } else {
                    throw new IllegalStateException(AppCore.class.getSimpleName().concat(" object has already been destroyed"));
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Runs a search and lifts the reply into a SearchResult. search, searchFiltered and
     * searchUnified share the Java signature (int, String, String) but lower their arguments in
     * different native orders. Check the native call line before reusing code between them.
     */
    public final SearchResult search(int i, String str, String str2) {
        final Releasable releasable = this.cleaner;
        final StringConverter stringConverter = StringConverter.INSTANCE;
        final SearchResultConverter searchResultConverter = SearchResultConverter.INSTANCE;
        final AtomicLong atomicLong = this.callCounter;
        while (true) {
            long j = atomicLong.get();
            if (j != 0) {
                if (j == Long.MAX_VALUE) {
                    throw new IllegalStateException(AppCore.class.getSimpleName().concat(" call counter would overflow"));
                }
                if (atomicLong.compareAndSet(j, 1 + j)) {
                    try {
                        UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
                        // Native order here is str, then i, then str2, with both strings lowered
                        // through StringConverter.
                        RustBuffer.ByValue uniffi_sylerix_ffi_fn_method_appcore_search = UniffiLib.INSTANCE.uniffi_sylerix_ffi_fn_method_appcore_search(cloneHandle(), stringConverter.lowerString(str), i, stringConverter.lowerString(str2), uniffiRustCallStatus);
                        StatusErrorHandler appError = AppError.UNKNOWN;
                        SylerixFunctions.checkCallStatus(appError, uniffiRustCallStatus);
                        return (SearchResult) FfiConverterUtils.lift(searchResultConverter, uniffi_sylerix_ffi_fn_method_appcore_search);
                    } finally {
                        if (atomicLong.decrementAndGet() == 0 && releasable != null) {
                            releasable.clean();
                        }
                    }
                }
            } else {
                throw new IllegalStateException(AppCore.class.getSimpleName().concat(" object has already been destroyed"));
            }
        }
    }

    /**
     * Same signature and result converter as search, but the native call receives str, str2 and
     * then i, so the int moves to the end.
     */
    public final SearchResult searchFiltered(int i, String str, String str2) {
        final Releasable releasable = this.cleaner;
        final StringConverter stringConverter = StringConverter.INSTANCE;
        final SearchResultConverter searchResultConverter = SearchResultConverter.INSTANCE;
        final AtomicLong atomicLong = this.callCounter;
        while (true) {
            long j = atomicLong.get();
            if (j != 0) {
                if (j == Long.MAX_VALUE) {
                    throw new IllegalStateException(AppCore.class.getSimpleName().concat(" call counter would overflow"));
                }
                if (atomicLong.compareAndSet(j, 1 + j)) {
                    try {
                        UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
                        // Both strings go through StringConverter, so neither may be null here,
                        // unlike str2 in searchUnified.
                        RustBuffer.ByValue uniffi_sylerix_ffi_fn_method_appcore_search_filtered = UniffiLib.INSTANCE.uniffi_sylerix_ffi_fn_method_appcore_search_filtered(cloneHandle(), stringConverter.lowerString(str), stringConverter.lowerString(str2), i, uniffiRustCallStatus);
                        StatusErrorHandler appError = AppError.UNKNOWN;
                        SylerixFunctions.checkCallStatus(appError, uniffiRustCallStatus);
                        return (SearchResult) FfiConverterUtils.lift(searchResultConverter, uniffi_sylerix_ffi_fn_method_appcore_search_filtered);
                    } finally {
                        if (atomicLong.decrementAndGet() == 0 && releasable != null) {
                            releasable.clean();
                        }
                    }
                }
            } else {
                throw new IllegalStateException(AppCore.class.getSimpleName().concat(" object has already been destroyed"));
            }
        }
    }

    /**
     * Unified search. str is required and lowered by StringConverter. str2 is lowered through
     * OptionalStringConverter, so it may be null. i is passed last.
     */
    public final SearchResult searchUnified(int i, String str, String str2) {
        final Releasable releasable = this.cleaner;
        final StringConverter stringConverter = StringConverter.INSTANCE;
        final SearchResultConverter searchResultConverter = SearchResultConverter.INSTANCE;
        final AtomicLong atomicLong = this.callCounter;
        while (true) {
            long j = atomicLong.get();
            if (j != 0) {
                if (j == Long.MAX_VALUE) {
                    throw new IllegalStateException(AppCore.class.getSimpleName().concat(" call counter would overflow"));
                }
                if (atomicLong.compareAndSet(j, 1 + j)) {
                    try {
                        UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
                        // Between the optional str2 and i, two values are fixed by this method:
                        // the string "[]" and a null optional string. Callers cannot supply
                        // either.
                        RustBuffer.ByValue uniffi_sylerix_ffi_fn_method_appcore_search_unified = UniffiLib.INSTANCE.uniffi_sylerix_ffi_fn_method_appcore_search_unified(cloneHandle(), stringConverter.lowerString(str), FfiConverterUtils.lower(OptionalStringConverter.INSTANCE, str2), stringConverter.lowerString("[]"), FfiConverterUtils.lower(OptionalStringConverter.INSTANCE, null), i, uniffiRustCallStatus);
                        StatusErrorHandler appError = AppError.UNKNOWN;
                        SylerixFunctions.checkCallStatus(appError, uniffiRustCallStatus);
                        return (SearchResult) FfiConverterUtils.lift(searchResultConverter, uniffi_sylerix_ffi_fn_method_appcore_search_unified);
                    } finally {
                        if (atomicLong.decrementAndGet() == 0 && releasable != null) {
                            releasable.clean();
                        }
                    }
                }
            } else {
                throw new IllegalStateException(AppCore.class.getSimpleName().concat(" object has already been destroyed"));
            }
        }
    }

    /**
     * Sends two optional strings to native set_admin_password. Either may be null because both go
     * through OptionalStringConverter. The method returns native's byte answer as a boolean.
     */
    public final boolean setAdminPassword(String str, String str2) {
        final Releasable releasable = this.cleaner;
        final OptionalStringConverter optionalStringConverter = OptionalStringConverter.INSTANCE;
        final AtomicLong atomicLong = this.callCounter;
        while (true) {
            long j = atomicLong.get();
            if (j != 0) {
                if (j == Long.MAX_VALUE) {
                    throw new IllegalStateException(AppCore.class.getSimpleName().concat(" call counter would overflow"));
                }
                if (atomicLong.compareAndSet(j, 1 + j)) {
                    try {
                        UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
                        byte uniffi_sylerix_ffi_fn_method_appcore_set_admin_password = UniffiLib.INSTANCE.uniffi_sylerix_ffi_fn_method_appcore_set_admin_password(cloneHandle(), FfiConverterUtils.lower(optionalStringConverter, str), FfiConverterUtils.lower(optionalStringConverter, str2), uniffiRustCallStatus);
                        StatusErrorHandler appError = AppError.UNKNOWN;
                        SylerixFunctions.checkCallStatus(appError, uniffiRustCallStatus);
                        // A byte reply is read as a boolean: any nonzero value gives true and 0
                        // gives false. Example: a reply of 1 returns true.
                        return uniffi_sylerix_ffi_fn_method_appcore_set_admin_password != 0;
                    } finally {
                        if (atomicLong.decrementAndGet() == 0 && releasable != null) {
                            releasable.clean();
                        }
                    }
                }
            } else {
                throw new IllegalStateException(AppCore.class.getSimpleName().concat(" object has already been destroyed"));
            }
        }
    }

    /**
     * Encodes str with the strict UTF-8 path and passes it to native set_asr_language, which
     * returns nothing. Encoding failures escape unchecked through rethrow, and status errors go
     * through CallErrorHandler.
     */
    public final void setAsrLanguage(String str) {
        try {
            final Releasable releasable = this.cleaner;
            final AtomicLong atomicLong = this.callCounter;
            while (true) {
                long j = atomicLong.get();
                if (j != 0) {
                    if (j == Long.MAX_VALUE) {
                        throw new IllegalStateException(AppCore.class.getSimpleName().concat(" call counter would overflow"));
                    }
                    if (atomicLong.compareAndSet(j, 1 + j)) {
                        try {
                            UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
                            long cloneHandle = cloneHandle();
                            // The encode, allocate and copy sequence is the same as in
                            // loginV2Code, so an unpaired surrogate in str fails here before the
                            // native call is made.
                            ByteBuffer encode = Charsets.UTF_8.newEncoder().onMalformedInput(CodingErrorAction.REPORT).encode(CharBuffer.wrap(str));
                            RustBuffer.Companion.getClass();
                            RustBuffer.ByValue alloc = RustBufferHelper.alloc(encode.limit());
                            alloc.asByteBuffer().put(encode);
                            UniffiLib.INSTANCE.uniffi_sylerix_ffi_fn_method_appcore_set_asr_language(cloneHandle, alloc, uniffiRustCallStatus);
                            CallErrorHandler callErrorHandler = CallErrorHandler.INSTANCE;
                            SylerixFunctions.checkCallStatus(callErrorHandler, uniffiRustCallStatus);
                            return;
                        } finally {
                            if (atomicLong.decrementAndGet() == 0 && releasable != null) {
                                releasable.clean();
                            }
                        }
                    }
                } else {
                    throw new IllegalStateException(AppCore.class.getSimpleName().concat(" object has already been destroyed"));
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Same shape as setAsrLanguage but calls set_content_language. Anyone changing the encoding or
     * error handling of one should check the other, since they are written separately.
     */
    public final void setContentLanguage(String str) {
        try {
            final Releasable releasable = this.cleaner;
            final AtomicLong atomicLong = this.callCounter;
            while (true) {
                long j = atomicLong.get();
                if (j != 0) {
                    if (j == Long.MAX_VALUE) {
                        throw new IllegalStateException(AppCore.class.getSimpleName().concat(" call counter would overflow"));
                    }
                    if (atomicLong.compareAndSet(j, 1 + j)) {
                        try {
                            UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
                            long cloneHandle = cloneHandle();
                            ByteBuffer encode = Charsets.UTF_8.newEncoder().onMalformedInput(CodingErrorAction.REPORT).encode(CharBuffer.wrap(str));
                            RustBuffer.Companion.getClass();
                            RustBuffer.ByValue alloc = RustBufferHelper.alloc(encode.limit());
                            alloc.asByteBuffer().put(encode);
                            UniffiLib.INSTANCE.uniffi_sylerix_ffi_fn_method_appcore_set_content_language(cloneHandle, alloc, uniffiRustCallStatus);
                            CallErrorHandler callErrorHandler = CallErrorHandler.INSTANCE;
                            SylerixFunctions.checkCallStatus(callErrorHandler, uniffiRustCallStatus);
                            return;
                        } finally {
                            if (atomicLong.decrementAndGet() == 0 && releasable != null) {
                                releasable.clean();
                            }
                        }
                    }
                } else {
                    throw new IllegalStateException(AppCore.class.getSimpleName().concat(" object has already been destroyed"));
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Sets or clears a favorite identified by three strings, all lowered by StringConverter. The
     * result is void, and a native failure is mapped through AppError.UNKNOWN.
     */
    public final void setFavorite(String str, String str2, String str3, boolean z) {
        final Releasable releasable = this.cleaner;
        final StringConverter stringConverter = StringConverter.INSTANCE;
        final AtomicLong atomicLong = this.callCounter;
        while (true) {
            long j = atomicLong.get();
            if (j != 0) {
                if (j == Long.MAX_VALUE) {
                    throw new IllegalStateException(AppCore.class.getSimpleName().concat(" call counter would overflow"));
                }
                if (atomicLong.compareAndSet(j, 1 + j)) {
                    try {
                        UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
                        // z is lowered to byte 1 for true and 0 for false. That is the same
                        // encoding the boolean-returning methods read back with != 0.
                        UniffiLib.INSTANCE.uniffi_sylerix_ffi_fn_method_appcore_set_favorite(cloneHandle(), stringConverter.lowerString(str), stringConverter.lowerString(str2), stringConverter.lowerString(str3), z ? (byte) 1 : (byte) 0, uniffiRustCallStatus);
                        StatusErrorHandler appError = AppError.UNKNOWN;
                        SylerixFunctions.checkCallStatus(appError, uniffiRustCallStatus);
                        return;
                    } finally {
                        if (atomicLong.decrementAndGet() == 0 && releasable != null) {
                            releasable.clean();
                        }
                    }
                }
            } else {
                throw new IllegalStateException(AppCore.class.getSimpleName().concat(" object has already been destroyed"));
            }
        }
    }

    /**
     * Fetches settings from the native core with no arguments. The converter held in
     * tenantSettingsConverter, of class LargeRecordConverter, lifts them into TenantSettings, and
     * errors are mapped through AppError.UNKNOWN.
     */
    public final TenantSettings tenantConfig() {
        final Releasable releasable = this.cleaner;
        final LargeRecordConverter tenantSettingsConverter = LargeRecordConverter.INSTANCE;
        final AtomicLong atomicLong = this.callCounter;
        while (true) {
            long j = atomicLong.get();
            if (j != 0) {
                if (j == Long.MAX_VALUE) {
                    throw new IllegalStateException(AppCore.class.getSimpleName().concat(" call counter would overflow"));
                }
                if (atomicLong.compareAndSet(j, 1 + j)) {
                    try {
                        UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
                        RustBuffer.ByValue uniffi_sylerix_ffi_fn_method_appcore_tenant_config = UniffiLib.INSTANCE.uniffi_sylerix_ffi_fn_method_appcore_tenant_config(cloneHandle(), uniffiRustCallStatus);
                        StatusErrorHandler appError = AppError.UNKNOWN;
                        SylerixFunctions.checkCallStatus(appError, uniffiRustCallStatus);
                        return (TenantSettings) FfiConverterUtils.lift(tenantSettingsConverter, uniffi_sylerix_ffi_fn_method_appcore_tenant_config);
                    } finally {
                        if (atomicLong.decrementAndGet() == 0 && releasable != null) {
                            releasable.clean();
                        }
                    }
                }
            } else {
                throw new IllegalStateException(AppCore.class.getSimpleName().concat(" object has already been destroyed"));
            }
        }
    }

    /**
     * The PCM bytes are lowered as one byte-array buffer. searchScope uses the player module's own
     * converter directly, not FfiConverterUtils. Errors are mapped through AppError.
     */
    public final AsrResult transcribePcm(byte[] bArr, SearchScope searchScope) {
        // The three converters are fetched once before the loop, so a retried compareAndSet only
        // re-reads the counter.
        final Releasable releasable = this.cleaner;
        final ByteArrayConverter byteArrayConverter = ByteArrayConverter.INSTANCE;
        final FfiConverterTypeSearchScope ffiConverterTypeSearchScope = FfiConverterTypeSearchScope.INSTANCE;
        final NestedRecordConverter2 asrResultConverter = NestedRecordConverter2.INSTANCE;
        final AtomicLong atomicLong = this.callCounter;
        while (true) {
            long j = atomicLong.get();
            if (j != 0) {
                if (j == Long.MAX_VALUE) {
                    throw new IllegalStateException(AppCore.class.getSimpleName().concat(" call counter would overflow"));
                }
                if (atomicLong.compareAndSet(j, 1 + j)) {
                    try {
                        UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
                        // Native order is the cloned handle, the lowered PCM buffer, then the
                        // lowered scope. The reply is lifted into an AsrResult by the converter
                        // held in asrResultConverter, of class NestedRecordConverter2.
                        RustBuffer.ByValue uniffi_sylerix_ffi_fn_method_appcore_transcribe_pcm = UniffiLib.INSTANCE.uniffi_sylerix_ffi_fn_method_appcore_transcribe_pcm(cloneHandle(), FfiConverterUtils.lower(byteArrayConverter, bArr), ffiConverterTypeSearchScope.lower(searchScope), uniffiRustCallStatus);
                        StatusErrorHandler appError = AppError.UNKNOWN;
                        SylerixFunctions.checkCallStatus(appError, uniffiRustCallStatus);
                        return (AsrResult) FfiConverterUtils.lift(asrResultConverter, uniffi_sylerix_ffi_fn_method_appcore_transcribe_pcm);
                    } finally {
                        if (atomicLong.decrementAndGet() == 0 && releasable != null) {
                            releasable.clean();
                        }
                    }
                }
            } else {
                throw new IllegalStateException(AppCore.class.getSimpleName().concat(" object has already been destroyed"));
            }
        }
    }

    /**
     * Asks native code for a second handle to the same core and returns it. It does not touch
     * callCounter itself. The counted methods call it only after their compareAndSet succeeds,
     * which keeps the handle from being released while it is cloned.
     */
    public final long cloneHandle() {
        try {
            long j = this.handle;
            // A stored handle of 0 is treated as no native object and fails with NoHandleException
            // before any native call is made.
            if (j == 0) {
                throw new NoHandleException("uniffiCloneHandle() called on NoHandle object");
            }
            UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
            // If cloning fails, CallErrorHandler throws and no handle is returned. The calling
            // method's finally block then still drops its call reference.
            long uniffi_sylerix_ffi_fn_clone_appcore = UniffiLib.INSTANCE.uniffi_sylerix_ffi_fn_clone_appcore(j, uniffiRustCallStatus);
            CallErrorHandler callErrorHandler = CallErrorHandler.INSTANCE;
            SylerixFunctions.checkCallStatus(callErrorHandler, uniffiRustCallStatus);
            return uniffi_sylerix_ffi_fn_clone_appcore;
        } catch (Throwable thrown) {
            // Failures, including NoHandleException, are passed to rethrow as the same object, so
            // the caller of each counted method sees them unwrapped.
            throw rethrow(thrown);
        }
    }

    /**
     * Sends str, encoded by the strict UTF-8 path, to native unlock_pages. The reply is lifted
     * into an UnlockResult by the converter held in unlockResultConverter, of class
     * FlaggedStringListConverter.
     */
    public final UnlockResult unlockPages(String str) {
        try {
            final Releasable releasable = this.cleaner;
            final FlaggedStringListConverter unlockResultConverter = FlaggedStringListConverter.INSTANCE;
            final AtomicLong atomicLong = this.callCounter;
            while (true) {
                long j = atomicLong.get();
                if (j != 0) {
                    if (j == Long.MAX_VALUE) {
                        throw new IllegalStateException(AppCore.class.getSimpleName().concat(" call counter would overflow"));
                    }
                    if (atomicLong.compareAndSet(j, 1 + j)) {
                        try {
                            UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
                            long cloneHandle = cloneHandle();
                            ByteBuffer encode = Charsets.UTF_8.newEncoder().onMalformedInput(CodingErrorAction.REPORT).encode(CharBuffer.wrap(str));
                            RustBuffer.Companion.getClass();
                            RustBuffer.ByValue alloc = RustBufferHelper.alloc(encode.limit());
                            alloc.asByteBuffer().put(encode);
                            RustBuffer.ByValue uniffi_sylerix_ffi_fn_method_appcore_unlock_pages = UniffiLib.INSTANCE.uniffi_sylerix_ffi_fn_method_appcore_unlock_pages(cloneHandle, alloc, uniffiRustCallStatus);
                            StatusErrorHandler appError = AppError.UNKNOWN;
                            SylerixFunctions.checkCallStatus(appError, uniffiRustCallStatus);
                            return (UnlockResult) FfiConverterUtils.lift(unlockResultConverter, uniffi_sylerix_ffi_fn_method_appcore_unlock_pages);
                        } finally {
                            if (atomicLong.decrementAndGet() == 0 && releasable != null) {
                                releasable.clean();
                            }
                        }
                    }
                } else {
                    throw new IllegalStateException(AppCore.class.getSimpleName().concat(" object has already been destroyed"));
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns the native int as it is, with no conversion. Unlike the boolean and buffer methods,
     * there is nothing to lift or free, and errors are checked through CallErrorHandler.
     */
    public final int unlockedPrivateCount() {
        Releasable releasable = this.cleaner;
        AtomicLong atomicLong = this.callCounter;
        while (true) {
            long j = atomicLong.get();
            if (j != 0) {
                if (j == Long.MAX_VALUE) {
                    throw new IllegalStateException(AppCore.class.getSimpleName().concat(" call counter would overflow"));
                }
                if (atomicLong.compareAndSet(j, 1 + j)) {
                    try {
                        UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
                        int uniffi_sylerix_ffi_fn_method_appcore_unlocked_private_count = UniffiLib.INSTANCE.uniffi_sylerix_ffi_fn_method_appcore_unlocked_private_count(cloneHandle(), uniffiRustCallStatus);
                        CallErrorHandler callErrorHandler = CallErrorHandler.INSTANCE;
                        SylerixFunctions.checkCallStatus(callErrorHandler, uniffiRustCallStatus);
                        return uniffi_sylerix_ffi_fn_method_appcore_unlocked_private_count;
                    } finally {
                        if (atomicLong.decrementAndGet() == 0 && releasable != null) {
                            releasable.clean();
                        }
                    }
                }
            } else {
                throw new IllegalStateException(AppCore.class.getSimpleName().concat(" object has already been destroyed"));
            }
        }
    }

    /**
     * Calls native warm_up_mesh with only the handle and returns nothing. Status errors go through
     * CallErrorHandler.
     */
    public final void warmUpMesh() {
        Releasable releasable = this.cleaner;
        AtomicLong atomicLong = this.callCounter;
        while (true) {
            long j = atomicLong.get();
            if (j != 0) {
                if (j == Long.MAX_VALUE) {
                    throw new IllegalStateException(AppCore.class.getSimpleName().concat(" call counter would overflow"));
                }
                if (atomicLong.compareAndSet(j, 1 + j)) {
                    try {
                        UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
                        UniffiLib.INSTANCE.uniffi_sylerix_ffi_fn_method_appcore_warm_up_mesh(cloneHandle(), uniffiRustCallStatus);
                        CallErrorHandler callErrorHandler = CallErrorHandler.INSTANCE;
                        SylerixFunctions.checkCallStatus(callErrorHandler, uniffiRustCallStatus);
                        return;
                    } finally {
                        if (atomicLong.decrementAndGet() == 0 && releasable != null) {
                            releasable.clean();
                        }
                    }
                }
            } else {
                throw new IllegalStateException(AppCore.class.getSimpleName().concat(" object has already been destroyed"));
            }
        }
    }

    /**
     * Passes str and a cancel scope to native cache_resource and returns a string.
     * OptionalLongConverter lowers cancelScope into the second argument. The reply buffer is not
     * lifted by a converter; its bytes are copied out and decoded in place below.
     */
    public final String cacheResource(String str, CancelScope cancelScope) {
        try {
            final Releasable releasable = this.cleaner;
            final OptionalLongConverter cancelScopeConverter = OptionalLongConverter.INSTANCE;
            final AtomicLong atomicLong = this.callCounter;
            while (true) {
                long j = atomicLong.get();
                if (j != 0) {
                    if (j == Long.MAX_VALUE) {
                        throw new IllegalStateException(AppCore.class.getSimpleName().concat(" call counter would overflow"));
                    }
                    if (atomicLong.compareAndSet(j, 1 + j)) {
                        try {
                            UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
                            long cloneHandle = cloneHandle();
                            ByteBuffer encode = Charsets.UTF_8.newEncoder().onMalformedInput(CodingErrorAction.REPORT).encode(CharBuffer.wrap(str));
                            RustBuffer.Companion.getClass();
                            RustBuffer.ByValue alloc = RustBufferHelper.alloc(encode.limit());
                            alloc.asByteBuffer().put(encode);
                            // The status is checked before the reply is read. A failed call
                            // therefore throws before the decoding block, whose inner finally is
                            // the only place this method frees a reply buffer.
                            RustBuffer.ByValue uniffi_sylerix_ffi_fn_method_appcore_cache_resource = UniffiLib.INSTANCE.uniffi_sylerix_ffi_fn_method_appcore_cache_resource(cloneHandle, alloc, FfiConverterUtils.lower(cancelScopeConverter, cancelScope), uniffiRustCallStatus);
                            StatusErrorHandler appError = AppError.UNKNOWN;
                            SylerixFunctions.checkCallStatus(appError, uniffiRustCallStatus);
                            // Decode the returned UTF-8 buffer, then release it
                            try {
                                // The array length is the buffer's len cast to int, so a len of 0
                                // yields an empty string. Example: len 12 gives a 12-byte array
                                // filled through the ByteBuffer view and decoded as UTF-8. Unlike
                                // the strict encoder used on the way in, this decoding replaces
                                // malformed bytes rather than reporting them.
                                byte[] bArr = new byte[(int) uniffi_sylerix_ffi_fn_method_appcore_cache_resource.len];
                                ByteBuffer asByteBuffer = uniffi_sylerix_ffi_fn_method_appcore_cache_resource.asByteBuffer();
                                asByteBuffer.get(bArr);
                                return new String(bArr, Charsets.UTF_8);
                            } finally {
                                RustBuffer.Companion.getClass();
                                // Freed in this inner finally, so the reply buffer is released
                                // whether decoding succeeds or throws, and before the outer
                                // finally drops the call reference.
                                RustBufferHelper.free(uniffi_sylerix_ffi_fn_method_appcore_cache_resource);
                            }
                        } finally {
                            if (atomicLong.decrementAndGet() == 0 && releasable != null) {
                                releasable.clean();
                            }
                        }
                    }
                } else {
                    throw new IllegalStateException(AppCore.class.getSimpleName().concat(" object has already been destroyed"));
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Reports cache usage with no arguments. TimeRangeConverter lifts the reply into CacheUsage,
     * the same converter clearWith uses, and errors go through CallErrorHandler.
     */
    public final CacheUsage cacheUsage() {
        final Releasable releasable = this.cleaner;
        final TimeRangeConverter cacheUsageConverter = TimeRangeConverter.INSTANCE;
        final AtomicLong atomicLong = this.callCounter;
        while (true) {
            long j = atomicLong.get();
            if (j != 0) {
                if (j == Long.MAX_VALUE) {
                    throw new IllegalStateException(AppCore.class.getSimpleName().concat(" call counter would overflow"));
                }
                if (atomicLong.compareAndSet(j, 1 + j)) {
                    try {
                        UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
                        RustBuffer.ByValue uniffi_sylerix_ffi_fn_method_appcore_cache_usage = UniffiLib.INSTANCE.uniffi_sylerix_ffi_fn_method_appcore_cache_usage(cloneHandle(), uniffiRustCallStatus);
                        CallErrorHandler callErrorHandler = CallErrorHandler.INSTANCE;
                        SylerixFunctions.checkCallStatus(callErrorHandler, uniffiRustCallStatus);
                        return (CacheUsage) FfiConverterUtils.lift(cacheUsageConverter, uniffi_sylerix_ffi_fn_method_appcore_cache_usage);
                    } finally {
                        if (atomicLong.decrementAndGet() == 0 && releasable != null) {
                            releasable.clean();
                        }
                    }
                }
            } else {
                throw new IllegalStateException(AppCore.class.getSimpleName().concat(" object has already been destroyed"));
            }
        }
    }

    /**
     * Same pattern as cacheUsage for the native clear_cache call: the cleared cache, then the usage
     * that is left.
     */
    public final CacheUsage clearCache() {
        // Passes true, which makes clearWith call native clear_cache.
        return clearWith(true);
    }

    /** Same as clearCache for the native clear_local_data call (the cache and the local data). */
    public final CacheUsage clearLocalData() {
        // Passes false, which makes clearWith call native clear_local_data.
        return clearWith(false);
    }

    /**
     * Shared body of clearCache and clearLocalData. The flag only chooses which native function
     * runs; the counter handling, the CallErrorHandler check and lifting through
     * TimeRangeConverter are the same for both. The loop tests for 0 before the overflow limit,
     * which gives the same outcomes as the nested checks in the other methods.
     */
    private CacheUsage clearWith(boolean cacheOnly) {
        final Releasable releasable = this.cleaner;
        final AtomicLong atomicLong = this.callCounter;
        while (true) {
            long j = atomicLong.get();
            if (j == 0) {
                throw new IllegalStateException(AppCore.class.getSimpleName().concat(" object has already been destroyed"));
            }
            if (j == Long.MAX_VALUE) {
                throw new IllegalStateException(AppCore.class.getSimpleName().concat(" call counter would overflow"));
            }
            if (atomicLong.compareAndSet(j, 1 + j)) {
                try {
                    UniffiRustCallStatus status = new UniffiRustCallStatus();
                    // Only one branch of the conditional runs, so each call clones the handle once
                    // and makes one native call.
                    RustBuffer.ByValue usage = cacheOnly
                            ? UniffiLib.INSTANCE.uniffi_sylerix_ffi_fn_method_appcore_clear_cache(cloneHandle(), status)
                            : UniffiLib.INSTANCE.uniffi_sylerix_ffi_fn_method_appcore_clear_local_data(cloneHandle(), status);
                    SylerixFunctions.checkCallStatus(CallErrorHandler.INSTANCE, status);
                    return (CacheUsage) FfiConverterUtils.lift(TimeRangeConverter.INSTANCE, usage);
                } finally {
                    if (atomicLong.decrementAndGet() == 0 && releasable != null) {
                        releasable.clean();
                    }
                }
            }
        }
    }

    public final String cacheVideo(String str, CancelScope cancelScope) {
        try {
            final Releasable releasable = this.cleaner;
            final OptionalLongConverter cancelScopeConverter = OptionalLongConverter.INSTANCE;
            final AtomicLong atomicLong = this.callCounter;
            while (true) {
                long j = atomicLong.get();
                if (j != 0) {
                    if (j == Long.MAX_VALUE) {
                        throw new IllegalStateException(AppCore.class.getSimpleName().concat(" call counter would overflow"));
                    }
                    if (atomicLong.compareAndSet(j, 1 + j)) {
                        try {
                            UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
                            long cloneHandle = cloneHandle();
                            ByteBuffer encode = Charsets.UTF_8.newEncoder().onMalformedInput(CodingErrorAction.REPORT).encode(CharBuffer.wrap(str));
                            RustBuffer.Companion.getClass();
                            RustBuffer.ByValue alloc = RustBufferHelper.alloc(encode.limit());
                            alloc.asByteBuffer().put(encode);
                            RustBuffer.ByValue uniffi_sylerix_ffi_fn_method_appcore_cache_video = UniffiLib.INSTANCE.uniffi_sylerix_ffi_fn_method_appcore_cache_video(cloneHandle, alloc, FfiConverterUtils.lower(cancelScopeConverter, cancelScope), uniffiRustCallStatus);
                            StatusErrorHandler appError = AppError.UNKNOWN;
                            SylerixFunctions.checkCallStatus(appError, uniffiRustCallStatus);
                            // Decode the returned UTF-8 buffer, then release it
                            try {
                                byte[] bArr = new byte[(int) uniffi_sylerix_ffi_fn_method_appcore_cache_video.len];
                                ByteBuffer asByteBuffer = uniffi_sylerix_ffi_fn_method_appcore_cache_video.asByteBuffer();
                                asByteBuffer.get(bArr);
                                return new String(bArr, Charsets.UTF_8);
                            } finally {
                                RustBuffer.Companion.getClass();
                                RustBufferHelper.free(uniffi_sylerix_ffi_fn_method_appcore_cache_video);
                            }
                        } finally {
                            if (atomicLong.decrementAndGet() == 0 && releasable != null) {
                                releasable.clean();
                            }
                        }
                    }
                } else {
                    throw new IllegalStateException(AppCore.class.getSimpleName().concat(" object has already been destroyed"));
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Drops the owner reference taken at construction. The compareAndSet on closed turns every
     * close after the first into a no-op. If no call is in flight the count goes from 1 to 0 and
     * the release runs here; otherwise the last call to finish runs it. synchronized orders close
     * calls against each other only; other methods coordinate through callCounter alone.
     */
    @Override // java.lang.AutoCloseable
    public final synchronized void close() {
        if (this.closed.compareAndSet(false, true) && this.callCounter.decrementAndGet() == 0) {
            Releasable releasable = this.cleaner;
            if (releasable != null) {
                releasable.clean();
            }
        }
    }

    /**
     * Requests update information and lifts the reply into UpdateInfo through the converter held
     * in updateInfoConverter, of class FlaggedRecordConverter. Errors are mapped through
     * AppError.UNKNOWN.
     */
    public final UpdateInfo checkUpdate() {
        final Releasable releasable = this.cleaner;
        final FlaggedRecordConverter updateInfoConverter = FlaggedRecordConverter.INSTANCE;
        final AtomicLong atomicLong = this.callCounter;
        while (true) {
            long j = atomicLong.get();
            if (j != 0) {
                if (j == Long.MAX_VALUE) {
                    throw new IllegalStateException(AppCore.class.getSimpleName().concat(" call counter would overflow"));
                }
                if (atomicLong.compareAndSet(j, 1 + j)) {
                    try {
                        UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
                        // Besides the handle, the only argument is the fixed int 116, which
                        // callers of checkUpdate cannot change.
                        RustBuffer.ByValue uniffi_sylerix_ffi_fn_method_appcore_check_update = UniffiLib.INSTANCE.uniffi_sylerix_ffi_fn_method_appcore_check_update(cloneHandle(), 116, uniffiRustCallStatus);
                        StatusErrorHandler appError = AppError.UNKNOWN;
                        SylerixFunctions.checkCallStatus(appError, uniffiRustCallStatus);
                        return (UpdateInfo) FfiConverterUtils.lift(updateInfoConverter, uniffi_sylerix_ffi_fn_method_appcore_check_update);
                    } finally {
                        if (atomicLong.decrementAndGet() == 0 && releasable != null) {
                            releasable.clean();
                        }
                    }
                }
            } else {
                throw new IllegalStateException(AppCore.class.getSimpleName().concat(" object has already been destroyed"));
            }
        }
    }

    /**
     * Calls native clear_watch_history with only the handle. Nothing is returned, and errors are
     * mapped through AppError.UNKNOWN.
     */
    public final void clearWatchHistory() {
        Releasable releasable = this.cleaner;
        AtomicLong atomicLong = this.callCounter;
        while (true) {
            long j = atomicLong.get();
            if (j != 0) {
                if (j == Long.MAX_VALUE) {
                    throw new IllegalStateException(AppCore.class.getSimpleName().concat(" call counter would overflow"));
                }
                if (atomicLong.compareAndSet(j, 1 + j)) {
                    try {
                        UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
                        UniffiLib.INSTANCE.uniffi_sylerix_ffi_fn_method_appcore_clear_watch_history(cloneHandle(), uniffiRustCallStatus);
                        StatusErrorHandler appError = AppError.UNKNOWN;
                        SylerixFunctions.checkCallStatus(appError, uniffiRustCallStatus);
                        return;
                    } finally {
                        if (atomicLong.decrementAndGet() == 0 && releasable != null) {
                            releasable.clean();
                        }
                    }
                }
            } else {
                throw new IllegalStateException(AppCore.class.getSimpleName().concat(" object has already been destroyed"));
            }
        }
    }

    /**
     * Returns the current session, lifted into SessionInfo by the converter held in
     * sessionInfoConverter, of class EntryConverter. The status is checked with CallErrorHandler.
     */
    public final SessionInfo currentSession() {
        final Releasable releasable = this.cleaner;
        final EntryConverter sessionInfoConverter = EntryConverter.INSTANCE;
        final AtomicLong atomicLong = this.callCounter;
        while (true) {
            long j = atomicLong.get();
            if (j != 0) {
                if (j == Long.MAX_VALUE) {
                    throw new IllegalStateException(AppCore.class.getSimpleName().concat(" call counter would overflow"));
                }
                if (atomicLong.compareAndSet(j, 1 + j)) {
                    try {
                        UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
                        RustBuffer.ByValue uniffi_sylerix_ffi_fn_method_appcore_current_session = UniffiLib.INSTANCE.uniffi_sylerix_ffi_fn_method_appcore_current_session(cloneHandle(), uniffiRustCallStatus);
                        CallErrorHandler callErrorHandler = CallErrorHandler.INSTANCE;
                        SylerixFunctions.checkCallStatus(callErrorHandler, uniffiRustCallStatus);
                        return (SessionInfo) FfiConverterUtils.lift(sessionInfoConverter, uniffi_sylerix_ffi_fn_method_appcore_current_session);
                    } finally {
                        if (atomicLong.decrementAndGet() == 0 && releasable != null) {
                            releasable.clean();
                        }
                    }
                }
            } else {
                throw new IllegalStateException(AppCore.class.getSimpleName().concat(" object has already been destroyed"));
            }
        }
    }

    /**
     * Deletes the history item named by str. Like loginV2Code, it declares
     * CharacterCodingException instead of wrapping itself in rethrow, so callers must handle the
     * checked encoding failure.
     */
    public final void deleteHistoryItem(String str) throws CharacterCodingException {
        final Releasable releasable = this.cleaner;
        final AtomicLong atomicLong = this.callCounter;
        while (true) {
            long j = atomicLong.get();
            if (j != 0) {
                if (j == Long.MAX_VALUE) {
                    throw new IllegalStateException(AppCore.class.getSimpleName().concat(" call counter would overflow"));
                }
                if (atomicLong.compareAndSet(j, 1 + j)) {
                    try {
                        UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
                        long cloneHandle = cloneHandle();
                        ByteBuffer encode = Charsets.UTF_8.newEncoder().onMalformedInput(CodingErrorAction.REPORT).encode(CharBuffer.wrap(str));
                        RustBuffer.Companion.getClass();
                        RustBuffer.ByValue alloc = RustBufferHelper.alloc(encode.limit());
                        alloc.asByteBuffer().put(encode);
                        UniffiLib.INSTANCE.uniffi_sylerix_ffi_fn_method_appcore_delete_history_item(cloneHandle, alloc, uniffiRustCallStatus);
                        StatusErrorHandler appError = AppError.UNKNOWN;
                        SylerixFunctions.checkCallStatus(appError, uniffiRustCallStatus);
                        return;
                    } finally {
                        if (atomicLong.decrementAndGet() == 0 && releasable != null) {
                            releasable.clean();
                        }
                    }
                }
            } else {
                throw new IllegalStateException(AppCore.class.getSimpleName().concat(" object has already been destroyed"));
            }
        }
    }

    /**
     * Starts a native update download described by str, i and str2, with progress reported through
     * progressListener, and returns the string native code hands back. The reply is copied and
     * freed the same way as in cacheResource.
     */
    public final String downloadUpdate(String str, int i, String str2, ProgressListener progressListener) {
        final Releasable releasable = this.cleaner;
        final StringConverter stringConverter = StringConverter.INSTANCE;
        final AtomicLong atomicLong = this.callCounter;
        while (true) {
            long j = atomicLong.get();
            if (j != 0) {
                if (j == Long.MAX_VALUE) {
                    throw new IllegalStateException(AppCore.class.getSimpleName().concat(" call counter would overflow"));
                }
                if (atomicLong.compareAndSet(j, 1 + j)) {
                    try {
                        UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
                        // A native-backed listener passes its own handle; any other is registered as a callback
                        RustBuffer.ByValue uniffi_sylerix_ffi_fn_method_appcore_download_update = UniffiLib.INSTANCE.uniffi_sylerix_ffi_fn_method_appcore_download_update(cloneHandle(), stringConverter.lowerString(str), i, stringConverter.lowerString(str2), progressListener instanceof ProgressTracker ? ((ProgressTracker) progressListener).durationMs() : DownloadProgressListenerHandleMap.INSTANCE.lower(progressListener), uniffiRustCallStatus);
                        StatusErrorHandler appError = AppError.UNKNOWN;
                        SylerixFunctions.checkCallStatus(appError, uniffiRustCallStatus);
                        try {
                            // len is read into j2 and cast to int for the array size. The finally
                            // below frees the buffer whether or not decoding succeeds.
                            long j2 = uniffi_sylerix_ffi_fn_method_appcore_download_update.len;
                            byte[] bArr = new byte[(int) j2];
                            ByteBuffer asByteBuffer = uniffi_sylerix_ffi_fn_method_appcore_download_update.asByteBuffer();
                            asByteBuffer.get(bArr);
                            return new String(bArr, Charsets.UTF_8);
                        } finally {
                            RustBuffer.Companion.getClass();
                            RustBufferHelper.free(uniffi_sylerix_ffi_fn_method_appcore_download_update);
                        }
                    } finally {
                        if (atomicLong.decrementAndGet() == 0 && releasable != null) {
                            releasable.clean();
                        }
                    }
                }
            } else {
                throw new IllegalStateException(AppCore.class.getSimpleName().concat(" object has already been destroyed"));
            }
        }
    }

    /**
     * Passes str, encoded by the strict UTF-8 path, to native get_content_detail and lifts the
     * reply into a SearchPage with SearchPageConverter. Checked encoding errors pass through
     * rethrow.
     */
    public final SearchPage getContentDetail(String str) {
        try {
            final Releasable releasable = this.cleaner;
            final SearchPageConverter searchPageConverter = SearchPageConverter.INSTANCE;
            final AtomicLong atomicLong = this.callCounter;
            while (true) {
                long j = atomicLong.get();
                if (j != 0) {
                    if (j == Long.MAX_VALUE) {
                        throw new IllegalStateException(AppCore.class.getSimpleName().concat(" call counter would overflow"));
                    }
                    if (atomicLong.compareAndSet(j, 1 + j)) {
                        try {
                            UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
                            long cloneHandle = cloneHandle();
                            ByteBuffer encode = Charsets.UTF_8.newEncoder().onMalformedInput(CodingErrorAction.REPORT).encode(CharBuffer.wrap(str));
                            RustBuffer.Companion.getClass();
                            RustBuffer.ByValue alloc = RustBufferHelper.alloc(encode.limit());
                            alloc.asByteBuffer().put(encode);
                            RustBuffer.ByValue uniffi_sylerix_ffi_fn_method_appcore_get_content_detail = UniffiLib.INSTANCE.uniffi_sylerix_ffi_fn_method_appcore_get_content_detail(cloneHandle, alloc, uniffiRustCallStatus);
                            StatusErrorHandler appError = AppError.UNKNOWN;
                            SylerixFunctions.checkCallStatus(appError, uniffiRustCallStatus);
                            return (SearchPage) FfiConverterUtils.lift(searchPageConverter, uniffi_sylerix_ffi_fn_method_appcore_get_content_detail);
                        } finally {
                            if (atomicLong.decrementAndGet() == 0 && releasable != null) {
                                releasable.clean();
                            }
                        }
                    }
                } else {
                    throw new IllegalStateException(AppCore.class.getSimpleName().concat(" object has already been destroyed"));
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Passes str to native get_dvr_coverage and lifts the reply into DvrCoverage through the
     * converter held in dvrCoverageConverter, of class OptionalRangeConverter.
     */
    public final DvrCoverage getDvrCoverage(String str) {
        try {
            final Releasable releasable = this.cleaner;
            final OptionalRangeConverter dvrCoverageConverter = OptionalRangeConverter.INSTANCE;
            final AtomicLong atomicLong = this.callCounter;
            while (true) {
                long j = atomicLong.get();
                if (j != 0) {
                    if (j == Long.MAX_VALUE) {
                        throw new IllegalStateException(AppCore.class.getSimpleName().concat(" call counter would overflow"));
                    }
                    if (atomicLong.compareAndSet(j, 1 + j)) {
                        try {
                            UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
                            long cloneHandle = cloneHandle();
                            ByteBuffer encode = Charsets.UTF_8.newEncoder().onMalformedInput(CodingErrorAction.REPORT).encode(CharBuffer.wrap(str));
                            RustBuffer.Companion.getClass();
                            RustBuffer.ByValue alloc = RustBufferHelper.alloc(encode.limit());
                            alloc.asByteBuffer().put(encode);
                            RustBuffer.ByValue uniffi_sylerix_ffi_fn_method_appcore_get_dvr_coverage = UniffiLib.INSTANCE.uniffi_sylerix_ffi_fn_method_appcore_get_dvr_coverage(cloneHandle, alloc, uniffiRustCallStatus);
                            StatusErrorHandler appError = AppError.UNKNOWN;
                            SylerixFunctions.checkCallStatus(appError, uniffiRustCallStatus);
                            return (DvrCoverage) FfiConverterUtils.lift(dvrCoverageConverter, uniffi_sylerix_ffi_fn_method_appcore_get_dvr_coverage);
                        } finally {
                            if (atomicLong.decrementAndGet() == 0 && releasable != null) {
                                releasable.clean();
                            }
                        }
                    }
                } else {
                    throw new IllegalStateException(AppCore.class.getSimpleName().concat(" object has already been destroyed"));
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns a typed List of Epg records for str, lifted by StringLongRecordListConverter.
     * getEpgInline uses the same converter but returns a raw List and maps errors differently.
     */
    public final List<app.sylerix.data.Epg> getEpg(String str) {
        try {
            final Releasable releasable = this.cleaner;
            final StringLongRecordListConverter programListConverter = StringLongRecordListConverter.INSTANCE;
            final AtomicLong atomicLong = this.callCounter;
            while (true) {
                long j = atomicLong.get();
                if (j != 0) {
                    if (j == Long.MAX_VALUE) {
                        throw new IllegalStateException(AppCore.class.getSimpleName().concat(" call counter would overflow"));
                    }
                    if (atomicLong.compareAndSet(j, 1 + j)) {
                        try {
                            UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
                            long cloneHandle = cloneHandle();
                            ByteBuffer encode = Charsets.UTF_8.newEncoder().onMalformedInput(CodingErrorAction.REPORT).encode(CharBuffer.wrap(str));
                            RustBuffer.Companion.getClass();
                            RustBuffer.ByValue alloc = RustBufferHelper.alloc(encode.limit());
                            alloc.asByteBuffer().put(encode);
                            RustBuffer.ByValue uniffi_sylerix_ffi_fn_method_appcore_get_epg = UniffiLib.INSTANCE.uniffi_sylerix_ffi_fn_method_appcore_get_epg(cloneHandle, alloc, uniffiRustCallStatus);
                            StatusErrorHandler appError = AppError.UNKNOWN;
                            SylerixFunctions.checkCallStatus(appError, uniffiRustCallStatus);
                            return (List) FfiConverterUtils.lift(programListConverter, uniffi_sylerix_ffi_fn_method_appcore_get_epg);
                        } finally {
                            if (atomicLong.decrementAndGet() == 0 && releasable != null) {
                                releasable.clean();
                            }
                        }
                    }
                } else {
                    throw new IllegalStateException(AppCore.class.getSimpleName().concat(" object has already been destroyed"));
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Same encoding and converter as getEpg, but it calls get_epg_inline and checks the status
     * with CallErrorHandler instead of AppError.UNKNOWN, so its failures surface through a
     * different mapping.
     */
    public final List getEpgInline(String str) {
        try {
            final Releasable releasable = this.cleaner;
            final StringLongRecordListConverter programListConverter = StringLongRecordListConverter.INSTANCE;
            final AtomicLong atomicLong = this.callCounter;
            while (true) {
                long j = atomicLong.get();
                if (j != 0) {
                    if (j == Long.MAX_VALUE) {
                        throw new IllegalStateException(AppCore.class.getSimpleName().concat(" call counter would overflow"));
                    }
                    if (atomicLong.compareAndSet(j, 1 + j)) {
                        try {
                            UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
                            long cloneHandle = cloneHandle();
                            ByteBuffer encode = Charsets.UTF_8.newEncoder().onMalformedInput(CodingErrorAction.REPORT).encode(CharBuffer.wrap(str));
                            RustBuffer.Companion.getClass();
                            RustBuffer.ByValue alloc = RustBufferHelper.alloc(encode.limit());
                            alloc.asByteBuffer().put(encode);
                            RustBuffer.ByValue uniffi_sylerix_ffi_fn_method_appcore_get_epg_inline = UniffiLib.INSTANCE.uniffi_sylerix_ffi_fn_method_appcore_get_epg_inline(cloneHandle, alloc, uniffiRustCallStatus);
                            CallErrorHandler callErrorHandler = CallErrorHandler.INSTANCE;
                            SylerixFunctions.checkCallStatus(callErrorHandler, uniffiRustCallStatus);
                            return (List) FfiConverterUtils.lift(programListConverter, uniffi_sylerix_ffi_fn_method_appcore_get_epg_inline);
                        } finally {
                            if (atomicLong.decrementAndGet() == 0 && releasable != null) {
                                releasable.clean();
                            }
                        }
                    }
                } else {
                    throw new IllegalStateException(AppCore.class.getSimpleName().concat(" object has already been destroyed"));
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns favorite ids as a raw List lifted by FfiConverterStringList, the same converter
     * listPrivatePins uses.
     */
    public final List getFavoriteIds() {
        final Releasable releasable = this.cleaner;
        final FfiConverterStringList ffiConverterStringList = FfiConverterStringList.INSTANCE;
        final AtomicLong atomicLong = this.callCounter;
        while (true) {
            long j = atomicLong.get();
            if (j != 0) {
                if (j == Long.MAX_VALUE) {
                    throw new IllegalStateException(AppCore.class.getSimpleName().concat(" call counter would overflow"));
                }
                if (atomicLong.compareAndSet(j, 1 + j)) {
                    try {
                        UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
                        RustBuffer.ByValue uniffi_sylerix_ffi_fn_method_appcore_get_favorite_ids = UniffiLib.INSTANCE.uniffi_sylerix_ffi_fn_method_appcore_get_favorite_ids(cloneHandle(), uniffiRustCallStatus);
                        StatusErrorHandler appError = AppError.UNKNOWN;
                        SylerixFunctions.checkCallStatus(appError, uniffiRustCallStatus);
                        return (List) FfiConverterUtils.lift(ffiConverterStringList, uniffi_sylerix_ffi_fn_method_appcore_get_favorite_ids);
                    } finally {
                        if (atomicLong.decrementAndGet() == 0 && releasable != null) {
                            releasable.clean();
                        }
                    }
                }
            } else {
                throw new IllegalStateException(AppCore.class.getSimpleName().concat(" object has already been destroyed"));
            }
        }
    }

    /**
     * Returns favorites as a raw List lifted by FfiConverterSearchRecordList. getRelated lifts its
     * reply with the same converter, so both produce the same element type.
     */
    public final List getFavorites() {
        final Releasable releasable = this.cleaner;
        final FfiConverterSearchRecordList cardItemListConverter = FfiConverterSearchRecordList.INSTANCE;
        final AtomicLong atomicLong = this.callCounter;
        while (true) {
            long j = atomicLong.get();
            if (j != 0) {
                if (j == Long.MAX_VALUE) {
                    throw new IllegalStateException(AppCore.class.getSimpleName().concat(" call counter would overflow"));
                }
                if (atomicLong.compareAndSet(j, 1 + j)) {
                    try {
                        UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
                        RustBuffer.ByValue uniffi_sylerix_ffi_fn_method_appcore_get_favorites = UniffiLib.INSTANCE.uniffi_sylerix_ffi_fn_method_appcore_get_favorites(cloneHandle(), uniffiRustCallStatus);
                        StatusErrorHandler appError = AppError.UNKNOWN;
                        SylerixFunctions.checkCallStatus(appError, uniffiRustCallStatus);
                        return (List) FfiConverterUtils.lift(cardItemListConverter, uniffi_sylerix_ffi_fn_method_appcore_get_favorites);
                    } finally {
                        if (atomicLong.decrementAndGet() == 0 && releasable != null) {
                            releasable.clean();
                        }
                    }
                }
            } else {
                throw new IllegalStateException(AppCore.class.getSimpleName().concat(" object has already been destroyed"));
            }
        }
    }

    /**
     * Returns filter facets for str as a raw List lifted by FlaggedRecordListConverter. Encoding
     * failures surface through rethrow.
     */
    public final List getFilterFacets(String str) {
        try {
            final Releasable releasable = this.cleaner;
            final FlaggedRecordListConverter filterFacetListConverter = FlaggedRecordListConverter.INSTANCE;
            final AtomicLong atomicLong = this.callCounter;
            while (true) {
                long j = atomicLong.get();
                if (j != 0) {
                    if (j == Long.MAX_VALUE) {
                        throw new IllegalStateException(AppCore.class.getSimpleName().concat(" call counter would overflow"));
                    }
                    if (atomicLong.compareAndSet(j, 1 + j)) {
                        try {
                            UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
                            long cloneHandle = cloneHandle();
                            ByteBuffer encode = Charsets.UTF_8.newEncoder().onMalformedInput(CodingErrorAction.REPORT).encode(CharBuffer.wrap(str));
                            RustBuffer.Companion.getClass();
                            RustBuffer.ByValue alloc = RustBufferHelper.alloc(encode.limit());
                            alloc.asByteBuffer().put(encode);
                            RustBuffer.ByValue uniffi_sylerix_ffi_fn_method_appcore_get_filter_facets = UniffiLib.INSTANCE.uniffi_sylerix_ffi_fn_method_appcore_get_filter_facets(cloneHandle, alloc, uniffiRustCallStatus);
                            StatusErrorHandler appError = AppError.UNKNOWN;
                            SylerixFunctions.checkCallStatus(appError, uniffiRustCallStatus);
                            return (List) FfiConverterUtils.lift(filterFacetListConverter, uniffi_sylerix_ffi_fn_method_appcore_get_filter_facets);
                        } finally {
                            if (atomicLong.decrementAndGet() == 0 && releasable != null) {
                                releasable.clean();
                            }
                        }
                    }
                } else {
                    throw new IllegalStateException(AppCore.class.getSimpleName().concat(" object has already been destroyed"));
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns items for str from native get_related, lifted into a raw List by the same converter
     * as getFavorites.
     */
    public final List getRelated(String str) {
        try {
            final Releasable releasable = this.cleaner;
            final FfiConverterSearchRecordList cardItemListConverter = FfiConverterSearchRecordList.INSTANCE;
            final AtomicLong atomicLong = this.callCounter;
            while (true) {
                long j = atomicLong.get();
                if (j != 0) {
                    if (j == Long.MAX_VALUE) {
                        throw new IllegalStateException(AppCore.class.getSimpleName().concat(" call counter would overflow"));
                    }
                    if (atomicLong.compareAndSet(j, 1 + j)) {
                        try {
                            UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
                            long cloneHandle = cloneHandle();
                            ByteBuffer encode = Charsets.UTF_8.newEncoder().onMalformedInput(CodingErrorAction.REPORT).encode(CharBuffer.wrap(str));
                            RustBuffer.Companion.getClass();
                            RustBuffer.ByValue alloc = RustBufferHelper.alloc(encode.limit());
                            alloc.asByteBuffer().put(encode);
                            RustBuffer.ByValue uniffi_sylerix_ffi_fn_method_appcore_get_related = UniffiLib.INSTANCE.uniffi_sylerix_ffi_fn_method_appcore_get_related(cloneHandle, alloc, uniffiRustCallStatus);
                            StatusErrorHandler appError = AppError.UNKNOWN;
                            SylerixFunctions.checkCallStatus(appError, uniffiRustCallStatus);
                            return (List) FfiConverterUtils.lift(cardItemListConverter, uniffi_sylerix_ffi_fn_method_appcore_get_related);
                        } finally {
                            if (atomicLong.decrementAndGet() == 0 && releasable != null) {
                                releasable.clean();
                            }
                        }
                    }
                } else {
                    throw new IllegalStateException(AppCore.class.getSimpleName().concat(" object has already been destroyed"));
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns search media types with no input, as a raw List lifted by StringPairListConverter.
     */
    public final List getSearchMediaTypes() {
        final Releasable releasable = this.cleaner;
        final StringPairListConverter searchMediaTypeConverter = StringPairListConverter.INSTANCE;
        final AtomicLong atomicLong = this.callCounter;
        while (true) {
            long j = atomicLong.get();
            if (j != 0) {
                if (j == Long.MAX_VALUE) {
                    throw new IllegalStateException(AppCore.class.getSimpleName().concat(" call counter would overflow"));
                }
                if (atomicLong.compareAndSet(j, 1 + j)) {
                    try {
                        UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
                        RustBuffer.ByValue uniffi_sylerix_ffi_fn_method_appcore_get_search_media_types = UniffiLib.INSTANCE.uniffi_sylerix_ffi_fn_method_appcore_get_search_media_types(cloneHandle(), uniffiRustCallStatus);
                        StatusErrorHandler appError = AppError.UNKNOWN;
                        SylerixFunctions.checkCallStatus(appError, uniffiRustCallStatus);
                        return (List) FfiConverterUtils.lift(searchMediaTypeConverter, uniffi_sylerix_ffi_fn_method_appcore_get_search_media_types);
                    } finally {
                        if (atomicLong.decrementAndGet() == 0 && releasable != null) {
                            releasable.clean();
                        }
                    }
                }
            } else {
                throw new IllegalStateException(AppCore.class.getSimpleName().concat(" object has already been destroyed"));
            }
        }
    }

    /**
     * Returns watch history with no input, as a raw List lifted by RecordListConverter2.
     */
    public final List getWatchHistory() {
        final Releasable releasable = this.cleaner;
        final RecordListConverter2 watchHistoryConverter = RecordListConverter2.INSTANCE;
        final AtomicLong atomicLong = this.callCounter;
        while (true) {
            long j = atomicLong.get();
            if (j != 0) {
                if (j == Long.MAX_VALUE) {
                    throw new IllegalStateException(AppCore.class.getSimpleName().concat(" call counter would overflow"));
                }
                if (atomicLong.compareAndSet(j, 1 + j)) {
                    try {
                        UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
                        RustBuffer.ByValue uniffi_sylerix_ffi_fn_method_appcore_get_watch_history = UniffiLib.INSTANCE.uniffi_sylerix_ffi_fn_method_appcore_get_watch_history(cloneHandle(), uniffiRustCallStatus);
                        StatusErrorHandler appError = AppError.UNKNOWN;
                        SylerixFunctions.checkCallStatus(appError, uniffiRustCallStatus);
                        return (List) FfiConverterUtils.lift(watchHistoryConverter, uniffi_sylerix_ffi_fn_method_appcore_get_watch_history);
                    } finally {
                        if (atomicLong.decrementAndGet() == 0 && releasable != null) {
                            releasable.clean();
                        }
                    }
                }
            } else {
                throw new IllegalStateException(AppCore.class.getSimpleName().concat(" object has already been destroyed"));
            }
        }
    }

    /**
     * Creates a gift grant with no arguments and lifts the reply into GiftGrantResult through
     * RecordWithOptionalConverter.
     */
    public final GiftGrantResult giftCreateGrant() {
        final Releasable releasable = this.cleaner;
        final RecordWithOptionalConverter giftGrantResultConverter = RecordWithOptionalConverter.INSTANCE;
        final AtomicLong atomicLong = this.callCounter;
        while (true) {
            long j = atomicLong.get();
            if (j != 0) {
                if (j == Long.MAX_VALUE) {
                    throw new IllegalStateException(AppCore.class.getSimpleName().concat(" call counter would overflow"));
                }
                if (atomicLong.compareAndSet(j, 1 + j)) {
                    try {
                        UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
                        RustBuffer.ByValue uniffi_sylerix_ffi_fn_method_appcore_gift_create_grant = UniffiLib.INSTANCE.uniffi_sylerix_ffi_fn_method_appcore_gift_create_grant(cloneHandle(), uniffiRustCallStatus);
                        StatusErrorHandler appError = AppError.UNKNOWN;
                        SylerixFunctions.checkCallStatus(appError, uniffiRustCallStatus);
                        return (GiftGrantResult) FfiConverterUtils.lift(giftGrantResultConverter, uniffi_sylerix_ffi_fn_method_appcore_gift_create_grant);
                    } finally {
                        if (atomicLong.decrementAndGet() == 0 && releasable != null) {
                            releasable.clean();
                        }
                    }
                }
            } else {
                throw new IllegalStateException(AppCore.class.getSimpleName().concat(" object has already been destroyed"));
            }
        }
    }

    /**
     * Looks up the status of the grant identified by j. The counter value lives in j2 here because
     * j is already the parameter, and native code receives j unchanged right after the cloned
     * handle.
     */
    public final GiftGrantStatusResult giftGrantStatus(long j) {
        final Releasable releasable = this.cleaner;
        final NestedRecordConverter3 giftGrantStatusResultConverter = NestedRecordConverter3.INSTANCE;
        final AtomicLong atomicLong = this.callCounter;
        while (true) {
            long j2 = atomicLong.get();
            if (j2 != 0) {
                if (j2 == Long.MAX_VALUE) {
                    throw new IllegalStateException(AppCore.class.getSimpleName().concat(" call counter would overflow"));
                }
                if (atomicLong.compareAndSet(j2, 1 + j2)) {
                    try {
                        UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
                        RustBuffer.ByValue uniffi_sylerix_ffi_fn_method_appcore_gift_grant_status = UniffiLib.INSTANCE.uniffi_sylerix_ffi_fn_method_appcore_gift_grant_status(cloneHandle(), j, uniffiRustCallStatus);
                        StatusErrorHandler appError = AppError.UNKNOWN;
                        SylerixFunctions.checkCallStatus(appError, uniffiRustCallStatus);
                        return (GiftGrantStatusResult) FfiConverterUtils.lift(giftGrantStatusResultConverter, uniffi_sylerix_ffi_fn_method_appcore_gift_grant_status);
                    } finally {
                        if (atomicLong.decrementAndGet() == 0 && releasable != null) {
                            releasable.clean();
                        }
                    }
                }
            } else {
                throw new IllegalStateException(AppCore.class.getSimpleName().concat(" object has already been destroyed"));
            }
        }
    }

    /**
     * Lists gift relations with no arguments and lifts the reply into GiftRelationsResult through
     * RecordListConverter4.
     */
    public final GiftRelationsResult giftListRelations() {
        final Releasable releasable = this.cleaner;
        final RecordListConverter4 giftRelationsResultConverter = RecordListConverter4.INSTANCE;
        final AtomicLong atomicLong = this.callCounter;
        while (true) {
            long j = atomicLong.get();
            if (j != 0) {
                if (j == Long.MAX_VALUE) {
                    throw new IllegalStateException(AppCore.class.getSimpleName().concat(" call counter would overflow"));
                }
                if (atomicLong.compareAndSet(j, 1 + j)) {
                    try {
                        UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
                        RustBuffer.ByValue uniffi_sylerix_ffi_fn_method_appcore_gift_list_relations = UniffiLib.INSTANCE.uniffi_sylerix_ffi_fn_method_appcore_gift_list_relations(cloneHandle(), uniffiRustCallStatus);
                        StatusErrorHandler appError = AppError.UNKNOWN;
                        SylerixFunctions.checkCallStatus(appError, uniffiRustCallStatus);
                        return (GiftRelationsResult) FfiConverterUtils.lift(giftRelationsResultConverter, uniffi_sylerix_ffi_fn_method_appcore_gift_list_relations);
                    } finally {
                        if (atomicLong.decrementAndGet() == 0 && releasable != null) {
                            releasable.clean();
                        }
                    }
                }
            } else {
                throw new IllegalStateException(AppCore.class.getSimpleName().concat(" object has already been destroyed"));
            }
        }
    }

    /**
     * Revokes the relation identified by j, passed as a raw long. As in giftGrantStatus, the
     * counter value uses j2 so that it does not shadow the parameter.
     */
    public final GiftRevokedResult giftRevokeRelation(long j) {
        final Releasable releasable = this.cleaner;
        final TextWithSpanConverter giftRevokedResultConverter = TextWithSpanConverter.INSTANCE;
        final AtomicLong atomicLong = this.callCounter;
        while (true) {
            long j2 = atomicLong.get();
            if (j2 != 0) {
                if (j2 == Long.MAX_VALUE) {
                    throw new IllegalStateException(AppCore.class.getSimpleName().concat(" call counter would overflow"));
                }
                if (atomicLong.compareAndSet(j2, 1 + j2)) {
                    try {
                        UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
                        RustBuffer.ByValue uniffi_sylerix_ffi_fn_method_appcore_gift_revoke_relation = UniffiLib.INSTANCE.uniffi_sylerix_ffi_fn_method_appcore_gift_revoke_relation(cloneHandle(), j, uniffiRustCallStatus);
                        StatusErrorHandler appError = AppError.UNKNOWN;
                        SylerixFunctions.checkCallStatus(appError, uniffiRustCallStatus);
                        return (GiftRevokedResult) FfiConverterUtils.lift(giftRevokedResultConverter, uniffi_sylerix_ffi_fn_method_appcore_gift_revoke_relation);
                    } finally {
                        if (atomicLong.decrementAndGet() == 0 && releasable != null) {
                            releasable.clean();
                        }
                    }
                }
            } else {
                throw new IllegalStateException(AppCore.class.getSimpleName().concat(" object has already been destroyed"));
            }
        }
    }

    /**
     * Asks native is_favorite about str and reads the byte reply as nonzero for true. Because the
     * body is wrapped in rethrow, a malformed str surfaces as CharacterCodingException without a
     * throws clause.
     */
    public final boolean isFavorite(String str) {
        try {
            final Releasable releasable = this.cleaner;
            final AtomicLong atomicLong = this.callCounter;
            while (true) {
                long j = atomicLong.get();
                if (j != 0) {
                    if (j == Long.MAX_VALUE) {
                        throw new IllegalStateException(AppCore.class.getSimpleName().concat(" call counter would overflow"));
                    }
                    if (atomicLong.compareAndSet(j, 1 + j)) {
                        try {
                            UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
                            long cloneHandle = cloneHandle();
                            ByteBuffer encode = Charsets.UTF_8.newEncoder().onMalformedInput(CodingErrorAction.REPORT).encode(CharBuffer.wrap(str));
                            RustBuffer.Companion.getClass();
                            RustBuffer.ByValue alloc = RustBufferHelper.alloc(encode.limit());
                            alloc.asByteBuffer().put(encode);
                            byte uniffi_sylerix_ffi_fn_method_appcore_is_favorite = UniffiLib.INSTANCE.uniffi_sylerix_ffi_fn_method_appcore_is_favorite(cloneHandle, alloc, uniffiRustCallStatus);
                            StatusErrorHandler appError = AppError.UNKNOWN;
                            SylerixFunctions.checkCallStatus(appError, uniffiRustCallStatus);
                            return uniffi_sylerix_ffi_fn_method_appcore_is_favorite != 0;
                        } finally {
                            if (atomicLong.decrementAndGet() == 0 && releasable != null) {
                                releasable.clean();
                            }
                        }
                    }
                } else {
                    throw new IllegalStateException(AppCore.class.getSimpleName().concat(" object has already been destroyed"));
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Reads the native is_migrated byte as a boolean, nonzero being true, with errors mapped
     * through AppError.UNKNOWN.
     */
    public final boolean isMigrated() {
        Releasable releasable = this.cleaner;
        AtomicLong atomicLong = this.callCounter;
        while (true) {
            long j = atomicLong.get();
            if (j != 0) {
                if (j == Long.MAX_VALUE) {
                    throw new IllegalStateException(AppCore.class.getSimpleName().concat(" call counter would overflow"));
                }
                if (atomicLong.compareAndSet(j, 1 + j)) {
                    try {
                        UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
                        byte uniffi_sylerix_ffi_fn_method_appcore_is_migrated = UniffiLib.INSTANCE.uniffi_sylerix_ffi_fn_method_appcore_is_migrated(cloneHandle(), uniffiRustCallStatus);
                        StatusErrorHandler appError = AppError.UNKNOWN;
                        SylerixFunctions.checkCallStatus(appError, uniffiRustCallStatus);
                        return uniffi_sylerix_ffi_fn_method_appcore_is_migrated != 0;
                    } finally {
                        if (atomicLong.decrementAndGet() == 0 && releasable != null) {
                            releasable.clean();
                        }
                    }
                }
            } else {
                throw new IllegalStateException(AppCore.class.getSimpleName().concat(" object has already been destroyed"));
            }
        }
    }

    /**
     * Lists pages with no input, as a raw List lifted by OptionalPairListConverter.
     */
    public final List listPages() {
        final Releasable releasable = this.cleaner;
        final OptionalPairListConverter listPagesConverter = OptionalPairListConverter.INSTANCE;
        final AtomicLong atomicLong = this.callCounter;
        while (true) {
            long j = atomicLong.get();
            if (j != 0) {
                if (j == Long.MAX_VALUE) {
                    throw new IllegalStateException(AppCore.class.getSimpleName().concat(" call counter would overflow"));
                }
                if (atomicLong.compareAndSet(j, 1 + j)) {
                    try {
                        UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
                        RustBuffer.ByValue uniffi_sylerix_ffi_fn_method_appcore_list_pages = UniffiLib.INSTANCE.uniffi_sylerix_ffi_fn_method_appcore_list_pages(cloneHandle(), uniffiRustCallStatus);
                        StatusErrorHandler appError = AppError.UNKNOWN;
                        SylerixFunctions.checkCallStatus(appError, uniffiRustCallStatus);
                        return (List) FfiConverterUtils.lift(listPagesConverter, uniffi_sylerix_ffi_fn_method_appcore_list_pages);
                    } finally {
                        if (atomicLong.decrementAndGet() == 0 && releasable != null) {
                            releasable.clean();
                        }
                    }
                }
            } else {
                throw new IllegalStateException(AppCore.class.getSimpleName().concat(" object has already been destroyed"));
            }
        }
    }

    /**
     * Loads the page named by str and lifts the reply into a ChannelGroup through
     * NamedListConverter. Encoding failures surface through rethrow.
     */
    public final ChannelGroup loadPage(String str) {
        try {
            final Releasable releasable = this.cleaner;
            final NamedListConverter channelGroupConverter = NamedListConverter.INSTANCE;
            final AtomicLong atomicLong = this.callCounter;
            while (true) {
                long j = atomicLong.get();
                if (j != 0) {
                    if (j == Long.MAX_VALUE) {
                        throw new IllegalStateException(AppCore.class.getSimpleName().concat(" call counter would overflow"));
                    }
                    if (atomicLong.compareAndSet(j, 1 + j)) {
                        try {
                            UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
                            long cloneHandle = cloneHandle();
                            ByteBuffer encode = Charsets.UTF_8.newEncoder().onMalformedInput(CodingErrorAction.REPORT).encode(CharBuffer.wrap(str));
                            RustBuffer.Companion.getClass();
                            RustBuffer.ByValue alloc = RustBufferHelper.alloc(encode.limit());
                            alloc.asByteBuffer().put(encode);
                            // A fixed byte 0 is passed after the encoded string, and callers of
                            // loadPage cannot set it.
                            RustBuffer.ByValue uniffi_sylerix_ffi_fn_method_appcore_load_page = UniffiLib.INSTANCE.uniffi_sylerix_ffi_fn_method_appcore_load_page(cloneHandle, alloc, (byte) 0, uniffiRustCallStatus);
                            StatusErrorHandler appError = AppError.UNKNOWN;
                            SylerixFunctions.checkCallStatus(appError, uniffiRustCallStatus);
                            return (ChannelGroup) FfiConverterUtils.lift(channelGroupConverter, uniffi_sylerix_ffi_fn_method_appcore_load_page);
                        } finally {
                            if (atomicLong.decrementAndGet() == 0 && releasable != null) {
                                releasable.clean();
                            }
                        }
                    }
                } else {
                    throw new IllegalStateException(AppCore.class.getSimpleName().concat(" object has already been destroyed"));
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T lets the compiler treat the throw as type T. At the call sites T
        // is inferred as RuntimeException, so checked exceptions pass through unwrapped. The
        // method never returns; callers write "throw rethrow(...)" only so the compiler sees the
        // path end.
        throw (T) thrown;
    }
}
