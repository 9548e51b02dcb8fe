/*
 * Immutable failure value carrying a code and a message, both set once by the constructor and
 * printed as Failed(code=..., message=...). It extends the same base type as IdleState and
 * NeedAdminPin.
 */
package app.sylerix.data;

import I2.i_2;

public final class Failed2 extends com.bumptech.glide.d_2 {
    public final String code;
    public final String message;

    public Failed2(String code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public final String toString() {
        return "Failed(code=" + this.code + ", message=" + this.message + ")";
    }

    @Override
    public final int hashCode() {
        // Both fields are dereferenced, so neither may be null; code "A" and message "B" give 66 +
        // 65 * 31 = 2081.
        int codeHash = this.code.hashCode();
        return this.message.hashCode() + (codeHash * 31);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Failed2)) {
            return false;
        }
        Failed2 failed2 = (Failed2) obj;
        if (!i_2.a(this.code, failed2.code)) {
            return false;
        }
        if (!i_2.a(this.message, failed2.message)) {
            return false;
        }
        return true;
    }
}
