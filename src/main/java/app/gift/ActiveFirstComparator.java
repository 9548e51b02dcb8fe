/*
 * Orders GiftRelation objects by one key. The key is 0 when i_2.a holds for the status and
 * "active", and 1 otherwise; both keys go to a_2.j.
 */
package app.gift;

import android.support.v4.media.session.a_2;

import app.sylerix.data.GiftRelation;

import I2.i_2;

import java.util.Comparator;

public final class ActiveFirstComparator implements Comparator {
    public final int compare(Object left, Object right) {
        return a_2.j(
                i_2.a(((GiftRelation) left).status, "active") ? 0 : 1,
                i_2.a(((GiftRelation) right).status, "active") ? 0 : 1
        );
    }
}
