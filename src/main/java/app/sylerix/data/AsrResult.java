/*
 * Holds a code paired with an optional AsrTranscript payload, with value-based toString, hashCode
 * and equals over both fields; equals checks code first, then data, each through i_2.a.
 */
package app.sylerix.data;

import I2.i_2;

public final class AsrResult {
    public String code;
    public AsrTranscript data;

    @Override
    public final String toString() {
        return "AsrResultVs(code=" + this.code + ", data=" + this.data + ")";
    }

    @Override
    public final int hashCode() {
        // code must be non-null here or this throws NullPointerException, while a null data adds
        // 0, so code "A" (hash 65) with no data gives 65 * 31 = 2015.
        int codeHash = this.code.hashCode() * 31;
        AsrTranscript asrTranscript = this.data;
        return codeHash + (asrTranscript == null ? 0 : asrTranscript.hashCode());
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AsrResult)) {
            return false;
        }
        AsrResult asrResult = (AsrResult) obj;
        if (!i_2.a(this.code, asrResult.code)) {
            return false;
        }
        if (!i_2.a(this.data, asrResult.data)) {
            return false;
        }
        return true;
    }
}
