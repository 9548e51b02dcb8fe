/*
 * Builds, once at class load, a table from DayKind ordinal to switch case: TODAY 1, YESTERDAY 2,
 * TOMORROW 3, OTHER 4, and 0 for any other constant. The field's name mentions OverlayKind, but it
 * holds this DayKind table.
 */
package app.livetv;

import app.epg.DayKind;

/**
 * 枚举 ordinal 到 switch 分支号的映射表。
 */
public abstract class FfiConverter {
    public static final int[] $SwitchMap$app$livetv$OverlayKind;

    static {
        // 第一张表只被填充，并不保存
        int[] overlayMap = new int[OverlayKind.values().length];
        try {
            overlayMap[2] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            overlayMap[4] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            overlayMap[1] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            overlayMap[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            overlayMap[0] = 5;
        } catch (NoSuchFieldError e) {}
        int[] dayMap = new int[DayKind.values().length];
        // Each store sits in its own try, so a constant missing at run time raises
        // NoSuchFieldError and leaves only that entry at 0.
        try {
            dayMap[DayKind.TODAY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            dayMap[DayKind.YESTERDAY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            dayMap[DayKind.TOMORROW.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            dayMap[DayKind.OTHER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$livetv$OverlayKind = dayMap;
    }
}
