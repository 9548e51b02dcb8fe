/*
 * Maps MediaFeature ordinals to switch case numbers 1 to 3, leaving 0 for features not listed.
 */
package app.sylerix;

import app.sylerix.data.MediaFeature;

/**
 * Case indexes used when switching on {@link MediaFeature}.
 */
public abstract class TrackTypeMap {
    public static final int[] SWITCH_INDEX;

    static {
        int[] map = new int[MediaFeature.values().length];
        // The catch lets the table build even if this constant does not exist at run time.
        try {
            map[MediaFeature.MULTI_AUDIO.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[MediaFeature.UHD4K.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[MediaFeature.BLURAY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        SWITCH_INDEX = map;
    }
}
