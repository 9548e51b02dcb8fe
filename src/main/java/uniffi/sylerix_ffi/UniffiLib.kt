/*
 * Declares the JNA direct-mapped entry points of the sylerix_ffi native library and connects its
 * callback interfaces before any of them can be called. The first access to UniffiLib runs the
 * init block, which binds every external function to the native symbol of the same name, installs
 * four callback vtables and then initializes the sylerix_player bindings, so no call here works
 * until that sequence has finished. Native objects are reached through Long handles: constructors
 * and some methods hand one out, clone makes another, free releases one, and methods take it as
 * ptr. Structured values cross as RustBuffer values from either this package or sylerix_player,
 * and booleans cross as Byte. A lazily chosen cleaner factory is kept here as well.
 */
package uniffi.sylerix_ffi

import com.sun.jna.Native

/**
 * JNA direct-mapped bindings for the `uniffi_sylerix_ffi_*` and `ffi_sylerix_ffi_*`
 * symbols of the native library.
 *
 * Errors are reported through [UniffiRustCallStatus]: each call fills in the
 * status passed as its last argument.
 */
internal object UniffiLib {
    /**
     * Runs once, on the first access to UniffiLib, as JVM class initialization, so other threads
     * that touch the object wait until it completes. If loading the library or any step below
     * throws, the error surfaces from that first access and later accesses fail with
     * NoClassDefFoundError, leaving the whole object unusable for the rest of the process.
     */
    init {
        // Must come before everything else in this block: the vtable initializers below are
        // external functions of this same object and would throw UnsatisfiedLinkError if called
        // before registration binds them to symbols in the library named by libraryName.
        Native.register(UniffiLib::class.java, SylerixFunctions.libraryName())
        // Register JNA VTables for the generated callback interfaces
        // (CoreListener / DownloadProgressListener / PlayerListener /
        // SpeedTestListener).
        uniffi_sylerix_ffi_fn_init_callback_vtable_corelistener(CoreListenerVTable.vtable)
        // Each initializer hands the native side a structure of callback pointers for one
        // interface and takes no status argument. Under JNA, a callback object that is garbage
        // collected stops working, so the structures passed here must stay strongly reachable for
        // as long as native code may call back through them.
        uniffi_sylerix_ffi_fn_init_callback_vtable_downloadprogresslistener(DownloadProgressListenerVTable.DOWNLOAD_PROGRESS_VTABLE)
        uniffi_sylerix_ffi_fn_init_callback_vtable_playerlistener(PlayerListenerVTable.PLAYER_LISTENER_VTABLE)
        uniffi_sylerix_ffi_fn_init_callback_vtable_speedtestlistener(SpeedTestListenerVTable.SPEED_TEST_LISTENER_VTABLE)
        // Make sure the sylerix_player bindings are initialized as well.
        uniffi.sylerix_player.uniffiEnsureInitialized()
    }

    // Uses java.lang.ref.Cleaner when the class is available, otherwise the fallback factory.
    internal val CLEANER: app.sylerix.data.CleanerFactory by lazy {
        // Class.forName only probes whether java.lang.ref.Cleaner exists on this runtime; it
        // appeared in Java 9 and in Android API 33, so older Android devices take the fallback
        // branch. Because the property is lazy in the default synchronized mode, the probe runs
        // once even under concurrent first reads. Only ClassNotFoundException is caught, so any
        // other error thrown by the probe reaches the first reader.
        try {
            Class.forName("java.lang.ref.Cleaner")
            app.sylerix.data.CleanerRegistry()
        } catch (e: ClassNotFoundException) {
            app.sylerix.data.NativeCleanerFactory()
        }
    }

    // ── AppCore ───────────────────────────────────────────────────────────────

    external fun uniffi_sylerix_ffi_fn_clone_appcore(
        `handle`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Long
    /**
     * Releases one AppCore handle. Every handle obtained from the constructor or from clone needs
     * its own free exactly once, and the handle value must not be passed as ptr to any method
     * afterwards.
     */
    external fun uniffi_sylerix_ffi_fn_free_appcore(
        `handle`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit
    /**
     * The configuration travels as a serialized buffer while the listener travels as a raw Long
     * handle, so the listener has to be lowered into a handle before this call. The returned Long
     * is the ptr every appcore method expects, and it only holds a usable handle when the status
     * reports success.
     */
    external fun uniffi_sylerix_ffi_fn_constructor_appcore_new(
        `cfg`: RustBuffer.ByValue,
        `listener`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Long
    /**
     * Read the status before lifting the returned buffer, because on error the buffer holds no
     * result. On success the caller owns the buffer and releases it with
     * ffi_sylerix_ffi_rustbuffer_free once it has been read.
     */
    external fun uniffi_sylerix_ffi_fn_method_appcore_asr_language(
        `ptr`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    /**
     * The status-before-lift rule documented on asr_language holds for every function in this
     * object that returns a RustBuffer.ByValue, whichever package that buffer type comes from.
     */
    external fun uniffi_sylerix_ffi_fn_method_appcore_build_ver(
        `ptr`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    /**
     * Here cancel arrives as a serialized buffer, not as a raw handle the way run_speedtest takes
     * its cancel argument, so it must be lowered with the converter for its declared type. url and
     * cancel share one JNA type, so swapping them still compiles and only fails at runtime.
     */
    external fun uniffi_sylerix_ffi_fn_method_appcore_cache_resource(
        `ptr`: Long,
        `url`: RustBuffer.ByValue,
        `cancel`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    external fun uniffi_sylerix_ffi_fn_method_appcore_cache_usage(
        `ptr`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    /**
     * Takes the same arguments in the same order as cache_resource. Because both are
     * RustBuffer.ByValue, the compiler cannot catch a swapped order; checking the order by hand
     * against the native signature is the only guard.
     */
    external fun uniffi_sylerix_ffi_fn_method_appcore_cache_video(
        `ptr`: Long,
        `url`: RustBuffer.ByValue,
        `cancel`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    external fun uniffi_sylerix_ffi_fn_method_appcore_channels_for_content(
        `ptr`: Long,
        `contentId`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    /**
     * versionCode crosses as a 32-bit Int; a Kotlin Long version would need an explicit toInt,
     * which silently keeps only the low 32 bits.
     */
    external fun uniffi_sylerix_ffi_fn_method_appcore_check_update(
        `ptr`: Long,
        `versionCode`: Int,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    external fun uniffi_sylerix_ffi_fn_method_appcore_clear_cache(
        `ptr`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    external fun uniffi_sylerix_ffi_fn_method_appcore_clear_local_data(
        `ptr`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    /**
     * Returns Unit, so the status written into uniffi_out_err is the only way a failure reaches
     * the caller; ignoring it hides errors completely.
     */
    external fun uniffi_sylerix_ffi_fn_method_appcore_clear_playback_state(
        `ptr`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit
    external fun uniffi_sylerix_ffi_fn_method_appcore_clear_watch_history(
        `ptr`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit
    external fun uniffi_sylerix_ffi_fn_method_appcore_content_language(
        `ptr`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    external fun uniffi_sylerix_ffi_fn_method_appcore_current_session(
        `ptr`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    /**
     * mediaId is a serialized buffer, unlike the grant and relation ids of the gift methods, which
     * cross as plain Long values.
     */
    external fun uniffi_sylerix_ffi_fn_method_appcore_delete_history_item(
        `ptr`: Long,
        `mediaId`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit
    /**
     * The order is url, versionCode, fileHash, then listener. url and fileHash are both buffers,
     * so mixing them up compiles. The listener is a Long handle, so progress callbacks can only
     * reach Kotlin through the vtable installed in init.
     */
    external fun uniffi_sylerix_ffi_fn_method_appcore_download_update(
        `ptr`: Long,
        `url`: RustBuffer.ByValue,
        `versionCode`: Int,
        `fileHash`: RustBuffer.ByValue,
        `listener`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    external fun uniffi_sylerix_ffi_fn_method_appcore_dump_net_metrics(
        `ptr`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    external fun uniffi_sylerix_ffi_fn_method_appcore_dvr_scheme_known(
        `ptr`: Long,
        `contentId`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    /**
     * A Byte result carries a boolean, 1 for true and 0 for false, so it is converted with a
     * nonzero check rather than used as a number. The argument order is token before
     * serverPublicKey, the reverse of the key and token positions in the proxy's
     * enable_incident_upload.
     */
    external fun uniffi_sylerix_ffi_fn_method_appcore_enable_incident_upload_after_login(
        `ptr`: Long,
        `token`: RustBuffer.ByValue,
        `serverPublicKey`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): Byte
    external fun uniffi_sylerix_ffi_fn_method_appcore_get_content_detail(
        `ptr`: Long,
        `contentId`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    /**
     * Shares its ptr-plus-contentId signature with get_content_detail, get_epg, get_epg_inline and
     * get_related, so picking the wrong symbol among them compiles and only shows up as a wrongly
     * shaped result when it is lifted.
     */
    external fun uniffi_sylerix_ffi_fn_method_appcore_get_dvr_coverage(
        `ptr`: Long,
        `contentId`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    external fun uniffi_sylerix_ffi_fn_method_appcore_get_epg(
        `ptr`: Long,
        `contentId`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    external fun uniffi_sylerix_ffi_fn_method_appcore_get_epg_inline(
        `ptr`: Long,
        `contentId`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    external fun uniffi_sylerix_ffi_fn_method_appcore_get_favorite_ids(
        `ptr`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    external fun uniffi_sylerix_ffi_fn_method_appcore_get_favorites(
        `ptr`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    external fun uniffi_sylerix_ffi_fn_method_appcore_get_filter_facets(
        `ptr`: Long,
        `mediaType`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    external fun uniffi_sylerix_ffi_fn_method_appcore_get_history_entry(
        `ptr`: Long,
        `mediaId`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    external fun uniffi_sylerix_ffi_fn_method_appcore_get_hot_searches(
        `ptr`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    external fun uniffi_sylerix_ffi_fn_method_appcore_get_related(
        `ptr`: Long,
        `contentId`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    external fun uniffi_sylerix_ffi_fn_method_appcore_get_search_media_types(
        `ptr`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    external fun uniffi_sylerix_ffi_fn_method_appcore_get_suggestions(
        `ptr`: Long,
        `query`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    external fun uniffi_sylerix_ffi_fn_method_appcore_get_watch_history(
        `ptr`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    external fun uniffi_sylerix_ffi_fn_method_appcore_gift_create_grant(
        `ptr`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    /**
     * grantId is a plain Long, so the value goes across unchanged with no buffer to build or
     * release.
     */
    external fun uniffi_sylerix_ffi_fn_method_appcore_gift_grant_status(
        `ptr`: Long,
        `grantId`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    external fun uniffi_sylerix_ffi_fn_method_appcore_gift_list_relations(
        `ptr`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    /**
     * relationId is a Long like grantId. A Kotlin Int passed here needs widening with toLong,
     * which keeps its sign.
     */
    external fun uniffi_sylerix_ffi_fn_method_appcore_gift_revoke_relation(
        `ptr`: Long,
        `relationId`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    /**
     * Another Byte-as-boolean result: a returned 1 lifts to true and 0 to false.
     */
    external fun uniffi_sylerix_ffi_fn_method_appcore_has_admin_password(
        `ptr`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Byte
    external fun uniffi_sylerix_ffi_fn_method_appcore_is_dvr_channel(
        `ptr`: Long,
        `contentId`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): Byte
    external fun uniffi_sylerix_ffi_fn_method_appcore_is_favorite(
        `ptr`: Long,
        `contentId`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): Byte
    external fun uniffi_sylerix_ffi_fn_method_appcore_is_logged_in(
        `ptr`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Byte
    external fun uniffi_sylerix_ffi_fn_method_appcore_is_migrated(
        `ptr`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Byte
    external fun uniffi_sylerix_ffi_fn_method_appcore_list_pages(
        `ptr`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    /**
     * force is a boolean lowered to Byte, so the caller passes 1 or 0 rather than a Kotlin
     * Boolean, which JNA direct mapping would not accept for this parameter.
     */
    external fun uniffi_sylerix_ffi_fn_method_appcore_load_page(
        `ptr`: Long,
        `pageId`: RustBuffer.ByValue,
        `force`: Byte,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    external fun uniffi_sylerix_ffi_fn_method_appcore_lock_all_private(
        `ptr`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit
    /**
     * keyword precedes contentId and both are buffers, so their order can only be checked by hand;
     * position is a 32-bit Int.
     */
    external fun uniffi_sylerix_ffi_fn_method_appcore_log_click(
        `ptr`: Long,
        `keyword`: RustBuffer.ByValue,
        `contentId`: RustBuffer.ByValue,
        `position`: Int,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit
    /**
     * The Int count sits between the two buffers here, while log_click puts its Int last, so
     * adapting one call into the other means reordering arguments.
     */
    external fun uniffi_sylerix_ffi_fn_method_appcore_log_search(
        `ptr`: Long,
        `keyword`: RustBuffer.ByValue,
        `resultsCount`: Int,
        `platform`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit
    /**
     * Four buffers follow ptr in a fixed order: code, deviceId, adminPassword and
     * forceTakeoverPassword. Any two swapped still compile, so order is the only check.
     */
    external fun uniffi_sylerix_ffi_fn_method_appcore_login(
        `ptr`: Long,
        `code`: RustBuffer.ByValue,
        `deviceId`: RustBuffer.ByValue,
        `adminPassword`: RustBuffer.ByValue,
        `forceTakeoverPassword`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    external fun uniffi_sylerix_ffi_fn_method_appcore_login_password(
        `ptr`: Long,
        `username`: RustBuffer.ByValue,
        `password`: RustBuffer.ByValue,
        `deviceId`: RustBuffer.ByValue,
        `deviceName`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    /**
     * Each login_v2 variant passes its own credentials first and the shared common buffer last,
     * right before the status.
     */
    external fun uniffi_sylerix_ffi_fn_method_appcore_login_v2_account(
        `ptr`: Long,
        `username`: RustBuffer.ByValue,
        `password`: RustBuffer.ByValue,
        `common`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    external fun uniffi_sylerix_ffi_fn_method_appcore_login_v2_code(
        `ptr`: Long,
        `code`: RustBuffer.ByValue,
        `adminPassword`: RustBuffer.ByValue,
        `forceTakeoverPassword`: RustBuffer.ByValue,
        `common`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    /**
     * mac precedes sn, and both are serialized buffers built with this package's converters.
     */
    external fun uniffi_sylerix_ffi_fn_method_appcore_login_v2_device(
        `ptr`: Long,
        `mac`: RustBuffer.ByValue,
        `sn`: RustBuffer.ByValue,
        `common`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    external fun uniffi_sylerix_ffi_fn_method_appcore_login_v2_grant(
        `ptr`: Long,
        `grantToken`: RustBuffer.ByValue,
        `common`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    external fun uniffi_sylerix_ffi_fn_method_appcore_login_v2_grant_claim(
        `ptr`: Long,
        `grantCode`: RustBuffer.ByValue,
        `common`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    /**
     * selectToken precedes giftUserId; both are buffers, so reversing them compiles.
     */
    external fun uniffi_sylerix_ffi_fn_method_appcore_login_v2_grant_select(
        `ptr`: Long,
        `selectToken`: RustBuffer.ByValue,
        `giftUserId`: RustBuffer.ByValue,
        `common`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    external fun uniffi_sylerix_ffi_fn_method_appcore_logout(
        `ptr`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit
    /**
     * oldDbPath and unlockedPageIds are both lowered into buffers of this package; the result is
     * lifted only after the status reports success.
     */
    external fun uniffi_sylerix_ffi_fn_method_appcore_migrate_import(
        `ptr`: Long,
        `oldDbPath`: RustBuffer.ByValue,
        `unlockedPageIds`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    /**
     * The request and initial engine are typed as sylerix_player buffers, so they must be produced
     * by that package's converters. A sylerix_ffi buffer will not compile here. This mix of buffer
     * types is one reason init also initializes the sylerix_player bindings.
     */
    external fun uniffi_sylerix_ffi_fn_method_appcore_open_playback(
        `ptr`: Long,
        `request`: uniffi.sylerix_player.RustBuffer.ByValue,
        `initialEngine`: uniffi.sylerix_player.RustBuffer.ByValue,
        `allowEngineSwitch`: Byte,
        `enginePinned`: Byte,
        `listener`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Long
    /**
     * Returns Unit, so there is nothing to lift and the status carries the only outcome.
     */
    external fun uniffi_sylerix_ffi_fn_method_appcore_prefetch_zap_neighbors(
        `ptr`: Long,
        `contentId`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit
    external fun uniffi_sylerix_ffi_fn_method_appcore_private_pins(
        `ptr`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    external fun uniffi_sylerix_ffi_fn_method_appcore_resolve_data_source(
        `ptr`: Long,
        `dataSourceJson`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    /**
     * Same data-source buffer as resolve_data_source plus a 32-bit page number placed after it.
     */
    external fun uniffi_sylerix_ffi_fn_method_appcore_resolve_data_source_page(
        `ptr`: Long,
        `dataSourceJson`: RustBuffer.ByValue,
        `page`: Int,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    /**
     * The return value is a sylerix_player buffer even though most arguments are sylerix_ffi buffers,
     * so it is lifted with the sylerix_player converters.
     */
    external fun uniffi_sylerix_ffi_fn_method_appcore_resolve_engine_for(
        `ptr`: Long,
        `kind`: uniffi.sylerix_player.RustBuffer.ByValue,
        `contentId`: RustBuffer.ByValue,
        `media3Available`: Byte,
        `origin`: RustBuffer.ByValue,
        `current`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): uniffi.sylerix_player.RustBuffer.ByValue
    /**
     * Takes the first four arguments of resolve_engine_for without origin and current, and like it
     * returns a sylerix_player buffer, so its result is lifted with the sylerix_player converters
     * too.
     */
    external fun uniffi_sylerix_ffi_fn_method_appcore_resolve_initial_engine_for(
        `ptr`: Long,
        `kind`: uniffi.sylerix_player.RustBuffer.ByValue,
        `contentId`: RustBuffer.ByValue,
        `media3Available`: Byte,
        uniffi_out_err: UniffiRustCallStatus,
    ): uniffi.sylerix_player.RustBuffer.ByValue
    external fun uniffi_sylerix_ffi_fn_method_appcore_resolve_page_entry(
        `ptr`: Long,
        `pageId`: RustBuffer.ByValue,
        `pageType`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    /**
     * Shares the episodes, explicit, fallbackIdx and policy arguments with the free function
     * resolve_resume_plan, but takes mediaId first and no history buffer.
     */
    external fun uniffi_sylerix_ffi_fn_method_appcore_resolve_playback_start(
        `ptr`: Long,
        `mediaId`: RustBuffer.ByValue,
        `episodes`: RustBuffer.ByValue,
        `explicit`: RustBuffer.ByValue,
        `fallbackIdx`: Int,
        `policy`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    /**
     * page sits between keyword and mediaType here, while search_filtered and search_unified place
     * page last, so argument positions differ across the three search calls.
     */
    external fun uniffi_sylerix_ffi_fn_method_appcore_search(
        `ptr`: Long,
        `keyword`: RustBuffer.ByValue,
        `page`: Int,
        `mediaType`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    external fun uniffi_sylerix_ffi_fn_method_appcore_search_filtered(
        `ptr`: Long,
        `mediaType`: RustBuffer.ByValue,
        `filtersJson`: RustBuffer.ByValue,
        `page`: Int,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    /**
     * Takes five arguments after ptr; the four buffers mediaType, keyword, filtersJson and sort
     * come first in that order, then the page number.
     */
    external fun uniffi_sylerix_ffi_fn_method_appcore_search_unified(
        `ptr`: Long,
        `mediaType`: RustBuffer.ByValue,
        `keyword`: RustBuffer.ByValue,
        `filtersJson`: RustBuffer.ByValue,
        `sort`: RustBuffer.ByValue,
        `page`: Int,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    /**
     * newPassword comes before currentPassword, and both are buffers, so a swap compiles. The Byte
     * result is a boolean.
     */
    external fun uniffi_sylerix_ffi_fn_method_appcore_set_admin_password(
        `ptr`: Long,
        `newPassword`: RustBuffer.ByValue,
        `currentPassword`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): Byte
    external fun uniffi_sylerix_ffi_fn_method_appcore_set_app_state(
        `ptr`: Long,
        `state`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit
    external fun uniffi_sylerix_ffi_fn_method_appcore_set_asr_language(
        `ptr`: Long,
        `lang`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit
    external fun uniffi_sylerix_ffi_fn_method_appcore_set_content_language(
        `ptr`: Long,
        `lang`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit
    external fun uniffi_sylerix_ffi_fn_method_appcore_set_current_page(
        `ptr`: Long,
        `page`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit
    /**
     * favorited is a Byte boolean after three buffers; passing 0 or 1 selects the state sent
     * across.
     */
    external fun uniffi_sylerix_ffi_fn_method_appcore_set_favorite(
        `ptr`: Long,
        `contentId`: RustBuffer.ByValue,
        `title`: RustBuffer.ByValue,
        `posterUrl`: RustBuffer.ByValue,
        `favorited`: Byte,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit
    /**
     * active is a Byte boolean, so true goes across as 1 and false as 0.
     */
    external fun uniffi_sylerix_ffi_fn_method_appcore_set_playback_active(
        `ptr`: Long,
        `active`: Byte,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit
    external fun uniffi_sylerix_ffi_fn_method_appcore_tenant_config(
        `ptr`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    /**
     * audio and mime are sylerix_ffi buffers but scope is a sylerix_player buffer, so this call
     * mixes converters from both packages.
     */
    external fun uniffi_sylerix_ffi_fn_method_appcore_transcribe_audio(
        `ptr`: Long,
        `audio`: RustBuffer.ByValue,
        `mime`: RustBuffer.ByValue,
        `scope`: uniffi.sylerix_player.RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    /**
     * Like transcribe_audio without a mime argument, with pcm as a sylerix_ffi buffer and scope
     * from sylerix_player.
     */
    external fun uniffi_sylerix_ffi_fn_method_appcore_transcribe_pcm(
        `ptr`: Long,
        `pcm`: RustBuffer.ByValue,
        `scope`: uniffi.sylerix_player.RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    external fun uniffi_sylerix_ffi_fn_method_appcore_unlock_pages(
        `ptr`: Long,
        `password`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    /**
     * Returns the count directly as an Int, so no buffer is allocated and nothing has to be freed.
     */
    external fun uniffi_sylerix_ffi_fn_method_appcore_unlocked_private_count(
        `ptr`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Int
    /**
     * Takes only ptr and returns Unit; the status is the sole result to check.
     */
    external fun uniffi_sylerix_ffi_fn_method_appcore_warm_up_mesh(
        `ptr`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit

    // ── CancelScope ───────────────────────────────────────────────────────────

    external fun uniffi_sylerix_ffi_fn_clone_cancelscope(
        `handle`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Long
    /**
     * Releases one CancelScope handle; each handle from the constructor or from clone gets exactly
     * one free.
     */
    external fun uniffi_sylerix_ffi_fn_free_cancelscope(
        `handle`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit
    /**
     * Takes no arguments besides the status and returns the new handle, which is valid only when
     * the status reports success.
     */
    external fun uniffi_sylerix_ffi_fn_constructor_cancelscope_new(
        uniffi_out_err: UniffiRustCallStatus,
    ): Long
    external fun uniffi_sylerix_ffi_fn_method_cancelscope_cancel(
        `ptr`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit
    /**
     * Byte result: 1 lifts to true, 0 to false.
     */
    external fun uniffi_sylerix_ffi_fn_method_cancelscope_is_cancelled(
        `ptr`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Byte

    // ── CoreListener (callback interface) ─────────────────────────────────────

    external fun uniffi_sylerix_ffi_fn_clone_corelistener(
        `handle`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Long
    /**
     * Callback interfaces get clone and free functions like objects do, so listener handles follow
     * the same one-free-per-handle rule.
     */
    external fun uniffi_sylerix_ffi_fn_free_corelistener(
        `handle`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit
    /**
     * Takes no status argument, so a failure here cannot be reported through UniffiRustCallStatus.
     */
    external fun uniffi_sylerix_ffi_fn_init_callback_vtable_corelistener(
        `vtable`: UniffiVTableCallbackInterfaceCoreListener,
    ): Unit
    /**
     * Calls a listener method from Kotlin through the native side; ev is a sylerix_ffi buffer.
     */
    external fun uniffi_sylerix_ffi_fn_method_corelistener_on_event(
        `ptr`: Long,
        `ev`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit

    // ── DownloadProgressListener (callback interface) ─────────────────────────

    external fun uniffi_sylerix_ffi_fn_clone_downloadprogresslistener(
        `handle`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Long
    external fun uniffi_sylerix_ffi_fn_free_downloadprogresslistener(
        `handle`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit
    external fun uniffi_sylerix_ffi_fn_init_callback_vtable_downloadprogresslistener(
        `vtable`: UniffiVTableCallbackInterfaceDownloadProgressListener,
    ): Unit
    /**
     * downloaded precedes total and both are 64-bit Long; swapping them compiles, so the order is
     * checked by hand.
     */
    external fun uniffi_sylerix_ffi_fn_method_downloadprogresslistener_on_progress(
        `ptr`: Long,
        `downloaded`: Long,
        `total`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit

    // ── PlayerController ──────────────────────────────────────────────────────

    external fun uniffi_sylerix_ffi_fn_clone_playercontroller(
        `handle`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Long
    /**
     * Releases one PlayerController handle; using it as ptr afterwards is not allowed.
     */
    external fun uniffi_sylerix_ffi_fn_free_playercontroller(
        `handle`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit
    /**
     * deltaMs is a 64-bit Long in the same unit as set_sub_delay and the result of sub_delay_ms,
     * so these three calls combine without conversion.
     */
    external fun uniffi_sylerix_ffi_fn_method_playercontroller_adjust_sub_delay(
        `ptr`: Long,
        `deltaMs`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit
    external fun uniffi_sylerix_ffi_fn_method_playercontroller_auto_switch_transport(
        `ptr`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit
    /**
     * Returns a sylerix_player buffer, so its result is lifted with that package's converters, not
     * this one's.
     */
    external fun uniffi_sylerix_ffi_fn_method_playercontroller_channel_context(
        `ptr`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): uniffi.sylerix_player.RustBuffer.ByValue
    external fun uniffi_sylerix_ffi_fn_method_playercontroller_channel_context_for_panel(
        `ptr`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): uniffi.sylerix_player.RustBuffer.ByValue
    /**
     * Unlike the two channel_context calls above, this returns a sylerix_ffi buffer, so the
     * converter package changes from one method to the next.
     */
    external fun uniffi_sylerix_ffi_fn_method_playercontroller_current_dvr_window(
        `ptr`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    external fun uniffi_sylerix_ffi_fn_method_playercontroller_disable_progress_tracking(
        `ptr`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit
    external fun uniffi_sylerix_ffi_fn_method_playercontroller_next(
        `ptr`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit
    external fun uniffi_sylerix_ffi_fn_method_playercontroller_note_progress_event(
        `ptr`: Long,
        `event`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit
    /**
     * event is a sylerix_player buffer, while note_progress_event above takes a sylerix_ffi
     * buffer.
     */
    external fun uniffi_sylerix_ffi_fn_method_playercontroller_on_engine_event(
        `ptr`: Long,
        `event`: uniffi.sylerix_player.RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit
    /**
     * reachable is a Byte boolean, passed as 1 or 0.
     */
    external fun uniffi_sylerix_ffi_fn_method_playercontroller_on_link_state(
        `ptr`: Long,
        `reachable`: Byte,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit
    external fun uniffi_sylerix_ffi_fn_method_playercontroller_on_network_available(
        `ptr`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit
    external fun uniffi_sylerix_ffi_fn_method_playercontroller_open(
        `ptr`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit
    external fun uniffi_sylerix_ffi_fn_method_playercontroller_pause(
        `ptr`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit
    external fun uniffi_sylerix_ffi_fn_method_playercontroller_play(
        `ptr`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit
    /**
     * channelId is a buffer followed by startMs and endMs as 64-bit Long values; swapping the two
     * Long values compiles, so the order is checked by hand.
     */
    external fun uniffi_sylerix_ffi_fn_method_playercontroller_play_program(
        `ptr`: Long,
        `channelId`: RustBuffer.ByValue,
        `startMs`: Long,
        `endMs`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit
    external fun uniffi_sylerix_ffi_fn_method_playercontroller_prepare(
        `ptr`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit
    external fun uniffi_sylerix_ffi_fn_method_playercontroller_prev(
        `ptr`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit
    /**
     * fallbackOpen is a Byte boolean, passed as 1 or 0.
     */
    external fun uniffi_sylerix_ffi_fn_method_playercontroller_realloc_transport(
        `ptr`: Long,
        `fallbackOpen`: Byte,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit
    external fun uniffi_sylerix_ffi_fn_method_playercontroller_replay(
        `ptr`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit
    external fun uniffi_sylerix_ffi_fn_method_playercontroller_report_live_started(
        `ptr`: Long,
        `title`: RustBuffer.ByValue,
        `posterUrl`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit
    external fun uniffi_sylerix_ffi_fn_method_playercontroller_reset_buffering_clock_for_user_open(
        `ptr`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit
    external fun uniffi_sylerix_ffi_fn_method_playercontroller_retry_realloc(
        `ptr`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit
    external fun uniffi_sylerix_ffi_fn_method_playercontroller_search_channels(
        `ptr`: Long,
        `query`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    /**
     * positionMs is a 64-bit Long, the same width as set_resume_position.
     */
    external fun uniffi_sylerix_ffi_fn_method_playercontroller_seek(
        `ptr`: Long,
        `positionMs`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit
    /**
     * id is a sylerix_ffi buffer but kind is a sylerix_player buffer; each must come from its own
     * package's converters.
     */
    external fun uniffi_sylerix_ffi_fn_method_playercontroller_select_track(
        `ptr`: Long,
        `id`: RustBuffer.ByValue,
        `kind`: uniffi.sylerix_player.RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit
    external fun uniffi_sylerix_ffi_fn_method_playercontroller_set_catchup_play_mode(
        `ptr`: Long,
        `choice`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit
    external fun uniffi_sylerix_ffi_fn_method_playercontroller_set_engine_pinned(
        `ptr`: Long,
        `pinned`: Byte,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit
    external fun uniffi_sylerix_ffi_fn_method_playercontroller_set_hwdec(
        `ptr`: Long,
        `hardware`: Byte,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit
    external fun uniffi_sylerix_ffi_fn_method_playercontroller_set_muted(
        `ptr`: Long,
        `on`: Byte,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit
    external fun uniffi_sylerix_ffi_fn_method_playercontroller_set_progress_context(
        `ptr`: Long,
        `ctx`: RustBuffer.ByValue,
        `reason`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit
    external fun uniffi_sylerix_ffi_fn_method_playercontroller_set_resume_position(
        `ptr`: Long,
        `positionMs`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit
    /**
     * speed crosses as a Double; snap_playback_speed and default_playback_speed among the free
     * functions also use Double.
     */
    external fun uniffi_sylerix_ffi_fn_method_playercontroller_set_speed(
        `ptr`: Long,
        `speed`: Double,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit
    external fun uniffi_sylerix_ffi_fn_method_playercontroller_set_sub_delay(
        `ptr`: Long,
        `ms`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit
    /**
     * handle crosses as a raw 64-bit Long value.
     */
    external fun uniffi_sylerix_ffi_fn_method_playercontroller_set_surface(
        `ptr`: Long,
        `handle`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit
    external fun uniffi_sylerix_ffi_fn_method_playercontroller_set_video_aspect(
        `ptr`: Long,
        `mode`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit
    external fun uniffi_sylerix_ffi_fn_method_playercontroller_shutdown(
        `ptr`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit
    external fun uniffi_sylerix_ffi_fn_method_playercontroller_stop(
        `ptr`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit
    external fun uniffi_sylerix_ffi_fn_method_playercontroller_sub_delay_ms(
        `ptr`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Long
    /**
     * contentId and params are buffers, then startMs as a 64-bit Long.
     */
    external fun uniffi_sylerix_ffi_fn_method_playercontroller_switch_content(
        `ptr`: Long,
        `contentId`: RustBuffer.ByValue,
        `params`: RustBuffer.ByValue,
        `startMs`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit
    /**
     * engine is a sylerix_player buffer.
     */
    external fun uniffi_sylerix_ffi_fn_method_playercontroller_switch_engine(
        `ptr`: Long,
        `engine`: uniffi.sylerix_player.RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit
    /**
     * The count arrives as an Int directly, so there is no buffer to free.
     */
    external fun uniffi_sylerix_ffi_fn_method_playercontroller_take_stall_count(
        `ptr`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Int
    /**
     * Result lifted with sylerix_player converters.
     */
    external fun uniffi_sylerix_ffi_fn_method_playercontroller_view_state(
        `ptr`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): uniffi.sylerix_player.RustBuffer.ByValue
    external fun uniffi_sylerix_ffi_fn_method_playercontroller_zap(
        `ptr`: Long,
        `channelId`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit
    external fun uniffi_sylerix_ffi_fn_method_playercontroller_zap_order(
        `ptr`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    /**
     * fromContentId is a sylerix_ffi buffer and direction an Int, yet the result is a
     * sylerix_player buffer, so argument and result converters come from different packages.
     */
    external fun uniffi_sylerix_ffi_fn_method_playercontroller_zap_step(
        `ptr`: Long,
        `fromContentId`: RustBuffer.ByValue,
        `direction`: Int,
        uniffi_out_err: UniffiRustCallStatus,
    ): uniffi.sylerix_player.RustBuffer.ByValue

    // ── PlayerListener (callback interface) ───────────────────────────────────

    external fun uniffi_sylerix_ffi_fn_clone_playerlistener(
        `handle`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Long
    /**
     * Releases one PlayerListener handle.
     */
    external fun uniffi_sylerix_ffi_fn_free_playerlistener(
        `handle`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit
    /**
     * Takes no status argument, like the other vtable initializers.
     */
    external fun uniffi_sylerix_ffi_fn_init_callback_vtable_playerlistener(
        `vtable`: UniffiVTableCallbackInterfacePlayerListener,
    ): Unit
    /**
     * cmd is a sylerix_player buffer, as is vs in on_view_state below.
     */
    external fun uniffi_sylerix_ffi_fn_method_playerlistener_on_engine_command(
        `ptr`: Long,
        `cmd`: uniffi.sylerix_player.RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit
    external fun uniffi_sylerix_ffi_fn_method_playerlistener_on_view_state(
        `ptr`: Long,
        `vs`: uniffi.sylerix_player.RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit

    // ── ProxyController ───────────────────────────────────────────────────────

    external fun uniffi_sylerix_ffi_fn_clone_proxycontroller(
        `handle`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Long
    external fun uniffi_sylerix_ffi_fn_free_proxycontroller(
        `handle`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit
    /**
     * appId is the only argument; the returned handle is valid only on success.
     */
    external fun uniffi_sylerix_ffi_fn_constructor_proxycontroller_new(
        `appId`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): Long
    /**
     * transportId precedes upstream, both buffers, followed by liveEdge as a Byte boolean.
     */
    external fun uniffi_sylerix_ffi_fn_method_proxycontroller_add_stream(
        `ptr`: Long,
        `transportId`: RustBuffer.ByValue,
        `upstream`: RustBuffer.ByValue,
        `liveEdge`: Byte,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    /**
     * Argument order is endpoint, serverPubkeyPem, token; the AppCore counterpart puts token
     * before the key, so calls to the two cannot share an argument order.
     */
    external fun uniffi_sylerix_ffi_fn_method_proxycontroller_enable_incident_upload(
        `ptr`: Long,
        `endpoint`: RustBuffer.ByValue,
        `serverPubkeyPem`: RustBuffer.ByValue,
        `token`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit
    external fun uniffi_sylerix_ffi_fn_method_proxycontroller_host_port(
        `ptr`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    external fun uniffi_sylerix_ffi_fn_method_proxycontroller_prepare_transport(
        `ptr`: Long,
        `auth`: RustBuffer.ByValue,
        `contentId`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    /**
     * sid is a buffer, as is transportId in remove_transport, so calling the wrong one of the two
     * compiles.
     */
    external fun uniffi_sylerix_ffi_fn_method_proxycontroller_remove_stream(
        `ptr`: Long,
        `sid`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit
    external fun uniffi_sylerix_ffi_fn_method_proxycontroller_remove_transport(
        `ptr`: Long,
        `transportId`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit
    /**
     * bufferMs is a 32-bit Int here, while the player controller methods use Long for millisecond
     * values.
     */
    external fun uniffi_sylerix_ffi_fn_method_proxycontroller_report_buffer(
        `ptr`: Long,
        `sid`: RustBuffer.ByValue,
        `bufferMs`: Int,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit

    // ── SearchPager ───────────────────────────────────────────────────────────

    external fun uniffi_sylerix_ffi_fn_clone_searchpager(
        `handle`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Long
    /**
     * Releases one SearchPager handle.
     */
    external fun uniffi_sylerix_ffi_fn_free_searchpager(
        `handle`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit
    /**
     * Takes no arguments besides the status.
     */
    external fun uniffi_sylerix_ffi_fn_constructor_searchpager_new(
        uniffi_out_err: UniffiRustCallStatus,
    ): Long
    external fun uniffi_sylerix_ffi_fn_method_searchpager_invalidate(
        `ptr`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit
    /**
     * generation is a 64-bit Long; the result is a Byte boolean, 1 for true and 0 for false.
     */
    external fun uniffi_sylerix_ffi_fn_method_searchpager_is_current(
        `ptr`: Long,
        `generation`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Byte
    external fun uniffi_sylerix_ffi_fn_method_searchpager_next(
        `ptr`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    external fun uniffi_sylerix_ffi_fn_method_searchpager_on_failure(
        `ptr`: Long,
        `generation`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    /**
     * generation precedes hasMore, a Byte boolean.
     */
    external fun uniffi_sylerix_ffi_fn_method_searchpager_on_success(
        `ptr`: Long,
        `generation`: Long,
        `hasMore`: Byte,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    external fun uniffi_sylerix_ffi_fn_method_searchpager_start(
        `ptr`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue

    // ── SpeedTestListener (callback interface) ────────────────────────────────

    external fun uniffi_sylerix_ffi_fn_clone_speedtestlistener(
        `handle`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Long
    /**
     * Releases one SpeedTestListener handle.
     */
    external fun uniffi_sylerix_ffi_fn_free_speedtestlistener(
        `handle`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit
    external fun uniffi_sylerix_ffi_fn_init_callback_vtable_speedtestlistener(
        `vtable`: UniffiVTableCallbackInterfaceSpeedTestListener,
    ): Unit
    external fun uniffi_sylerix_ffi_fn_method_speedtestlistener_on_done(
        `ptr`: Long,
        `result`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit
    /**
     * mbpsNow precedes fraction and both are Double, so a swap compiles.
     */
    external fun uniffi_sylerix_ffi_fn_method_speedtestlistener_on_progress(
        `ptr`: Long,
        `mbpsNow`: Double,
        `fraction`: Double,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit

    // ── Free functions ────────────────────────────────────────────────────────

    external fun uniffi_sylerix_ffi_fn_func_cached_resource_path_static(
        `cacheDir`: RustBuffer.ByValue,
        `url`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    /**
     * Takes nothing but the status and returns a 64-bit Long.
     */
    external fun uniffi_sylerix_ffi_fn_func_channel_number_commit_ms(
        uniffi_out_err: UniffiRustCallStatus,
    ): Long
    external fun uniffi_sylerix_ffi_fn_func_channel_number_max_digits(
        uniffi_out_err: UniffiRustCallStatus,
    ): Int
    external fun uniffi_sylerix_ffi_fn_func_debug_play_url_params(
        `url`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    external fun uniffi_sylerix_ffi_fn_func_default_playback_speed(
        uniffi_out_err: UniffiRustCallStatus,
    ): Double
    /**
     * mode is a buffer, followed by currentIdx and episodeCount as Int values in that order.
     */
    external fun uniffi_sylerix_ffi_fn_func_ended_action(
        `mode`: RustBuffer.ByValue,
        `currentIdx`: Int,
        `episodeCount`: Int,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    /**
     * Both arguments are Int values; episodeIdx comes first.
     */
    external fun uniffi_sylerix_ffi_fn_func_episode_group_of(
        `episodeIdx`: Int,
        `count`: Int,
        uniffi_out_err: UniffiRustCallStatus,
    ): Int
    external fun uniffi_sylerix_ffi_fn_func_episode_groups(
        `count`: Int,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    external fun uniffi_sylerix_ffi_fn_func_episode_policy_for(
        `paramsJson`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    /**
     * lastWatchedAtMs comes before nowMs and both are Long. Calling with 1_000 and 2_000 passes
     * the earlier timestamp first; reversing them still compiles.
     */
    external fun uniffi_sylerix_ffi_fn_func_history_days_ago(
        `lastWatchedAtMs`: Long,
        `nowMs`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Long
    external fun uniffi_sylerix_ffi_fn_func_history_group(
        `lastWatchedAtMs`: Long,
        `nowMs`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    /**
     * Byte boolean result: 1 lifts to true, 0 to false.
     */
    external fun uniffi_sylerix_ffi_fn_func_is_live_media_type(
        `mediaType`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): Byte
    external fun uniffi_sylerix_ffi_fn_func_is_terminal_device_auth_error(
        `code`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): Byte
    external fun uniffi_sylerix_ffi_fn_func_is_terminal_grant_error(
        `code`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): Byte
    external fun uniffi_sylerix_ffi_fn_func_is_valid_private_pin(
        `pin`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): Byte
    external fun uniffi_sylerix_ffi_fn_func_legacy_aspect_codes(
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    /**
     * input and numbers are buffers; numbers is lowered as one buffer for the whole collection.
     */
    external fun uniffi_sylerix_ffi_fn_func_match_channel_number(
        `input`: RustBuffer.ByValue,
        `numbers`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    /**
     * buffer and pins are both lowered buffers; their order is the only check.
     */
    external fun uniffi_sylerix_ffi_fn_func_match_private_pin(
        `buffer`: RustBuffer.ByValue,
        `pins`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    /**
     * Returns an Int directly, so nothing needs freeing.
     */
    external fun uniffi_sylerix_ffi_fn_func_max_private_pin_len(
        `pins`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): Int
    /**
     * The buffer types go in opposite directions in this pair. Here the legacy code goes in as a
     * sylerix_ffi buffer and the mode comes back as a sylerix_player buffer, while picture_to_legacy
     * does the reverse.
     */
    external fun uniffi_sylerix_ffi_fn_func_picture_from_legacy(
        `code`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): uniffi.sylerix_player.RustBuffer.ByValue
    /**
     * Four Int values follow the mode in the order videoW, videoH, containerW, containerH: a 1920
     * by 1080 video in a 1280 by 720 container is passed as 1920, 1080, 1280, 720.
     */
    external fun uniffi_sylerix_ffi_fn_func_picture_geometry(
        `mode`: uniffi.sylerix_player.RustBuffer.ByValue,
        `videoW`: Int,
        `videoH`: Int,
        `containerW`: Int,
        `containerH`: Int,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    /**
     * The reverse of picture_from_legacy: mode goes in as a sylerix_player buffer and the result
     * is a sylerix_ffi buffer.
     */
    external fun uniffi_sylerix_ffi_fn_func_picture_to_legacy(
        `mode`: uniffi.sylerix_player.RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    external fun uniffi_sylerix_ffi_fn_func_plan_epg_days(
        `programs`: RustBuffer.ByValue,
        `playing`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    /**
     * seekModel is a sylerix_player buffer, choice a sylerix_ffi buffer, then episodeCount.
     */
    external fun uniffi_sylerix_ffi_fn_func_play_mode_menu(
        `seekModel`: uniffi.sylerix_player.RustBuffer.ByValue,
        `choice`: RustBuffer.ByValue,
        `episodeCount`: Int,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    external fun uniffi_sylerix_ffi_fn_func_playback_speed_options(
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    /**
     * Returns an Int directly, with no buffer to free.
     */
    external fun uniffi_sylerix_ffi_fn_func_private_pin_length(
        uniffi_out_err: UniffiRustCallStatus,
    ): Int
    external fun uniffi_sylerix_ffi_fn_func_private_search_media_type(
        `options`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    external fun uniffi_sylerix_ffi_fn_func_resolve_card_entry(
        `card`: RustBuffer.ByValue,
        `entryGroup`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    external fun uniffi_sylerix_ffi_fn_func_resolve_play_mode(
        `choice`: RustBuffer.ByValue,
        `episodeCount`: Int,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    /**
     * Takes the same episodes, explicit, fallbackIdx and policy as resolve_playback_start, plus
     * history between fallbackIdx and policy.
     */
    external fun uniffi_sylerix_ffi_fn_func_resolve_resume_plan(
        `episodes`: RustBuffer.ByValue,
        `explicit`: RustBuffer.ByValue,
        `fallbackIdx`: Int,
        `history`: RustBuffer.ByValue,
        `policy`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    external fun uniffi_sylerix_ffi_fn_func_resolve_search_media_type(
        `options`: RustBuffer.ByValue,
        `current`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    /**
     * cancel and listener are both raw Long handles, not buffers, and the call returns Unit, so
     * results can only reach Kotlin through the listener's callbacks and the status.
     */
    external fun uniffi_sylerix_ffi_fn_func_run_speedtest(
        `cancel`: Long,
        `listener`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit
    external fun uniffi_sylerix_ffi_fn_func_should_try_secret_unlock(
        `query`: RustBuffer.ByValue,
        `total`: Int,
        uniffi_out_err: UniffiRustCallStatus,
    ): Byte
    /**
     * Double in, Double out; no buffer is involved.
     */
    external fun uniffi_sylerix_ffi_fn_func_snap_playback_speed(
        `value`: Double,
        uniffi_out_err: UniffiRustCallStatus,
    ): Double
    external fun uniffi_sylerix_ffi_fn_func_speedtest_download(
        `size`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    external fun uniffi_sylerix_ffi_fn_func_speedtest_info(
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    external fun uniffi_sylerix_ffi_fn_func_speedtest_info_typed(
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    /**
     * A 64-bit Long, the same width as the player controller's subtitle delay methods.
     */
    external fun uniffi_sylerix_ffi_fn_func_sub_delay_limit_ms(
        uniffi_out_err: UniffiRustCallStatus,
    ): Long
    external fun uniffi_sylerix_ffi_fn_func_with_launch_episode(
        `paramsJson`: RustBuffer.ByValue,
        `episodeId`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    external fun uniffi_sylerix_ffi_fn_func_zap_commit_ms(
        uniffi_out_err: UniffiRustCallStatus,
    ): Long
    /**
     * id, nth and ageMs are Long values interleaved with the channelId and kotlinSegs buffers; the
     * order is checked by hand.
     */
    external fun uniffi_sylerix_ffi_fn_func_zap_trace_begin(
        `id`: Long,
        `nth`: Long,
        `channelId`: RustBuffer.ByValue,
        `ageMs`: Long,
        `kotlinSegs`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit
    external fun uniffi_sylerix_ffi_fn_func_zhuyin_initial(
        `symbol`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue

    // ── Rust future and RustBuffer scaffolding ────────────────────────────────
    external fun ffi_sylerix_ffi_rust_future_cancel_f32(`handle`: Long)
    /**
     * Cancel asks a pending future to stop; like free, the cancel functions take no status
     * argument and report nothing back.
     */
    external fun ffi_sylerix_ffi_rust_future_cancel_f64(`handle`: Long)
    external fun ffi_sylerix_ffi_rust_future_cancel_i16(`handle`: Long)
    external fun ffi_sylerix_ffi_rust_future_cancel_i32(`handle`: Long)
    external fun ffi_sylerix_ffi_rust_future_cancel_i64(`handle`: Long)
    external fun ffi_sylerix_ffi_rust_future_cancel_i8(`handle`: Long)
    external fun ffi_sylerix_ffi_rust_future_cancel_rust_buffer(`handle`: Long)
    external fun ffi_sylerix_ffi_rust_future_cancel_u16(`handle`: Long)
    external fun ffi_sylerix_ffi_rust_future_cancel_u32(`handle`: Long)
    external fun ffi_sylerix_ffi_rust_future_cancel_u64(`handle`: Long)
    external fun ffi_sylerix_ffi_rust_future_cancel_u8(`handle`: Long)
    external fun ffi_sylerix_ffi_rust_future_cancel_void(`handle`: Long)
    /**
     * Under the UniFFI future protocol, complete is called once polling reports the future ready;
     * it yields the result and fills the status.
     */
    external fun ffi_sylerix_ffi_rust_future_complete_f32(
        `handle`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Float
    external fun ffi_sylerix_ffi_rust_future_complete_f64(
        `handle`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Double
    external fun ffi_sylerix_ffi_rust_future_complete_i16(
        `handle`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Short
    external fun ffi_sylerix_ffi_rust_future_complete_i32(
        `handle`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Int
    external fun ffi_sylerix_ffi_rust_future_complete_i64(
        `handle`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Long
    external fun ffi_sylerix_ffi_rust_future_complete_i8(
        `handle`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Byte
    external fun ffi_sylerix_ffi_rust_future_complete_rust_buffer(
        `handle`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    /**
     * Unsigned results come back in signed Kotlin types of the same width: a u16 value of 40000
     * arrives as the Short -25536, and toUShort restores 40000.
     */
    external fun ffi_sylerix_ffi_rust_future_complete_u16(
        `handle`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Short
    external fun ffi_sylerix_ffi_rust_future_complete_u32(
        `handle`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Int
    external fun ffi_sylerix_ffi_rust_future_complete_u64(
        `handle`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Long
    /**
     * A u8 value of 255 arrives as the Byte -1; toUByte restores 255.
     */
    external fun ffi_sylerix_ffi_rust_future_complete_u8(
        `handle`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Byte
    external fun ffi_sylerix_ffi_rust_future_complete_void(
        `handle`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit
    /**
     * Free releases the future handle once its result has been taken or it was cancelled; the
     * handle must not be polled afterwards.
     */
    external fun ffi_sylerix_ffi_rust_future_free_f32(`handle`: Long)
    external fun ffi_sylerix_ffi_rust_future_free_f64(`handle`: Long)
    external fun ffi_sylerix_ffi_rust_future_free_i16(`handle`: Long)
    external fun ffi_sylerix_ffi_rust_future_free_i32(`handle`: Long)
    external fun ffi_sylerix_ffi_rust_future_free_i64(`handle`: Long)
    external fun ffi_sylerix_ffi_rust_future_free_i8(`handle`: Long)
    external fun ffi_sylerix_ffi_rust_future_free_rust_buffer(`handle`: Long)
    external fun ffi_sylerix_ffi_rust_future_free_u16(`handle`: Long)
    external fun ffi_sylerix_ffi_rust_future_free_u32(`handle`: Long)
    external fun ffi_sylerix_ffi_rust_future_free_u64(`handle`: Long)
    external fun ffi_sylerix_ffi_rust_future_free_u8(`handle`: Long)
    external fun ffi_sylerix_ffi_rust_future_free_void(`handle`: Long)
    /**
     * poll registers callback with callbackData; the native side invokes it when the future can
     * make progress, and the caller keeps polling until it is ready before calling complete.
     */
    external fun ffi_sylerix_ffi_rust_future_poll_f32(
        `handle`: Long,
        `callback`: UniffiRustFutureContinuationCallback,
        `callbackData`: Long,
    )
    external fun ffi_sylerix_ffi_rust_future_poll_f64(
        `handle`: Long,
        `callback`: UniffiRustFutureContinuationCallback,
        `callbackData`: Long,
    )
    external fun ffi_sylerix_ffi_rust_future_poll_i16(
        `handle`: Long,
        `callback`: UniffiRustFutureContinuationCallback,
        `callbackData`: Long,
    )
    external fun ffi_sylerix_ffi_rust_future_poll_i32(
        `handle`: Long,
        `callback`: UniffiRustFutureContinuationCallback,
        `callbackData`: Long,
    )
    external fun ffi_sylerix_ffi_rust_future_poll_i64(
        `handle`: Long,
        `callback`: UniffiRustFutureContinuationCallback,
        `callbackData`: Long,
    )
    external fun ffi_sylerix_ffi_rust_future_poll_i8(
        `handle`: Long,
        `callback`: UniffiRustFutureContinuationCallback,
        `callbackData`: Long,
    )
    external fun ffi_sylerix_ffi_rust_future_poll_rust_buffer(
        `handle`: Long,
        `callback`: UniffiRustFutureContinuationCallback,
        `callbackData`: Long,
    )
    external fun ffi_sylerix_ffi_rust_future_poll_u16(
        `handle`: Long,
        `callback`: UniffiRustFutureContinuationCallback,
        `callbackData`: Long,
    )
    external fun ffi_sylerix_ffi_rust_future_poll_u32(
        `handle`: Long,
        `callback`: UniffiRustFutureContinuationCallback,
        `callbackData`: Long,
    )
    external fun ffi_sylerix_ffi_rust_future_poll_u64(
        `handle`: Long,
        `callback`: UniffiRustFutureContinuationCallback,
        `callbackData`: Long,
    )
    external fun ffi_sylerix_ffi_rust_future_poll_u8(
        `handle`: Long,
        `callback`: UniffiRustFutureContinuationCallback,
        `callbackData`: Long,
    )
    external fun ffi_sylerix_ffi_rust_future_poll_void(
        `handle`: Long,
        `callback`: UniffiRustFutureContinuationCallback,
        `callbackData`: Long,
    )
    /**
     * Allocates a buffer on the native side with the requested capacity; the caller owns it until
     * passing it on or freeing it.
     */
    external fun ffi_sylerix_ffi_rustbuffer_alloc(
        `size`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    /**
     * Releases a buffer returned by this package's functions; a sylerix_player buffer has a
     * different type and cannot be passed here.
     */
    external fun ffi_sylerix_ffi_rustbuffer_free(
        `buf`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit
    /**
     * Produces a native buffer from the given foreign bytes; the result is lifted only after the
     * status reports success.
     */
    external fun ffi_sylerix_ffi_rustbuffer_from_bytes(
        `bytes`: ForeignBytes.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    /**
     * Returns the buffer to use from then on; the one passed in should not be used after the call.
     */
    external fun ffi_sylerix_ffi_rustbuffer_reserve(
        `buf`: RustBuffer.ByValue,
        `additional`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
}
