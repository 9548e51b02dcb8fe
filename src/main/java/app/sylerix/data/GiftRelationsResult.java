/*
 * Wraps a code with an untyped ArrayList of data entries; hashCode and equals both cover code and
 * list.
 */
package app.sylerix.data;

import I2.i_2;
import java.util.ArrayList;

public final class GiftRelationsResult {
    public String code;
    public ArrayList data;

    @Override
    public final String toString() {
        return "GiftRelationsResultVs(code=" + this.code + ", data=" + this.data + ")";
    }

    @Override
    public final int hashCode() {
        // code must be non-null here. A null list adds 0, and an empty list adds 1 under the List
        // hash rule.
        int codeHash = this.code.hashCode() * 31;
        ArrayList arrayList = this.data;
        return codeHash + (arrayList == null ? 0 : arrayList.hashCode());
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GiftRelationsResult)) {
            return false;
        }
        GiftRelationsResult giftRelationsResult = (GiftRelationsResult) obj;
        // code is compared with its own equals, so a null code on this object throws
        // NullPointerException; the list goes through i_2.a instead.
        if (!this.code.equals(giftRelationsResult.code)) {
            return false;
        }
        if (!i_2.a(this.data, giftRelationsResult.data)) {
            return false;
        }
        return true;
    }
}
