/*
 * Stand-in for the native core sylerix_ffi and the service behind it (the real library and its
 * server are not available). It exports every symbol that uniffi/sylerix_ffi/UniffiLib.kt and
 * IntegrityCheckingUniffiLib.kt register, plus the JNI entry points of dev.melsavia.tv.SurfaceBridge
 * and SecurityBridge (SurfaceBridge loads this library).
 *
 * The catalogue (tabs, pages, items with episodes, channels, EPG, private-page PINs, admin
 * password) comes from the plain data file stubs/sylerix_data.tsv, found through the environment
 * variable SYLERIX_DATA or, failing that, in a stubs/ folder above this library. Favourites,
 * watch history, unlocked pages, search pagers and player controllers live in memory.
 * Licence checks stay in force: every login and gift call is refused; attestation answers false.
 * Playback is driven by sending EngineCommands (Open, Play, ...) to the app's Media3 leg.
 */
#define _GNU_SOURCE
#include <ctype.h>
#include <dlfcn.h>
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <time.h>
#include <unistd.h>
#include "sylerix_common.h"

RUSTBUFFER_FUNCS(ffi)
ALL_FUTURES(ffi)

EXPORT int32_t ffi_sylerix_ffi_uniffi_contract_version(void) { return 30; }

/* API-shape checksums that IntegrityCheckingUniffiLib compares (not a licence). */
#define CK(n, v) EXPORT uint16_t uniffi_sylerix_ffi_checksum_##n(void) { return (uint16_t)(v); }
#include "sylerix_checksums.h"

/* ------------------------------------------------------------------ data file */

typedef struct { char *id, *title, *code, *type; int priv, vod, unlocked; } Tab;
typedef struct { char *page, *id, *tmpl, *title; } Section;
typedef struct { char *id, *kind, *title, *genre, *poster, *desc; int year; double score; } Item;
typedef struct { char *item, *id, *title, *url; int number; } Episode;
typedef struct { char *id, *title, *group, *url, *dvr, *range; int number; } Channel;
typedef struct { char *section, *ref; } Card;
typedef struct { char *channel, *title; int start, minutes; } Prog;
typedef struct { char *pin, *page; } Pin;
typedef struct { char *label, *image; } Contact;

#define LIST(T, name) static T *name; static int n_##name;
LIST(Tab, tabs) LIST(Section, sections) LIST(Item, items) LIST(Episode, episodes)
LIST(Channel, channels) LIST(Card, cards) LIST(Prog, progs) LIST(Pin, pins) LIST(Contact, contacts)
#define PUSH(name) (name = realloc(name, sizeof(*name) * (size_t)(n_##name + 1)), &name[n_##name++])

static char data_dir[1200] = ".";
static char *admin_password, *speedtest_file;
static pthread_once_t load_once = PTHREAD_ONCE_INIT;
static pthread_mutex_t mu = PTHREAD_MUTEX_INITIALIZER;

static char *dupf(char **f, int nf, int i) { return strdup(i < nf ? f[i] : ""); }

static int find_data_file(char *out, size_t n) {
    const char *env = getenv("SYLERIX_DATA");
    if (env && *env) { snprintf(out, n, "%s", env); return 1; }
    Dl_info info;
    if (!dladdr((void *)find_data_file, &info) || !info.dli_fname) return 0;
    char dir[1024];
    snprintf(dir, sizeof dir, "%s", info.dli_fname);
    for (int up = 0; up < 6; up++) {
        char *slash = strrchr(dir, '/');
        if (!slash) break;
        *slash = 0;
        snprintf(out, n, "%s/stubs/sylerix_data.tsv", dir);
        FILE *f = fopen(out, "r");
        if (f) { fclose(f); return 1; }
    }
    return 0;
}

static void seed_hist(const char *media, int days);

static void load_data(void) {
    char path[1200];
    if (!find_data_file(path, sizeof path)) { fprintf(stderr, "sylerix stand-in: no data file\n"); return; }
    FILE *f = fopen(path, "r");
    if (!f) { fprintf(stderr, "sylerix stand-in: cannot open %s\n", path); return; }
    snprintf(data_dir, sizeof data_dir, "%s", path);
    char *slash = strrchr(data_dir, '/');
    if (slash) *slash = 0; else strcpy(data_dir, ".");
    char line[2048];
    while (fgets(line, sizeof line, f)) {
        line[strcspn(line, "\r\n")] = 0;
        if (!line[0] || line[0] == '#') continue;
        char *fl[12]; int nf = 0;
        for (char *p = line; nf < 12;) {
            fl[nf++] = p;
            char *t = strchr(p, '\t');
            if (!t) break;
            *t = 0; p = t + 1;
        }
        const char *k = fl[0];
        if (!strcmp(k, "tab")) {
            Tab *t = PUSH(tabs);
            t->id = dupf(fl, nf, 1); t->title = dupf(fl, nf, 2); t->code = dupf(fl, nf, 3); t->type = dupf(fl, nf, 4);
            t->priv = nf > 5 && atoi(fl[5]); t->vod = nf > 6 && atoi(fl[6]); t->unlocked = 0;
        } else if (!strcmp(k, "section")) {
            Section *s = PUSH(sections);
            s->page = dupf(fl, nf, 1); s->id = dupf(fl, nf, 2); s->tmpl = dupf(fl, nf, 3); s->title = dupf(fl, nf, 4);
        } else if (!strcmp(k, "item")) {
            Item *it = PUSH(items);
            it->id = dupf(fl, nf, 1); it->kind = dupf(fl, nf, 2); it->title = dupf(fl, nf, 3);
            it->year = nf > 4 ? atoi(fl[4]) : 0; it->genre = dupf(fl, nf, 5); it->score = nf > 6 ? atof(fl[6]) : 0;
            it->poster = dupf(fl, nf, 7); it->desc = dupf(fl, nf, 8);
            if (!strcmp(it->poster, "-")) it->poster[0] = 0;
        } else if (!strcmp(k, "episode")) {
            Episode *e = PUSH(episodes);
            e->item = dupf(fl, nf, 1); e->id = dupf(fl, nf, 2); e->number = nf > 3 ? atoi(fl[3]) : 0;
            e->title = dupf(fl, nf, 4); e->url = dupf(fl, nf, 5);
        } else if (!strcmp(k, "channel")) {
            Channel *c = PUSH(channels);
            c->id = dupf(fl, nf, 1); c->number = nf > 2 ? atoi(fl[2]) : 0; c->title = dupf(fl, nf, 3);
            c->group = dupf(fl, nf, 4); c->url = dupf(fl, nf, 5); c->dvr = dupf(fl, nf, 6); c->range = dupf(fl, nf, 7);
        } else if (!strcmp(k, "card")) {
            Card *c = PUSH(cards);
            c->section = dupf(fl, nf, 1); c->ref = dupf(fl, nf, 2);
        } else if (!strcmp(k, "epg")) {
            Prog *p = PUSH(progs);
            p->channel = dupf(fl, nf, 1); p->start = nf > 2 ? atoi(fl[2]) : 0;
            p->minutes = nf > 3 ? atoi(fl[3]) : 0; p->title = dupf(fl, nf, 4);
        } else if (!strcmp(k, "pin")) {
            Pin *p = PUSH(pins);
            p->pin = dupf(fl, nf, 1); p->page = dupf(fl, nf, 2);
        } else if (!strcmp(k, "admin")) {
            free(admin_password);
            admin_password = dupf(fl, nf, 1);
        } else if (!strcmp(k, "contact")) {
            Contact *c = PUSH(contacts);
            c->label = dupf(fl, nf, 1); c->image = dupf(fl, nf, 2);
        } else if (!strcmp(k, "history")) {
            seed_hist(fl[1], nf > 2 ? atoi(fl[2]) : 0);
        } else if (!strcmp(k, "speedtest")) {
            free(speedtest_file);
            speedtest_file = dupf(fl, nf, 1);
        }
    }
    fclose(f);
}

static void ensure_data(void) { pthread_once(&load_once, load_data); }
static void lock(void) { ensure_data(); pthread_mutex_lock(&mu); }
static void unlock(void) { pthread_mutex_unlock(&mu); }

static Tab *find_tab(const char *id) { for (int i = 0; i < n_tabs; i++) if (!strcmp(tabs[i].id, id)) return &tabs[i]; return NULL; }
static Item *find_item(const char *id) { for (int i = 0; i < n_items; i++) if (!strcmp(items[i].id, id)) return &items[i]; return NULL; }
static Channel *find_channel(const char *id) { for (int i = 0; i < n_channels; i++) if (!strcmp(channels[i].id, id)) return &channels[i]; return NULL; }
static Section *find_section(const char *id) { for (int i = 0; i < n_sections; i++) if (!strcmp(sections[i].id, id)) return &sections[i]; return NULL; }
static int tab_open(const Tab *t) { return t && (!t->priv || t->unlocked); }
/* An item is visible when some card shows it on a page that is not locked. */
static int ref_visible(const char *ref) {
    for (int i = 0; i < n_cards; i++) {
        if (strcmp(cards[i].ref, ref)) continue;
        Section *s = find_section(cards[i].section);
        if (s && tab_open(find_tab(s->page))) return 1;
    }
    return 0;
}
static int episode_count(const char *item) { int n = 0; for (int i = 0; i < n_episodes; i++) n += !strcmp(episodes[i].item, item); return n; }
static Episode *first_episode(const char *item) { for (int i = 0; i < n_episodes; i++) if (!strcmp(episodes[i].item, item)) return &episodes[i]; return NULL; }

/* A play URL without a scheme names a file beside the data file. */
static char *play_url(const char *u) {
    char *out;
    if (!u || !*u) return strdup("");
    if (strstr(u, "://")) return strdup(u);
    if (asprintf(&out, "file://%s/%s", data_dir, u) < 0) return strdup("");
    return out;
}

static int64_t now_ms(void) { struct timespec ts; clock_gettime(CLOCK_REALTIME, &ts); return (int64_t)ts.tv_sec * 1000 + ts.tv_nsec / 1000000; }

/* ------------------------------------------------------------------ errors */

/* status 1 with a serialized AppError (ErrorConverter): 4 MessageError(msg), 5 ErrorWithCode. */
static void app_error(RustCallStatus *st, const char *code, const char *msg) {
    W w = {0};
    if (code) { w_i32(&w, 5); w_str(&w, code); w_str(&w, msg); }
    else { w_i32(&w, 4); w_str(&w, msg); }
    st->code = 1;
    st->error_buf = w_done(&w);
}
static RustBuffer rb_error(RustCallStatus *st, const char *msg) { RustBuffer none = {0, 0, NULL}; app_error(st, NULL, msg); return none; }
#define UNSUPPORTED(st) rb_error(st, "not supported by this core")

/* A service that cannot be reached (the boot's self-heal, a failed search): while the variable
 * SYLERIX_UNREACHABLE_<call> holds a count above 0, that call is to fail with a network error and
 * the count goes down by one. Unset, the call is answered. */
static int unreachable(const char *call) {
    char name[80], left[16];
    snprintf(name, sizeof name, "SYLERIX_UNREACHABLE_%s", call);
    pthread_mutex_lock(&mu);
    const char *v = getenv(name);
    int n = v ? atoi(v) : 0;
    if (n > 0) { snprintf(left, sizeof left, "%d", n - 1); setenv(name, left, 1); }
    pthread_mutex_unlock(&mu);
    return n > 0;
}

/* ------------------------------------------------------------------ tiny JSON helpers */

/* Code point cp in UTF-8 at o; returns the end. */
static char *put_utf8(char *o, unsigned cp) {
    if (cp < 0x80) *o++ = (char)cp;
    else if (cp < 0x800) { *o++ = (char)(0xC0 | cp >> 6); *o++ = (char)(0x80 | (cp & 0x3F)); }
    else if (cp < 0x10000) { *o++ = (char)(0xE0 | cp >> 12); *o++ = (char)(0x80 | (cp >> 6 & 0x3F)); *o++ = (char)(0x80 | (cp & 0x3F)); }
    else { *o++ = (char)(0xF0 | cp >> 18); *o++ = (char)(0x80 | (cp >> 12 & 0x3F)); *o++ = (char)(0x80 | (cp >> 6 & 0x3F)); *o++ = (char)(0x80 | (cp & 0x3F)); }
    return o;
}
/* The four hex digits after *p (a 'u'), moving p onto the last. */
static unsigned hex4(const char **p) {
    unsigned v = 0;
    for (int i = 0; i < 4 && isxdigit((unsigned char)(*p)[1]); i++) {
        char d = *++*p;
        v = v * 16 + (unsigned)(d <= '9' ? d - '0' : (d | 0x20) - 'a' + 10);
    }
    return v;
}

/* Value of "key":"..." in a flat JSON object, its escapes decoded (\uXXXX and surrogate pairs to UTF-8). */
static char *json_str(const char *json, const char *key) {
    if (!json) return NULL;
    char pat[128];
    snprintf(pat, sizeof pat, "\"%s\"", key);
    const char *p = strstr(json, pat);
    if (!p) return NULL;
    p += strlen(pat);
    while (*p == ' ' || *p == ':') p++;
    if (*p != '"') return NULL;
    char *out = malloc(strlen(p) + 1), *o = out;   /* an escape is never shorter than what it stands for */
    for (p++; *p && *p != '"'; p++) {
        if (*p != '\\') { *o++ = *p; continue; }
        switch (*++p) {
        case 'b': *o++ = '\b'; break;
        case 'f': *o++ = '\f'; break;
        case 'n': *o++ = '\n'; break;
        case 'r': *o++ = '\r'; break;
        case 't': *o++ = '\t'; break;
        case 'u': {
            unsigned cp = hex4(&p);
            if (cp >= 0xD800 && cp < 0xDC00 && p[1] == '\\' && p[2] == 'u') {
                const char *q = p + 2; unsigned lo = hex4(&q);
                if (lo >= 0xDC00 && lo < 0xE000) { cp = 0x10000 + ((cp - 0xD800) << 10) + (lo - 0xDC00); p = q; }
            }
            o = put_utf8(o, cp);
            break;
        }
        case '\0': p--; break;
        default: *o++ = *p;   /* \" \\ \/ */
        }
    }
    if (*p != '"') { free(out); return NULL; }
    *o = 0;
    return out;
}

/* ------------------------------------------------------------------ record writers */

/* MediaItem, as SearchRecordConverter reads it; a card's play URL goes in trailerUrl, a
 * channel's number in sortOrder, and a channel with catch-up names its DVR scheme and range template.
 * Only a channel card is available: what the home's channel dial and number entry may play. */
static void w_media(W *w, const char *id, const char *title, const char *desc, const char *poster,
                    double score, int year, int sort, int fav, const char *url, const char *dvr, const char *dvr_range,
                    int channel) {
    char *u = play_url(url);
    w_str(w, id); w_str(w, title); w_str(w, title); w_str(w, desc);
    w_str(w, ""); w_str(w, ""); w_str(w, ""); w_str(w, poster);
    w_f64(w, score); w_i32(w, year); w_i32(w, 0);
    w_str(w, poster); w_i32(w, sort); w_str(w, poster); w_str(w, u);
    free(u);
    w_u8(w, fav); w_str(w, ""); w_u8(w, 0); w_str(w, ""); w_str(w, ""); w_u8(w, 0);
    w_u8(w, 0);      /* feature: None */
    w_i32(w, 0);     /* features: [] */
    w_u8(w, channel); /* available */
    w_u8(w, 0);      /* sizeOverride: None */
    w_str(w, dvr); w_str(w, dvr_range);
}

static int is_fav(const char *id);

/* A card for an item or a channel id; returns 0 if the id is unknown. A channel card's description
 * names the channel, as the CH+/CH- dial shows it. A channel card in a catch-up row (catchup) is a
 * catch-up card: it names its channel's DVR scheme and range template. */
static int w_card(W *w, const char *ref, int sort, int catchup) {
    Item *it = find_item(ref);
    Episode *e = it ? first_episode(it->id) : NULL;
    if (it) { w_media(w, it->id, it->title, it->desc, it->poster, it->score, it->year, sort, is_fav(ref), e ? e->url : "", "", "", 0); return 1; }
    Channel *c = find_channel(ref);
    if (c) { w_media(w, c->id, c->title, c->title, "", 0, 0, c->number, is_fav(ref), c->url, catchup ? c->dvr : "", catchup ? c->range : "", 1); return 1; }
    return 0;
}

/* ChannelVs (sylerix_player FfiConverterTypeChannelVs); a channel with catch-up names its DVR scheme
 * and, for the scheme append, its range template. */
static void w_channel(W *w, const Channel *c) {
    char num[16];
    snprintf(num, sizeof num, "%d", c->number);
    w_str(w, c->id); w_str(w, c->title); w_str(w, num); w_i32(w, c->number);
    w_str(w, ""); w_str(w, c->group); w_str(w, c->dvr); w_str(w, c->range);
    w_u8(w, 0); /* audioTracks: None */
}
static void w_channels(W *w) { w_i32(w, n_channels); for (int i = 0; i < n_channels; i++) w_channel(w, &channels[i]); }
#define CHANNELS_READY 3 /* ChannelsState UNKNOWN, LOADING, READY */

/* A page of a list of refs as SearchResult (items, total, hasMore); page numbers start at 1;
 * catchup gives the cards their channel's catch-up scheme. */
#define PAGE_SIZE 20
static RustBuffer search_result(const char **refs, int n, int page, int catchup) {
    int from = (page > 1 ? page - 1 : 0) * PAGE_SIZE;
    int to = from + PAGE_SIZE < n ? from + PAGE_SIZE : n;
    W w = {0};
    w_i32(&w, to > from ? to - from : 0);
    for (int i = from; i < to; i++) w_card(&w, refs[i], i, catchup);
    w_i32(&w, n);
    w_u8(&w, to < n);
    return w_done(&w);
}

/* Visible items (once each) whose title contains kw (NULL = all) and, if tab is given, that sit on it. */
static int collect_items(const char **out, const char *kw, const Tab *tab) {
    int n = 0;
    for (int i = 0; i < n_items; i++) {
        Item *it = &items[i];
        if (!ref_visible(it->id)) continue;
        if (kw && *kw && !strcasestr(it->title, kw)) continue;
        if (tab) {
            int on = 0;
            for (int c = 0; c < n_cards && !on; c++) {
                Section *s = find_section(cards[c].section);
                on = s && !strcmp(s->page, tab->id) && !strcmp(cards[c].ref, it->id);
            }
            if (!on) continue;
        }
        out[n++] = it->id;
    }
    return n;
}
static int section_refs(const char **out, const char *section) {
    int n = 0;
    for (int i = 0; i < n_cards; i++) if (!strcmp(cards[i].section, section)) out[n++] = cards[i].ref;
    return n;
}

/* ------------------------------------------------------------------ in-memory state */

typedef struct { char *id, *title, *poster; } Fav;
typedef struct {
    char *media, *title, *poster, *episode; int number, count; int64_t at, progress, duration;
} Hist;
static Fav *favs; static int n_favs;
static Hist *hist; static int n_hist;

static int is_fav(const char *id) { for (int i = 0; i < n_favs; i++) if (!strcmp(favs[i].id, id)) return 1; return 0; }
static Hist *find_hist(const char *media) { for (int i = 0; i < n_hist; i++) if (!strcmp(hist[i].media, media)) return &hist[i]; return NULL; }
static void drop_hist(int i) {
    free(hist[i].media); free(hist[i].title); free(hist[i].poster); free(hist[i].episode);
    memmove(&hist[i], &hist[i + 1], sizeof(Hist) * (size_t)(n_hist - i - 1));
    n_hist--;
}
/* Newest first: an entry moves to the front on every update. */
static void put_hist(const char *media, const char *title, const char *poster, const char *episode,
                     int number, int count, int64_t progress, int64_t duration) {
    Hist *old = find_hist(media);
    if (old) drop_hist((int)(old - hist));
    hist = realloc(hist, sizeof(Hist) * (size_t)(n_hist + 1));
    memmove(&hist[1], &hist[0], sizeof(Hist) * (size_t)n_hist);
    n_hist++;
    Hist h = { strdup(media), strdup(title), strdup(poster), strdup(episode ? episode : ""), number, count,
               now_ms(), progress, duration };
    hist[0] = h;
}

/* The account's watch history the service keeps (the data file's history lines): an item watched
 * that many days before the core started, in its place among newer and older entries. */
static void seed_hist(const char *media, int days) {
    Item *it = find_item(media);
    if (!it) return;
    put_hist(media, it->title, it->poster, "", 0, 0, 0, 0);
    hist[0].at -= (int64_t)days * 86400000;
    for (int i = 0; i + 1 < n_hist && hist[i].at < hist[i + 1].at; i++) { Hist t = hist[i]; hist[i] = hist[i + 1]; hist[i + 1] = t; }
}

/* ------------------------------------------------------------------ callbacks into the app */

typedef void (*CbFree)(uint64_t);
typedef uint64_t (*CbClone)(uint64_t);
typedef struct { CbFree free; CbClone clone; void (*on_event)(uint64_t, RustBuffer, void *, RustCallStatus *); } VtCore;
typedef struct { CbFree free; CbClone clone; void (*on_progress)(uint64_t, int64_t, int64_t, void *, RustCallStatus *); } VtDownload;
typedef struct {
    CbFree free; CbClone clone;
    void (*on_view_state)(uint64_t, RustBuffer, void *, RustCallStatus *);
    void (*on_engine_command)(uint64_t, RustBuffer, void *, RustCallStatus *);
} VtPlayer;
typedef struct {
    CbFree free; CbClone clone;
    void (*on_progress)(uint64_t, double, double, void *, RustCallStatus *);
    void (*on_done)(uint64_t, RustBuffer, void *, RustCallStatus *);
} VtSpeed;
static const VtCore *vt_core; static const VtDownload *vt_download;
static const VtPlayer *vt_player; static const VtSpeed *vt_speed;

EXPORT void uniffi_sylerix_ffi_fn_init_callback_vtable_corelistener(const VtCore *v) { vt_core = v; }
EXPORT void uniffi_sylerix_ffi_fn_init_callback_vtable_downloadprogresslistener(const VtDownload *v) { vt_download = v; }
EXPORT void uniffi_sylerix_ffi_fn_init_callback_vtable_playerlistener(const VtPlayer *v) { vt_player = v; }
EXPORT void uniffi_sylerix_ffi_fn_init_callback_vtable_speedtestlistener(const VtSpeed *v) { vt_speed = v; }

/* The app owns a buffer passed to a callback; an error it reports back is ours to free. */
static void after_callback(RustCallStatus *st) { if (st->code) free(st->error_buf.data); }

/* ------------------------------------------------------------------ objects and handles */

/* Handles are the addresses of these objects; a clone is the same handle, free keeps the object
 * (a player controller may still be called from a posted task after its handle was released). */
enum { K_APPCORE = 1, K_CANCEL, K_PAGER, K_PROXY, K_PLAYER };
typedef struct { int kind; } Obj;
typedef struct { Obj o; uint64_t listener; } AppCore;
typedef struct { Obj o; int cancelled; } Cancel;
typedef struct { Obj o; int64_t generation; int32_t page, first; int has_more, busy; } Pager;

#define H(p) ((int64_t)(uintptr_t)(p))
#define P(T, h) ((T *)(uintptr_t)(h))
static void *new_obj(size_t size, int kind) { Obj *o = calloc(1, size); o->kind = kind; return o; }

#define CLONE_FREE(name) \
EXPORT int64_t uniffi_sylerix_ffi_fn_clone_##name(int64_t h, RustCallStatus *st) { (void)st; return h; } \
EXPORT void uniffi_sylerix_ffi_fn_free_##name(int64_t h, RustCallStatus *st) { (void)h; (void)st; }
CLONE_FREE(appcore) CLONE_FREE(cancelscope) CLONE_FREE(searchpager) CLONE_FREE(proxycontroller)
CLONE_FREE(playercontroller) CLONE_FREE(corelistener) CLONE_FREE(downloadprogresslistener)
CLONE_FREE(playerlistener) CLONE_FREE(speedtestlistener)

/* Trait-object entry points of the callback interfaces: the app never calls them. */
EXPORT void uniffi_sylerix_ffi_fn_method_corelistener_on_event(int64_t h, RustBuffer ev, RustCallStatus *st) { (void)h; (void)st; free(ev.data); }
EXPORT void uniffi_sylerix_ffi_fn_method_downloadprogresslistener_on_progress(int64_t h, int64_t a, int64_t b, RustCallStatus *st) { (void)h; (void)a; (void)b; (void)st; }
EXPORT void uniffi_sylerix_ffi_fn_method_playerlistener_on_view_state(int64_t h, RustBuffer v, RustCallStatus *st) { (void)h; (void)st; free(v.data); }
EXPORT void uniffi_sylerix_ffi_fn_method_playerlistener_on_engine_command(int64_t h, RustBuffer v, RustCallStatus *st) { (void)h; (void)st; free(v.data); }
EXPORT void uniffi_sylerix_ffi_fn_method_speedtestlistener_on_progress(int64_t h, double a, double b, RustCallStatus *st) { (void)h; (void)a; (void)b; (void)st; }
EXPORT void uniffi_sylerix_ffi_fn_method_speedtestlistener_on_done(int64_t h, RustBuffer v, RustCallStatus *st) { (void)h; (void)st; free(v.data); }

/* ------------------------------------------------------------------ AppCore: creation, settings */

static char *content_language, *asr_language;

EXPORT int64_t uniffi_sylerix_ffi_fn_constructor_appcore_new(RustBuffer cfg, int64_t listener, RustCallStatus *st) {
    (void)st;
    ensure_data();
    free(cfg.data);
    AppCore *a = new_obj(sizeof(AppCore), K_APPCORE);
    a->listener = (uint64_t)listener; /* the core never reports a session expiry on its own */
    return H(a);
}

static RustBuffer set_lang(char **slot, RustBuffer b) { char *s = arg_str(b); lock(); free(*slot); *slot = s; unlock(); return rb_new(0); }
EXPORT void uniffi_sylerix_ffi_fn_method_appcore_set_content_language(int64_t h, RustBuffer l, RustCallStatus *st) { (void)h; (void)st; free(set_lang(&content_language, l).data); }
EXPORT void uniffi_sylerix_ffi_fn_method_appcore_set_asr_language(int64_t h, RustBuffer l, RustCallStatus *st) { (void)h; (void)st; free(set_lang(&asr_language, l).data); }
static RustBuffer get_str(char **slot, const char *dflt) { lock(); RustBuffer b = raw_str(*slot ? *slot : dflt); unlock(); return b; }
EXPORT RustBuffer uniffi_sylerix_ffi_fn_method_appcore_content_language(int64_t h, RustCallStatus *st) { (void)h; (void)st; return get_str(&content_language, "zh-Hans"); }
EXPORT RustBuffer uniffi_sylerix_ffi_fn_method_appcore_asr_language(int64_t h, RustCallStatus *st) { (void)h; (void)st; return get_str(&asr_language, "auto"); }
EXPORT RustBuffer uniffi_sylerix_ffi_fn_method_appcore_build_ver(int64_t h, RustCallStatus *st) { (void)h; (void)st; return raw_str("stand-in"); }

#define IGNORE_RB(name) EXPORT void uniffi_sylerix_ffi_fn_method_appcore_##name(int64_t h, RustBuffer a, RustCallStatus *st) { (void)h; (void)st; free(a.data); }
#define IGNORE_0(name) EXPORT void uniffi_sylerix_ffi_fn_method_appcore_##name(int64_t h, RustCallStatus *st) { (void)h; (void)st; }
IGNORE_RB(set_app_state) IGNORE_RB(set_current_page) IGNORE_RB(prefetch_zap_neighbors)
IGNORE_0(warm_up_mesh) IGNORE_0(logout) IGNORE_0(clear_playback_state)
EXPORT void uniffi_sylerix_ffi_fn_method_appcore_set_playback_active(int64_t h, int8_t a, RustCallStatus *st) { (void)h; (void)a; (void)st; }
EXPORT void uniffi_sylerix_ffi_fn_method_appcore_log_click(int64_t h, RustBuffer k, RustBuffer c, int32_t p, RustCallStatus *st) { (void)h; (void)p; (void)st; free(k.data); free(c.data); }
EXPORT void uniffi_sylerix_ffi_fn_method_appcore_log_search(int64_t h, RustBuffer k, int32_t n, RustBuffer p, RustCallStatus *st) { (void)h; (void)n; (void)st; free(k.data); free(p.data); }
EXPORT int8_t uniffi_sylerix_ffi_fn_method_appcore_is_migrated(int64_t h, RustCallStatus *st) { (void)h; (void)st; return 1; }
EXPORT RustBuffer uniffi_sylerix_ffi_fn_method_appcore_migrate_import(int64_t h, RustBuffer a, RustBuffer b, RustCallStatus *st) {
    (void)h; (void)st; free(a.data); free(b.data);
    W w = {0}; w_u8(&w, 0); w_i32(&w, 0); w_i32(&w, 0); w_u8(&w, 0); /* MigrationReport: nothing imported */
    return w_done(&w);
}

/* TenantSettings (LargeRecordConverter); the launch page is the first tab. */
EXPORT RustBuffer uniffi_sylerix_ffi_fn_method_appcore_tenant_config(int64_t h, RustCallStatus *st) {
    (void)h;
    if (unreachable("tenant_config")) return rb_error(st, "网络不可用");
    ensure_data();
    W w = {0};
    w_str(&w, "演示电视");
    w_i32(&w, 2); w_str(&w, "device"); w_str(&w, "code");
    w_u8(&w, 1); w_str(&w, "deny"); w_u8(&w, 0);
    w_u8(&w, 0); w_u8(&w, 0); w_u8(&w, 0); w_u8(&w, 0);
    w_u8(&w, 1); w_u8(&w, 1); w_u8(&w, 1);
    w_str(&w, n_tabs ? tabs[0].code : ""); w_u8(&w, 0); w_str(&w, "classic");
    w_i32(&w, n_contacts); /* customer-service contacts: label, image URL */
    for (int i = 0; i < n_contacts; i++) { w_str(&w, contacts[i].label); w_str(&w, contacts[i].image); }
    w_str(&w, "");
    return w_done(&w);
}

/* UpdateInfo (FlaggedRecordConverter): the running version is the newest. */
EXPORT RustBuffer uniffi_sylerix_ffi_fn_method_appcore_check_update(int64_t h, int32_t code, RustCallStatus *st) {
    (void)h; (void)st;
    W w = {0};
    w_u8(&w, 0); w_u8(&w, 0); w_str(&w, ""); w_i32(&w, code);
    w_str(&w, ""); w_str(&w, ""); w_str(&w, ""); w_str(&w, "");
    return w_done(&w);
}
/* A file:// URL names a readable file on this machine: that file is its own local copy. */
static char *local_file(const char *url) {
    if (strncmp(url, "file://", 7) || access(url + 7, R_OK)) return NULL;
    return strdup(url + 7);
}
/* The offered package (check_update offers none, so only an UpdateInfo handed to the dialog gets
 * here): a file:// URL is read through with progress reports and its path is the download; the
 * file hash is not checked. */
EXPORT RustBuffer uniffi_sylerix_ffi_fn_method_appcore_download_update(int64_t h, RustBuffer u, int32_t c, RustBuffer f, int64_t l, RustCallStatus *st) {
    (void)h; (void)c; free(f.data);
    char *url = arg_str(u), *path = local_file(url);
    free(url);
    FILE *in = path ? fopen(path, "rb") : NULL;
    if (!in) { free(path); if (vt_download && vt_download->free) vt_download->free((uint64_t)l); return rb_error(st, "下载失败"); }
    fseek(in, 0, SEEK_END); int64_t total = ftell(in), done = 0; fseek(in, 0, SEEK_SET);
    char buf[65536]; size_t n; uint8_t ret[8];
    while ((n = fread(buf, 1, sizeof buf, in)) > 0) {
        done += (int64_t)n;
        RustCallStatus cs = {0};
        if (vt_download) { vt_download->on_progress((uint64_t)l, done, total, ret, &cs); after_callback(&cs); }
    }
    fclose(in);
    if (vt_download && vt_download->free) vt_download->free((uint64_t)l);
    RustBuffer out = raw_str(path);
    free(path);
    return out;
}

/* Caches: nothing is cached, so callers load directly. */
static RustBuffer cache_usage_zero(void) { W w = {0}; for (int i = 0; i < 6; i++) w_i64(&w, 0); return w_done(&w); }
EXPORT RustBuffer uniffi_sylerix_ffi_fn_method_appcore_cache_usage(int64_t h, RustCallStatus *st) { (void)h; (void)st; return cache_usage_zero(); }
EXPORT RustBuffer uniffi_sylerix_ffi_fn_method_appcore_clear_cache(int64_t h, RustCallStatus *st) { (void)h; (void)st; return cache_usage_zero(); }
EXPORT RustBuffer uniffi_sylerix_ffi_fn_method_appcore_clear_local_data(int64_t h, RustCallStatus *st) { (void)h; (void)st; return cache_usage_zero(); }
EXPORT RustBuffer uniffi_sylerix_ffi_fn_method_appcore_cache_resource(int64_t h, RustBuffer u, RustBuffer c, RustCallStatus *st) { (void)h; free(u.data); free(c.data); return rb_error(st, "不缓存"); }
/* Hero previews: a local clip (the data folder's play URLs) is played from where it lies; nothing else is cached. */
EXPORT RustBuffer uniffi_sylerix_ffi_fn_method_appcore_cache_video(int64_t h, RustBuffer u, RustBuffer c, RustCallStatus *st) {
    (void)h; free(c.data);
    char *url = arg_str(u), *path = local_file(url);
    RustBuffer out = path ? raw_str(path) : rb_error(st, "不缓存");
    free(url); free(path);
    return out;
}
EXPORT RustBuffer uniffi_sylerix_ffi_fn_func_cached_resource_path_static(RustBuffer d, RustBuffer u, RustCallStatus *st) {
    (void)st; free(d.data); free(u.data);
    W w = {0}; w_u8(&w, 0); return w_done(&w); /* None */
}
EXPORT RustBuffer uniffi_sylerix_ffi_fn_method_appcore_dump_net_metrics(int64_t h, RustCallStatus *st) { (void)h; (void)st; return raw_str("{}"); }

/* ------------------------------------------------------------------ licence: always refused */

/* V2AuthResult with auth = 6 Failed(code, message) and every optional part empty. */
static RustBuffer auth_failed(const char *code, const char *msg) {
    W w = {0};
    w_i32(&w, 6); w_str(&w, code); w_str(&w, msg);
    w_str(&w, code);
    w_u8(&w, 0); w_u8(&w, 0); w_u8(&w, 0); w_u8(&w, 0); w_u8(&w, 0); w_u8(&w, 0); w_u8(&w, 0); w_u8(&w, 0);
    return w_done(&w);
}
#define DENIED "AUTH_ACCESS_DISABLED"
#define DENIED_MSG "此设备未开通服务"
EXPORT RustBuffer uniffi_sylerix_ffi_fn_method_appcore_login_v2_device(int64_t h, RustBuffer mac, RustBuffer sn, RustBuffer c, RustCallStatus *st) {
    (void)h; free(mac.data); free(sn.data); free(c.data);
    if (unreachable("login_v2_device")) return rb_error(st, "网络不可用");
    return auth_failed(DENIED, DENIED_MSG);
}
EXPORT RustBuffer uniffi_sylerix_ffi_fn_method_appcore_login_v2_code(int64_t h, RustBuffer code, RustBuffer a, RustBuffer f, RustBuffer c, RustCallStatus *st) {
    (void)h; (void)st; free(code.data); free(a.data); free(f.data); free(c.data); return auth_failed("CODE_INVALID", "激活码无效");
}
EXPORT RustBuffer uniffi_sylerix_ffi_fn_method_appcore_login_v2_account(int64_t h, RustBuffer u, RustBuffer p, RustBuffer c, RustCallStatus *st) {
    (void)h; (void)st; free(u.data); free(p.data); free(c.data); return auth_failed("AUTH_CREDENTIALS_INVALID", "账号或密码错误");
}
EXPORT RustBuffer uniffi_sylerix_ffi_fn_method_appcore_login_v2_grant(int64_t h, RustBuffer t, RustBuffer c, RustCallStatus *st) {
    (void)h; (void)st; free(t.data); free(c.data); return auth_failed(DENIED, DENIED_MSG);
}
EXPORT RustBuffer uniffi_sylerix_ffi_fn_method_appcore_login_v2_grant_claim(int64_t h, RustBuffer t, RustBuffer c, RustCallStatus *st) {
    (void)h; (void)st; free(t.data); free(c.data); return auth_failed(DENIED, DENIED_MSG);
}
EXPORT RustBuffer uniffi_sylerix_ffi_fn_method_appcore_login_v2_grant_select(int64_t h, RustBuffer t, RustBuffer g, RustBuffer c, RustCallStatus *st) {
    (void)h; (void)st; free(t.data); free(g.data); free(c.data); return auth_failed(DENIED, DENIED_MSG);
}
EXPORT RustBuffer uniffi_sylerix_ffi_fn_method_appcore_login(int64_t h, RustBuffer a, RustBuffer b, RustBuffer c, RustBuffer d, RustCallStatus *st) {
    (void)h; free(a.data); free(b.data); free(c.data); free(d.data); app_error(st, DENIED, DENIED_MSG); RustBuffer none = {0, 0, NULL}; return none;
}
EXPORT RustBuffer uniffi_sylerix_ffi_fn_method_appcore_login_password(int64_t h, RustBuffer a, RustBuffer b, RustBuffer c, RustBuffer d, RustCallStatus *st) {
    (void)h; free(a.data); free(b.data); free(c.data); free(d.data); app_error(st, "AUTH_CREDENTIALS_INVALID", "账号或密码错误"); RustBuffer none = {0, 0, NULL}; return none;
}
EXPORT int8_t uniffi_sylerix_ffi_fn_method_appcore_enable_incident_upload_after_login(int64_t h, RustBuffer t, RustBuffer k, RustCallStatus *st) { (void)h; (void)st; free(t.data); free(k.data); return 0; }
EXPORT int8_t uniffi_sylerix_ffi_fn_method_appcore_is_logged_in(int64_t h, RustCallStatus *st) { (void)h; (void)st; return 0; }
EXPORT RustBuffer uniffi_sylerix_ffi_fn_method_appcore_current_session(int64_t h, RustCallStatus *st) { (void)h; (void)st; W w = {0}; w_u8(&w, 0); return w_done(&w); }

static int code_in(const char *code, const char *const *set) { for (; *set; set++) if (!strcmp(code, *set)) return 1; return 0; }
/* Codes after which retrying the device login cannot help: the lock gate then names them. */
EXPORT int8_t uniffi_sylerix_ffi_fn_func_is_terminal_device_auth_error(RustBuffer c, RustCallStatus *st) {
    (void)st;
    static const char *const terminal[] = { "AUTH_ACCESS_DISABLED", "AUTH_DEVICE_MISMATCH", "AUTH_SUBSCRIPTION_EXPIRED",
                                            "DEVICE_LIMIT", "AUTH_TENANT_MISMATCH", "TENANT_MISMATCH", NULL };
    char *code = arg_str(c); int r = code_in(code, terminal); free(code); return (int8_t)r;
}
EXPORT int8_t uniffi_sylerix_ffi_fn_func_is_terminal_grant_error(RustBuffer c, RustCallStatus *st) {
    (void)st;
    static const char *const terminal[] = { "AUTH_ACCESS_DISABLED", "GRANT_REVOKED", "GRANT_EXPIRED", "GRANT_INVALID", NULL };
    char *code = arg_str(c); int r = code_in(code, terminal); free(code); return (int8_t)r;
}
/* Gift results {code, data: None}: gifting needs an account, which this core never has. */
static RustBuffer gift_refused(void) { W w = {0}; w_str(&w, DENIED); w_u8(&w, 0); return w_done(&w); }
EXPORT RustBuffer uniffi_sylerix_ffi_fn_method_appcore_gift_create_grant(int64_t h, RustCallStatus *st) { (void)h; (void)st; return gift_refused(); }
EXPORT RustBuffer uniffi_sylerix_ffi_fn_method_appcore_gift_grant_status(int64_t h, int64_t g, RustCallStatus *st) { (void)h; (void)g; (void)st; return gift_refused(); }
EXPORT RustBuffer uniffi_sylerix_ffi_fn_method_appcore_gift_list_relations(int64_t h, RustCallStatus *st) { (void)h; (void)st; return gift_refused(); }
EXPORT RustBuffer uniffi_sylerix_ffi_fn_method_appcore_gift_revoke_relation(int64_t h, int64_t r, RustCallStatus *st) { (void)h; (void)r; (void)st; return gift_refused(); }

/* ------------------------------------------------------------------ catalogue */

/* Vec<NavTab>: private tabs appear once their PIN has unlocked them. */
EXPORT RustBuffer uniffi_sylerix_ffi_fn_method_appcore_list_pages(int64_t h, RustCallStatus *st) {
    (void)h; (void)st;
    lock();
    W w = {0};
    int n = 0;
    for (int i = 0; i < n_tabs; i++) n += tab_open(&tabs[i]);
    w_i32(&w, n);
    for (int i = 0; i < n_tabs; i++) {
        Tab *t = &tabs[i];
        if (!tab_open(t)) continue;
        w_str(&w, t->id); w_str(&w, t->title);
        w_opt_str(&w, *t->code ? t->code : NULL); w_opt_str(&w, *t->type ? t->type : NULL);
        w_u8(&w, t->priv); w_u8(&w, t->vod);
    }
    unlock();
    return w_done(&w);
}

static Tab *tab_by_id_or_code(const char *id) {
    for (int i = 0; i < n_tabs; i++) if (!strcmp(tabs[i].id, id) || !strcmp(tabs[i].code, id)) return &tabs[i];
    return NULL;
}

/* ChannelGroup{name, title, sections[Section{id, template, title, cards, dataSource}]}. */
EXPORT RustBuffer uniffi_sylerix_ffi_fn_method_appcore_load_page(int64_t h, RustBuffer id, int8_t force, RustCallStatus *st) {
    (void)h; (void)force;
    char *page = arg_str(id);
    lock();
    Tab *t = tab_by_id_or_code(page);
    RustBuffer out;
    if (!t) out = rb_error(st, "页面不存在");
    else if (!tab_open(t)) out = rb_error(st, "页面已锁定");
    else {
        W w = {0};
        w_str(&w, t->id); w_str(&w, t->title);
        int n = 0;
        for (int i = 0; i < n_sections; i++) n += !strcmp(sections[i].page, t->id);
        w_i32(&w, n);
        for (int i = 0; i < n_sections; i++) {
            Section *s = &sections[i];
            if (strcmp(s->page, t->id)) continue;
            w_str(&w, s->id); w_str(&w, s->tmpl); w_str(&w, s->title);
            int nc = 0;
            for (int c = 0; c < n_cards; c++) nc += !strcmp(cards[c].section, s->id) && (find_item(cards[c].ref) || find_channel(cards[c].ref));
            w_i32(&w, nc);
            for (int c = 0, k = 0; c < n_cards; c++) if (!strcmp(cards[c].section, s->id) && w_card(&w, cards[c].ref, k, strstr(s->tmpl, "catchup") != NULL)) k++;
            char ds[256];
            snprintf(ds, sizeof ds, "{\"section\":\"%s\"}", s->id);
            w_str(&w, ds);
        }
        out = w_done(&w);
    }
    unlock();
    free(page);
    return out;
}

/* A section's data source is {"section": id}; a tab id also names all of that tab's items.
 * *catchup tells whether the section is a catch-up one, whose cards carry the scheme. */
static int source_refs(const char **refs, const char *json, int *catchup) {
    char *sec = json_str(json, "section");
    Section *s = sec ? find_section(sec) : NULL;
    int n = 0;
    *catchup = 0;
    if (s && tab_open(find_tab(s->page))) { n = section_refs(refs, sec); *catchup = strstr(s->tmpl, "catchup") != NULL; }
    free(sec);
    return n;
}
EXPORT RustBuffer uniffi_sylerix_ffi_fn_method_appcore_resolve_data_source_page(int64_t h, RustBuffer src, int32_t page, RustCallStatus *st) {
    (void)h; (void)st;
    char *json = arg_str(src);
    lock();
    const char **refs = malloc(sizeof(char *) * (size_t)(n_cards + 1));
    int catchup, n = source_refs(refs, json, &catchup);
    RustBuffer out = search_result(refs, n, page, catchup);
    unlock();
    free(refs); free(json);
    return out;
}
/* Vec<MediaItem> of the whole source. */
EXPORT RustBuffer uniffi_sylerix_ffi_fn_method_appcore_resolve_data_source(int64_t h, RustBuffer src, RustCallStatus *st) {
    (void)h; (void)st;
    char *json = arg_str(src);
    lock();
    const char **refs = malloc(sizeof(char *) * (size_t)(n_cards + 1));
    int catchup, n = source_refs(refs, json, &catchup);
    W w = {0};
    w_i32(&w, n);
    for (int i = 0; i < n; i++) w_card(&w, refs[i], i, catchup);
    unlock();
    free(refs); free(json);
    return w_done(&w);
}

/* Option<PageEntry{contentId, kind, paramsJson, title, poster}>. */
static void w_entry(W *w, const char *id, const char *kind, const char *params, const char *title, const char *poster) {
    w_u8(w, 1); w_str(w, id); w_str(w, kind); w_str(w, params); w_str(w, title);
    w_opt_str(w, poster && *poster ? poster : NULL);
}
EXPORT RustBuffer uniffi_sylerix_ffi_fn_method_appcore_resolve_page_entry(int64_t h, RustBuffer id, RustBuffer type, RustCallStatus *st) {
    (void)h; (void)st;
    char *page = arg_str(id), *kind = arg_str(type);
    lock();
    Tab *t = tab_by_id_or_code(page);
    W w = {0};
    if (t && tab_open(t)) w_entry(&w, t->id, *kind ? kind : t->type, "{}", t->title, NULL);
    else w_u8(&w, 0);
    unlock();
    free(page); free(kind);
    return w_done(&w);
}
/* Skips record fields: s string, d 8 bytes, i 4, b 1, ? an optional 4-byte value, l a list of them. */
static void r_skip(Rd *r, const char *fields) {
    for (; *fields; fields++) switch (*fields) {
        case 's': free(r_str(r)); break;
        case 'd': r_i64(r); break;
        case 'i': r_i32(r); break;
        case 'b': r_u8(r); break;
        case '?': if (r_u8(r)) r_i32(r); break;
        case 'l': for (int n = r_i32(r); n > 0; n--) r_i32(r); break;
    }
}
/* A card opens its item (VOD) or its channel: a catch-up card (one that names a DVR scheme) as CATCHUP
 * with its scheme and range template, any other as LIVE with the channel group as entry group. */
EXPORT RustBuffer uniffi_sylerix_ffi_fn_func_resolve_card_entry(RustBuffer card, RustBuffer group, RustCallStatus *st) {
    (void)st;
    Rd r = rd(card);
    char *id = r_str(&r);
    r_skip(&r, "sssssssdiisissbsbssb?lb?");   /* MediaItem up to dvrScheme, dvrRangeTemplate */
    char *dvr = r_str(&r), *range = r_str(&r);
    free(card.data);
    char *eg = arg_str(group);
    lock();
    W w = {0};
    Item *it = find_item(id);
    Channel *c = find_channel(id);
    if (it) w_entry(&w, it->id, it->kind, "{}", it->title, it->poster);
    else if (c) {
        char params[512];
        if (*dvr) snprintf(params, sizeof params, "{\"dvr_scheme\":\"%s\",\"dvr_range_template\":\"%s\"}", dvr, range);
        else snprintf(params, sizeof params, "{\"entry_group\":\"%s\"}", *eg ? eg : c->group);
        w_entry(&w, c->id, *dvr ? "CATCHUP" : "LIVE", params, c->title, NULL);
    } else w_u8(&w, 0);
    unlock();
    free(id); free(eg); free(dvr); free(range);
    return w_done(&w);
}

/* Content detail (SearchPageConverter): id, title, description, poster, year, score,
 * episode count, genres, backdrop, episodes[{id, number, title, playbackUrl}], label (subtitle), aliases. */
EXPORT RustBuffer uniffi_sylerix_ffi_fn_method_appcore_get_content_detail(int64_t h, RustBuffer idb, RustCallStatus *st) {
    (void)h;
    char *id = arg_str(idb);
    lock();
    Item *it = find_item(id);
    Channel *c = find_channel(id);
    RustBuffer out;
    if (!it && !c) out = rb_error(st, "内容不存在");
    else {
        W w = {0};
        const char *title = it ? it->title : c->title, *poster = it ? it->poster : "";
        int n = it ? episode_count(id) : 1;
        w_str(&w, id); w_str(&w, title); w_str(&w, it ? it->desc : c->group); w_str(&w, poster);
        w_i32(&w, it ? it->year : 0); w_f64(&w, it ? it->score : 0); w_i32(&w, n);
        w_i32(&w, 1); w_str(&w, it ? it->genre : c->group);
        w_str(&w, poster);
        w_i32(&w, n);
        if (it) {
            for (int i = 0; i < n_episodes; i++) {
                Episode *e = &episodes[i];
                if (strcmp(e->item, id)) continue;
                char *u = play_url(e->url);
                w_str(&w, e->id); w_i32(&w, e->number); w_str(&w, e->title); w_str(&w, u);
                free(u);
            }
        } else {
            char *u = play_url(c->url);
            w_str(&w, c->id); w_i32(&w, 1); w_str(&w, c->title); w_str(&w, u);
            free(u);
        }
        w_str(&w, ""); /* no subtitle label */
        w_i32(&w, 0);
        out = w_done(&w);
    }
    unlock();
    free(id);
    return out;
}

/* Vec<MediaItem>: other visible items of the same genre. */
EXPORT RustBuffer uniffi_sylerix_ffi_fn_method_appcore_get_related(int64_t h, RustBuffer idb, RustCallStatus *st) {
    (void)h; (void)st;
    char *id = arg_str(idb);
    lock();
    Item *self = find_item(id);
    const char **refs = malloc(sizeof(char *) * (size_t)(n_items + 1));
    int n = 0;
    for (int i = 0; self && i < n_items; i++)
        if (&items[i] != self && !strcmp(items[i].genre, self->genre) && ref_visible(items[i].id)) refs[n++] = items[i].id;
    W w = {0};
    w_i32(&w, n);
    for (int i = 0; i < n; i++) w_card(&w, refs[i], i, 0);
    unlock();
    free(refs); free(id);
    return w_done(&w);
}

/* ------------------------------------------------------------------ search */

/* SearchResult of visible items whose title contains the keyword. */
/* Does the filters JSON keep this genre? Its "genre" entry (classic {"type":"genre","value":[..]}
 * or yogurt {"genre":[..]}) lists the genres kept; without one every genre is kept. */
static int genre_kept(const char *filters, const char *genre) {
    const char *g = strstr(filters, "\"genre\""), *from = g ? strchr(g, '[') : NULL, *to = from ? strchr(from, ']') : NULL;
    if (!to) return 1;
    char pat[256];
    snprintf(pat, sizeof pat, "\"%s\"", genre);
    const char *m = strstr(from, pat);
    return m && m < to;
}
/* Items of the keyword (or all) and the media type, kept by the filters JSON (or all). */
static RustBuffer do_search(const char *kw, const char *media_type, const char *filters, int page) {
    lock();
    const char **refs = malloc(sizeof(char *) * (size_t)(n_items + 1));
    Tab *t = media_type && *media_type ? find_tab(media_type) : NULL;
    int n = collect_items(refs, kw, t && t->vod ? t : NULL), kept = 0;
    for (int i = 0; i < n; i++) if (!filters || genre_kept(filters, find_item(refs[i])->genre)) refs[kept++] = refs[i];
    RustBuffer out = search_result(refs, kept, page, 0);
    unlock();
    free(refs);
    return out;
}
EXPORT RustBuffer uniffi_sylerix_ffi_fn_method_appcore_search(int64_t h, RustBuffer k, int32_t page, RustBuffer m, RustCallStatus *st) {
    (void)h;
    if (unreachable("search")) { free(k.data); free(m.data); return rb_error(st, "网络不可用"); }
    char *kw = arg_str(k), *mt = arg_str(m);
    RustBuffer out = *kw ? do_search(kw, mt, NULL, page) : search_result(NULL, 0, page, 0);
    free(kw); free(mt);
    return out;
}
EXPORT RustBuffer uniffi_sylerix_ffi_fn_method_appcore_search_filtered(int64_t h, RustBuffer m, RustBuffer f, int32_t page, RustCallStatus *st) {
    (void)h; (void)st;
    char *mt = arg_str(m), *filters = arg_str(f);
    RustBuffer out = do_search(NULL, mt, filters, page);
    free(mt); free(filters);
    return out;
}
EXPORT RustBuffer uniffi_sylerix_ffi_fn_method_appcore_search_unified(int64_t h, RustBuffer m, RustBuffer k, RustBuffer f,
                                                                     RustBuffer sort, int32_t page, RustCallStatus *st) {
    (void)h;
    free(f.data); free(sort.data);
    if (unreachable("search")) { free(m.data); free(k.data); return rb_error(st, "网络不可用"); }
    char *mt = arg_str(m), *kw = arg_opt_str(k);
    RustBuffer out = do_search(kw, mt, NULL, page);
    free(mt); free(kw);
    return out;
}
/* Vec<MediaTypeOption{code, label}>: everything, then each open library tab (a private one once
 * its PIN has unlocked it). */
EXPORT RustBuffer uniffi_sylerix_ffi_fn_method_appcore_get_search_media_types(int64_t h, RustCallStatus *st) {
    (void)h; (void)st;
    lock();
    W w = {0};
    int n = 1;
    for (int i = 0; i < n_tabs; i++) n += tabs[i].vod && tab_open(&tabs[i]);
    w_i32(&w, n); w_str(&w, "all"); w_str(&w, "全部");
    for (int i = 0; i < n_tabs; i++) if (tabs[i].vod && tab_open(&tabs[i])) { w_str(&w, tabs[i].id); w_str(&w, tabs[i].title); }
    unlock();
    return w_done(&w);
}
/* Vec<Facet>: one multi-select genre facet; "all" (the default) first, then the genres of the
 * media type's visible items in the data file's order. */
EXPORT RustBuffer uniffi_sylerix_ffi_fn_method_appcore_get_filter_facets(int64_t h, RustBuffer m, RustCallStatus *st) {
    (void)h; (void)st;
    char *mt = arg_str(m);
    lock();
    const char **refs = malloc(sizeof(char *) * (size_t)(n_items + 1)), **genres = malloc(sizeof(char *) * (size_t)(n_items + 1));
    Tab *t = *mt ? find_tab(mt) : NULL;
    int n = collect_items(refs, NULL, t && t->vod ? t : NULL), ng = 0;
    for (int i = 0; i < n; i++) {
        const char *g = find_item(refs[i])->genre;
        int seen = !*g;
        for (int j = 0; j < ng && !seen; j++) seen = !strcmp(genres[j], g);
        if (!seen) genres[ng++] = g;
    }
    W w = {0};
    w_i32(&w, 1); w_str(&w, "genre"); w_str(&w, "类型"); w_u8(&w, 1);
    w_i32(&w, ng + 1); w_str(&w, "all"); w_str(&w, "全部"); w_u8(&w, 1);
    for (int j = 0; j < ng; j++) { w_str(&w, genres[j]); w_str(&w, genres[j]); w_u8(&w, 0); }
    unlock();
    free(refs); free(genres); free(mt);
    return w_done(&w);
}
static RustBuffer empty_list(void) { W w = {0}; w_i32(&w, 0); return w_done(&w); }
EXPORT RustBuffer uniffi_sylerix_ffi_fn_method_appcore_get_hot_searches(int64_t h, RustCallStatus *st) { (void)h; (void)st; return empty_list(); }
EXPORT RustBuffer uniffi_sylerix_ffi_fn_method_appcore_get_suggestions(int64_t h, RustBuffer q, RustCallStatus *st) { (void)h; (void)st; free(q.data); return empty_list(); }

/* SearchPager: one generation per query, pages from 1; late answers of an old generation are cancelled. */
EXPORT int64_t uniffi_sylerix_ffi_fn_constructor_searchpager_new(RustCallStatus *st) { (void)st; return H(new_obj(sizeof(Pager), K_PAGER)); }
static RustBuffer w_request(Pager *p, int opt) {
    W w = {0};
    if (opt) w_u8(&w, 1);
    w_i64(&w, p->generation); w_i32(&w, p->page);
    return w_done(&w);
}
EXPORT RustBuffer uniffi_sylerix_ffi_fn_method_searchpager_start(int64_t h, RustCallStatus *st) {
    (void)st;
    lock();
    Pager *p = P(Pager, h);
    p->generation++; p->page = 1; p->first = 1; p->has_more = 1; p->busy = 1;
    RustBuffer out = w_request(p, 0);
    unlock();
    return out;
}
EXPORT RustBuffer uniffi_sylerix_ffi_fn_method_searchpager_next(int64_t h, RustCallStatus *st) {
    (void)st;
    lock();
    Pager *p = P(Pager, h);
    RustBuffer out;
    if (p->busy || !p->has_more || !p->generation) { W w = {0}; w_u8(&w, 0); out = w_done(&w); }
    else { p->page++; p->busy = 1; out = w_request(p, 1); }
    unlock();
    return out;
}
/* FilterFetchResult: 1 Accept(page, replace, hasMore), 2 Failed(firstPage), 3 Cancel. */
EXPORT RustBuffer uniffi_sylerix_ffi_fn_method_searchpager_on_success(int64_t h, int64_t gen, int8_t more, RustCallStatus *st) {
    (void)st;
    lock();
    Pager *p = P(Pager, h);
    W w = {0};
    if (gen != p->generation) w_i32(&w, 3);
    else { p->busy = 0; p->has_more = more != 0; w_i32(&w, 1); w_i32(&w, p->page); w_u8(&w, p->page == p->first); w_u8(&w, p->has_more); }
    unlock();
    return w_done(&w);
}
EXPORT RustBuffer uniffi_sylerix_ffi_fn_method_searchpager_on_failure(int64_t h, int64_t gen, RustCallStatus *st) {
    (void)st;
    lock();
    Pager *p = P(Pager, h);
    W w = {0};
    if (gen != p->generation) w_i32(&w, 3);
    else {
        int first = p->page == p->first;
        p->busy = 0;
        if (!first) p->page--; /* the failed page may be asked again */
        w_i32(&w, 2); w_u8(&w, first);
    }
    unlock();
    return w_done(&w);
}
EXPORT int8_t uniffi_sylerix_ffi_fn_method_searchpager_is_current(int64_t h, int64_t gen, RustCallStatus *st) {
    (void)st; lock(); int r = P(Pager, h)->generation == gen; unlock(); return (int8_t)r;
}
EXPORT void uniffi_sylerix_ffi_fn_method_searchpager_invalidate(int64_t h, RustCallStatus *st) {
    (void)st; lock(); Pager *p = P(Pager, h); p->generation++; p->busy = 0; p->has_more = 0; unlock();
}

/* ------------------------------------------------------------------ favourites and history */

EXPORT void uniffi_sylerix_ffi_fn_method_appcore_set_favorite(int64_t h, RustBuffer idb, RustBuffer tb, RustBuffer pb, int8_t on, RustCallStatus *st) {
    (void)h; (void)st;
    char *id = arg_str(idb), *title = arg_str(tb), *poster = arg_str(pb);
    lock();
    int i = 0;
    while (i < n_favs && strcmp(favs[i].id, id)) i++;
    if (on && i == n_favs) {
        Fav *f = PUSH(favs);
        f->id = id; f->title = title; f->poster = poster;
        id = title = poster = NULL;
    } else if (!on && i < n_favs) {
        free(favs[i].id); free(favs[i].title); free(favs[i].poster);
        memmove(&favs[i], &favs[i + 1], sizeof(Fav) * (size_t)(n_favs - i - 1));
        n_favs--;
    }
    unlock();
    free(id); free(title); free(poster);
}
EXPORT int8_t uniffi_sylerix_ffi_fn_method_appcore_is_favorite(int64_t h, RustBuffer idb, RustCallStatus *st) {
    (void)h; (void)st;
    char *id = arg_str(idb);
    lock(); int r = is_fav(id); unlock();
    free(id);
    return (int8_t)r;
}
EXPORT RustBuffer uniffi_sylerix_ffi_fn_method_appcore_get_favorite_ids(int64_t h, RustCallStatus *st) {
    (void)h; (void)st;
    lock();
    W w = {0};
    w_i32(&w, n_favs);
    for (int i = n_favs - 1; i >= 0; i--) w_str(&w, favs[i].id);
    unlock();
    return w_done(&w);
}
/* Newest first; an id outside the catalogue keeps the title and poster it was saved with. */
EXPORT RustBuffer uniffi_sylerix_ffi_fn_method_appcore_get_favorites(int64_t h, RustCallStatus *st) {
    (void)h; (void)st;
    lock();
    W w = {0};
    w_i32(&w, n_favs);
    for (int i = n_favs - 1, k = 0; i >= 0; i--, k++)
        if (!w_card(&w, favs[i].id, k, 0)) w_media(&w, favs[i].id, favs[i].title, "", favs[i].poster, 0, 0, k, 1, "", "", "", 0);
    unlock();
    return w_done(&w);
}

/* Vec<HistoryItem> (RecordListConverter2), newest first. */
static void w_hist(W *w, const Hist *e) {
    Item *it = find_item(e->media);
    w_str(w, e->media); w_str(w, e->media); w_str(w, e->title); w_str(w, e->poster);
    w_str(w, it ? (strcmp(it->kind, "LIVE") ? "vod" : "live") : "vod");
    w_i64(w, e->at); w_i32(w, e->count); w_str(w, e->episode); w_i32(w, e->number);
    w_i64(w, e->progress); w_i64(w, e->duration);
}
EXPORT RustBuffer uniffi_sylerix_ffi_fn_method_appcore_get_watch_history(int64_t h, RustCallStatus *st) {
    (void)h; (void)st;
    lock();
    W w = {0};
    w_i32(&w, n_hist);
    for (int i = 0; i < n_hist; i++) w_hist(&w, &hist[i]);
    unlock();
    return w_done(&w);
}
EXPORT RustBuffer uniffi_sylerix_ffi_fn_method_appcore_get_history_entry(int64_t h, RustBuffer idb, RustCallStatus *st) {
    (void)h; (void)st;
    char *id = arg_str(idb);
    lock();
    Hist *e = find_hist(id);
    W w = {0};
    w_u8(&w, e != NULL);
    if (e) w_hist(&w, e);
    unlock();
    free(id);
    return w_done(&w);
}
EXPORT void uniffi_sylerix_ffi_fn_method_appcore_clear_watch_history(int64_t h, RustCallStatus *st) {
    (void)h; (void)st; lock(); while (n_hist) drop_hist(0); unlock();
}
EXPORT void uniffi_sylerix_ffi_fn_method_appcore_delete_history_item(int64_t h, RustBuffer idb, RustCallStatus *st) {
    (void)h; (void)st;
    char *id = arg_str(idb);
    lock(); Hist *e = find_hist(id); if (e) drop_hist((int)(e - hist)); unlock();
    free(id);
}

/* Episode list argument: Vec<Episode{id, number, title, playbackUrl}>. */
typedef struct { char *id, *title, *url; int number; } EpArg;
static int read_episodes(RustBuffer b, EpArg **out) {
    Rd r = rd(b);
    int n = r_i32(&r);
    if (n < 0 || n > 100000) n = 0;
    *out = calloc((size_t)n + 1, sizeof(EpArg));
    for (int i = 0; i < n; i++) {
        (*out)[i].id = r_str(&r); (*out)[i].number = r_i32(&r); (*out)[i].title = r_str(&r); (*out)[i].url = r_str(&r);
    }
    free(b.data);
    return n;
}
static void free_episodes(EpArg *e, int n) { for (int i = 0; i < n; i++) { free(e[i].id); free(e[i].title); free(e[i].url); } free(e); }

/* PlaybackStart{targetIdx, resumeMs, source}: an explicit episode wins (unless history picks),
 * otherwise the episode last watched, resumed where it stopped. */
EXPORT RustBuffer uniffi_sylerix_ffi_fn_method_appcore_resolve_playback_start(int64_t h, RustBuffer mb, RustBuffer eb, RustBuffer xb,
                                                                             int32_t fallback, RustBuffer pb, RustCallStatus *st) {
    (void)h; (void)st;
    char *media = arg_str(mb);
    EpArg *eps; int n = read_episodes(eb, &eps);
    Rd r = rd(xb);
    int has_x = r_u8(&r), xtag = has_x ? r_i32(&r) : 0;
    char *x = has_x ? r_str(&r) : NULL;
    free(xb.data);
    Rd pr = rd(pb); int policy = r_i32(&pr); free(pb.data); /* 1 HISTORY_PICKS_EPISODE, 2 EXPLICIT_WINS, 3 EXPLICIT_ONLY */
    int idx = -1; int64_t resume = 0;
    for (int i = 0; x && i < n && idx < 0; i++) if (!strcmp(xtag == 1 ? eps[i].id : eps[i].url, x)) idx = i;
    lock();
    Hist *e = find_hist(media);
    if (e && policy != 3 && (idx < 0 || policy == 1)) {
        int hidx = -1;
        for (int i = 0; i < n && hidx < 0; i++)
            if (!strcmp(eps[i].id, e->episode) || !strcmp(eps[i].title, e->episode) || eps[i].number == e->number) hidx = i;
        if (hidx >= 0) { idx = hidx; resume = e->progress; }
        if (e->duration > 0 && resume * 20 >= e->duration * 19) resume = 0; /* finished: start over */
    }
    unlock();
    if (idx < 0) idx = fallback >= 0 && fallback < n ? fallback : 0;
    W w = {0};
    w_i32(&w, idx); w_i64(&w, resume); w_i32(&w, 1);
    free_episodes(eps, n); free(x); free(media);
    return w_done(&w);
}

/* EpisodeLaunch{policy, explicitEpisodeId} from the launch params. */
EXPORT RustBuffer uniffi_sylerix_ffi_fn_func_episode_policy_for(RustBuffer pb, RustCallStatus *st) {
    (void)st;
    char *params = arg_str(pb), *ep = json_str(params, "episode_id");
    W w = {0};
    w_i32(&w, ep ? 2 : 1); w_opt_str(&w, ep);
    free(ep); free(params);
    return w_done(&w);
}
/* The params with "episode_id" set (replaced if present). */
EXPORT RustBuffer uniffi_sylerix_ffi_fn_func_with_launch_episode(RustBuffer pb, RustBuffer eb, RustCallStatus *st) {
    (void)st;
    char *params = arg_str(pb), *ep = arg_str(eb);
    char *p = strstr(params, "\"episode_id\"");
    if (p) { /* cut the old pair out */
        char *end = strchr(p + 12, '"');
        end = end ? strchr(end + 1, '"') : NULL;
        if (end) {
            end++;
            if (*end == ',') end++;
            else while (p > params && (p[-1] == ',' || p[-1] == ' ')) p--; /* it was the last pair */
            memmove(p, end, strlen(end) + 1);
        }
    }
    char *body = strchr(params, '{');
    body = body ? body + 1 : "}";
    while (*body == ' ') body++;
    char *out;
    if (asprintf(&out, "{\"episode_id\":\"%s\"%s%s", ep, *body == '}' ? "" : ",", body) < 0) out = strdup("{}");
    RustBuffer b = raw_str(out);
    free(out); free(params); free(ep);
    return b;
}

/* ------------------------------------------------------------------ EPG */

/* A programme's start and end in epoch seconds: the data file's minutes count from the current hour. */
static void prog_window(const Prog *p, int64_t *s, int64_t *e) {
    *s = now_ms() / 1000 / 3600 * 3600 + (int64_t)p->start * 60;
    *e = *s + (int64_t)p->minutes * 60;
}

/* Vec<Epg{id, title, startSec, endSec}>. */
static RustBuffer epg_for(RustBuffer idb) {
    char *id = arg_str(idb);
    lock();
    W w = {0};
    int n = 0;
    for (int i = 0; i < n_progs; i++) n += !strcmp(progs[i].channel, id);
    w_i32(&w, n);
    for (int i = 0, k = 0; i < n_progs; i++) {
        Prog *p = &progs[i];
        if (strcmp(p->channel, id)) continue;
        char pid[160];
        snprintf(pid, sizeof pid, "%s-%d", id, k++);
        int64_t start, end;
        prog_window(p, &start, &end);
        w_str(&w, pid); w_str(&w, p->title); w_i64(&w, start); w_i64(&w, end);
    }
    unlock();
    free(id);
    return w_done(&w);
}
EXPORT RustBuffer uniffi_sylerix_ffi_fn_method_appcore_get_epg(int64_t h, RustBuffer id, RustCallStatus *st) { (void)h; (void)st; return epg_for(id); }
EXPORT RustBuffer uniffi_sylerix_ffi_fn_method_appcore_get_epg_inline(int64_t h, RustBuffer id, RustCallStatus *st) { (void)h; (void)st; return epg_for(id); }
/* plan_epg_days(Vec<Epg>, Option<DvrWindow ms>) -> EpgDayPlan: the catch-up date columns. One day
 * per Asia/Shanghai (UTC+8) calendar day with programmes, oldest first: its key (the day's start),
 * a label time (its noon), its relation to today (TODAY YESTERDAY TOMORROW OTHER), its programmes
 * in start order, whether all are still to come, the row of the playing programme (the one whose
 * start and end match the window within 2 s, else -1) and the row to land on (the playing one,
 * else the last that has started, else the first); then the day shown first (the playing
 * programme's, else today, else the last with a started programme, else the first). */
typedef struct { char *id, *title; int64_t start, end; } EpgRow;
static int64_t cst_day(int64_t sec) { return (sec + 8 * 3600) / 86400; }
static int by_start(const void *a, const void *b) {
    const EpgRow *x = a, *y = b;
    return x->start < y->start ? -1 : x->start > y->start;
}
EXPORT RustBuffer uniffi_sylerix_ffi_fn_func_plan_epg_days(RustBuffer pb, RustBuffer wb, RustCallStatus *st) {
    (void)st;
    Rd r = rd(pb), wr = rd(wb);
    int n = r_i32(&r);
    EpgRow *rows = calloc((size_t)(n > 0 ? n : 1), sizeof *rows);
    for (int i = 0; i < n; i++) { rows[i].id = r_str(&r); rows[i].title = r_str(&r); rows[i].start = r_i64(&r); rows[i].end = r_i64(&r); }
    int has_win = r_u8(&wr);
    int64_t ws = r_i64(&wr), we = r_i64(&wr);
    free(pb.data); free(wb.data);
    qsort(rows, (size_t)(n > 0 ? n : 0), sizeof *rows, by_start);
    int64_t now = now_ms() / 1000, today = cst_day(now);
    W w = {0}, body = {0};
    int days = 0, playing_day = -1, today_day = -1, started_day = -1;
    for (int i = 0; i < n;) {
        int64_t day = cst_day(rows[i].start), rel = day - today;
        int j = i, playing = -1, started = -1, future = 1;
        for (; j < n && cst_day(rows[j].start) == day; j++) {
            if (has_win && llabs(ws - rows[j].start * 1000) < 2000 && llabs(we - rows[j].end * 1000) < 2000) playing = j - i;
            if (rows[j].start <= now) { started = j - i; future = 0; }
        }
        int64_t start = day * 86400 - 8 * 3600;
        w_i64(&body, start); w_i64(&body, start + 12 * 3600);
        w_i32(&body, rel == 0 ? 1 : rel == -1 ? 2 : rel == 1 ? 3 : 4);
        w_i32(&body, j - i);
        for (int k = i; k < j; k++) { w_str(&body, rows[k].id); w_str(&body, rows[k].title); w_i64(&body, rows[k].start); w_i64(&body, rows[k].end); }
        w_u8(&body, future); w_i32(&body, playing); w_i32(&body, playing >= 0 ? playing : started >= 0 ? started : 0);
        if (playing >= 0 && playing_day < 0) playing_day = days;
        if (rel == 0) today_day = days;
        if (!future) started_day = days;
        days++;
        i = j;
    }
    w_i32(&w, days); w_put(&w, body.p, body.len);
    w_i32(&w, playing_day >= 0 ? playing_day : today_day >= 0 ? today_day : started_day >= 0 ? started_day : 0);
    for (int i = 0; i < n; i++) { free(rows[i].id); free(rows[i].title); }
    free(rows); free(body.p);
    return w_done(&w);
}
EXPORT RustBuffer uniffi_sylerix_ffi_fn_method_appcore_get_dvr_coverage(int64_t h, RustBuffer id, RustCallStatus *st) {
    (void)h; (void)st; free(id.data); W w = {0}; w_u8(&w, 0); return w_done(&w);
}
EXPORT int8_t uniffi_sylerix_ffi_fn_method_appcore_is_dvr_channel(int64_t h, RustBuffer idb, RustCallStatus *st) {
    (void)h; (void)st; char *id = arg_str(idb); lock(); Channel *c = find_channel(id); int r = c && *c->dvr; unlock(); free(id); return (int8_t)r;
}
EXPORT RustBuffer uniffi_sylerix_ffi_fn_method_appcore_dvr_scheme_known(int64_t h, RustBuffer id, RustCallStatus *st) { (void)h; free(id.data); return UNSUPPORTED(st); }
EXPORT RustBuffer uniffi_sylerix_ffi_fn_method_appcore_channels_for_content(int64_t h, RustBuffer id, RustCallStatus *st) {
    (void)h; (void)st; free(id.data); lock(); W w = {0}; w_channels(&w); unlock(); return w_done(&w);
}
EXPORT int8_t uniffi_sylerix_ffi_fn_func_is_live_media_type(RustBuffer m, RustCallStatus *st) {
    (void)st; char *s = arg_str(m); int r = !strcasecmp(s, "live") || !strcasecmp(s, "tv"); free(s); return (int8_t)r;
}

/* ------------------------------------------------------------------ private pages and admin password */

EXPORT RustBuffer uniffi_sylerix_ffi_fn_method_appcore_private_pins(int64_t h, RustCallStatus *st) {
    (void)h; (void)st;
    lock();
    W w = {0};
    w_i32(&w, n_pins);
    for (int i = 0; i < n_pins; i++) w_str(&w, pins[i].pin);
    unlock();
    return w_done(&w);
}
/* UnlockResult{success, unlockedPageIds}: a PIN of the data file opens its pages. */
EXPORT RustBuffer uniffi_sylerix_ffi_fn_method_appcore_unlock_pages(int64_t h, RustBuffer pw, RustCallStatus *st) {
    (void)h; (void)st;
    char *pin = arg_str(pw);
    lock();
    int n = 0;
    for (int i = 0; i < n_pins; i++) {
        Tab *t = find_tab(pins[i].page);
        if (t && !strcmp(pins[i].pin, pin)) { t->unlocked = 1; n++; }
    }
    W w = {0};
    w_u8(&w, n > 0); w_i32(&w, n);
    for (int i = 0; i < n_pins; i++) if (find_tab(pins[i].page) && !strcmp(pins[i].pin, pin)) w_str(&w, pins[i].page);
    unlock();
    free(pin);
    return w_done(&w);
}
EXPORT void uniffi_sylerix_ffi_fn_method_appcore_lock_all_private(int64_t h, RustCallStatus *st) {
    (void)h; (void)st; lock(); for (int i = 0; i < n_tabs; i++) tabs[i].unlocked = 0; unlock();
}
EXPORT int32_t uniffi_sylerix_ffi_fn_method_appcore_unlocked_private_count(int64_t h, RustCallStatus *st) {
    (void)h; (void)st; lock(); int n = 0; for (int i = 0; i < n_tabs; i++) n += tabs[i].priv && tabs[i].unlocked; unlock(); return n;
}
#define PIN_MIN 4
#define PIN_MAX 8
EXPORT int32_t uniffi_sylerix_ffi_fn_func_private_pin_length(RustCallStatus *st) { (void)st; return PIN_MIN; }
/* Shape of a PIN (4 to 8 digits); whether it opens anything is unlock_pages' answer. */
EXPORT int8_t uniffi_sylerix_ffi_fn_func_is_valid_private_pin(RustBuffer b, RustCallStatus *st) {
    (void)st;
    char *pin = arg_str(b);
    size_t n = strlen(pin);
    int ok = n >= PIN_MIN && n <= PIN_MAX;
    for (size_t i = 0; i < n; i++) ok = ok && isdigit((unsigned char)pin[i]);
    free(pin);
    return (int8_t)ok;
}
static int read_str_list(RustBuffer b, char ***out) {
    Rd r = rd(b);
    int n = r_i32(&r);
    if (n < 0 || n > 100000) n = 0;
    *out = calloc((size_t)n + 1, sizeof(char *));
    for (int i = 0; i < n; i++) (*out)[i] = r_str(&r);
    free(b.data);
    return n;
}
static void free_str_list(char **l, int n) { for (int i = 0; i < n; i++) free(l[i]); free(l); }
/* Option<String>: the PIN that the typed digits end with. */
EXPORT RustBuffer uniffi_sylerix_ffi_fn_func_match_private_pin(RustBuffer bb, RustBuffer pb, RustCallStatus *st) {
    (void)st;
    char *typed = arg_str(bb), **pl; int n = read_str_list(pb, &pl);
    const char *hit = NULL;
    size_t tl = strlen(typed);
    for (int i = 0; i < n && !hit; i++) { size_t l = strlen(pl[i]); if (l && l <= tl && !strcmp(typed + tl - l, pl[i])) hit = pl[i]; }
    W w = {0};
    w_opt_str(&w, hit);
    free_str_list(pl, n); free(typed);
    return w_done(&w);
}
EXPORT int32_t uniffi_sylerix_ffi_fn_func_max_private_pin_len(RustBuffer pb, RustCallStatus *st) {
    (void)st;
    char **pl; int n = read_str_list(pb, &pl), m = 0;
    for (int i = 0; i < n; i++) if ((int)strlen(pl[i]) > m) m = (int)strlen(pl[i]);
    free_str_list(pl, n);
    return m;
}
/* Digits typed into search with nothing found may be a private-page PIN. */
EXPORT int8_t uniffi_sylerix_ffi_fn_func_should_try_secret_unlock(RustBuffer q, int32_t total, RustCallStatus *st) {
    (void)st;
    char *s = arg_str(q);
    size_t n = strlen(s);
    int ok = total == 0 && n >= PIN_MIN && n <= PIN_MAX;
    for (size_t i = 0; i < n; i++) ok = ok && isdigit((unsigned char)s[i]);
    free(s);
    return (int8_t)ok;
}
/* Changes the admin password when the current one is given right (or none is set). */
EXPORT int8_t uniffi_sylerix_ffi_fn_method_appcore_set_admin_password(int64_t h, RustBuffer nb, RustBuffer cb, RustCallStatus *st) {
    (void)h; (void)st;
    char *nw = arg_opt_str(nb), *cur = arg_opt_str(cb);
    lock();
    int ok = !admin_password || !*admin_password || (cur && !strcmp(cur, admin_password));
    if (ok) { free(admin_password); admin_password = nw; nw = NULL; }
    unlock();
    free(nw); free(cur);
    return (int8_t)ok;
}
EXPORT int8_t uniffi_sylerix_ffi_fn_method_appcore_has_admin_password(int64_t h, RustCallStatus *st) {
    (void)h; (void)st; lock(); int r = admin_password && *admin_password; unlock(); return (int8_t)r;
}

/* ------------------------------------------------------------------ player controller */

enum { KIND_LIVE = 1, KIND_VOD, KIND_CATCHUP };
enum { L_IDLE = 1, L_OPENING, L_BUFFERING, L_PLAYING, L_PAUSED, L_ENDED, L_ERROR };
typedef struct {
    Obj o;
    uint64_t listener;
    int kind; char *content, *params, *channel, *program;
    int64_t dvr_start, dvr_end;        /* the programme played as catch-up (kind CATCHUP), in ms */
    int lifecycle; int64_t pos, dur, buffered, vw, vh, sub_delay; uint64_t gen;
    int64_t resume;                    /* where open starts: the resume position the app set for what plays (or its switch's start), or the last seek */
    W tracks; int n_tracks;            /* TrackVs records as the engine reported them */
    char *err_code, *err_msg; int err_recoverable;
    char *subtitle;
    double speed;                      /* the speed the app set (0: none), sent again at every Open */
    char *ctx_media, *ctx_episode, *ctx_title, *ctx_poster; int ctx_number, ctx_count; /* ProgressContext */
} Ctl;

static void set_str(char **slot, const char *v) { free(*slot); *slot = v ? strdup(v) : NULL; }
static int catchup_end_hint(Ctl *c);
static char *catchup_url(Ctl *c, Channel *ch);

/* PlaybackViewState, field by field as FfiConverterTypePlaybackViewState reads it. */
static RustBuffer view_state(Ctl *c) {
    int live = c->kind != KIND_VOD;
    W w = {0};
    w_i32(&w, c->lifecycle); w_i32(&w, 1); w_i32(&w, 2);             /* VIDEO_SURFACE, MEDIA3 */
    w_i64(&w, c->pos); w_i64(&w, c->dur); w_i64(&w, 0); w_i64(&w, c->dur); w_i64(&w, c->buffered);
    w_i32(&w, c->n_tracks); w_put(&w, c->tracks.p, c->tracks.len);
    /* Capabilities: seekModel (NONE FULL WINDOW DVR), continuityKind (NONE ZAP PROGRAM),
     * searchScope (NONE CHANNELS CATALOG), hasEpg, hasEpisodes, hasDetailPanel; a programme
     * played as catch-up seeks as DVR with PROGRAM continuity. */
    if (c->kind == KIND_CATCHUP) { w_i32(&w, 4); w_i32(&w, 3); w_i32(&w, 2); w_u8(&w, 1); w_u8(&w, 0); w_u8(&w, 0); }
    else if (live) { w_i32(&w, 1); w_i32(&w, 2); w_i32(&w, 2); w_u8(&w, 1); w_u8(&w, 0); w_u8(&w, 0); }
    else { w_i32(&w, 2); w_i32(&w, 1); w_i32(&w, 3); w_u8(&w, 0); w_u8(&w, 1); w_u8(&w, 1); }
    w_u8(&w, 0);                                                      /* nextAffordance: None */
    if (c->err_code) { w_u8(&w, 1); w_str(&w, c->err_code); w_str(&w, c->err_msg); w_u8(&w, c->err_recoverable); }
    else w_u8(&w, 0);
    /* FeedbackVs: level, recoveryPhase, stalledMs, errorKind, isLive */
    w_i32(&w, c->err_code ? 5 : 1); w_i32(&w, 1); w_i64(&w, 0);
    if (c->err_code) { w_u8(&w, 1); w_i32(&w, 1); } else w_u8(&w, 0);
    w_u8(&w, live);
    w_u8(&w, 0); w_u8(&w, 0); w_i64(&w, 0); w_i64(&w, 0);             /* network, gate */
    w_i64(&w, c->vw); w_i64(&w, c->vh);
    if (c->kind == KIND_CATCHUP && c->lifecycle == L_ENDED) { w_u8(&w, 1); w_i32(&w, catchup_end_hint(c)); }
    else w_u8(&w, 0);                                                 /* catchupEndHint */
    w_str(&w, c->program ? c->program : ""); w_str(&w, c->subtitle ? c->subtitle : "");
    w_i64(&w, 0); w_i32(&w, 1); w_i32(&w, 1); w_i32(&w, CHANNELS_READY); /* surfaceEpoch, HEALTHY, NONE */
    w_str(&w, c->err_code ? c->err_code : ""); w_u8(&w, 0);
    return w_done(&w);
}

/* Up to three messages for the app, sent after the lock is released (the app may call back in). */
typedef struct { RustBuffer cmd[3]; int n; RustBuffer vs; int has_vs; uint64_t listener; } Out;
static void out_cmd(Out *o, W *w) { if (o->n < 3) o->cmd[o->n++] = w_done(w); else free(w->p); }
static void out_simple(Out *o, int tag) { W w = {0}; w_i32(&w, tag); out_cmd(o, &w); }
static void out_vs(Out *o, Ctl *c) { o->vs = view_state(c); o->has_vs = 1; o->listener = c->listener; }
static void send(Out *o) {
    for (int i = 0; i < o->n; i++) {
        RustCallStatus st = {0}; uint8_t ret[8];
        if (vt_player && vt_player->on_engine_command) { vt_player->on_engine_command(o->listener, o->cmd[i], ret, &st); after_callback(&st); }
        else free(o->cmd[i].data);
    }
    if (o->has_vs) {
        RustCallStatus st = {0}; uint8_t ret[8];
        if (vt_player && vt_player->on_view_state) { vt_player->on_view_state(o->listener, o->vs, ret, &st); after_callback(&st); }
        else free(o->vs.data);
    }
}
#define CTL_BEGIN(h) Ctl *c = P(Ctl, h); Out out = {0}; out.listener = c->listener; lock()
#define CTL_END() unlock(); send(&out)

/* The URL of what the controller plays now: a channel, an explicit playback_url, or an episode. */
static char *resolve_url(Ctl *c) {
    if (c->kind != KIND_VOD) {
        Channel *ch = find_channel(c->channel ? c->channel : c->content);
        return c->kind == KIND_CATCHUP ? catchup_url(c, ch) : play_url(ch ? ch->url : "");
    }
    char *u = json_str(c->params, "playback_url");
    if (u && *u) return u;
    free(u);
    char *ep = json_str(c->params, "episode_id");
    Episode *e = NULL;
    for (int i = 0; ep && i < n_episodes && !e; i++) if (!strcmp(episodes[i].id, ep)) e = &episodes[i];
    free(ep);
    if (!e) e = first_episode(c->content);
    Channel *ch = e ? NULL : find_channel(c->content);
    return play_url(e ? e->url : ch ? ch->url : "");
}
/* EngineCommand Open{url, headers {}, startMs, aid None, sid None, slate false, gen}, the speed
 * the app set (the engine drops a SetSpeed before its first Open), then Play. */
static void open_current(Ctl *c, Out *o, int64_t start_ms) {
    char *url = resolve_url(c);
    c->gen++; c->pos = start_ms; c->dur = 0; c->buffered = 0; c->lifecycle = L_OPENING;
    c->n_tracks = 0; c->tracks.len = 0;
    set_str(&c->err_code, NULL); set_str(&c->err_msg, NULL); set_str(&c->subtitle, NULL);
    W w = {0};
    w_i32(&w, 1); w_str(&w, url); w_i32(&w, 0); w_i64(&w, start_ms); w_u8(&w, 0); w_u8(&w, 0); w_u8(&w, 0); w_i64(&w, (int64_t)c->gen);
    out_cmd(o, &w);
    if (c->speed > 0) { W sw = {0}; w_i32(&sw, 7); w_f64(&sw, c->speed); out_cmd(o, &sw); }
    out_simple(o, 2);
    out_vs(o, c);
    free(url);
}
/* A player opened as CATCHUP of a channel plays the channel's latest programme that has ended. */
static void latest_programme(Ctl *c) {
    int64_t now = now_ms() / 1000;
    for (int i = 0; i < n_progs; i++) {
        int64_t s, e;
        prog_window(&progs[i], &s, &e);
        if (!strcmp(progs[i].channel, c->channel) && e <= now && s * 1000 >= c->dvr_start) { c->dvr_start = s * 1000; c->dvr_end = e * 1000; }
    }
}
/* Title of the programme on air now on the current channel (played as catch-up: at its start). */
static void update_program(Ctl *c) {
    set_str(&c->program, NULL);
    if (c->kind == KIND_VOD) return;
    const char *ch = c->channel ? c->channel : c->content;
    int64_t now = c->kind == KIND_CATCHUP ? c->dvr_start / 1000 : now_ms() / 1000;
    for (int i = 0; i < n_progs; i++) {
        int64_t s, e;
        prog_window(&progs[i], &s, &e);
        if (!strcmp(progs[i].channel, ch) && s <= now && now < e) set_str(&c->program, progs[i].title);
    }
}

/* open_playback(PlaybackRequest{kind, contentId, params}, engine, allowSwitch, pinned, listener). */
EXPORT int64_t uniffi_sylerix_ffi_fn_method_appcore_open_playback(int64_t h, RustBuffer req, RustBuffer engine, int8_t allow,
                                                                  int8_t pinned, int64_t listener, RustCallStatus *st) {
    (void)h; (void)allow; (void)pinned; (void)st;
    Rd r = rd(req);
    Ctl *c = new_obj(sizeof(Ctl), K_PLAYER);
    c->kind = r_i32(&r); c->content = r_str(&r); c->params = r_str(&r);
    free(req.data); free(engine.data);
    c->listener = (uint64_t)listener; c->lifecycle = L_IDLE;
    if (c->kind != KIND_VOD) c->channel = strdup(c->content);
    lock(); if (c->kind == KIND_CATCHUP) latest_programme(c); update_program(c); unlock();
    return H(c);
}
EXPORT void uniffi_sylerix_ffi_fn_method_playercontroller_prepare(int64_t h, RustCallStatus *st) {
    (void)st; CTL_BEGIN(h); out_vs(&out, c); CTL_END();
}
EXPORT void uniffi_sylerix_ffi_fn_method_playercontroller_open(int64_t h, RustCallStatus *st) {
    (void)st; CTL_BEGIN(h); open_current(c, &out, c->resume); CTL_END();
}
EXPORT void uniffi_sylerix_ffi_fn_method_playercontroller_switch_content(int64_t h, RustBuffer idb, RustBuffer pb, int64_t start, RustCallStatus *st) {
    (void)st;
    char *id = arg_str(idb), *params = arg_str(pb);
    CTL_BEGIN(h);
    free(c->content); c->content = id; free(c->params); c->params = params; c->resume = start;
    if (c->kind != KIND_VOD) { set_str(&c->channel, id); update_program(c); }
    open_current(c, &out, start);
    CTL_END();
}
static void zap_to(Ctl *c, Out *o, const char *id) {
    c->kind = KIND_LIVE; c->resume = 0;
    set_str(&c->channel, id); set_str(&c->content, id);
    update_program(c);
    open_current(c, o, 0);
}
EXPORT void uniffi_sylerix_ffi_fn_method_playercontroller_zap(int64_t h, RustBuffer idb, RustCallStatus *st) {
    (void)st; char *id = arg_str(idb); CTL_BEGIN(h); zap_to(c, &out, id); CTL_END(); free(id);
}
/* Catch-up of a past programme: the channel's catch-up URL for the programme's window. */
EXPORT void uniffi_sylerix_ffi_fn_method_playercontroller_play_program(int64_t h, RustBuffer idb, int64_t start, int64_t end, RustCallStatus *st) {
    (void)st;
    char *id = arg_str(idb);
    CTL_BEGIN(h);
    c->kind = KIND_CATCHUP; c->dvr_start = start; c->dvr_end = end; c->resume = 0;
    set_str(&c->channel, id); set_str(&c->content, id);
    update_program(c);
    open_current(c, &out, 0);
    CTL_END();
    free(id);
}
/* The catch-up URL of the programme played (epoch seconds): scheme shift asks the channel's stream
 * for the range (utc, lutc); scheme append adds the channel's range template with {utc} and
 * {utcend} filled in. A channel with another scheme or none plays its stream. */
static char *catchup_url(Ctl *c, Channel *ch) {
    char *url = play_url(ch ? ch->url : ""), *out = NULL;
    long long s = (long long)(c->dvr_start / 1000), e = (long long)(c->dvr_end / 1000);
    if (ch && !strcmp(ch->dvr, "shift")) {
        if (asprintf(&out, "%s%cutc=%lld&lutc=%lld", url, strchr(url, '?') ? '&' : '?', s, e) < 0) out = NULL;
    } else if (ch && !strcmp(ch->dvr, "append")) {
        W w = {0};
        w_put(&w, url, strlen(url));
        for (const char *t = ch->range; *t;) {
            int k = !strncmp(t, "{utc}", 5) ? 5 : !strncmp(t, "{utcend}", 8) ? 8 : 0;
            char num[24];
            if (!k) { w_put(&w, t++, 1); continue; }
            snprintf(num, sizeof num, "%lld", k == 5 ? s : e);
            w_put(&w, num, strlen(num));
            t += k;
        }
        w_u8(&w, 0);
        out = (char *)w.p;
    }
    if (!out) return url;
    free(url);
    return out;
}
/* At the end of a catch-up programme: 1 when the channel's next programme is not recorded yet
 * (none follows, or it has not ended), else 0 (the catch-up has played out). */
static int catchup_end_hint(Ctl *c) {
    int64_t now = now_ms() / 1000;
    for (int i = 0; i < n_progs; i++) {
        int64_t s, e;
        prog_window(&progs[i], &s, &e);
        if (c->channel && !strcmp(progs[i].channel, c->channel) && s * 1000 == c->dvr_end) return e <= now ? 0 : 1;
    }
    return 1;
}
static int channel_index(const char *id) { for (int i = 0; id && i < n_channels; i++) if (!strcmp(channels[i].id, id)) return i; return -1; }
static void step(int64_t h, int dir) {
    CTL_BEGIN(h);
    if (c->kind != KIND_VOD && n_channels) {
        int i = channel_index(c->channel);
        i = ((i < 0 ? 0 : i + dir) % n_channels + n_channels) % n_channels;
        zap_to(c, &out, channels[i].id);
    }
    CTL_END();
}
EXPORT void uniffi_sylerix_ffi_fn_method_playercontroller_next(int64_t h, RustCallStatus *st) { (void)st; step(h, 1); }
EXPORT void uniffi_sylerix_ffi_fn_method_playercontroller_prev(int64_t h, RustCallStatus *st) { (void)st; step(h, -1); }
EXPORT void uniffi_sylerix_ffi_fn_method_playercontroller_replay(int64_t h, RustCallStatus *st) { (void)st; CTL_BEGIN(h); c->resume = 0; open_current(c, &out, 0); CTL_END(); }

/* Commands echoed to the engine. */
EXPORT void uniffi_sylerix_ffi_fn_method_playercontroller_play(int64_t h, RustCallStatus *st) {
    (void)st; CTL_BEGIN(h); out_simple(&out, 2); if (c->lifecycle == L_PAUSED) c->lifecycle = L_PLAYING; out_vs(&out, c); CTL_END();
}
EXPORT void uniffi_sylerix_ffi_fn_method_playercontroller_pause(int64_t h, RustCallStatus *st) {
    (void)st; CTL_BEGIN(h); out_simple(&out, 3); c->lifecycle = L_PAUSED; out_vs(&out, c); CTL_END();
}
EXPORT void uniffi_sylerix_ffi_fn_method_playercontroller_stop(int64_t h, RustCallStatus *st) {
    (void)st; CTL_BEGIN(h); out_simple(&out, 3); c->lifecycle = L_IDLE; out_vs(&out, c); CTL_END();
}
EXPORT void uniffi_sylerix_ffi_fn_method_playercontroller_seek(int64_t h, int64_t ms, RustCallStatus *st) {
    (void)st; CTL_BEGIN(h); W w = {0}; w_i32(&w, 5); w_i64(&w, ms); out_cmd(&out, &w); c->pos = c->resume = ms; out_vs(&out, c); CTL_END();
}
EXPORT void uniffi_sylerix_ffi_fn_method_playercontroller_set_speed(int64_t h, double speed, RustCallStatus *st) {
    (void)st; CTL_BEGIN(h); c->speed = speed; W w = {0}; w_i32(&w, 7); w_f64(&w, speed); out_cmd(&out, &w); CTL_END();
}
EXPORT void uniffi_sylerix_ffi_fn_method_playercontroller_set_muted(int64_t h, int8_t on, RustCallStatus *st) {
    (void)st; CTL_BEGIN(h); W w = {0}; w_i32(&w, 4); w_u8(&w, on != 0); out_cmd(&out, &w); CTL_END();
}
EXPORT void uniffi_sylerix_ffi_fn_method_playercontroller_set_hwdec(int64_t h, int8_t on, RustCallStatus *st) {
    (void)st; CTL_BEGIN(h); W w = {0}; w_i32(&w, 12); w_u8(&w, on != 0); out_cmd(&out, &w); CTL_END();
}
EXPORT void uniffi_sylerix_ffi_fn_method_playercontroller_set_surface(int64_t h, int64_t surface, RustCallStatus *st) {
    (void)st; CTL_BEGIN(h); W w = {0}; w_i32(&w, 11); w_i64(&w, surface); out_cmd(&out, &w); CTL_END();
}
/* select_track(id, TrackKind): SetTrack, and the selection shows in the next view state. */
EXPORT void uniffi_sylerix_ffi_fn_method_playercontroller_select_track(int64_t h, RustBuffer idb, RustBuffer kb, RustCallStatus *st) {
    (void)st;
    char *id = arg_str(idb);
    Rd kr = rd(kb); int kind = r_i32(&kr); free(kb.data);
    CTL_BEGIN(h);
    W w = {0}; w_i32(&w, 6); w_str(&w, id); w_i32(&w, kind); out_cmd(&out, &w);
    Rd r = { c->tracks.p, c->tracks.len, 0 };
    for (int i = 0; i < c->n_tracks; i++) {
        char *tid = r_str(&r); int tk = r_i32(&r);
        free(r_str(&r)); r_i32(&r); free(r_str(&r));
        if (tk == kind && r.pos < r.len) c->tracks.p[r.pos] = !strcmp(tid, id);
        r.pos++;
        free(tid);
    }
    out_vs(&out, c);
    CTL_END();
    free(id);
}
static void sub_delay(Ctl *c, Out *o) { W w = {0}; w_i32(&w, 8); w_i64(&w, c->sub_delay); out_cmd(o, &w); }
#define SUB_DELAY_LIMIT 10000
static int64_t clamp_delay(int64_t v) { return v > SUB_DELAY_LIMIT ? SUB_DELAY_LIMIT : v < -SUB_DELAY_LIMIT ? -SUB_DELAY_LIMIT : v; }
EXPORT void uniffi_sylerix_ffi_fn_method_playercontroller_set_sub_delay(int64_t h, int64_t ms, RustCallStatus *st) {
    (void)st; CTL_BEGIN(h); c->sub_delay = clamp_delay(ms); sub_delay(c, &out); CTL_END();
}
EXPORT void uniffi_sylerix_ffi_fn_method_playercontroller_adjust_sub_delay(int64_t h, int64_t d, RustCallStatus *st) {
    (void)st; CTL_BEGIN(h); c->sub_delay = clamp_delay(c->sub_delay + d); sub_delay(c, &out); CTL_END();
}
EXPORT int64_t uniffi_sylerix_ffi_fn_method_playercontroller_sub_delay_ms(int64_t h, RustCallStatus *st) {
    (void)st; lock(); int64_t v = P(Ctl, h)->sub_delay; unlock(); return v;
}
/* PictureMode{zoom, ratio} -> SetAspect with the legacy code. */
static const char *aspect_code(int zoom, int ratio) {
    if (zoom == 2) return "crop";
    if (zoom == 3) return "fill";
    return ratio == 2 ? "16:9" : ratio == 3 ? "4:3" : "auto";
}
EXPORT void uniffi_sylerix_ffi_fn_method_playercontroller_set_video_aspect(int64_t h, RustBuffer mb, RustCallStatus *st) {
    (void)st;
    Rd r = rd(mb); int zoom = r_i32(&r), ratio = r_i32(&r); free(mb.data);
    CTL_BEGIN(h); W w = {0}; w_i32(&w, 9); w_str(&w, aspect_code(zoom, ratio)); out_cmd(&out, &w); CTL_END();
}
EXPORT void uniffi_sylerix_ffi_fn_method_playercontroller_shutdown(int64_t h, RustCallStatus *st) {
    (void)st; CTL_BEGIN(h); out_simple(&out, 13); c->lifecycle = L_IDLE; CTL_END();
}
EXPORT RustBuffer uniffi_sylerix_ffi_fn_method_playercontroller_view_state(int64_t h, RustCallStatus *st) {
    (void)st; lock(); RustBuffer b = view_state(P(Ctl, h)); unlock(); return b;
}

/* Engine events (app -> core) become view-state updates. */
EXPORT void uniffi_sylerix_ffi_fn_method_playercontroller_on_engine_event(int64_t h, RustBuffer ev, RustCallStatus *st) {
    (void)st;
    Rd r = rd(ev);
    int tag = r_i32(&r);
    CTL_BEGIN(h);
    int changed = 1;
    switch (tag) {
    case 1: c->dur = r_i64(&r); if (c->lifecycle == L_OPENING) c->lifecycle = L_BUFFERING; break;     /* Ready */
    case 2: { int s = r_i32(&r); c->lifecycle = s == 2 ? L_PLAYING : s == 3 ? L_PAUSED : L_BUFFERING; break; }
    case 3: c->pos = r_i64(&r); break;
    case 4: c->buffered = r_i64(&r); break;
    case 5: c->vw = (uint32_t)r_i32(&r); c->vh = (uint32_t)r_i32(&r); break;
    case 6: {                                                                                          /* TrackList */
        int n = r_i32(&r);
        size_t from = r.pos;
        for (int i = 0; i < n; i++) { free(r_str(&r)); r_i32(&r); free(r_str(&r)); r_i32(&r); free(r_str(&r)); r_u8(&r); }
        c->tracks.len = 0; w_put(&c->tracks, r.p + from, r.pos - from); c->n_tracks = n;
        break;
    }
    case 7: {                                                                                          /* Error */
        char *code = r_str(&r), *msg = r_str(&r);
        c->err_recoverable = r_u8(&r);
        free(c->err_code); c->err_code = code; free(c->err_msg); c->err_msg = msg;
        c->lifecycle = L_ERROR;
        break;
    }
    case 8: c->lifecycle = L_ENDED; if (c->dur > 0) c->pos = c->dur; break;
    case 16: { char *s = r_str(&r); free(c->subtitle); c->subtitle = s; break; }
    default: changed = 0;
    }
    if (changed) out_vs(&out, c);
    CTL_END();
    free(ev.data);
}

/* Watch history: the progress context names what plays; leaving or a resume point records it. */
static void record_progress(Ctl *c) {
    if (!c->ctx_media || c->kind != KIND_VOD) return;
    put_hist(c->ctx_media, c->ctx_title ? c->ctx_title : "", c->ctx_poster ? c->ctx_poster : "", c->ctx_episode,
             c->ctx_number, c->ctx_count, c->pos, c->dur);
}
/* ProgressContext{mediaId, episodeId, episodeNumber, episodeCount, title, posterUrl}. */
EXPORT void uniffi_sylerix_ffi_fn_method_playercontroller_set_progress_context(int64_t h, RustBuffer cb, RustBuffer rb, RustCallStatus *st) {
    (void)st;
    Rd r = rd(cb);
    char *media = r_str(&r), *episode = r_str(&r);
    int number = r_i32(&r), count = r_i32(&r);
    char *title = r_str(&r), *poster = r_str(&r);
    free(cb.data); free(rb.data);
    CTL_BEGIN(h);
    if (c->ctx_media && strcmp(c->ctx_media, media)) record_progress(c);
    free(c->ctx_media); c->ctx_media = media; free(c->ctx_episode); c->ctx_episode = episode;
    free(c->ctx_title); c->ctx_title = title; free(c->ctx_poster); c->ctx_poster = poster;
    c->ctx_number = number; c->ctx_count = count;
    CTL_END();
}
EXPORT void uniffi_sylerix_ffi_fn_method_playercontroller_note_progress_event(int64_t h, RustBuffer ev, RustCallStatus *st) {
    (void)st; free(ev.data); CTL_BEGIN(h); record_progress(c); CTL_END();
}
EXPORT void uniffi_sylerix_ffi_fn_method_playercontroller_set_resume_position(int64_t h, int64_t ms, RustCallStatus *st) {
    (void)st; CTL_BEGIN(h); c->pos = c->resume = ms; record_progress(c); CTL_END();
}
EXPORT void uniffi_sylerix_ffi_fn_method_playercontroller_disable_progress_tracking(int64_t h, RustCallStatus *st) {
    (void)st; CTL_BEGIN(h); set_str(&c->ctx_media, NULL); CTL_END();
}

/* Live channels. */
EXPORT RustBuffer uniffi_sylerix_ffi_fn_method_playercontroller_channel_context(int64_t h, RustCallStatus *st) {
    (void)st;
    lock();
    Ctl *c = P(Ctl, h);
    W w = {0};
    w_channels(&w); w_str(&w, c->channel ? c->channel : ""); w_i32(&w, CHANNELS_READY);
    unlock();
    return w_done(&w);
}
EXPORT RustBuffer uniffi_sylerix_ffi_fn_method_playercontroller_channel_context_for_panel(int64_t h, RustCallStatus *st) {
    return uniffi_sylerix_ffi_fn_method_playercontroller_channel_context(h, st);
}
/* Channels in number order (the data file lists them so). */
EXPORT RustBuffer uniffi_sylerix_ffi_fn_method_playercontroller_zap_order(int64_t h, RustCallStatus *st) {
    (void)h; (void)st; lock(); W w = {0}; w_channels(&w); unlock(); return w_done(&w);
}
/* ZapStepVs{channels, index of the channel dir steps away (wrapping) from the given channel, or
 * from the one playing when none is given, state}. */
EXPORT RustBuffer uniffi_sylerix_ffi_fn_method_playercontroller_zap_step(int64_t h, RustBuffer fb, int32_t dir, RustCallStatus *st) {
    (void)st;
    char *from = arg_opt_str(fb);
    lock();
    W w = {0};
    w_channels(&w);
    int i = channel_index(from ? from : P(Ctl, h)->channel);
    int n = n_channels ? n_channels : 1;
    i = i < 0 ? 0 : (int)(((i + dir) % n + n) % n);
    w_i32(&w, i); w_i32(&w, CHANNELS_READY);
    unlock();
    free(from);
    return w_done(&w);
}
/* Channels whose title contains the query or whose number starts with it. */
EXPORT RustBuffer uniffi_sylerix_ffi_fn_method_playercontroller_search_channels(int64_t h, RustBuffer qb, RustCallStatus *st) {
    (void)h; (void)st;
    char *q = arg_str(qb);
    lock();
    int *hit = calloc((size_t)n_channels + 1, sizeof(int)), n = 0;
    for (int i = 0; i < n_channels; i++) {
        char num[16];
        snprintf(num, sizeof num, "%d", channels[i].number);
        hit[i] = *q && (strcasestr(channels[i].title, q) || !strncmp(num, q, strlen(q)));
        n += hit[i];
    }
    W w = {0};
    w_i32(&w, n);
    for (int i = 0; i < n_channels; i++) if (hit[i]) w_channel(&w, &channels[i]);
    unlock();
    free(hit); free(q);
    return w_done(&w);
}
/* Option<DvrWindow{start, end}> in ms: the programme played as catch-up. */
EXPORT RustBuffer uniffi_sylerix_ffi_fn_method_playercontroller_current_dvr_window(int64_t h, RustCallStatus *st) {
    (void)st;
    lock();
    Ctl *c = P(Ctl, h);
    W w = {0};
    if (c->kind == KIND_CATCHUP) { w_u8(&w, 1); w_i64(&w, c->dvr_start); w_i64(&w, c->dvr_end); }
    else w_u8(&w, 0);
    unlock();
    return w_done(&w);
}
EXPORT int32_t uniffi_sylerix_ffi_fn_method_playercontroller_take_stall_count(int64_t h, RustCallStatus *st) { (void)h; (void)st; return 0; }

/* Calls about transport, engine choice and reporting that this core has nothing to do for. */
#define CTL_NOP(name) EXPORT void uniffi_sylerix_ffi_fn_method_playercontroller_##name(int64_t h, RustCallStatus *st) { (void)h; (void)st; }
#define CTL_NOP_B(name) EXPORT void uniffi_sylerix_ffi_fn_method_playercontroller_##name(int64_t h, int8_t b, RustCallStatus *st) { (void)h; (void)b; (void)st; }
#define CTL_NOP_RB(name) EXPORT void uniffi_sylerix_ffi_fn_method_playercontroller_##name(int64_t h, RustBuffer b, RustCallStatus *st) { (void)h; (void)st; free(b.data); }
CTL_NOP(auto_switch_transport) CTL_NOP(on_network_available) CTL_NOP(reset_buffering_clock_for_user_open) CTL_NOP(retry_realloc)
CTL_NOP_B(on_link_state) CTL_NOP_B(realloc_transport) CTL_NOP_B(set_engine_pinned)
CTL_NOP_RB(set_catchup_play_mode) CTL_NOP_RB(switch_engine)
EXPORT void uniffi_sylerix_ffi_fn_method_playercontroller_report_live_started(int64_t h, RustBuffer t, RustBuffer p, RustCallStatus *st) { (void)h; (void)st; free(t.data); free(p.data); }

/* Engine choice (EngineId): only Media3 exists here. */
static RustBuffer media3(void) { W w = {0}; w_i32(&w, 2); return w_done(&w); }
EXPORT RustBuffer uniffi_sylerix_ffi_fn_method_appcore_resolve_initial_engine_for(int64_t h, RustBuffer k, RustBuffer id, int8_t m, RustCallStatus *st) {
    (void)h; (void)m; (void)st; free(k.data); free(id.data); return media3();
}
EXPORT RustBuffer uniffi_sylerix_ffi_fn_method_appcore_resolve_engine_for(int64_t h, RustBuffer k, RustBuffer id, int8_t m, RustBuffer o, RustBuffer cur, RustCallStatus *st) {
    (void)h; (void)m; (void)st; free(k.data); free(id.data); free(o.data); free(cur.data); return media3();
}

/* ------------------------------------------------------------------ voice, cancel scopes, proxy */

/* AsrResult{code, data: None}: there is no speech service behind this core. */
static RustBuffer no_asr(void) { W w = {0}; w_str(&w, "ASR_UNAVAILABLE"); w_u8(&w, 0); return w_done(&w); }
EXPORT RustBuffer uniffi_sylerix_ffi_fn_method_appcore_transcribe_pcm(int64_t h, RustBuffer pcm, RustBuffer scope, RustCallStatus *st) {
    (void)h; (void)st; free(pcm.data); free(scope.data); return no_asr();
}
EXPORT RustBuffer uniffi_sylerix_ffi_fn_method_appcore_transcribe_audio(int64_t h, RustBuffer a, RustBuffer m, RustBuffer scope, RustCallStatus *st) {
    (void)h; (void)st; free(a.data); free(m.data); free(scope.data); return no_asr();
}

EXPORT int64_t uniffi_sylerix_ffi_fn_constructor_cancelscope_new(RustCallStatus *st) { (void)st; return H(new_obj(sizeof(Cancel), K_CANCEL)); }
EXPORT void uniffi_sylerix_ffi_fn_method_cancelscope_cancel(int64_t h, RustCallStatus *st) { (void)st; lock(); P(Cancel, h)->cancelled = 1; unlock(); }
EXPORT int8_t uniffi_sylerix_ffi_fn_method_cancelscope_is_cancelled(int64_t h, RustCallStatus *st) { (void)st; lock(); int r = P(Cancel, h)->cancelled; unlock(); return (int8_t)r; }

/* The stream proxy of the real core (transport to the service) has no counterpart here. */
EXPORT int64_t uniffi_sylerix_ffi_fn_constructor_proxycontroller_new(RustBuffer app, RustCallStatus *st) { (void)st; free(app.data); return H(new_obj(sizeof(Obj), K_PROXY)); }
EXPORT RustBuffer uniffi_sylerix_ffi_fn_method_proxycontroller_add_stream(int64_t h, RustBuffer t, RustBuffer u, int8_t e, RustCallStatus *st) { (void)h; (void)e; free(t.data); free(u.data); return UNSUPPORTED(st); }
EXPORT RustBuffer uniffi_sylerix_ffi_fn_method_proxycontroller_host_port(int64_t h, RustCallStatus *st) { (void)h; return UNSUPPORTED(st); }
EXPORT RustBuffer uniffi_sylerix_ffi_fn_method_proxycontroller_prepare_transport(int64_t h, RustBuffer a, RustBuffer c, RustCallStatus *st) { (void)h; free(a.data); free(c.data); return UNSUPPORTED(st); }
EXPORT void uniffi_sylerix_ffi_fn_method_proxycontroller_enable_incident_upload(int64_t h, RustBuffer a, RustBuffer b, RustBuffer c, RustCallStatus *st) { (void)h; (void)st; free(a.data); free(b.data); free(c.data); }
EXPORT void uniffi_sylerix_ffi_fn_method_proxycontroller_remove_stream(int64_t h, RustBuffer s, RustCallStatus *st) { (void)h; (void)st; free(s.data); }
EXPORT void uniffi_sylerix_ffi_fn_method_proxycontroller_remove_transport(int64_t h, RustBuffer s, RustCallStatus *st) { (void)h; (void)st; free(s.data); }
EXPORT void uniffi_sylerix_ffi_fn_method_proxycontroller_report_buffer(int64_t h, RustBuffer s, int32_t b, RustCallStatus *st) { (void)h; (void)b; (void)st; free(s.data); }

/* ------------------------------------------------------------------ constants and small rules */

EXPORT int64_t uniffi_sylerix_ffi_fn_func_channel_number_commit_ms(RustCallStatus *st) { (void)st; return 1500; }
EXPORT int32_t uniffi_sylerix_ffi_fn_func_channel_number_max_digits(RustCallStatus *st) { (void)st; return 4; }
EXPORT int64_t uniffi_sylerix_ffi_fn_func_zap_commit_ms(RustCallStatus *st) { (void)st; return 800; }
EXPORT int64_t uniffi_sylerix_ffi_fn_func_sub_delay_limit_ms(RustCallStatus *st) { (void)st; return SUB_DELAY_LIMIT; }
EXPORT double uniffi_sylerix_ffi_fn_func_default_playback_speed(RustCallStatus *st) { (void)st; return 1.0; }
static const double speeds[] = { 0.5, 0.75, 1.0, 1.25, 1.5, 2.0 };
#define N_SPEEDS (int)(sizeof speeds / sizeof speeds[0])
EXPORT RustBuffer uniffi_sylerix_ffi_fn_func_playback_speed_options(RustCallStatus *st) {
    (void)st; W w = {0}; w_i32(&w, N_SPEEDS); for (int i = 0; i < N_SPEEDS; i++) w_f64(&w, speeds[i]); return w_done(&w);
}
EXPORT double uniffi_sylerix_ffi_fn_func_snap_playback_speed(double v, RustCallStatus *st) {
    (void)st;
    double best = speeds[0];
    for (int i = 1; i < N_SPEEDS; i++) if ((speeds[i] - v) * (speeds[i] - v) < (best - v) * (best - v)) best = speeds[i];
    return best;
}

/* Option<i32>: index of the channel whose number is typed. */
EXPORT RustBuffer uniffi_sylerix_ffi_fn_func_match_channel_number(RustBuffer ib, RustBuffer nb, RustCallStatus *st) {
    (void)st;
    char *in = arg_str(ib);
    Rd r = rd(nb);
    int n = r_i32(&r), want = atoi(in), idx = -1;
    for (int i = 0; i < n && r_ok(&r, 4); i++) { int v = r_i32(&r); if (idx < 0 && *in && v == want) idx = i; }
    free(nb.data); free(in);
    W w = {0};
    if (idx < 0) w_u8(&w, 0); else { w_u8(&w, 1); w_i32(&w, idx); }
    return w_done(&w);
}

/* Aspect: legacy codes <-> PictureMode{zoom FIT CROP STRETCH, ratio SOURCE R16X9 R4X3}. */
static const char *const aspects[] = { "auto", "16:9", "4:3", "fill", "crop" };
EXPORT RustBuffer uniffi_sylerix_ffi_fn_func_legacy_aspect_codes(RustCallStatus *st) {
    (void)st; W w = {0}; w_i32(&w, 5); for (int i = 0; i < 5; i++) w_str(&w, aspects[i]); return w_done(&w);
}
EXPORT RustBuffer uniffi_sylerix_ffi_fn_func_picture_from_legacy(RustBuffer cb, RustCallStatus *st) {
    (void)st;
    char *code = arg_str(cb);
    int zoom = 1, ratio = 1;
    if (!strcmp(code, "16:9")) ratio = 2;
    else if (!strcmp(code, "4:3")) ratio = 3;
    else if (!strcmp(code, "fill")) zoom = 3;
    else if (!strcmp(code, "crop")) zoom = 2;
    free(code);
    W w = {0}; w_i32(&w, zoom); w_i32(&w, ratio); return w_done(&w);
}
EXPORT RustBuffer uniffi_sylerix_ffi_fn_func_picture_to_legacy(RustBuffer mb, RustCallStatus *st) {
    (void)st;
    Rd r = rd(mb); int zoom = r_i32(&r), ratio = r_i32(&r); free(mb.data);
    W w = {0}; w_opt_str(&w, aspect_code(zoom, ratio)); return w_done(&w);
}
/* PictureSize{width, height} of the video inside the container. */
EXPORT RustBuffer uniffi_sylerix_ffi_fn_func_picture_geometry(RustBuffer mb, int32_t vw, int32_t vh, int32_t cw, int32_t ch, RustCallStatus *st) {
    (void)st;
    Rd r = rd(mb); int zoom = r_i32(&r), ratio = r_i32(&r); free(mb.data);
    double ar = ratio == 2 ? 16.0 / 9 : ratio == 3 ? 4.0 / 3 : (vw > 0 && vh > 0 ? (double)vw / vh : (ch > 0 ? (double)cw / ch : 1));
    int w_ = cw, h_ = ch;
    if (zoom != 3 && ch > 0) {
        int fit = zoom == 1 ? ((double)cw / ch > ar) : ((double)cw / ch < ar);
        if (fit) w_ = (int)(ch * ar); else h_ = (int)(cw / ar);
    }
    W w = {0}; w_i32(&w, w_); w_i32(&w, h_); return w_done(&w);
}

/* Play modes (RepeatMode OFF, CONTINUOUS, SINGLE_LOOP) and what happens when an episode ends. */
static int read_mode(RustBuffer b) { /* plain enum, or Option<enum> */
    Rd r = rd(b);
    int m = b.len == 4 ? r_i32(&r) : (r_u8(&r) ? r_i32(&r) : 0);
    free(b.data);
    return m;
}
EXPORT RustBuffer uniffi_sylerix_ffi_fn_func_resolve_play_mode(RustBuffer cb, int32_t count, RustCallStatus *st) {
    (void)st; int m = read_mode(cb); if (!m) m = count > 1 ? 2 : 1;
    W w = {0}; w_i32(&w, m); return w_done(&w);
}
EXPORT RustBuffer uniffi_sylerix_ffi_fn_func_play_mode_menu(RustBuffer seek, RustBuffer cb, int32_t count, RustCallStatus *st) {
    (void)st; free(seek.data);
    int m = read_mode(cb); if (!m) m = count > 1 ? 2 : 1;
    W w = {0};
    if (count > 1) { w_i32(&w, 3); w_i32(&w, 1); w_i32(&w, 2); w_i32(&w, 3); }
    else { w_i32(&w, 2); w_i32(&w, 1); w_i32(&w, 3); if (m == 2) m = 1; }
    w_i32(&w, m);
    return w_done(&w);
}
/* 1 stop (finished card), 2 PlayEpisode(next), 3 replay (EndedActionConverter; both shells). */
EXPORT RustBuffer uniffi_sylerix_ffi_fn_func_ended_action(RustBuffer mb, int32_t idx, int32_t count, RustCallStatus *st) {
    (void)st; int m = read_mode(mb);
    W w = {0};
    if (m == 3) w_i32(&w, 3);
    else if (m == 2 && idx + 1 < count) { w_i32(&w, 2); w_i32(&w, idx + 1); }
    else w_i32(&w, 1);
    return w_done(&w);
}
#define EPISODE_GROUP 50
EXPORT int32_t uniffi_sylerix_ffi_fn_func_episode_group_of(int32_t idx, int32_t count, RustCallStatus *st) { (void)st; (void)count; return idx < 0 ? 0 : idx / EPISODE_GROUP; }
/* The detail page's episode ranges, half-open [start, end) of EPISODE_GROUP each; a list that fits
 * in one group needs none. */
EXPORT RustBuffer uniffi_sylerix_ffi_fn_func_episode_groups(int32_t count, RustCallStatus *st) {
    (void)st;
    int n = count > EPISODE_GROUP ? (count + EPISODE_GROUP - 1) / EPISODE_GROUP : 0;
    W w = {0};
    w_i32(&w, n);
    for (int i = 0; i < n; i++) { w_i32(&w, i * EPISODE_GROUP); w_i32(&w, (i + 1) * EPISODE_GROUP < count ? (i + 1) * EPISODE_GROUP : count); }
    return w_done(&w);
}
EXPORT int64_t uniffi_sylerix_ffi_fn_func_history_days_ago(int64_t at, int64_t now, RustCallStatus *st) { (void)st; return now > at ? (now - at) / 86400000 : 0; }
/* DatePeriod of a watch time by the whole days history_days_ago counts: 1 TODAY, 2 YESTERDAY,
 * 3 THIS_WEEK (2 to 6 days), 4 EARLIER. */
EXPORT RustBuffer uniffi_sylerix_ffi_fn_func_history_group(int64_t at, int64_t now, RustCallStatus *st) {
    int64_t days = uniffi_sylerix_ffi_fn_func_history_days_ago(at, now, st);
    W w = {0};
    w_i32(&w, days < 1 ? 1 : days == 1 ? 2 : days < 7 ? 3 : 4);
    return w_done(&w);
}
EXPORT RustBuffer uniffi_sylerix_ffi_fn_func_resolve_resume_plan(RustBuffer a, RustBuffer b, int32_t f, RustBuffer c, RustBuffer d, RustCallStatus *st) {
    (void)f; free(a.data); free(b.data); free(c.data); free(d.data); return UNSUPPORTED(st);
}
EXPORT RustBuffer uniffi_sylerix_ffi_fn_func_debug_play_url_params(RustBuffer u, RustCallStatus *st) { free(u.data); return UNSUPPORTED(st); }
EXPORT void uniffi_sylerix_ffi_fn_func_zap_trace_begin(int64_t id, int64_t nth, RustBuffer ch, int64_t age, RustBuffer segs, RustCallStatus *st) {
    (void)id; (void)nth; (void)age; (void)st; free(ch.data); free(segs.data);
}
/* Zhuyin keyboard: no initial table in this core (None). */
EXPORT RustBuffer uniffi_sylerix_ffi_fn_func_zhuyin_initial(RustBuffer s, RustCallStatus *st) { (void)st; free(s.data); W w = {0}; w_u8(&w, 0); return w_done(&w); }

/* Search media types: the private one is the first option that is a private tab; the selection
 * keeps a known choice and is private when its tab is. */
static int private_code(const char *code) { lock(); Tab *t = find_tab(code); int p = t && t->priv; unlock(); return p; }
EXPORT RustBuffer uniffi_sylerix_ffi_fn_func_private_search_media_type(RustBuffer ob, RustCallStatus *st) {
    (void)st;
    Rd r = rd(ob);
    int n = r_i32(&r);
    char *found = NULL;
    for (int i = 0; i < n && r.pos < r.len; i++) {
        char *code = r_str(&r); free(r_str(&r));
        if (!found && private_code(code)) found = code; else free(code);
    }
    W w = {0};
    w_opt_str(&w, found);
    free(ob.data); free(found);
    return w_done(&w);
}
/* MediaTypeSelection{options, selected, showSelector, privateMode}. */
EXPORT RustBuffer uniffi_sylerix_ffi_fn_func_resolve_search_media_type(RustBuffer ob, RustBuffer cb, RustCallStatus *st) {
    (void)st;
    char *cur = arg_opt_str(cb);
    Rd r = rd(ob);
    int n = r_i32(&r);
    size_t from = r.pos;
    char *first = NULL; int found = 0;
    for (int i = 0; i < n && r.pos < r.len; i++) {
        char *code = r_str(&r); free(r_str(&r));
        if (!first) first = strdup(code);
        found = found || (cur && !strcmp(cur, code));
        free(code);
    }
    const char *sel = found ? cur : first ? first : "";
    W w = {0};
    w_i32(&w, n); w_put(&w, r.p + from, r.pos - from);
    w_str(&w, sel); w_u8(&w, n > 1); w_u8(&w, (uint8_t)private_code(sel));
    free(ob.data); free(cur); free(first);
    return w_done(&w);
}

/* ------------------------------------------------------------------ speed test */

/*
 * No measuring server stands behind this core. The test measures what this machine can: it reads
 * the data file's speed-test file (a name in the data folder, like a play URL) over and over for
 * half a second, reports the rate every tenth of a second and at the end. Without that file the
 * result is a network failure; a cancelled scope ends it as cancelled.
 */
static double now_s(void) { struct timespec t; clock_gettime(CLOCK_MONOTONIC, &t); return (double)t.tv_sec + t.tv_nsec / 1e9; }
EXPORT void uniffi_sylerix_ffi_fn_func_run_speedtest(int64_t cancel, int64_t listener, RustCallStatus *st) {
    (void)st;
    if (!vt_speed) return;
    ensure_data();
    RustCallStatus cs = {0}; uint8_t ret[8];
    int failure = 3; /* SpeedTestFailure: 3 network, 4 cancelled */
    double bytes = 0, start = now_s(), elapsed = 0, reported = 0;
    char path[1400], buf[65536];
    snprintf(path, sizeof path, "%s/%s", data_dir, speedtest_file ? speedtest_file : "");
    FILE *f;
    while (speedtest_file && *speedtest_file && (f = fopen(path, "rb"))) {
        size_t n;
        while ((n = fread(buf, 1, sizeof buf, f)) > 0) bytes += (double)n;
        fclose(f);
        elapsed = now_s() - start;
        lock(); int cancelled = P(Cancel, cancel)->cancelled; unlock();
        if (cancelled) { failure = 4; break; }
        failure = 0;
        if (elapsed >= 0.5) break;
        if (elapsed - reported >= 0.1) {
            reported = elapsed;
            cs = (RustCallStatus){0};
            vt_speed->on_progress((uint64_t)listener, bytes * 8 / 1e6 / elapsed, bytes / 1024, ret, &cs);
            after_callback(&cs);
        }
    }
    W w = {0};
    w_f64(&w, failure ? 0.0 : bytes * 8 / 1e6 / elapsed); w_i32(&w, 0); /* mbps, no samples */
    if (failure) { w_u8(&w, 1); w_i32(&w, failure); } else w_u8(&w, 0);
    w_u8(&w, 0); /* no SpeedTestInfo */
    RustCallStatus ds = {0};
    vt_speed->on_done((uint64_t)listener, w_done(&w), ret, &ds);
    after_callback(&ds);
    if (vt_speed->free) vt_speed->free((uint64_t)listener);
}
EXPORT RustBuffer uniffi_sylerix_ffi_fn_func_speedtest_info_typed(RustCallStatus *st) { return UNSUPPORTED(st); }
EXPORT RustBuffer uniffi_sylerix_ffi_fn_func_speedtest_info(RustCallStatus *st) { return UNSUPPORTED(st); }
EXPORT RustBuffer uniffi_sylerix_ffi_fn_func_speedtest_download(RustBuffer s, RustCallStatus *st) { free(s.data); return UNSUPPORTED(st); }

/* ------------------------------------------------------------------ JNI bridges */

/* No video surface is drawn by this core (Media3 renders in the app); attestation answers false. */
JNIEXPORT void JNICALL Java_dev_melsavia_tv_SurfaceBridge_nativeAttachSurface(JNIEnv *env, jobject self, jobject surface) { (void)env; (void)self; (void)surface; }
JNIEXPORT void JNICALL Java_dev_melsavia_tv_SurfaceBridge_nativeSetSurfaceSize(JNIEnv *env, jobject self, jint w, jint h) { (void)env; (void)self; (void)w; (void)h; }
JNIEXPORT void JNICALL Java_dev_melsavia_tv_SurfaceBridge_nativeDetachSurface(JNIEnv *env, jobject self, jobject surface) { (void)env; (void)self; (void)surface; }
JNIEXPORT jboolean JNICALL Java_dev_melsavia_tv_SecurityBridge_nativeAttest(JNIEnv *env, jobject self, jobject ctx) { (void)env; (void)self; (void)ctx; return JNI_FALSE; }

/* The sylerix_player symbols are served by this library too (the bindings may name either). */
#include "sylerix_player.c"
