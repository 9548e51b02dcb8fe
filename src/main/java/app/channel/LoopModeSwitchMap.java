/*
 * Maps each RepeatMode ordinal to a case number from 1 to 3 in one shared static array, so a
 * switch on RepeatMode can index it by ordinal.
 */
package app.channel;

import app.sylerix.data.RepeatMode;

public abstract class LoopModeSwitchMap {
    public static final int[] $SwitchMap$app$sylerix$data$RepeatMode;

    static {
        int[] iArr = new int[RepeatMode.values().length];
        // Each store is wrapped on its own, so a constant missing from the runtime enum leaves its
        // slot at 0 instead of failing the class setup.
        try {
            iArr[RepeatMode.OFF.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[RepeatMode.CONTINUOUS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[RepeatMode.SINGLE_LOOP.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$sylerix$data$RepeatMode = iArr;
    }
}
