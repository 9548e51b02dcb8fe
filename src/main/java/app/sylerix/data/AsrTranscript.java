/*
 * Carries one transcript result: raw, keyword and best strings, an isEmpty flag and three long
 * counters, hashed and compared field by field in declaration order. equals returns false at the
 * first field that differs, so the later fields are only reached when all earlier ones match.
 */
package app.sylerix.data;

import I2.i_2;
import util.ByteBufferHelper;

public final class AsrTranscript {
    public String raw;
    public String keyword;
    public String best;
    public boolean isEmpty;
    public long seconds;
    public long tAsrMs;
    public long tTotalMs;

    @Override
    public final String toString() {
        return "AsrTranscriptVs(raw=" + this.raw + ", keyword=" + this.keyword + ", best=" + this.best + ", isEmpty=" + this.isEmpty + ", seconds=" + this.seconds + ", tAsrMs=" + this.tAsrMs + ", tTotalMs=" + this.tTotalMs + ")";
    }

    @Override
    public final int hashCode() {
        // raw is dereferenced directly, so it must be non-null. keyword and best go through
        // ByteBufferHelper.combine with multiplier 31, and the boolean adds 1231 for true or 1237
        // for false.
        int iCombine = ByteBufferHelper.combine(ByteBufferHelper.combine(this.raw.hashCode() * 31, 31, this.keyword), 31, this.best) + (this.isEmpty ? 1231 : 1237);
        long seconds = this.seconds;
        int hash = iCombine * 31;
        // Each long is folded to an int by XORing its upper and lower 32 bits, as Long.hashCode
        // does, so seconds = 5 folds to 5 and -1 folds to 0.
        int hash2 = (((int) (seconds ^ (seconds >>> 32))) + hash) * 31;
        long tAsrMs = this.tAsrMs;
        int hash3 = (((int) (tAsrMs ^ (tAsrMs >>> 32))) + hash2) * 31;
        long tTotalMs = this.tTotalMs;
        return ((int) (tTotalMs ^ (tTotalMs >>> 32))) + hash3;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AsrTranscript)) {
            return false;
        }
        AsrTranscript asrTranscript = (AsrTranscript) obj;
        if (!i_2.a(this.raw, asrTranscript.raw)) {
            return false;
        }
        if (!i_2.a(this.keyword, asrTranscript.keyword)) {
            return false;
        }
        if (!i_2.a(this.best, asrTranscript.best)) {
            return false;
        }
        if (this.isEmpty != asrTranscript.isEmpty) {
            return false;
        }
        if (this.seconds != asrTranscript.seconds) {
            return false;
        }
        if (this.tAsrMs != asrTranscript.tAsrMs) {
            return false;
        }
        if (this.tTotalMs != asrTranscript.tTotalMs) {
            return false;
        }
        return true;
    }
}
