/*
 * Loads a native library through JNA direct mapping and, the first time this object is touched,
 * confirms that the library matches these Kotlin declarations before anything can use them. The
 * init block registers the library named by SylerixFunctions.libraryName() and reads one Int
 * contract version. It then reads a long run of 16-bit checksums named after top-level functions,
 * object methods, listener methods and constructors, and compares each one with a fixed constant.
 * The first mismatch throws a RuntimeException, which aborts initialization of the object. When
 * every comparison passes, the object is ready, and the bare external declarations at the bottom
 * can be called directly. The object keeps no state beyond the JNA registration.
 */
package uniffi.sylerix_ffi

import com.sun.jna.Native

// Loads the native library and verifies that its contract version and API checksums
// match the ones these bindings were generated against.
internal object IntegrityCheckingUniffiLib {
    /**
     * Runs as the object's static initializer, so the JVM executes it once, on the first access to
     * IntegrityCheckingUniffiLib, and blocks any other thread touching the object until it
     * finishes. Because the checks live here and not in a method, nothing can reach the external
     * functions below without passing them first. If any statement throws, the JVM marks the class
     * as failed. The first caller gets an ExceptionInInitializerError that wraps the
     * RuntimeException, and later callers get NoClassDefFoundError instead of a rerun. A mismatch
     * is therefore never retried within the same class loader.
     */
    init {
        // Native.register binds the external functions declared on this class to symbols of the
        // same name in the library whose name SylerixFunctions.libraryName() returns. It must run
        // first: until registration links them, the calls that follow are native methods with no
        // implementation, and calling one earlier raises UnsatisfiedLinkError. Any problem loading
        // the library therefore surfaces from this call, before the version test. Binding is by
        // the Kotlin function name, so renaming an external below breaks its link even if the
        // native side is unchanged.
        Native.register(IntegrityCheckingUniffiLib::class.java, SylerixFunctions.libraryName())
        // The contract version is tested before any checksum. A library built with incompatible
        // UniFFI scaffolding therefore fails with its own message and not with a checksum error.
        // The getter returns Int and is compared directly with the literal 30, so any other value,
        // higher or lower, fails. For example, a library reporting 29 throws here, and none of the
        // checksum getters is ever called.
        if (30 != ffi_sylerix_ffi_uniffi_contract_version()) {
            // Throwing, and not just logging, is what stops the object from initializing. The
            // wording differs from the checksum message used below, so a caller can tell the two
            // kinds of failure apart from the message alone.
            throw RuntimeException("UniFFI contract version mismatch: try cleaning and rebuilding your project")
        }
        // The checksum getters return Short, and Kotlin rejects == and != between Short and Int,
        // so toInt() widens the value before the comparison. Widening sign-extends: a native value
        // with its top bit set arrives as a negative Short and stays negative, which is why many
        // of the expected constants are negative. As a worked case, the 16-bit pattern 0xFFFF
        // reads as -1, and toInt() gives -1, not 65535. Every expected constant must therefore lie
        // in -32768..32767; a constant outside that range could never match, and its check would
        // always throw.
        if (uniffi_sylerix_ffi_checksum_func_cached_resource_path_static().toInt() != -27141) {
            // All the checksum checks share this message, so to learn which item differed, look at
            // where in this block the exception was raised. Execution stops at the first failing
            // check and the later ones are not reached. When several items differ, fixing one can
            // reveal the next on the following run.
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        // UniFFI derives each checksum from the interface metadata of the item named in the
        // getter. A different value means that item's exported signature no longer agrees with the
        // one these bindings encode. The comparison is exact: a value off by one fails just as
        // surely as one off by thousands.
        if (uniffi_sylerix_ffi_checksum_func_channel_number_commit_ms().toInt() != -6991) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        // The checks are independent. Each one calls a single native getter that takes no
        // arguments and compares the result with its own literal. Their order therefore affects
        // only which mismatch is reported first, never whether initialization succeeds when all of
        // them match.
        if (uniffi_sylerix_ffi_checksum_func_channel_number_max_digits().toInt() != -18715) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        // Each getter is a plain native call with no arguments. The whole block costs close to two
        // hundred native calls, made once per class loader and paid by whichever thread first
        // touches the object.
        if (uniffi_sylerix_ffi_checksum_func_debug_play_url_params().toInt() != -12674) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        // Worked trace: if the getter returns the Short -17497, toInt() yields -17497, the != test
        // is false, and execution moves on to the next check. Any other value throws, including
        // 17497, which differs only in sign.
        if (uniffi_sylerix_ffi_checksum_func_default_playback_speed().toInt() != -17497) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        // A positive constant such as 8597 is compared the same way; sign extension leaves values
        // with a clear top bit unchanged.
        if (uniffi_sylerix_ffi_checksum_func_ended_action().toInt() != 8597) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        // episode_group_of and episode_groups are separate native items with unrelated constants.
        // Swapping their getters by mistake would make both checks fail against a matching
        // library, so the getter name and the literal on each line must stay paired.
        if (uniffi_sylerix_ffi_checksum_func_episode_group_of().toInt() != 21616) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_func_episode_groups().toInt() != -26868) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_func_episode_policy_for().toInt() != -18004) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_func_history_days_ago().toInt() != 27148) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_func_history_group().toInt() != -16766) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_func_is_live_media_type().toInt() != -24519) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_func_is_terminal_device_auth_error().toInt() != 16134) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_func_is_terminal_grant_error().toInt() != 15801) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        // The constant -4164 also appears in the set_asr_language check further down. Two items
        // may share a checksum value. Each check reads its own getter and compares it with its own
        // literal, so the shared number is harmless, and neither check can stand in for the other.
        if (uniffi_sylerix_ffi_checksum_func_is_valid_private_pin().toInt() != -4164) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_func_legacy_aspect_codes().toInt() != -7422) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_func_match_channel_number().toInt() != -21463) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_func_match_private_pin().toInt() != 23696) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_func_max_private_pin_len().toInt() != 12629) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        // picture_from_legacy and picture_to_legacy, checked two lines apart, are mirrored names
        // for distinct items, and each carries its own expected value.
        if (uniffi_sylerix_ffi_checksum_func_picture_from_legacy().toInt() != -8184) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_func_picture_geometry().toInt() != 14018) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_func_picture_to_legacy().toInt() != -10883) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_func_plan_epg_days().toInt() != 24918) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_func_play_mode_menu().toInt() != -582) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_func_playback_speed_options().toInt() != -4838) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_func_private_pin_length().toInt() != 14723) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_func_private_search_media_type().toInt() != -31140) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_func_resolve_card_entry().toInt() != -2354) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_func_resolve_play_mode().toInt() != 16962) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_func_resolve_resume_plan().toInt() != 22024) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_func_resolve_search_media_type().toInt() != -10786) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_func_should_try_secret_unlock().toInt() != -32095) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_func_snap_playback_speed().toInt() != 25081) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_func_sub_delay_limit_ms().toInt() != 29209) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_func_with_launch_episode().toInt() != -12086) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_func_zap_commit_ms().toInt() != 17550) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_func_zhuyin_initial().toInt() != -7206) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        // The run_speedtest, speedtest_info_typed, zap_trace_begin, speedtest_download and
        // speedtest_info checks come after the roughly alphabetical run of top-level functions.
        // Moving them would change only which failure fires first when several items differ.
        if (uniffi_sylerix_ffi_checksum_func_run_speedtest().toInt() != 24592) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_func_speedtest_info_typed().toInt() != 10855) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_func_zap_trace_begin().toInt() != 31677) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_func_speedtest_download().toInt() != -27902) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_func_speedtest_info().toInt() != -24007) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        // From here on the checks cover object methods, grouped by their object, starting with
        // proxycontroller. A method checksum covers only that method. A changed signature on
        // add_stream, for instance, fails here even if the proxycontroller constructor, checked
        // near the end of the block, still matches.
        if (uniffi_sylerix_ffi_checksum_method_proxycontroller_add_stream().toInt() != 719) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        // proxycontroller_enable_incident_upload and appcore_enable_incident_upload_after_login,
        // checked further down, are separate native items with separate checksums. A match on one
        // says nothing about the other.
        if (uniffi_sylerix_ffi_checksum_method_proxycontroller_enable_incident_upload().toInt() != -9579) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_proxycontroller_host_port().toInt() != -30426) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_proxycontroller_prepare_transport().toInt() != 6381) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_proxycontroller_remove_stream().toInt() != -18790) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_proxycontroller_remove_transport().toInt() != 20852) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_proxycontroller_report_buffer().toInt() != 15963) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        // The appcore methods form the largest group. Because the whole interface is verified up
        // front, a mismatch in any single appcore method, even one that is never called during a
        // session, still keeps the entire object from initializing.
        if (uniffi_sylerix_ffi_checksum_method_appcore_asr_language().toInt() != -5718) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_appcore_build_ver().toInt() != 14798) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_appcore_cache_resource().toInt() != -23300) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_appcore_cache_video().toInt() != 10396) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_appcore_channels_for_content().toInt() != 15724) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_appcore_check_update().toInt() != 12211) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_appcore_clear_playback_state().toInt() != -7397) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_appcore_clear_watch_history().toInt() != 13927) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_appcore_content_language().toInt() != -6956) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_appcore_current_session().toInt() != -11386) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_appcore_delete_history_item().toInt() != 5356) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_appcore_download_update().toInt() != 12801) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_appcore_dump_net_metrics().toInt() != 32686) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_appcore_dvr_scheme_known().toInt() != 22679) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_appcore_enable_incident_upload_after_login().toInt() != 13226) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_appcore_get_content_detail().toInt() != 2012) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_appcore_get_dvr_coverage().toInt() != 24416) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_appcore_get_epg().toInt() != 9078) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_appcore_get_epg_inline().toInt() != -20406) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_appcore_get_favorite_ids().toInt() != 16998) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_appcore_get_favorites().toInt() != -2274) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_appcore_get_filter_facets().toInt() != 2569) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_appcore_get_history_entry().toInt() != -13284) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_appcore_get_hot_searches().toInt() != -10431) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_appcore_get_related().toInt() != 13476) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_appcore_get_search_media_types().toInt() != -17447) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_appcore_get_suggestions().toInt() != -14458) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_appcore_get_watch_history().toInt() != -2920) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_appcore_gift_create_grant().toInt() != -25960) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_appcore_gift_grant_status().toInt() != -20820) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_appcore_gift_list_relations().toInt() != 4377) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_appcore_gift_revoke_relation().toInt() != -26147) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_appcore_has_admin_password().toInt() != -5866) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_appcore_is_dvr_channel().toInt() != -25939) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_appcore_is_favorite().toInt() != 22248) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_appcore_is_logged_in().toInt() != -28303) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_appcore_is_migrated().toInt() != -7881) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_appcore_list_pages().toInt() != 27919) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_appcore_load_page().toInt() != 27517) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_appcore_lock_all_private().toInt() != 5711) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_appcore_log_click().toInt() != 22451) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_appcore_log_search().toInt() != -30964) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        // The login variants are checked one by one: login, login_password and the login_v2_
        // family through grant_select. A change confined to one step of the v2 flow, such as
        // grant_claim, still fails initialization on its own check.
        if (uniffi_sylerix_ffi_checksum_method_appcore_login().toInt() != -12016) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_appcore_login_password().toInt() != -28404) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_appcore_login_v2_account().toInt() != 32761) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_appcore_login_v2_code().toInt() != 9421) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_appcore_login_v2_device().toInt() != -16231) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_appcore_login_v2_grant().toInt() != 8747) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_appcore_login_v2_grant_claim().toInt() != -13227) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_appcore_login_v2_grant_select().toInt() != 30822) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_appcore_logout().toInt() != 7164) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_appcore_migrate_import().toInt() != -31454) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_appcore_open_playback().toInt() != 8830) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_appcore_prefetch_zap_neighbors().toInt() != -13993) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_appcore_private_pins().toInt() != 29164) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_appcore_resolve_data_source().toInt() != -31061) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_appcore_resolve_data_source_page().toInt() != 15339) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_appcore_resolve_engine_for().toInt() != 2910) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_appcore_resolve_initial_engine_for().toInt() != 16501) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_appcore_resolve_page_entry().toInt() != -24962) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_appcore_resolve_playback_start().toInt() != -4257) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        // search, search_filtered and search_unified each have their own getter and constant.
        // Agreement on the plain search signature does not cover the other two.
        if (uniffi_sylerix_ffi_checksum_method_appcore_search().toInt() != 20460) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_appcore_search_filtered().toInt() != 26299) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_appcore_search_unified().toInt() != 603) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_appcore_set_admin_password().toInt() != 9391) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_appcore_set_app_state().toInt() != 20861) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        // This shares -4164 with the is_valid_private_pin check. Matching is per getter, so
        // comparing the two constants with each other proves nothing about either item.
        if (uniffi_sylerix_ffi_checksum_method_appcore_set_asr_language().toInt() != -4164) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_appcore_set_content_language().toInt() != 10648) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_appcore_set_current_page().toInt() != -1300) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_appcore_set_favorite().toInt() != 16307) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_appcore_set_playback_active().toInt() != -8652) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_appcore_tenant_config().toInt() != -24989) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_appcore_transcribe_audio().toInt() != 28472) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_appcore_transcribe_pcm().toInt() != -24137) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_appcore_unlock_pages().toInt() != -4941) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_appcore_unlocked_private_count().toInt() != 10514) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_appcore_warm_up_mesh().toInt() != -4251) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        // cache_usage, clear_cache and clear_local_data follow warm_up_mesh, not the alphabetical
        // appcore run. A new check can be added at any point in the block without changing the
        // result when everything matches.
        if (uniffi_sylerix_ffi_checksum_method_appcore_cache_usage().toInt() != -17484) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_appcore_clear_cache().toInt() != -12939) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_appcore_clear_local_data().toInt() != -18690) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        // cancelscope has two method checks here and a constructor check near the end of the
        // block. All three must match independently.
        if (uniffi_sylerix_ffi_checksum_method_cancelscope_cancel().toInt() != 26708) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_cancelscope_is_cancelled().toInt() != 28794) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        // Listener entries such as corelistener on_event are checked alongside the callable
        // functions. A change to a listener method's signature is therefore rejected when the
        // object loads, like any other item.
        if (uniffi_sylerix_ffi_checksum_method_corelistener_on_event().toInt() != 32582) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_downloadprogresslistener_on_progress().toInt() != -8699) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        // The six searchpager method checks do not depend on each other, and its constructor is
        // checked separately at the end. A library where only the pager's start signature changed
        // fails here.
        if (uniffi_sylerix_ffi_checksum_method_searchpager_invalidate().toInt() != 20983) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_searchpager_is_current().toInt() != -1179) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        // searchpager next and playercontroller next share a method name but belong to different
        // objects. The object name inside the getter keeps their symbols and checksums apart.
        if (uniffi_sylerix_ffi_checksum_method_searchpager_next().toInt() != 12584) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_searchpager_on_failure().toInt() != 23086) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_searchpager_on_success().toInt() != -6847) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_searchpager_start().toInt() != -22565) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        // The speedtestlistener checks read on_progress before on_done, the reverse of the
        // declarations at the bottom. A check pairs with its external by name, not by position.
        if (uniffi_sylerix_ffi_checksum_method_speedtestlistener_on_progress().toInt() != -10843) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_speedtestlistener_on_done().toInt() != -28878) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        // The playercontroller method checks start here and run until the playerlistener entries.
        // Like the other groups, they are verified before any of the player's functions can be
        // reached through these bindings.
        if (uniffi_sylerix_ffi_checksum_method_playercontroller_adjust_sub_delay().toInt() != -10180) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_playercontroller_auto_switch_transport().toInt() != -16217) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_playercontroller_channel_context().toInt() != -23610) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_playercontroller_channel_context_for_panel().toInt() != 15917) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_playercontroller_current_dvr_window().toInt() != -9595) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_playercontroller_disable_progress_tracking().toInt() != 6850) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_playercontroller_next().toInt() != 3060) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_playercontroller_note_progress_event().toInt() != -17042) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_playercontroller_on_engine_event().toInt() != 29720) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_playercontroller_on_link_state().toInt() != 9624) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_playercontroller_on_network_available().toInt() != 734) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_playercontroller_open().toInt() != 30554) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_playercontroller_pause().toInt() != -9223) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_playercontroller_play().toInt() != 27580) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_playercontroller_play_program().toInt() != 14825) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_playercontroller_prepare().toInt() != -2947) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_playercontroller_prev().toInt() != -14397) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_playercontroller_realloc_transport().toInt() != 1253) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_playercontroller_replay().toInt() != 19301) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_playercontroller_report_live_started().toInt() != 32461) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        // Long names such as reset_buffering_clock_for_user_open pose no problem for direct
        // mapping. The only requirement is that the Kotlin external name and the exported symbol
        // are identical.
        if (uniffi_sylerix_ffi_checksum_method_playercontroller_reset_buffering_clock_for_user_open().toInt() != 21168) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_playercontroller_retry_realloc().toInt() != 3443) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_playercontroller_search_channels().toInt() != 7245) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_playercontroller_seek().toInt() != -5586) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_playercontroller_select_track().toInt() != -30709) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_playercontroller_set_catchup_play_mode().toInt() != 8670) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_playercontroller_set_engine_pinned().toInt() != -16861) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_playercontroller_set_hwdec().toInt() != -21017) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_playercontroller_set_muted().toInt() != -10822) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_playercontroller_set_progress_context().toInt() != -11246) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_playercontroller_set_resume_position().toInt() != -3376) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_playercontroller_set_speed().toInt() != 9799) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_playercontroller_set_sub_delay().toInt() != 30059) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_playercontroller_set_surface().toInt() != 5745) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_playercontroller_set_video_aspect().toInt() != 5709) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_playercontroller_shutdown().toInt() != -23508) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_playercontroller_stop().toInt() != -15823) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_playercontroller_sub_delay_ms().toInt() != -30611) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_playercontroller_switch_content().toInt() != 26132) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_playercontroller_switch_engine().toInt() != 19733) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_playercontroller_take_stall_count().toInt() != 12159) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_playercontroller_view_state().toInt() != 929) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        // zap, zap_order and zap_step are three distinct items with unrelated constants, and the
        // top-level zap_commit_ms and zap_trace_begin checks are separate again.
        if (uniffi_sylerix_ffi_checksum_method_playercontroller_zap().toInt() != 32558) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_playercontroller_zap_order().toInt() != -15250) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_playercontroller_zap_step().toInt() != 18584) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        // The playerlistener checks list on_view_state before on_engine_command, the reverse of
        // their declaration order. The pairing is by name, so both orders are equivalent.
        if (uniffi_sylerix_ffi_checksum_method_playerlistener_on_view_state().toInt() != -25454) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_method_playerlistener_on_engine_command().toInt() != -6436) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        // Constructor checksums come last, after every method of the same objects. A library where
        // only a constructor changed passes all the method checks above and then fails here.
        if (uniffi_sylerix_ffi_checksum_constructor_proxycontroller_new().toInt() != 21052) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_constructor_appcore_new().toInt() != -12231) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        if (uniffi_sylerix_ffi_checksum_constructor_cancelscope_new().toInt() != 23653) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
        // This is the final check. Once it passes, the init block returns normally and the object
        // is marked initialized. Later accesses go straight to the external calls with no further
        // verification for the life of the class loader.
        if (uniffi_sylerix_ffi_checksum_constructor_searchpager_new().toInt() != 9764) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
    }

    /**
     * This getter returns Int, unlike the checksum getters, which is why the init block compares
     * it without conversion. Like every declaration below, it has no Kotlin body; JNA supplies the
     * implementation after Native.register links the symbol of the same name.
     */
    external fun ffi_sylerix_ffi_uniffi_contract_version(): Int
    /**
     * The externals are declared in alphabetical order, independent of the order the init block
     * calls them, and a declaration's position has no effect on binding or checking. Each checksum
     * getter takes no arguments and returns Short. That 16-bit signed type must match the native
     * return width for JNA direct mapping to read the value correctly.
     */
    external fun uniffi_sylerix_ffi_checksum_constructor_appcore_new(): Short
    external fun uniffi_sylerix_ffi_checksum_constructor_cancelscope_new(): Short
    external fun uniffi_sylerix_ffi_checksum_constructor_proxycontroller_new(): Short
    external fun uniffi_sylerix_ffi_checksum_constructor_searchpager_new(): Short
    /**
     * The getters for top-level function checksums put the item's name after checksum_func_. The
     * init block calls them by exactly these names.
     */
    external fun uniffi_sylerix_ffi_checksum_func_cached_resource_path_static(): Short
    external fun uniffi_sylerix_ffi_checksum_func_channel_number_commit_ms(): Short
    external fun uniffi_sylerix_ffi_checksum_func_channel_number_max_digits(): Short
    external fun uniffi_sylerix_ffi_checksum_func_debug_play_url_params(): Short
    external fun uniffi_sylerix_ffi_checksum_func_default_playback_speed(): Short
    external fun uniffi_sylerix_ffi_checksum_func_ended_action(): Short
    external fun uniffi_sylerix_ffi_checksum_func_episode_group_of(): Short
    external fun uniffi_sylerix_ffi_checksum_func_episode_groups(): Short
    external fun uniffi_sylerix_ffi_checksum_func_episode_policy_for(): Short
    external fun uniffi_sylerix_ffi_checksum_func_history_days_ago(): Short
    external fun uniffi_sylerix_ffi_checksum_func_history_group(): Short
    external fun uniffi_sylerix_ffi_checksum_func_is_live_media_type(): Short
    external fun uniffi_sylerix_ffi_checksum_func_is_terminal_device_auth_error(): Short
    external fun uniffi_sylerix_ffi_checksum_func_is_terminal_grant_error(): Short
    external fun uniffi_sylerix_ffi_checksum_func_is_valid_private_pin(): Short
    external fun uniffi_sylerix_ffi_checksum_func_legacy_aspect_codes(): Short
    external fun uniffi_sylerix_ffi_checksum_func_match_channel_number(): Short
    external fun uniffi_sylerix_ffi_checksum_func_match_private_pin(): Short
    external fun uniffi_sylerix_ffi_checksum_func_max_private_pin_len(): Short
    external fun uniffi_sylerix_ffi_checksum_func_picture_from_legacy(): Short
    external fun uniffi_sylerix_ffi_checksum_func_picture_geometry(): Short
    external fun uniffi_sylerix_ffi_checksum_func_picture_to_legacy(): Short
    external fun uniffi_sylerix_ffi_checksum_func_plan_epg_days(): Short
    external fun uniffi_sylerix_ffi_checksum_func_play_mode_menu(): Short
    external fun uniffi_sylerix_ffi_checksum_func_playback_speed_options(): Short
    external fun uniffi_sylerix_ffi_checksum_func_private_pin_length(): Short
    external fun uniffi_sylerix_ffi_checksum_func_private_search_media_type(): Short
    external fun uniffi_sylerix_ffi_checksum_func_resolve_card_entry(): Short
    external fun uniffi_sylerix_ffi_checksum_func_resolve_play_mode(): Short
    external fun uniffi_sylerix_ffi_checksum_func_resolve_resume_plan(): Short
    external fun uniffi_sylerix_ffi_checksum_func_resolve_search_media_type(): Short
    /**
     * run_speedtest sits here in alphabetical order, although the init block checks it after
     * zhuyin_initial. Declaration order and call order are unrelated.
     */
    external fun uniffi_sylerix_ffi_checksum_func_run_speedtest(): Short
    external fun uniffi_sylerix_ffi_checksum_func_should_try_secret_unlock(): Short
    external fun uniffi_sylerix_ffi_checksum_func_snap_playback_speed(): Short
    external fun uniffi_sylerix_ffi_checksum_func_speedtest_download(): Short
    external fun uniffi_sylerix_ffi_checksum_func_speedtest_info(): Short
    external fun uniffi_sylerix_ffi_checksum_func_speedtest_info_typed(): Short
    external fun uniffi_sylerix_ffi_checksum_func_sub_delay_limit_ms(): Short
    external fun uniffi_sylerix_ffi_checksum_func_with_launch_episode(): Short
    external fun uniffi_sylerix_ffi_checksum_func_zap_commit_ms(): Short
    external fun uniffi_sylerix_ffi_checksum_func_zap_trace_begin(): Short
    external fun uniffi_sylerix_ffi_checksum_func_zhuyin_initial(): Short
    /**
     * The getters for appcore method checksums are named checksum_method_appcore_ followed by the
     * method name. Verifying a further appcore method needs both a declaration here and a
     * comparison in the init block, and the library must export the matching symbol for the call
     * to link.
     */
    external fun uniffi_sylerix_ffi_checksum_method_appcore_asr_language(): Short
    external fun uniffi_sylerix_ffi_checksum_method_appcore_build_ver(): Short
    external fun uniffi_sylerix_ffi_checksum_method_appcore_cache_resource(): Short
    external fun uniffi_sylerix_ffi_checksum_method_appcore_cache_usage(): Short
    external fun uniffi_sylerix_ffi_checksum_method_appcore_cache_video(): Short
    external fun uniffi_sylerix_ffi_checksum_method_appcore_channels_for_content(): Short
    external fun uniffi_sylerix_ffi_checksum_method_appcore_check_update(): Short
    external fun uniffi_sylerix_ffi_checksum_method_appcore_clear_cache(): Short
    external fun uniffi_sylerix_ffi_checksum_method_appcore_clear_local_data(): Short
    external fun uniffi_sylerix_ffi_checksum_method_appcore_clear_playback_state(): Short
    external fun uniffi_sylerix_ffi_checksum_method_appcore_clear_watch_history(): Short
    external fun uniffi_sylerix_ffi_checksum_method_appcore_content_language(): Short
    external fun uniffi_sylerix_ffi_checksum_method_appcore_current_session(): Short
    external fun uniffi_sylerix_ffi_checksum_method_appcore_delete_history_item(): Short
    external fun uniffi_sylerix_ffi_checksum_method_appcore_download_update(): Short
    external fun uniffi_sylerix_ffi_checksum_method_appcore_dump_net_metrics(): Short
    external fun uniffi_sylerix_ffi_checksum_method_appcore_dvr_scheme_known(): Short
    external fun uniffi_sylerix_ffi_checksum_method_appcore_enable_incident_upload_after_login(): Short
    external fun uniffi_sylerix_ffi_checksum_method_appcore_get_content_detail(): Short
    external fun uniffi_sylerix_ffi_checksum_method_appcore_get_dvr_coverage(): Short
    external fun uniffi_sylerix_ffi_checksum_method_appcore_get_epg(): Short
    external fun uniffi_sylerix_ffi_checksum_method_appcore_get_epg_inline(): Short
    external fun uniffi_sylerix_ffi_checksum_method_appcore_get_favorite_ids(): Short
    external fun uniffi_sylerix_ffi_checksum_method_appcore_get_favorites(): Short
    external fun uniffi_sylerix_ffi_checksum_method_appcore_get_filter_facets(): Short
    external fun uniffi_sylerix_ffi_checksum_method_appcore_get_history_entry(): Short
    external fun uniffi_sylerix_ffi_checksum_method_appcore_get_hot_searches(): Short
    external fun uniffi_sylerix_ffi_checksum_method_appcore_get_related(): Short
    external fun uniffi_sylerix_ffi_checksum_method_appcore_get_search_media_types(): Short
    external fun uniffi_sylerix_ffi_checksum_method_appcore_get_suggestions(): Short
    external fun uniffi_sylerix_ffi_checksum_method_appcore_get_watch_history(): Short
    external fun uniffi_sylerix_ffi_checksum_method_appcore_gift_create_grant(): Short
    external fun uniffi_sylerix_ffi_checksum_method_appcore_gift_grant_status(): Short
    external fun uniffi_sylerix_ffi_checksum_method_appcore_gift_list_relations(): Short
    external fun uniffi_sylerix_ffi_checksum_method_appcore_gift_revoke_relation(): Short
    external fun uniffi_sylerix_ffi_checksum_method_appcore_has_admin_password(): Short
    external fun uniffi_sylerix_ffi_checksum_method_appcore_is_dvr_channel(): Short
    external fun uniffi_sylerix_ffi_checksum_method_appcore_is_favorite(): Short
    external fun uniffi_sylerix_ffi_checksum_method_appcore_is_logged_in(): Short
    external fun uniffi_sylerix_ffi_checksum_method_appcore_is_migrated(): Short
    external fun uniffi_sylerix_ffi_checksum_method_appcore_list_pages(): Short
    external fun uniffi_sylerix_ffi_checksum_method_appcore_load_page(): Short
    external fun uniffi_sylerix_ffi_checksum_method_appcore_lock_all_private(): Short
    external fun uniffi_sylerix_ffi_checksum_method_appcore_log_click(): Short
    external fun uniffi_sylerix_ffi_checksum_method_appcore_log_search(): Short
    external fun uniffi_sylerix_ffi_checksum_method_appcore_login(): Short
    external fun uniffi_sylerix_ffi_checksum_method_appcore_login_password(): Short
    external fun uniffi_sylerix_ffi_checksum_method_appcore_login_v2_account(): Short
    external fun uniffi_sylerix_ffi_checksum_method_appcore_login_v2_code(): Short
    external fun uniffi_sylerix_ffi_checksum_method_appcore_login_v2_device(): Short
    external fun uniffi_sylerix_ffi_checksum_method_appcore_login_v2_grant(): Short
    external fun uniffi_sylerix_ffi_checksum_method_appcore_login_v2_grant_claim(): Short
    external fun uniffi_sylerix_ffi_checksum_method_appcore_login_v2_grant_select(): Short
    external fun uniffi_sylerix_ffi_checksum_method_appcore_logout(): Short
    external fun uniffi_sylerix_ffi_checksum_method_appcore_migrate_import(): Short
    external fun uniffi_sylerix_ffi_checksum_method_appcore_open_playback(): Short
    external fun uniffi_sylerix_ffi_checksum_method_appcore_prefetch_zap_neighbors(): Short
    external fun uniffi_sylerix_ffi_checksum_method_appcore_private_pins(): Short
    external fun uniffi_sylerix_ffi_checksum_method_appcore_resolve_data_source(): Short
    external fun uniffi_sylerix_ffi_checksum_method_appcore_resolve_data_source_page(): Short
    external fun uniffi_sylerix_ffi_checksum_method_appcore_resolve_engine_for(): Short
    external fun uniffi_sylerix_ffi_checksum_method_appcore_resolve_initial_engine_for(): Short
    external fun uniffi_sylerix_ffi_checksum_method_appcore_resolve_page_entry(): Short
    external fun uniffi_sylerix_ffi_checksum_method_appcore_resolve_playback_start(): Short
    external fun uniffi_sylerix_ffi_checksum_method_appcore_search(): Short
    external fun uniffi_sylerix_ffi_checksum_method_appcore_search_filtered(): Short
    external fun uniffi_sylerix_ffi_checksum_method_appcore_search_unified(): Short
    external fun uniffi_sylerix_ffi_checksum_method_appcore_set_admin_password(): Short
    external fun uniffi_sylerix_ffi_checksum_method_appcore_set_app_state(): Short
    external fun uniffi_sylerix_ffi_checksum_method_appcore_set_asr_language(): Short
    external fun uniffi_sylerix_ffi_checksum_method_appcore_set_content_language(): Short
    external fun uniffi_sylerix_ffi_checksum_method_appcore_set_current_page(): Short
    external fun uniffi_sylerix_ffi_checksum_method_appcore_set_favorite(): Short
    external fun uniffi_sylerix_ffi_checksum_method_appcore_set_playback_active(): Short
    external fun uniffi_sylerix_ffi_checksum_method_appcore_tenant_config(): Short
    external fun uniffi_sylerix_ffi_checksum_method_appcore_transcribe_audio(): Short
    external fun uniffi_sylerix_ffi_checksum_method_appcore_transcribe_pcm(): Short
    external fun uniffi_sylerix_ffi_checksum_method_appcore_unlock_pages(): Short
    external fun uniffi_sylerix_ffi_checksum_method_appcore_unlocked_private_count(): Short
    external fun uniffi_sylerix_ffi_checksum_method_appcore_warm_up_mesh(): Short
    /**
     * The cancelscope method getters come before the listener getters only because of alphabetical
     * order. Their constructor getter is declared at the top with the other constructors.
     */
    external fun uniffi_sylerix_ffi_checksum_method_cancelscope_cancel(): Short
    external fun uniffi_sylerix_ffi_checksum_method_cancelscope_is_cancelled(): Short
    external fun uniffi_sylerix_ffi_checksum_method_corelistener_on_event(): Short
    external fun uniffi_sylerix_ffi_checksum_method_downloadprogresslistener_on_progress(): Short
    /**
     * The playercontroller method getters form the longest method group after appcore. Each one is
     * read once, during initialization.
     */
    external fun uniffi_sylerix_ffi_checksum_method_playercontroller_adjust_sub_delay(): Short
    external fun uniffi_sylerix_ffi_checksum_method_playercontroller_auto_switch_transport(): Short
    external fun uniffi_sylerix_ffi_checksum_method_playercontroller_channel_context(): Short
    external fun uniffi_sylerix_ffi_checksum_method_playercontroller_channel_context_for_panel(): Short
    external fun uniffi_sylerix_ffi_checksum_method_playercontroller_current_dvr_window(): Short
    external fun uniffi_sylerix_ffi_checksum_method_playercontroller_disable_progress_tracking(): Short
    external fun uniffi_sylerix_ffi_checksum_method_playercontroller_next(): Short
    external fun uniffi_sylerix_ffi_checksum_method_playercontroller_note_progress_event(): Short
    external fun uniffi_sylerix_ffi_checksum_method_playercontroller_on_engine_event(): Short
    external fun uniffi_sylerix_ffi_checksum_method_playercontroller_on_link_state(): Short
    external fun uniffi_sylerix_ffi_checksum_method_playercontroller_on_network_available(): Short
    external fun uniffi_sylerix_ffi_checksum_method_playercontroller_open(): Short
    external fun uniffi_sylerix_ffi_checksum_method_playercontroller_pause(): Short
    external fun uniffi_sylerix_ffi_checksum_method_playercontroller_play(): Short
    external fun uniffi_sylerix_ffi_checksum_method_playercontroller_play_program(): Short
    external fun uniffi_sylerix_ffi_checksum_method_playercontroller_prepare(): Short
    external fun uniffi_sylerix_ffi_checksum_method_playercontroller_prev(): Short
    external fun uniffi_sylerix_ffi_checksum_method_playercontroller_realloc_transport(): Short
    external fun uniffi_sylerix_ffi_checksum_method_playercontroller_replay(): Short
    external fun uniffi_sylerix_ffi_checksum_method_playercontroller_report_live_started(): Short
    external fun uniffi_sylerix_ffi_checksum_method_playercontroller_reset_buffering_clock_for_user_open(): Short
    external fun uniffi_sylerix_ffi_checksum_method_playercontroller_retry_realloc(): Short
    external fun uniffi_sylerix_ffi_checksum_method_playercontroller_search_channels(): Short
    external fun uniffi_sylerix_ffi_checksum_method_playercontroller_seek(): Short
    external fun uniffi_sylerix_ffi_checksum_method_playercontroller_select_track(): Short
    external fun uniffi_sylerix_ffi_checksum_method_playercontroller_set_catchup_play_mode(): Short
    external fun uniffi_sylerix_ffi_checksum_method_playercontroller_set_engine_pinned(): Short
    external fun uniffi_sylerix_ffi_checksum_method_playercontroller_set_hwdec(): Short
    external fun uniffi_sylerix_ffi_checksum_method_playercontroller_set_muted(): Short
    external fun uniffi_sylerix_ffi_checksum_method_playercontroller_set_progress_context(): Short
    external fun uniffi_sylerix_ffi_checksum_method_playercontroller_set_resume_position(): Short
    external fun uniffi_sylerix_ffi_checksum_method_playercontroller_set_speed(): Short
    external fun uniffi_sylerix_ffi_checksum_method_playercontroller_set_sub_delay(): Short
    external fun uniffi_sylerix_ffi_checksum_method_playercontroller_set_surface(): Short
    external fun uniffi_sylerix_ffi_checksum_method_playercontroller_set_video_aspect(): Short
    external fun uniffi_sylerix_ffi_checksum_method_playercontroller_shutdown(): Short
    external fun uniffi_sylerix_ffi_checksum_method_playercontroller_stop(): Short
    external fun uniffi_sylerix_ffi_checksum_method_playercontroller_sub_delay_ms(): Short
    external fun uniffi_sylerix_ffi_checksum_method_playercontroller_switch_content(): Short
    external fun uniffi_sylerix_ffi_checksum_method_playercontroller_switch_engine(): Short
    external fun uniffi_sylerix_ffi_checksum_method_playercontroller_take_stall_count(): Short
    external fun uniffi_sylerix_ffi_checksum_method_playercontroller_view_state(): Short
    external fun uniffi_sylerix_ffi_checksum_method_playercontroller_zap(): Short
    external fun uniffi_sylerix_ffi_checksum_method_playercontroller_zap_order(): Short
    external fun uniffi_sylerix_ffi_checksum_method_playercontroller_zap_step(): Short
    /**
     * playerlistener getters are declared with on_engine_command first, which is the opposite of
     * the order in which the init block checks them.
     */
    external fun uniffi_sylerix_ffi_checksum_method_playerlistener_on_engine_command(): Short
    external fun uniffi_sylerix_ffi_checksum_method_playerlistener_on_view_state(): Short
    /**
     * The proxycontroller method getters appear here alphabetically, although the init block
     * checks this group first among the methods.
     */
    external fun uniffi_sylerix_ffi_checksum_method_proxycontroller_add_stream(): Short
    external fun uniffi_sylerix_ffi_checksum_method_proxycontroller_enable_incident_upload(): Short
    external fun uniffi_sylerix_ffi_checksum_method_proxycontroller_host_port(): Short
    external fun uniffi_sylerix_ffi_checksum_method_proxycontroller_prepare_transport(): Short
    external fun uniffi_sylerix_ffi_checksum_method_proxycontroller_remove_stream(): Short
    external fun uniffi_sylerix_ffi_checksum_method_proxycontroller_remove_transport(): Short
    external fun uniffi_sylerix_ffi_checksum_method_proxycontroller_report_buffer(): Short
    /**
     * The searchpager getters pair with the six searchpager checks in the init block and with the
     * searchpager constructor getter declared near the top.
     */
    external fun uniffi_sylerix_ffi_checksum_method_searchpager_invalidate(): Short
    external fun uniffi_sylerix_ffi_checksum_method_searchpager_is_current(): Short
    external fun uniffi_sylerix_ffi_checksum_method_searchpager_next(): Short
    external fun uniffi_sylerix_ffi_checksum_method_searchpager_on_failure(): Short
    external fun uniffi_sylerix_ffi_checksum_method_searchpager_on_success(): Short
    external fun uniffi_sylerix_ffi_checksum_method_searchpager_start(): Short
    external fun uniffi_sylerix_ffi_checksum_method_speedtestlistener_on_done(): Short
    /**
     * This is the last declaration. The object has no other members, so after a successful init it
     * exposes only these getters and the contract version getter.
     */
    external fun uniffi_sylerix_ffi_checksum_method_speedtestlistener_on_progress(): Short
}
