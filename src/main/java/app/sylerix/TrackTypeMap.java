package app.sylerix;

import app.sylerix.data.TrackType;

/**
 * Case indexes used when switching on {@link TrackType}.
 */
public abstract class TrackTypeMap {
    public static final int[] SWITCH_INDEX;

    static {
        // Mapped indexes start at 1, so 0 marks a constant with no case. Each NoSuchFieldError is
        // caught so a missing constant leaves its slot at 0.
        int[] map = new int[TrackType.values().length];
        try {
            map[TrackType.MULTI_AUDIO.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[TrackType.UHD4K.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[TrackType.BLURAY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        SWITCH_INDEX = map;
    }
}
