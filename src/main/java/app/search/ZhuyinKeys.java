/*
 * Holds the 37 Bopomofo symbols as a list and turns one key label into a KeyEntry by calling the
 * native zhuyin_initial function through the uniffi binding. The label is UTF-8 encoded into a
 * RustBuffer, the call status is checked, and the returned optional string is lifted back. A space
 * returns at once without any native call.
 */
package app.search;

import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.charset.CodingErrorAction;
import java.util.List;

import collections.Lists;
import common.Helpers;
import text.TextCharsets;
import uniffi.sylerix_ffi.SylerixFunctions;
import uniffi.sylerix_ffi.CallErrorHandler;
import uniffi.sylerix_ffi.FfiConverterUtils;
import uniffi.sylerix_ffi.OptionalStringConverter;
import uniffi.sylerix_ffi.RustBuffer;
import uniffi.sylerix_ffi.RustBufferHelper;
import uniffi.sylerix_ffi.UniffiLib;
import uniffi.sylerix_ffi.UniffiRustCallStatus;

/**
 * Zhuyin (Bopomofo) key resolution.
 */
public abstract class ZhuyinKeys {
    public static final List<String> initials =
        Lists.listOf(new String[]{"ㄅ", "ㄆ", "ㄇ", "ㄈ", "ㄉ", "ㄊ", "ㄋ", "ㄌ", "ㄍ", "ㄎ",
          "ㄏ", "ㄐ", "ㄑ", "ㄒ", "ㄓ", "ㄔ", "ㄕ", "ㄖ", "ㄗ", "ㄘ",
          "ㄙ", "ㄧ", "ㄨ", "ㄩ", "ㄚ", "ㄛ", "ㄜ", "ㄝ", "ㄞ", "ㄟ",
          "ㄠ", "ㄡ", "ㄢ", "ㄣ", "ㄤ", "ㄥ", "ㄦ"});

    /**
     * Map a Zhuyin key label to a [KeyEntry] whose [query] is the initial
     * reported by the native core (`zhuyin_initial`), or the label itself
     * when the core has none.
     */
    public static KeyEntry zhuyinKey(String letter) {
        if (letter.equals(" "))
            return new KeyEntry(" ", " ");

        final var converter = OptionalStringConverter.INSTANCE;
        final var errorHandler = CallErrorHandler.INSTANCE;
        final var status = new UniffiRustCallStatus();
        final var lib = UniffiLib.INSTANCE;
        // CodingErrorAction.REPORT asks the encoder to signal input it cannot encode, instead of
        // substituting a replacement character.
        final ByteBuffer encoded = Helpers.encode(TextCharsets.UTF_8.newEncoder(), CodingErrorAction.REPORT, letter, "run(...)");
        final long size = encoded.limit();
        // The Rust buffer is sized from the encoded byte count, not the char count; each Bopomofo
        // symbol takes three bytes in UTF-8.
        final RustBuffer.ByValue argument = RustBufferHelper.alloc(size);
        final ByteBuffer target = argument.asByteBuffer();
        target.put(encoded);
        final RustBuffer.ByValue result = lib.uniffi_sylerix_ffi_fn_func_zhuyin_initial(argument, status);
        // The status is checked before lifting, so an error reported by the native call goes
        // through the error handler instead of being lifted as a result.
        SylerixFunctions.checkCallStatus(errorHandler, status);
        final var initial = (String) FfiConverterUtils.lift(converter, result);
        // When there is no initial, a warning is logged and the label itself becomes the query, so
        // the key still types something.
        if (initial == null)
            Log.w("SyleRix", "search keyboard: zhuyin key without initial");
        return new KeyEntry(letter, initial != null ? initial : letter);
    }
}
