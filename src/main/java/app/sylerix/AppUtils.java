/*
 * Helpers for the app's Android UI and data. They build badge chips and the quality badge, pick a
 * playback engine either from an explicit choice or through a counted call into the native core,
 * and copy a bundled test video into app storage. They also keep a persistent device id, and load
 * and save customer-service entries in preferences with a raw-resource fallback. Those entries are
 * shown in a dialog as a direct row or a snapping slider. The routines share no fields of their
 * own: lasting state lives in the "sylerix_device" and "cs_cfg" preference files, and the slider's
 * dot row is built before updateSlideDots first styles it at index 0.
 */
package app.sylerix;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.sylerix.data.MediaFeature;
import app.sylerix.data.CustomerService;
import app.sylerix.data.Releasable;
import app.player.DispatchRunnable2;

import com.mingming.tv.leanback.R;

import dev.melsavia.tv.LoginActivity;

import app.focus.FocusHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONObject;

import uniffi.sylerix_ffi.AppCore;
import uniffi.sylerix_ffi.SylerixFunctions;
import uniffi.sylerix_ffi.CallErrorHandler;
import uniffi.sylerix_ffi.RustBufferHelper;
import uniffi.sylerix_ffi.UniffiLib;
import uniffi.sylerix_ffi.UniffiRustCallStatus;
import uniffi.sylerix_player.EngineId;
import uniffi.sylerix_player.FfiConverterRustBuffer;
import uniffi.sylerix_player.FfiConverterTypeEngineId;
import uniffi.sylerix_player.FfiConverterTypePlaybackKind;
import uniffi.sylerix_player.PlaybackKind;
import uniffi.sylerix_player.RustBuffer;

/**
 * Declared abstract and holding only static members, so it is used purely through its static
 * fields and methods and is never instantiated.
 */
public abstract class AppUtils {
    /**
     * Public constant byte tables of varying length, from 3 to 27 bytes, stored without any key.
     * xorToString in this class decodes arrays of this shape once given a key.
     */
    public static final byte[] encodedA3 = {
            (byte) 222,
            (byte) 99,
            (byte) 86,
            (byte) 61,
            (byte) 66,
            (byte) 239,
            (byte) 199,
            (byte) 171,
            (byte) 154,
            (byte) 123,
            (byte) 8,
            (byte) 40,
            (byte) 0,
            (byte) 240,
            (byte) 140
    };
    public static final byte[] encodedB = {
            (byte) 208,
            (byte) 127,
            (byte) 89,
            (byte) 56,
            (byte) 9,
            (byte) 255,
            (byte) 202,
            (byte) 171
    };
    public static final byte[] encodedC = {
            (byte) 210,
            (byte) 162,
            (byte) 157,
            (byte) 36
    };
    public static final byte[] encodedD = {
            (byte) 205,
            (byte) 181,
            (byte) 153,
            (byte) 121,
            (byte) 6
    };
    public static final byte[] encodedE = {
            (byte) 37,
            (byte) 19,
            (byte) 248,
            (byte) 219,
            (byte) 165,
            (byte) 147,
            (byte) 115,
            (byte) 92,
            (byte) 42
    };
    public static final byte[] encodedF2 = {
            (byte) 153,
            (byte) 121,
            (byte) 77,
            (byte) 51,
            (byte) 26,
            (byte) 253,
            (byte) 152,
            (byte) 181,
            (byte) 156,
            (byte) 112
    };
    public static final byte[] encodedG = {
            (byte) 213,
            (byte) 189,
            (byte) 150,
            (byte) 99,
            (byte) 95,
            (byte) 38,
            (byte) 10,
            (byte) 163,
            (byte) 195,
            (byte) 184,
            (byte) 196,
            (byte) 90,
            (byte) 81,
            (byte) 52,
            (byte) 18,
            (byte) 224,
            (byte) 201,
            (byte) 147,
            (byte) 144,
            (byte) 110,
            (byte) 80,
            (byte) 90,
            (byte) 44,
            (byte) 9,
            (byte) 245,
            (byte) 222,
            (byte) 169
    };
    public static final byte[] encodedH = {
            (byte) 75,
            (byte) 46,
            (byte) 30
    };
    public static final byte[] encodedI = {
            (byte) 16,
            (byte) 238,
            (byte) 142,
            (byte) 204,
            (byte) 187,
            (byte) 143,
            (byte) 117,
            (byte) 90,
            (byte) 54,
            (byte) 23,
            (byte) 247
    };
    public static final byte[] encodedJ = {
            (byte) 151,
            (byte) 107,
            (byte) 13,
            (byte) 49,
            (byte) 14,
            (byte) 227,
            (byte) 177,
            (byte) 211,
            (byte) 188,
            (byte) 146,
            (byte) 110,
            (byte) 92,
            (byte) 56,
            (byte) 27,
            (byte) 227,
            (byte) 195,
            (byte) 167,
            (byte) 145,
            (byte) 97
    };
    public static final byte[] encodedK = {
            (byte) 1,
            (byte) 253,
            (byte) 159,
            (byte) 163,
            (byte) 128,
            (byte) 109,
            (byte) 3,
            (byte) 33,
            (byte) 4,
            (byte) 238,
            (byte) 204,
            (byte) 164
    };
    public static final byte[] encodedL = {
            (byte) 84,
            (byte) 42,
            (byte) 74,
            (byte) 225,
            (byte) 205,
            (byte) 160,
            (byte) 146,
            (byte) 155,
            (byte) 48,
            (byte) 77,
            (byte) 48,
            (byte) 26,
            (byte) 238,
            (byte) 223,
            (byte) 183,
            (byte) 133,
            (byte) 123
    };
    public static final byte[] encodedM = {
            (byte) 166,
            (byte) 92,
            (byte) 114,
            (byte) 127,
            (byte) 67,
            (byte) 165,
            (byte) 153
    };
    public static final byte[] encodedN = {
            (byte) 171,
            (byte) 208,
            (byte) 187,
            (byte) 146,
            (byte) 47,
            (byte) 125,
            (byte) 82,
            (byte) 50,
            (byte) 31,
            (byte) 240
    };
    public static final byte[] encodedO = {
            (byte) 120,
            (byte) 89,
            (byte) 48,
            (byte) 16,
            (byte) 253,
            (byte) 219
    };
    public static final byte[] encodedP = {
            (byte) 209,
            (byte) 177,
            (byte) 133,
            (byte) 123,
            (byte) 82,
            (byte) 53,
            (byte) 64,
            (byte) 250,
            (byte) 212,
            (byte) 188,
            (byte) 142
    };
    public static final byte[] encodedQ = {
            (byte) 0,
            (byte) 33,
            (byte) 200
    };
    public static final byte[] encodedR = {
            (byte) 153,
            (byte) 117,
            (byte) 86,
            (byte) 44,
            (byte) 71
    };

    /**
     * 构建一行 badge chip 到 [row]（多音轨 / 字幕），带间距处理；列表为空时隐藏。
     */
    public static final void addBadgeChips(LinearLayout row, List list) {
        // Clears and rebuilds the row on each call. The chips depend only on the contents of the
        // list, so calling this again with the same list gives the same row.
        Context ctx;
        int gapPx;
        I2.i_2.e("row", row);
        int index = 0;
        // Old chips are removed first, so rebinding a reused row never stacks chips from an
        // earlier bind.
        row.removeAllViews();
        // An empty list hides the row with 8 (GONE) and returns before any resources are read.
        if (list.isEmpty()) {
            row.setVisibility(8);
            return;
        }
        ctx = row.getContext();
        // The gap is applied only as an end margin between chips, never as padding around the row.
        gapPx = ctx.getResources().getDimensionPixelSize(R.dimen.spacing_0_5);

        for (Object item : (Iterable) list) {
            // index starts at 0 and only grows by one per element, so this branch can only be
            // reached after more than Integer.MAX_VALUE elements; throw null then raises a
            // NullPointerException.
            if (index < 0) {
                w2.h_2.W();
                throw null;
            }
            int next = index + 1;
            // Every element must be a MediaFeature. Any other type fails this cast with a
            // ClassCastException partway through, leaving the chips added so far in the row.
            MediaFeature kind = (MediaFeature) item;
            int position = index;
            TextView tv = new TextView(ctx, null, 0, R.style.BadgeChip);
            String label;
            // Only MULTI_AUDIO gets its own label; every other feature value, quality values
            // included, is labelled as a subtitle chip.
            switch (kind) {
                case MULTI_AUDIO:
                    label = ctx.getString(R.string.badge_multi_audio);
                    break;
                default:
                    label = ctx.getString(R.string.badge_subtitle);
                    break;
            }
            tv.setText(label);
            if (kind == MediaFeature.MULTI_AUDIO) {
                tv.setBackgroundResource(R.drawable.bg_badge_chip_purple);
            } else {
                tv.setBackgroundResource(R.drawable.bg_badge_chip_green);
            }
            tv.setTextColor(C1.d_2.s(ctx));
            // -2 is WRAP_CONTENT for both width and height.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
            if (position < w2.h_2.T(list)) {
                lp.setMarginEnd(gapPx);
            }
            row.addView(tv, lp);
            index = next;
        }

        // 0 is VISIBLE. It is reached only after at least one chip has been added, because the
        // empty case returned earlier.
        row.setVisibility(0);
    }

    /**
     * 根据 [quality] 显示 4K / 蓝光 badge；其余情况或 null 时隐藏。
     */
    public static final void bindQualityBadge(TextView view, MediaFeature quality) {
        // The view is shown only for the two recognised quality cases; anything else hides it, so
        // a recycled view never keeps a stale badge.
        I2.i_2.e("view", view);
        int mapped;
        // null has no ordinal, so it is given -1, which falls through to the default branch and
        // hides the view.
        if (quality == null) {
            mapped = -1;
        } else {
            // SWITCH_INDEX turns the enum ordinal into a switch case number. Case 2 shows the 4K
            // text and case 3 the Blu-ray text, and any other mapped value hides the badge.
            mapped = TrackTypeMap.SWITCH_INDEX[quality.ordinal()];
        }
        switch (mapped) {
            case 2:
                view.setText(view.getContext().getString(R.string.badge_4k));
                view.setVisibility(0);
                return;
            case 3:
                view.setText(view.getContext().getString(R.string.badge_bluray));
                view.setVisibility(0);
                return;
            default:
                // 8 is GONE, so a hidden badge takes no space in the layout.
                view.setVisibility(8);
                return;
        }
    }

    // 按位置异或解码：第 i 个字节与 (key + i * 31) 的低 8 位异或
    public static String xorToString(byte[] data, int key) {
        // The output has exactly as many bytes as the input; an empty array gives an empty string.
        byte[] decoded;
        decoded = new byte[data.length];

        for (int i = 0; i < data.length; i++) {
            // Because * and + bind tighter than &, and & binds tighter than ^, this computes
            // data[i] ^ ((key + i*31) & 0xFF). For example, key 200 at i = 3 gives 200 + 93 = 293,
            // and 293 & 0xFF = 37, so that byte is XORed with 37.
            decoded[i] = (byte) (data[i] ^ key + i * 31 & 0xFF);
        }

        // The bytes are turned into text using the charset held in N2.a_2.b, so the number of
        // characters can differ from the number of bytes.
        return new String(decoded, N2.a_2.b);
    }

    public static EngineId resolveEngineId(PlaybackKind kind, String choice, String contentId) {
        // The whole body is wrapped so that checked exceptions, such as a CharacterCodingException
        // from encoding, leave through sneakyThrow unchanged and unwrapped.
        try {
            I2.i_2.e("choice", choice);
            I2.i_2.e("kind", kind);
            I2.i_2.e("contentId", contentId);
            // The explicit choices "media3" and "mpv" return at once without touching the native
            // core. Any other string, the empty string included, asks the core to decide from the
            // kind and contentId.
            switch (choice) {
                case "media3":
                    return EngineId.MEDIA3;
                case "mpv":
                    return EngineId.LIBMPV;
                default:
                    break;
            }

            AppCore appCore = Core.instance.getCore();
            Releasable cleanable = appCore.cleaner;
            FfiConverterTypeEngineId engineConverter = FfiConverterTypeEngineId.INSTANCE;
            AtomicLong callCounter;
            long count;
            // The counter is raised with a compare-and-set retry loop. Zero means the core has
            // been destroyed and Long.MAX_VALUE would overflow, and both throw. If another thread
            // changes the value between get and compareAndSet, the loop reads it again; for
            // example, 1 becomes 2 for the length of this call.
            do {
                callCounter = appCore.callCounter;
                count = callCounter.get();
                if (count == 0L) {
                    throw new IllegalStateException(AppCore.class.getSimpleName()
                            .concat(" object has already been destroyed"));
                }
                if (count == Long.MAX_VALUE) {
                    throw new IllegalStateException(AppCore.class.getSimpleName()
                            .concat(" call counter would overflow"));
                }
            } while (!callCounter.compareAndSet(count, 1L + count));
            RustBuffer.ByValue result;
            try {
                // The handle is cloned inside the guarded block, so the finally below always
                // balances the increment, even if cloning or lowering throws.
                long pointer = appCore.cloneHandle();
                CallErrorHandler handler = CallErrorHandler.INSTANCE;
                UniffiRustCallStatus status = new UniffiRustCallStatus();
                UniffiLib lib = UniffiLib.INSTANCE;
                RustBuffer.ByValue loweredKind = ((FfiConverterRustBuffer) FfiConverterTypePlaybackKind.INSTANCE)
                        .lower((Object) kind);
                // Malformed input is set to REPORT, so a content id that cannot be encoded, such
                // as one with an unpaired surrogate, throws instead of being silently replaced.
                CharsetEncoder encoder = N2.a_2.a.newEncoder();
                encoder.onMalformedInput(CodingErrorAction.REPORT);
                ByteBuffer encoded = encoder.encode(CharBuffer.wrap(contentId));
                I2.i_2.d("run(...)", encoded);
                // The native buffer is allocated to exactly the encoded byte count, which is the
                // limit, and then filled from the encoded bytes. A 5-byte id therefore gets a
                // 5-byte buffer.
                long size = encoded.limit();
                uniffi.sylerix_ffi.RustBuffer.ByValue loweredContentId = RustBufferHelper.alloc(size);
                ByteBuffer target = loweredContentId.asByteBuffer();
                I2.i_2.b(target);
                target.put(encoded);
                // The status is checked straight after the call, so a native-side error becomes an
                // exception before the result buffer is ever lifted.
                result = lib.uniffi_sylerix_ffi_fn_method_appcore_resolve_initial_engine_for(pointer, loweredKind,
                        loweredContentId, (byte) 1, status);
                SylerixFunctions.checkCallStatus(handler, status);
            } finally {
                // The count is decremented whether or not the call succeeded. If that brings it to
                // zero, the cleaner runs here, after the native call has finished with the handle.
                if (callCounter.decrementAndGet() == 0L && cleanable != null) {
                    cleanable.clean();
                }
            }
            // Lifting happens after the finally block, so turning the returned buffer into an
            // EngineId is outside the counter guard.
            return (EngineId) ((FfiConverterRustBuffer) engineConverter).lift(result);
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // 把 assets 里的 source_testcard.mp4 拷到 filesDir（长度一致则复用），返回绝对路径；失败返回 null
    public static String ensureSlateAssetPath(Context context) {
        File tmp;
        File dst;
        I2.i_2.e("ctx", context);
        try {
            // The copy lives under filesDir with the asset's own name, so repeat calls find it and
            // reuse it.
            dst = new File(context.getFilesDir(), "source_testcard.mp4");
            AssetManager assets = context.getAssets();
            // The asset's length is read through a file descriptor only to decide whether to copy.
            // AssetManager.openFd fails on compressed assets, and that failure ends in the null
            // return below.
            AssetFileDescriptor afd = assets.openFd("source_testcard.mp4");
            long length;
            try {
                length = afd.getLength();
            } catch (Throwable th) {
                try {
                    throw th;
                } catch (Throwable th2) {
                    android.support.v4.media.session.a_2.i(afd, th);
                    throw th2;
                }
            }
            android.support.v4.media.session.a_2.i(afd, null);

            // Only a missing file or a length mismatch triggers a copy. Contents are never
            // compared, so a file of the same size, such as 1,048,576 bytes in both places, is
            // reused as it is.
            if (!dst.isFile() || dst.length() != length) {
                // The copy goes to a .tmp sibling first, so the final name only ever holds the
                // previous file or a complete new one.
                tmp = new File(context.getFilesDir(), "source_testcard.mp4.tmp");
                InputStream is = assets.open("source_testcard.mp4");
                try {
                    FileOutputStream fileOutputStream = new FileOutputStream(tmp);
                    try {
                        I2.i_2.b(is);
                        a.a_2.B(is, fileOutputStream);
                    } catch (Throwable th) {
                        try {
                            throw th;
                        } catch (Throwable th2) {
                            android.support.v4.media.session.a_2.i(fileOutputStream, th);
                            throw th2;
                        }
                    }
                    android.support.v4.media.session.a_2.i(fileOutputStream, null);
                } catch (Throwable th) {
                    try {
                        throw th;
                    } catch (Throwable th2) {
                        android.support.v4.media.session.a_2.i(is, th);
                        throw th2;
                    }
                }
                android.support.v4.media.session.a_2.i(is, null);
                // When the rename fails, the temp file is copied byte by byte into dst and then
                // deleted. A rename that succeeds leaves no temp file behind.
                if (!tmp.renameTo(dst)) {
                    InputStream tmpIn = new FileInputStream(tmp);
                    try {
                        FileOutputStream os = new FileOutputStream(dst);
                        try {
                            a.a_2.B(tmpIn, os);
                        } catch (Throwable th) {
                            try {
                                throw th;
                            } catch (Throwable th2) {
                                android.support.v4.media.session.a_2.i(os, th);
                                throw th2;
                            }
                        }
                        android.support.v4.media.session.a_2.i(os, null);
                    } catch (Throwable th) {
                        try {
                            throw th;
                        } catch (Throwable th2) {
                            android.support.v4.media.session.a_2.i(tmpIn, th);
                            throw th2;
                        }
                    }
                    android.support.v4.media.session.a_2.i(tmpIn, null);
                    tmp.delete();
                }
            }
            return dst.getAbsolutePath();
        } catch (Throwable t) {
            Log.w("SlateAsset", "slate asset unavailable: " + t.getClass().getSimpleName() + ": " + t.getMessage());
            return null;
        }
    }

    public static String getDeviceId(Context ctx) {
        I2.i_2.e("ctx", ctx);
        // Mode 0 is MODE_PRIVATE; the id is stored under "device_id" in the "sylerix_device" file.
        SharedPreferences sp = ctx.getSharedPreferences("sylerix_device", 0);
        String cached = sp.getString("device_id", null);
        String id = null;
        String cached2;
        // A cached value is returned only if it is non-empty; an empty stored string is treated as
        // missing and a new id is made.
        if (cached != null && (cached2 = cached.length() > 0 ? cached : null) != null) {
            return cached2;
        }
        // ANDROID_ID is preferred. When it is null or empty, a random UUID is used instead.
        String aid = Settings.Secure.getString(ctx.getContentResolver(), "android_id");
        if (aid == null || (id = aid.length() > 0 ? aid : null) == null) {
            id = UUID.randomUUID().toString();
            I2.i_2.d("toString(...)", id);
        }
        // Whichever id was chosen is cached. Later calls then return the same value without
        // consulting Settings, which keeps a random UUID stable across launches. apply writes to
        // disk asynchronously.
        sp.edit().putString("device_id", id).apply();
        return id;
    }

    public static Snapshot loadCustomerServiceItems(Context ctx) {
        Snapshot snapshot;
        I2.i_2.e("ctx", ctx);
        // Reads the same "cs_cfg" keys that saveCustomerServiceItems writes.
        SharedPreferences sp = ctx.getSharedPreferences("cs_cfg", 0);
        Snapshot bundledSnapshot = null;
        String itemsJson = sp.getString("items", null);
        // Stored JSON is tried first. Only when it is absent or fails to parse does the bundled
        // raw resource supply the items.
        if (itemsJson != null) {
            Object parsed;
            try {
                JSONArray arr = new JSONArray(itemsJson);
                kotlin.ranges.IntRange indices = com.bumptech.glide.d_2.S(0, arr.length());
                ArrayList destination = new ArrayList<>(w2.i_2.X(indices));
                parsed = destination;
                Iterator it = indices.iterator();
                while (it.hasNext()) {
                    // getJSONObject throws if any element is not an object, which fails the whole
                    // parse rather than skipping that element. optString gives "" for a missing
                    // key.
                    JSONObject o = arr.getJSONObject(((kotlin.collections.IntIterator) it).nextInt());
                    String optString = o.optString("label");
                    I2.i_2.d("optString(...)", optString);
                    String optString2 = o.optString("url");
                    I2.i_2.d("optString(...)", optString2);
                    CustomerService item = new CustomerService();
                    item.label = optString;
                    item.imageUrl = optString2;
                    destination.add(item);
                }
            } catch (Throwable th) {
                // The catch stores a value built from the throwable in parsed. The check that
                // follows yields a Throwable, and parsed is treated as the list only when that
                // Throwable is null.
                parsed = com.bumptech.glide.c_2.g(th);
            }

            Throwable parseError = v2.f.a(parsed);
            if (parseError == null) {
                List list = (List) parsed;
                // The display mode defaults to "inline". A stored empty array still yields a
                // non-null snapshot with an empty list, so the bundled fallback is skipped in that
                // case.
                String string = sp.getString("display", "inline");
                if (string == null) {
                    string = "inline";
                }
                snapshot = new Snapshot(string, list);
            } else {
                Log.w("CustomerServiceStore", "prefs parse failed: " + parseError.getMessage());
                snapshot = null;
            }
        } else {
            snapshot = null;
        }
        if (snapshot == null) {
            // The resource is looked up by name, so a build without cs_bundled gets id 0 and the
            // method returns null.
            int id = ctx.getResources().getIdentifier("cs_bundled", "raw", ctx.getPackageName());
            if (id != 0) {
                Object rawText;
                try {
                    InputStream is = ctx.getResources().openRawResource(id);
                    I2.i_2.d("openRawResource(...)", is);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is, N2.a_2.a), 8192);
                    try {
                        rawText = com.bumptech.glide.d_2.M(reader);
                    } catch (Throwable th) {
                        try {
                            throw th;
                        } catch (Throwable th2) {
                            android.support.v4.media.session.a_2.i(reader, th);
                            throw th2;
                        }
                    }
                    android.support.v4.media.session.a_2.i(reader, null);
                } catch (Throwable th) {
                    rawText = com.bumptech.glide.c_2.g(th);
                }
                Throwable readError = v2.f.a(rawText);
                if (readError == null) {
                    String str2 = (String) rawText;
                    Object bundled;
                    try {
                        JSONArray arr2 = new JSONArray(str2);
                        kotlin.ranges.IntRange indices2 = com.bumptech.glide.d_2.S(0, arr2.length());
                        ArrayList destination2 = new ArrayList<>(w2.i_2.X(indices2));
                        bundled = destination2;
                        Iterator it2 = indices2.iterator();
                        while (it2.hasNext()) {
                            // Bundled entries carry only a label; every imageUrl is set to "", and
                            // the JSON's "url" field is not read here.
                            String optString3 = arr2.getJSONObject(((kotlin.collections.IntIterator) it2).nextInt()).optString("label");
                            I2.i_2.d("optString(...)", optString3);
                            CustomerService item = new CustomerService();
                            item.label = optString3;
                            item.imageUrl = "";
                            destination2.add(item);
                        }
                    } catch (Throwable th2) {
                        bundled = com.bumptech.glide.c_2.g(th2);
                    }

                    Throwable bundledError = v2.f.a(bundled);
                    if (bundledError == null) {
                        List items = (List) bundled;
                        // An empty bundled list gives null rather than an empty snapshot. Bundled
                        // items always use the "inline" mode.
                        if (!items.isEmpty()) {
                            bundledSnapshot = new Snapshot("inline", items);
                        }
                    } else {
                        Log.w("CustomerServiceStore", "cs_bundled parse failed: " + bundledError.getMessage());
                    }
                } else {
                    Log.w("CustomerServiceStore", "cs_bundled read failed: " + readError.getMessage());
                }
            }
            // The result is null when neither the preferences nor the bundled resource provide
            // items.
            snapshot = bundledSnapshot;
        }
        return snapshot;
    }

    public static void saveCustomerServiceItems(Context ctx, String display, ArrayList items) {
        try {
            I2.i_2.e("ctx", ctx);
            // Each item is written as {"label", "url"}, with url taken from imageUrl. These are
            // the same keys the loader reads back.
            JSONArray arr = new JSONArray();
            Iterator it = items.iterator();
            while (it.hasNext()) {
                CustomerService item = (CustomerService) it.next();
                JSONObject put = new JSONObject()
                        .put("label", item.label)
                        .put("url", item.imageUrl);
                arr.put(put);
            }
            String str = display;
            if (N2.f.b0(str)) {
                str = "inline";
            }
            // Both keys go through one editor, so they are applied together; apply writes to disk
            // asynchronously.
            ctx.getSharedPreferences("cs_cfg", 0).edit()
                    .putString("items", arr.toString())
                    .putString("display", str)
                    .apply();
        } catch (Throwable th) {
            // JSON errors from put are rethrown unchanged through sneakyThrow.
            throw sneakyThrow(th);
        }
    }

    public static void showCustomerServiceDialog(Activity activity, List list) {
        View decor;
        I2.i_2.e("activity", activity);
        List<CustomerService> items = list;
        // An empty list shows nothing and creates no dialog.
        if (items.isEmpty())
            return;
        Dialog dialog = new Dialog(activity);
        // 1 is Window.FEATURE_NO_TITLE; it must be requested before setContentView.
        dialog.requestWindowFeature(1);
        dialog.setContentView((int) R.layout.dialog_customer_service);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        if (window != null) {
            // -1 is MATCH_PARENT in both directions, and colour 0 is fully transparent, so the
            // dialog layout draws its own backdrop over the whole screen.
            window.setLayout(-1, -1);
            window.setBackgroundDrawable(new ColorDrawable(0));
        }

        LayoutInflater inflater = LayoutInflater.from(activity);
        LinearLayout row = dialog.findViewById(R.id.csDirectRow);
        View slider = dialog.findViewById(R.id.csSlider);
        RecyclerView recycler = dialog.findViewById(R.id.csRecycler);
        LinearLayout dots = dialog.findViewById(R.id.csDots);
        ImageView arrowLeft = dialog.findViewById(R.id.csArrowL);
        ImageView arrowRight = dialog.findViewById(R.id.csArrowR);
        Resources res = activity.getResources();

        // One or two items are shown as fixed cards in a row. Three or more use the horizontal
        // slider with dots and arrows.
        if (items.size() <= 2) {
            // 1-2 项：直接行
            row.setVisibility(View.VISIBLE);
            // A single card uses the solo width; two cards each use the normal card width.
            int cardWidth = items.size() == 1 ? res.getDimensionPixelSize(R.dimen.cs_card_solo_width) : res.getDimensionPixelSize(R.dimen.cs_card_width);
            int cardGap = res.getDimensionPixelSize(R.dimen.spacing_2);
            int index = 0;

            for (
                    Object it : list) {
                int next = index + 1;
                if (index < 0) {
                    w2.h_2.W();
                    throw null;
                }
                CustomerService item = (CustomerService) it;
                View card = inflater.inflate(R.layout.item_customer_service, row, false);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(cardWidth, -2);
                // Only cards after the first get a start margin. With two cards, the second is
                // offset by cardGap.
                if (index > 0) {
                    lp.setMarginStart(cardGap);
                }

                card.setLayoutParams(lp);
                TextView lbl = card.findViewById(R.id.csLabel);
                ImageView img = card.findViewById(R.id.csImage);
                View load = card.findViewById(R.id.csLoading);
                // An empty label hides the label view instead of showing blank text.
                if (item.label.length() == 0) {
                    lbl.setVisibility(8);
                } else {
                    lbl.setText(item.label);
                    lbl.setVisibility(0);
                }
                Handler handler = ImageLoader.mainHandler;
                I2.i_2.b(img);
                I2.i_2.b(load);
                ImageLoader.loadImage(img, load, item, index);
                FocusHelper.applyFocusAnimation(card);
                row.addView(card);
                index = next;
            }

            Window dw = dialog.getWindow();
            if (dw != null) {
                decor = dw.getDecorView();
                if (decor != null) {
                    // Posted to the decor view so it runs after the dialog has been attached and
                    // laid out.
                    decor.post(new DispatchRunnable2(row, 6));
                }
            }
        } else {
            // 3+ 项：横向滑块，一张全露、两边露出一小截
            slider.setVisibility(0);
            dots.setVisibility(0);
            int sliderW = res.getDimensionPixelSize(R.dimen.cs_slider_width);
            int slideW = res.getDimensionPixelSize(R.dimen.cs_slide_width);
            int gap = res.getDimensionPixelSize(R.dimen.spacing_3);
            int h = gap / 2;
            // The side padding lets the first and last slides sit centred, with neighbours peeking
            // in. For example, sliderW 600, slideW 400 and gap 24 give h = 12 and margin = 200/2 -
            // 12 = 88.
            int margin = (sliderW - slideW) / 2 - h;
            // When a slide is nearly as wide as the slider, the formula goes negative and is
            // clamped to zero padding.
            if (margin < 0) {
                margin = 0;
            }

            int verticalPadding = res.getDimensionPixelSize(R.dimen.spacing_2);
            // 不裁剪 padding，这样两边相邻 item 能部分显示
            recycler.setClipToPadding(false);
            recycler.setClipChildren(true);
            recycler.setPadding(margin, verticalPadding, margin, verticalPadding);
            recycler.addItemDecoration(new SpacingDecoration(h));
            // 0 is HORIZONTAL, with no reverse layout.
            recycler.setLayoutManager(new LinearLayoutManager(activity, 0, false));

            int dotSize = res.getDimensionPixelSize(R.dimen.cs_dot);
            int activeDotSize = res.getDimensionPixelSize(R.dimen.cs_dot_active);
            int dotGap = res.getDimensionPixelSize(R.dimen.spacing_1);
            // One dot view is added per iterated index. Dots are created with no background;
            // updateSlideDots sets each one's size and drawable.
            Iterator dotIterator = w2.h_2.S(list).iterator();

            while (dotIterator.hasNext()) {
                int dotIndex = ((kotlin.collections.IntIterator) dotIterator).nextInt();
                View dot = new View(activity);
                LinearLayout.LayoutParams dparams = new LinearLayout.LayoutParams(dotSize, dotSize);
                if (dotIndex > 0) {
                    dparams.setMarginStart(dotGap);
                }

                dot.setLayoutParams(dparams);
                dots.addView(dot);
            }

            recycler.setAdapter(new HomeListAdapter(slideW, items));
            // The snap helper settles the list on one slide after each scroll or fling.
            androidx.recyclerview.widget.LinearSnapHelper snapHelper = new androidx.recyclerview.widget.LinearSnapHelper();
            snapHelper.attachToRecyclerView(recycler);
            ScrollFocusListener scrollFocusListener = new ScrollFocusListener(
                    snapHelper, dots, activeDotSize, dotSize, arrowLeft, arrowRight, items);
            recycler.addOnScrollListener(scrollFocusListener);
            // Sets the initial state for slide 0: the first dot is active and the left arrow is
            // dimmed.
            updateSlideDots(dots, activeDotSize, dotSize, arrowLeft, arrowRight, items, 0);
            Window dw = dialog.getWindow();
            if (dw != null) {
                decor = dw.getDecorView();
                if (decor != null) {
                    decor.post(new FocusFirstItemRunnable(recycler, 0));
                }
            }
        }

        dialog.setOnKeyListener(new DialogKeyListener2(dialog, 3));
        dialog.show();
    }

    public static final void updateLockCountdown(long lockedUntil, TextView view, LoginActivity activity) {
        long now;
        int minutes;
        int seconds;
        long remaining;
        // The remaining time is measured on elapsedRealtime, so lockedUntil must come from the
        // same since-boot clock, not wall time.
        now = SystemClock.elapsedRealtime();
        remaining = com.bumptech.glide.d_2.l(lockedUntil - now);
        // For example, 125,400 ms left gives 2 minutes, and 125,400 % 60,000 = 5,400 gives 5
        // seconds; partial seconds are dropped.
        minutes = (int) (remaining / 60000L);
        seconds = (int) ((remaining % 60000L) / 1000L);
        view.setText(activity.getString(R.string.pin_locked_message, new Object[]{Integer.valueOf(minutes), Integer.valueOf(seconds)}));

    }

    public static final void updateSlideDots(LinearLayout dots, int activeWidth, int inactiveWidth, ImageView arrowLeft, ImageView arrowRight, List list, int selected) {
        int index = 0;
        int count = dots.getChildCount();
        // Styles every dot, then sets the arrows once index passes the last child. A selected
        // value outside the range marks no dot as active.
        do {
            if (index >= count) {
                float f;
                // The arrows are dimmed to 0.25 alpha rather than hidden at either end. With 5
                // items and selected 4, the right arrow is dimmed and the left stays fully opaque.
                arrowLeft.setAlpha(selected <= 0 ? 0.25F : 1.0F);
                if (selected >= list.size() - 1)
                    f = 0.25F;
                else
                    f = 1.0f;
                arrowRight.setAlpha(f);
                return;
            }

            View view = dots.getChildAt(index);
            ViewGroup.LayoutParams layoutparams = view.getLayoutParams();
            int value;
            if (index == selected)
                value = activeWidth;
            else
                value = inactiveWidth;

            // Only the width changes between active and inactive; the height keeps whatever the
            // dot's params already hold.
            layoutparams.width = value;
            view.setLayoutParams(layoutparams);
            if (index == selected)
                value = R.drawable.bg_cs_dot_active;
            else
                value = R.drawable.bg_cs_dot_inactive;
            view.setBackgroundResource(value);
            index++;
        } while (true);
    }

    public static final String normalizeLanguage(String lang) {
        I2.i_2.e("lang", lang);
        Locale root = Locale.ROOT;
        // Locale.ROOT keeps lowercasing independent of the device locale; for example, it prevents
        // Turkish dotless-i mapping.
        String lower = lang.toLowerCase(root);
        I2.i_2.d("toLowerCase(...)", lower);

        // Two- and three-letter language codes map to the same names. For example, "ZH", "chi",
        // "zho" and "cmn" all give "mandarin", while "yue" gives "cantonese".
        switch (lower) {
            case "":
                return "";
            case "en":
                return "english";
            case "ja":
                return "japanese";
            case "ko":
                return "korean";
            case "zh":
                return "mandarin";
            case "chi":
                return "mandarin";
            case "cmn":
                return "mandarin";
            case "eng":
                return "english";
            case "jpn":
                return "japanese";
            case "kor":
                return "korean";
            case "yue":
                return "cantonese";
            case "zho":
                return "mandarin";
            default:
                break;
        }

        // Unlisted codes come back only lowercased, so "FR" becomes "fr".
        String fallback = lang.toLowerCase(root);
        I2.i_2.d("toLowerCase(...)", fallback);
        return fallback;
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so any Throwable, checked ones included, is thrown
        // without being declared or wrapped. The RuntimeException return type lets callers write
        // throw sneakyThrow(t) to satisfy flow analysis, although it never returns.
        throw (T) thrown;
    }
}
