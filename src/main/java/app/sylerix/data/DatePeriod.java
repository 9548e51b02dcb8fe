/*
 * Four period buckets in declaration order; entries holds values() passed through c_2.o, built
 * once at class load.
 */
package app.sylerix.data;

public enum DatePeriod {
    TODAY,
    YESTERDAY,
    THIS_WEEK,
    EARLIER;

    private static final kotlin.enums.EnumEntries entries = com.bumptech.glide.c_2.o(values());
    public static final Companion Companion = new Companion();

    public static kotlin.enums.EnumEntries getEntries() {
        return entries;
    }
}
