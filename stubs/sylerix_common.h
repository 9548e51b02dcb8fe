/*
 * Stand-in for the native core (shared part). The real sylerix_ffi / sylerix_player libraries
 * and the service behind them are not available; sylerix_ffi.c and sylerix_player.c answer the
 * app's JNA bindings instead. This header holds what both need: the C layout of RustBuffer,
 * ForeignBytes and the call status as the Kotlin bindings declare them, the rustbuffer and
 * rust_future entry points, and a big-endian writer/reader for the records that the Kotlin
 * converters read and write.
 */
#ifndef SYLERIX_COMMON_H
#define SYLERIX_COMMON_H

#include <stdint.h>
#include <stdlib.h>
#include <string.h>

#define EXPORT __attribute__((visibility("default")))
#define SF static __attribute__((unused))

typedef struct { uint64_t capacity; uint64_t len; uint8_t *data; } RustBuffer;
typedef struct { int32_t len; const uint8_t *data; } ForeignBytes;
typedef struct { int8_t code; RustBuffer error_buf; } RustCallStatus;
typedef void (*ContinuationCb)(int64_t data, int8_t poll);

/* Both libraries allocate with malloc, so a buffer made by one may be freed by the other.
 * rustbuffer_alloc(n) hands out n zeroed bytes (len = n): Kotlin writes into them and sets len. */
SF RustBuffer rb_new(uint64_t size) {
    RustBuffer b;
    b.capacity = size ? size : 1;
    b.len = 0;
    b.data = calloc(1, b.capacity);
    return b;
}

#define RUSTBUFFER_FUNCS(P) \
EXPORT RustBuffer ffi_sylerix_##P##_rustbuffer_alloc(int64_t size, RustCallStatus *st) { \
    (void)st; RustBuffer b = rb_new((uint64_t)size); b.len = (uint64_t)size; return b; } \
EXPORT void ffi_sylerix_##P##_rustbuffer_free(RustBuffer b, RustCallStatus *st) { (void)st; free(b.data); } \
EXPORT RustBuffer ffi_sylerix_##P##_rustbuffer_from_bytes(ForeignBytes f, RustCallStatus *st) { \
    (void)st; RustBuffer b = rb_new((uint64_t)f.len); if (f.len > 0) memcpy(b.data, f.data, (size_t)f.len); \
    b.len = (uint64_t)(f.len > 0 ? f.len : 0); return b; } \
EXPORT RustBuffer ffi_sylerix_##P##_rustbuffer_reserve(RustBuffer b, int64_t add, RustCallStatus *st) { \
    (void)st; uint64_t need = b.len + (uint64_t)add; \
    if (need > b.capacity) { b.data = realloc(b.data, need); b.capacity = need; } return b; }

/* No call in these bindings is async: the future entry points exist only because JNA binds them. */
#define FUTURE_FUNCS(P, S, T, Z) \
EXPORT void ffi_sylerix_##P##_rust_future_poll_##S(int64_t h, ContinuationCb cb, int64_t d) { (void)h; if (cb) cb(d, 0); } \
EXPORT void ffi_sylerix_##P##_rust_future_cancel_##S(int64_t h) { (void)h; } \
EXPORT void ffi_sylerix_##P##_rust_future_free_##S(int64_t h) { (void)h; } \
EXPORT T ffi_sylerix_##P##_rust_future_complete_##S(int64_t h, RustCallStatus *st) { (void)h; (void)st; return Z; }
#define FUTURE_VOID(P) \
EXPORT void ffi_sylerix_##P##_rust_future_poll_void(int64_t h, ContinuationCb cb, int64_t d) { (void)h; if (cb) cb(d, 0); } \
EXPORT void ffi_sylerix_##P##_rust_future_cancel_void(int64_t h) { (void)h; } \
EXPORT void ffi_sylerix_##P##_rust_future_free_void(int64_t h) { (void)h; } \
EXPORT void ffi_sylerix_##P##_rust_future_complete_void(int64_t h, RustCallStatus *st) { (void)h; (void)st; }
#define ALL_FUTURES(P) \
    FUTURE_FUNCS(P, u8, int8_t, 0) FUTURE_FUNCS(P, i8, int8_t, 0) FUTURE_FUNCS(P, u16, int16_t, 0) \
    FUTURE_FUNCS(P, i16, int16_t, 0) FUTURE_FUNCS(P, u32, int32_t, 0) FUTURE_FUNCS(P, i32, int32_t, 0) \
    FUTURE_FUNCS(P, u64, int64_t, 0) FUTURE_FUNCS(P, i64, int64_t, 0) FUTURE_FUNCS(P, f32, float, 0) \
    FUTURE_FUNCS(P, f64, double, 0) FUTURE_FUNCS(P, rust_buffer, RustBuffer, rb_new(0)) FUTURE_VOID(P)

/* ---- big-endian writer ---- */
typedef struct { uint8_t *p; size_t len, cap; } W;

SF void w_put(W *w, const void *src, size_t n) {
    if (!n) return;
    if (w->len + n > w->cap) {
        size_t c = w->cap ? w->cap * 2 : 64;
        while (c < w->len + n) c *= 2;
        w->p = realloc(w->p, c);
        w->cap = c;
    }
    memcpy(w->p + w->len, src, n);
    w->len += n;
}
SF void w_u8(W *w, int v) { uint8_t b = (uint8_t)v; w_put(w, &b, 1); }
SF void w_i32(W *w, int32_t v) {
    uint8_t b[4] = { (uint8_t)(v >> 24), (uint8_t)(v >> 16), (uint8_t)(v >> 8), (uint8_t)v };
    w_put(w, b, 4);
}
SF void w_i64(W *w, int64_t v) { w_i32(w, (int32_t)(v >> 32)); w_i32(w, (int32_t)v); }
SF void w_f64(W *w, double d) { int64_t v; memcpy(&v, &d, 8); w_i64(w, v); }
SF void w_str(W *w, const char *s) { size_t n = s ? strlen(s) : 0; w_i32(w, (int32_t)n); w_put(w, s ? s : "", n); }
SF void w_opt_str(W *w, const char *s) { if (!s) { w_u8(w, 0); return; } w_u8(w, 1); w_str(w, s); }
/* Hands the bytes over as a RustBuffer owned by Kotlin (len exact, data never null). */
SF RustBuffer w_done(W *w) {
    RustBuffer b;
    if (!w->p) { w->p = malloc(1); w->cap = 1; }
    b.data = w->p; b.len = w->len; b.capacity = w->cap;
    return b;
}
/* Top-level strings travel as raw UTF-8 without a length prefix. */
SF RustBuffer raw_str(const char *s) { W w = {0}; w_put(&w, s ? s : "", s ? strlen(s) : 0); return w_done(&w); }

/* ---- reader ---- */
typedef struct { const uint8_t *p; size_t len, pos; } Rd;

SF Rd rd(RustBuffer b) { Rd r = { b.data, (size_t)b.len, 0 }; return r; }
SF int r_ok(Rd *r, size_t n) { return r->pos + n <= r->len; }
SF int r_u8(Rd *r) { return r_ok(r, 1) ? r->p[r->pos++] : 0; }
SF int32_t r_i32(Rd *r) {
    if (!r_ok(r, 4)) { r->pos = r->len; return 0; }
    const uint8_t *b = r->p + r->pos; r->pos += 4;
    return (int32_t)(((uint32_t)b[0] << 24) | ((uint32_t)b[1] << 16) | ((uint32_t)b[2] << 8) | b[3]);
}
SF int64_t r_i64(Rd *r) { uint64_t hi = (uint32_t)r_i32(r); uint64_t lo = (uint32_t)r_i32(r); return (int64_t)((hi << 32) | lo); }
SF double r_f64(Rd *r) { int64_t v = r_i64(r); double d; memcpy(&d, &v, 8); return d; }
/* Length-prefixed string, returned as a malloc'ed C string. */
SF char *r_str(Rd *r) {
    int32_t n = r_i32(r);
    if (n < 0 || !r_ok(r, (size_t)n)) n = 0;
    char *s = malloc((size_t)n + 1);
    memcpy(s, r->p + r->pos, (size_t)n); s[n] = 0; r->pos += (size_t)n;
    return s;
}
SF char *r_opt_str(Rd *r) { return r_u8(r) ? r_str(r) : NULL; }
/* A top-level string argument: takes the buffer (the callee owns it) and returns a C string. */
SF char *arg_str(RustBuffer b) {
    char *s = malloc((size_t)b.len + 1);
    if (b.len) memcpy(s, b.data, (size_t)b.len);
    s[b.len] = 0;
    free(b.data);
    return s;
}
/* A serialized Option<String> argument. */
SF char *arg_opt_str(RustBuffer b) { Rd r = rd(b); char *s = r_opt_str(&r); free(b.data); return s; }

#endif
