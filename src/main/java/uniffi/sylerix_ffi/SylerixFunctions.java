/*
 * Static wrappers that call the sylerix_ffi native library through UniffiLib and convert arguments
 * and results. Each wrapper creates a fresh UniffiRustCallStatus and lowers its Java arguments
 * into RustBuffers or passes primitives directly. It calls the matching native function, then
 * hands the status to checkCallStatus before reading the result, using a converter from this
 * package or from the sylerix_player component. checkCallStatus turns error and panic statuses
 * into exceptions, and rethrow lets it throw them without checked-exception declarations.
 * libraryName supplies the library name, which a system property can override.
 */
package uniffi.sylerix_ffi;

import app.sylerix.data.MediaItem;
import app.sylerix.data.DvrWindow;
import app.sylerix.data.PlayModeMenu;
import app.sylerix.data.EpgDayPlan;
import app.sylerix.data.EpisodeLaunch;
import app.sylerix.data.RepeatMode;
import app.sylerix.data.LoadCommand;
import app.sylerix.data.MediaTypeSelection;
import app.sylerix.data.NoHandleException;
import app.sylerix.data.PageEntry;
import helpers.ByteBufferHelper;
import java.nio.ByteBuffer;
import java.nio.charset.CodingErrorAction;
import java.util.ArrayList;
import java.util.List;
import uniffi.sylerix_player.FfiConverterRustBuffer;
import uniffi.sylerix_player.FfiConverterTypePictureMode;
import uniffi.sylerix_player.FfiConverterTypeSeekModel;
import uniffi.sylerix_player.PictureMode;
import uniffi.sylerix_player.SeekModel;

public abstract class SylerixFunctions {
    public static final String libraryName() {
        String str;
        // The property is read while holding the class lock, and the fixed name sylerix_ffi is
        // used only when the property is unset.
        synchronized (SylerixFunctions.class) {
            // When the uniffi.component.sylerix_ffi.libraryOverride system property is set, it
            // replaces the default library name.
            str = System.getProperty("uniffi.component.sylerix_ffi.libraryOverride");
            if (str == null) {
                str = "sylerix_ffi";
            }
        }
        return str;
    }

    /**
     * Returns quietly on success and otherwise always throws. For an error status, errorHandler
     * turns error_buf into the exception. A panic with a non-empty error_buf becomes a
     * NoHandleException carrying that buffer's bytes as text. A panic with an empty buffer becomes
     * NoHandleException("Rust panic"), and any other status also becomes a NoHandleException.
     * Every throwable raised here passes through the catch and leaves via rethrow unchanged.
     */
    public static final void checkCallStatus(StatusErrorHandler errorHandler, UniffiRustCallStatus uniffiRustCallStatus) {
        try {
            if (uniffiRustCallStatus.isSuccess()) {
                return;
            }
            if (!uniffiRustCallStatus.isError()) {
                if (!uniffiRustCallStatus.isPanic()) {
                    throw new NoHandleException("Unknown rust call status: " + uniffiRustCallStatus + ".code");
                }
                if (uniffiRustCallStatus.error_buf.len <= 0) {
                    throw new NoHandleException("Rust panic");
                }
                RustBuffer.ByValue byValue = uniffiRustCallStatus.error_buf;
                try {
                    // The buffer length is cast to int to size the array, and the bytes are copied
                    // out before the finally block frees the buffer, so the message outlives the
                    // native memory.
                    byte[] bArr = new byte[(int) byValue.len];
                    ByteBuffer asByteBuffer = byValue.asByteBuffer();
                    asByteBuffer.get(bArr);
                    throw new NoHandleException(new String(bArr, N2.a_2.a));
                } finally {
                    // Runs in finally so the native buffer is released even though the try block
                    // always ends by throwing.
                    RustBufferHelper.free(byValue);
                }
            }
            // Reached only for error statuses. The handler's result is cast to Throwable and
            // thrown, so a handler has to return a throwable object.
            throw (Throwable) errorHandler.handleError(uniffiRustCallStatus.error_buf);
        } catch (Throwable thrown) {
            // rethrow never returns. Its RuntimeException return type only lets this line be
            // written as a throw that the compiler treats as ending the method.
            throw rethrow(thrown);
        }
    }

    /**
     * Both strings are lowered by StringConverter.lowerString, cacheDir first. The status check
     * comes before the lift, so a failed call throws and its result buffer is never read.
     */
    public static final String cachedResourcePath(String cacheDir, String url) {
        OptionalStringConverter optionalStringConverter = OptionalStringConverter.INSTANCE;
        CallErrorHandler callErrorHandler = CallErrorHandler.INSTANCE;
        // Each call gets its own status object, so one call's outcome cannot be read as another's.
        UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
        UniffiLib uniffiLib = UniffiLib.INSTANCE;
        StringConverter stringConverter = StringConverter.INSTANCE;
        RustBuffer.ByValue byValue = uniffiLib.uniffi_sylerix_ffi_fn_func_cached_resource_path_static(stringConverter.lowerString(cacheDir), stringConverter.lowerString(url), uniffiRustCallStatus);
        checkCallStatus(callErrorHandler, uniffiRustCallStatus);
        return (String) FfiConverterUtils.lift(optionalStringConverter, byValue);
    }

    /**
     * mode is lowered by FfiConverterEnumItemKind, and the two ints go across unchanged.
     * EndedActionConverter lifts the answer into a ReloadCommand, a PlayEpisode or a RetryCommand.
     */
    public static final LoadCommand endedAction(RepeatMode mode, int episodeIndex, int episodeCount) {
        EndedActionConverter endedActionConverter = EndedActionConverter.INSTANCE;
        CallErrorHandler callErrorHandler = CallErrorHandler.INSTANCE;
        UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
        RustBuffer.ByValue byValue = UniffiLib.INSTANCE.uniffi_sylerix_ffi_fn_func_ended_action(FfiConverterUtils.lower(FfiConverterEnumItemKind.INSTANCE, mode), episodeIndex, episodeCount, uniffiRustCallStatus);
        checkCallStatus(callErrorHandler, uniffiRustCallStatus);
        return (LoadCommand) FfiConverterUtils.lift(endedActionConverter, byValue);
    }

    /**
     * text is encoded by ByteBufferHelper.encodeString with CodingErrorAction.REPORT, then copied
     * into a RustBuffer allocated at exactly encoded.limit() bytes. The native side therefore
     * receives only the encoded bytes, with no length prefix or presence flag.
     */
    public static final EpisodeLaunch episodePolicyFor(String text) {
        EpisodePolicyConverter episodePolicyConverter = EpisodePolicyConverter.INSTANCE;
        CallErrorHandler callErrorHandler = CallErrorHandler.INSTANCE;
        UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
        UniffiLib uniffiLib = UniffiLib.INSTANCE;
        ByteBuffer encoded = ByteBufferHelper.encodeString(N2.a_2.a.newEncoder(), CodingErrorAction.REPORT, text, "run(...)");
        RustBuffer.ByValue byValue = RustBufferHelper.alloc(encoded.limit());
        ByteBuffer asByteBuffer = byValue.asByteBuffer();
        asByteBuffer.put(encoded);
        RustBuffer.ByValue result = uniffiLib.uniffi_sylerix_ffi_fn_func_episode_policy_for(byValue, uniffiRustCallStatus);
        checkCallStatus(callErrorHandler, uniffiRustCallStatus);
        return (EpisodeLaunch) FfiConverterUtils.lift(episodePolicyConverter, result);
    }

    /**
     * pin is copied into a buffer the same way as in episodePolicyFor. The native answer is a
     * byte, and any nonzero value means true.
     */
    public static final boolean isValidPrivatePin(String pin) {
        CallErrorHandler callErrorHandler = CallErrorHandler.INSTANCE;
        UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
        UniffiLib uniffiLib = UniffiLib.INSTANCE;
        ByteBuffer encoded = ByteBufferHelper.encodeString(N2.a_2.a.newEncoder(), CodingErrorAction.REPORT, pin, "run(...)");
        RustBuffer.ByValue byValue = RustBufferHelper.alloc(encoded.limit());
        ByteBuffer asByteBuffer = byValue.asByteBuffer();
        asByteBuffer.put(encoded);
        byte valid = uniffiLib.uniffi_sylerix_ffi_fn_func_is_valid_private_pin(byValue, uniffiRustCallStatus);
        checkCallStatus(callErrorHandler, uniffiRustCallStatus);
        return valid != 0;
    }

    /**
     * Takes no input. The list comes wholly from the native side and is lifted with
     * FfiConverterStringList through an unchecked cast to List<String>.
     */
    public static final List<String> legacyAspectCodes() {
        FfiConverterStringList ffiConverterStringList = FfiConverterStringList.INSTANCE;
        CallErrorHandler callErrorHandler = CallErrorHandler.INSTANCE;
        UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
        RustBuffer.ByValue byValue = UniffiLib.INSTANCE.uniffi_sylerix_ffi_fn_func_legacy_aspect_codes(uniffiRustCallStatus);
        checkCallStatus(callErrorHandler, uniffiRustCallStatus);
        return (List) FfiConverterUtils.lift(ffiConverterStringList, byValue);
    }

    /**
     * input goes across as its raw encoded bytes, while arrayList is lowered by
     * FfiConverterIntList. The result is lifted by OptionalIntConverter and cast to v2.i_2.
     */
    public static final v2.i_2 matchChannelNumber(String input, ArrayList arrayList) {
        OptionalIntConverter optionalIntConverter = OptionalIntConverter.INSTANCE;
        CallErrorHandler callErrorHandler = CallErrorHandler.INSTANCE;
        UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
        UniffiLib uniffiLib = UniffiLib.INSTANCE;
        ByteBuffer encoded = ByteBufferHelper.encodeString(N2.a_2.a.newEncoder(), CodingErrorAction.REPORT, input, "run(...)");
        RustBuffer.ByValue byValue = RustBufferHelper.alloc(encoded.limit());
        ByteBuffer asByteBuffer = byValue.asByteBuffer();
        asByteBuffer.put(encoded);
        RustBuffer.ByValue result = uniffiLib.uniffi_sylerix_ffi_fn_func_match_channel_number(byValue, FfiConverterUtils.lower(FfiConverterIntList.INSTANCE, arrayList), uniffiRustCallStatus);
        checkCallStatus(callErrorHandler, uniffiRustCallStatus);
        return (v2.i_2) FfiConverterUtils.lift(optionalIntConverter, result);
    }

    /**
     * legacy goes across as its raw encoded bytes, as in episodePolicyFor. checkCallStatus runs
     * before the lift, so only a successful result reaches the player converter.
     */
    public static final PictureMode pictureFromLegacy(String legacy) {
        FfiConverterTypePictureMode ffiConverterTypePictureMode = FfiConverterTypePictureMode.INSTANCE;
        CallErrorHandler callErrorHandler = CallErrorHandler.INSTANCE;
        UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
        UniffiLib uniffiLib = UniffiLib.INSTANCE;
        ByteBuffer encoded = ByteBufferHelper.encodeString(N2.a_2.a.newEncoder(), CodingErrorAction.REPORT, legacy, "run(...)");
        RustBuffer.ByValue byValue = RustBufferHelper.alloc(encoded.limit());
        ByteBuffer asByteBuffer = byValue.asByteBuffer();
        asByteBuffer.put(encoded);
        // This result uses the sylerix_player component's RustBuffer type, so it is lifted by that
        // component's converter.
        uniffi.sylerix_player.RustBuffer.ByValue result = uniffiLib.uniffi_sylerix_ffi_fn_func_picture_from_legacy(byValue, uniffiRustCallStatus);
        checkCallStatus(callErrorHandler, uniffiRustCallStatus);
        return (PictureMode) ((FfiConverterRustBuffer) ffiConverterTypePictureMode).lift(result);
    }

    /**
     * The argument is lowered by the sylerix_player converter, while the result comes back as this
     * component's RustBuffer and is lifted by OptionalStringConverter.
     */
    public static final String pictureToLegacy(PictureMode pictureMode) {
        OptionalStringConverter optionalStringConverter = OptionalStringConverter.INSTANCE;
        CallErrorHandler callErrorHandler = CallErrorHandler.INSTANCE;
        UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
        RustBuffer.ByValue byValue = UniffiLib.INSTANCE.uniffi_sylerix_ffi_fn_func_picture_to_legacy(((FfiConverterRustBuffer) FfiConverterTypePictureMode.INSTANCE).lower((Object) pictureMode), uniffiRustCallStatus);
        checkCallStatus(callErrorHandler, uniffiRustCallStatus);
        return (String) FfiConverterUtils.lift(optionalStringConverter, byValue);
    }

    /**
     * programs is lowered by StringLongRecordListConverter, the same converter EpgPlanConverter
     * uses to read each day's program list, and dvrWindow is lowered by OptionalPairConverter. The
     * reply is lifted with EpgPlanConverter into an EpgDayPlan.
     */
    public static final EpgDayPlan planEpgDays(List programs, DvrWindow dvrWindow) {
        EpgPlanConverter epgPlanConverter = EpgPlanConverter.INSTANCE;
        CallErrorHandler callErrorHandler = CallErrorHandler.INSTANCE;
        UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
        RustBuffer.ByValue byValue = UniffiLib.INSTANCE.uniffi_sylerix_ffi_fn_func_plan_epg_days(FfiConverterUtils.lower(StringLongRecordListConverter.INSTANCE, programs), FfiConverterUtils.lower(OptionalPairConverter.INSTANCE, dvrWindow), uniffiRustCallStatus);
        checkCallStatus(callErrorHandler, uniffiRustCallStatus);
        return (EpgDayPlan) FfiConverterUtils.lift(epgPlanConverter, byValue);
    }

    /**
     * index goes across as a plain int. The result is lifted with FfiConverterEnumListRecord and
     * cast to PlayModeMenu.
     */
    public static final PlayModeMenu playModeMenu(SeekModel seekModel, RepeatMode itemKind, int index) {
        FfiConverterEnumListRecord ffiConverterEnumListRecord = FfiConverterEnumListRecord.INSTANCE;
        CallErrorHandler callErrorHandler = CallErrorHandler.INSTANCE;
        UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
        // The seek model is lowered by the sylerix_player converter, and itemKind by an optional
        // converter.
        RustBuffer.ByValue byValue = UniffiLib.INSTANCE.uniffi_sylerix_ffi_fn_func_play_mode_menu(((FfiConverterRustBuffer) FfiConverterTypeSeekModel.INSTANCE).lower((Object) seekModel), FfiConverterUtils.lower(OptionalFlagConverter.INSTANCE, itemKind), index, uniffiRustCallStatus);
        checkCallStatus(callErrorHandler, uniffiRustCallStatus);
        return (PlayModeMenu) FfiConverterUtils.lift(ffiConverterEnumListRecord, byValue);
    }

    /**
     * Takes no input. The reply is lifted with FfiConverterDoubleList and returned as a
     * List<Double> through an unchecked cast.
     */
    public static final List<Double> playbackSpeedOptions() {
        FfiConverterDoubleList ffiConverterDoubleList = FfiConverterDoubleList.INSTANCE;
        CallErrorHandler callErrorHandler = CallErrorHandler.INSTANCE;
        UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
        RustBuffer.ByValue byValue = UniffiLib.INSTANCE.uniffi_sylerix_ffi_fn_func_playback_speed_options(uniffiRustCallStatus);
        checkCallStatus(callErrorHandler, uniffiRustCallStatus);
        return (List) FfiConverterUtils.lift(ffiConverterDoubleList, byValue);
    }

    /**
     * options is lowered by StringPairListConverter, and the reply is lifted with
     * OptionalStringConverter and cast to String.
     */
    public static final String privateSearchMediaType(List options) {
        OptionalStringConverter optionalStringConverter = OptionalStringConverter.INSTANCE;
        CallErrorHandler callErrorHandler = CallErrorHandler.INSTANCE;
        UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
        RustBuffer.ByValue byValue = UniffiLib.INSTANCE.uniffi_sylerix_ffi_fn_func_private_search_media_type(FfiConverterUtils.lower(StringPairListConverter.INSTANCE, options), uniffiRustCallStatus);
        checkCallStatus(callErrorHandler, uniffiRustCallStatus);
        return (String) FfiConverterUtils.lift(optionalStringConverter, byValue);
    }

    /**
     * card is lowered by SearchRecordConverter before entryGroup is copied into its own buffer.
     * Both buffers reach the native call in that order, and the reply is lifted with ItemConverter
     * into a PageEntry.
     */
    public static final PageEntry resolveCardEntry(MediaItem card, String entryGroup) {
        ItemConverter itemConverter = ItemConverter.INSTANCE;
        CallErrorHandler callErrorHandler = CallErrorHandler.INSTANCE;
        UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
        UniffiLib uniffiLib = UniffiLib.INSTANCE;
        RustBuffer.ByValue lower = FfiConverterUtils.lower(SearchRecordConverter.INSTANCE, card);
        ByteBuffer encoded = ByteBufferHelper.encodeString(N2.a_2.a.newEncoder(), CodingErrorAction.REPORT, entryGroup, "run(...)");
        RustBuffer.ByValue byValue = RustBufferHelper.alloc(encoded.limit());
        ByteBuffer asByteBuffer = byValue.asByteBuffer();
        asByteBuffer.put(encoded);
        RustBuffer.ByValue result = uniffiLib.uniffi_sylerix_ffi_fn_func_resolve_card_entry(lower, byValue, uniffiRustCallStatus);
        checkCallStatus(callErrorHandler, uniffiRustCallStatus);
        return (PageEntry) FfiConverterUtils.lift(itemConverter, result);
    }

    /**
     * The native call takes options first and requested second, the reverse of this method's
     * parameter order. requested is lowered by OptionalStringConverter, and the reply is lifted
     * with ListResultConverter.
     */
    public static final MediaTypeSelection resolveSearchMediaType(String requested, List options) {
        ListResultConverter listResultConverter = ListResultConverter.INSTANCE;
        CallErrorHandler callErrorHandler = CallErrorHandler.INSTANCE;
        UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
        RustBuffer.ByValue byValue = UniffiLib.INSTANCE.uniffi_sylerix_ffi_fn_func_resolve_search_media_type(FfiConverterUtils.lower(StringPairListConverter.INSTANCE, options), FfiConverterUtils.lower(OptionalStringConverter.INSTANCE, requested), uniffiRustCallStatus);
        checkCallStatus(callErrorHandler, uniffiRustCallStatus);
        return (MediaTypeSelection) FfiConverterUtils.lift(listResultConverter, byValue);
    }

    /**
     * The native call takes the query buffer before count, the reverse of this method's parameter
     * order. A nonzero byte reply means true.
     */
    public static final boolean shouldTrySecretUnlock(int count, String query) {
        CallErrorHandler callErrorHandler = CallErrorHandler.INSTANCE;
        UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
        UniffiLib uniffiLib = UniffiLib.INSTANCE;
        ByteBuffer encoded = ByteBufferHelper.encodeString(N2.a_2.a.newEncoder(), CodingErrorAction.REPORT, query, "run(...)");
        RustBuffer.ByValue byValue = RustBufferHelper.alloc(encoded.limit());
        ByteBuffer asByteBuffer = byValue.asByteBuffer();
        asByteBuffer.put(encoded);
        byte shouldTry = uniffiLib.uniffi_sylerix_ffi_fn_func_should_try_secret_unlock(byValue, count, uniffiRustCallStatus);
        checkCallStatus(callErrorHandler, uniffiRustCallStatus);
        return shouldTry != 0;
    }

    /**
     * The primitive reply is held until checkCallStatus passes, so on failure the value is dropped
     * and an exception is thrown instead.
     */
    public static final long zapCommitMs() {
        CallErrorHandler callErrorHandler = CallErrorHandler.INSTANCE;
        UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
        long commitMs = UniffiLib.INSTANCE.uniffi_sylerix_ffi_fn_func_zap_commit_ms(uniffiRustCallStatus);
        checkCallStatus(callErrorHandler, uniffiRustCallStatus);
        return commitMs;
    }

    /**
     * Same shape as zapCommitMs: the native int is returned only once the status check has passed.
     */
    public static final int channelNumberMaxDigits() {
        CallErrorHandler callErrorHandler = CallErrorHandler.INSTANCE;
        UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
        int maxDigits = UniffiLib.INSTANCE.uniffi_sylerix_ffi_fn_func_channel_number_max_digits(uniffiRustCallStatus);
        checkCallStatus(callErrorHandler, uniffiRustCallStatus);
        return maxDigits;
    }

    /**
     * Same shape as zapCommitMs, returning the native long after the status check.
     */
    public static final long channelNumberCommitMs() {
        CallErrorHandler callErrorHandler = CallErrorHandler.INSTANCE;
        UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
        long commitMs = UniffiLib.INSTANCE.uniffi_sylerix_ffi_fn_func_channel_number_commit_ms(uniffiRustCallStatus);
        checkCallStatus(callErrorHandler, uniffiRustCallStatus);
        return commitMs;
    }

    // Returns paramsJson with the launch episode set to episodeId; the result is raw UTF-8.
    public static final String withLaunchEpisode(String paramsJson, String episodeId) {
        CallErrorHandler callErrorHandler = CallErrorHandler.INSTANCE;
        UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
        StringConverter stringConverter = StringConverter.INSTANCE;
        // Both strings are lowered by StringConverter.lowerString, paramsJson first.
        RustBuffer.ByValue byValue = UniffiLib.INSTANCE.uniffi_sylerix_ffi_fn_func_with_launch_episode(stringConverter.lowerString(paramsJson), stringConverter.lowerString(episodeId), uniffiRustCallStatus);
        checkCallStatus(callErrorHandler, uniffiRustCallStatus);
        // The reply is decoded straight from its bytes rather than through a converter. The try
        // starts only after checkCallStatus, so a failed call never reaches the free, while a
        // successful one is freed whether decoding succeeds or throws.
        try {
            // len is cast to int to size the array, so the reply must fit in a single Java byte
            // array.
            byte[] bytes = new byte[(int) byValue.len];
            byValue.asByteBuffer().get(bytes);
            return new String(bytes, N2.a_2.a);
        } finally {
            RustBufferHelper.free(byValue);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable, checked or not,
        // propagates without wrapping.
        throw (T) thrown;
    }
}
