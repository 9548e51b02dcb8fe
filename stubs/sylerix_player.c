/*
 * Stand-in for the native sylerix_player library (the playback-engine choice of the real core,
 * which is not available). It exports what uniffi/sylerix_player/UniffiLib.kt registers: the
 * rustbuffer and rust_future entry points and resolve_initial_engine. Only Media3 exists here,
 * so the engine is always MEDIA3. The catalogue and the player controller live in sylerix_ffi.c,
 * which also includes this file, so that either library name serves the sylerix_player bindings.
 */
#include "sylerix_common.h"

RUSTBUFFER_FUNCS(player)
ALL_FUTURES(player)

/* kind: PlaybackKind, hints: EngineHints; returns EngineId (1 LIBMPV, 2 MEDIA3). */
EXPORT RustBuffer uniffi_sylerix_player_fn_func_resolve_initial_engine(RustBuffer kind, int8_t media3Available,
                                                                       RustBuffer hints, RustCallStatus *st) {
    (void)media3Available; (void)st;
    free(kind.data);
    free(hints.data);
    W w = {0};
    w_i32(&w, 2);
    return w_done(&w);
}
