/*
 * Exposes one flag, computed once at class load from the device manufacturer and model strings.
 */
package app.event;

import util.AppUtil;

import media.decoder.base.Component;

public abstract class DeviceCheck implements Component {
    public static final boolean isAmazonFireTv;

    static {
        boolean isAmazon = "Amazon".equals(AppUtil.MANUFACTURER);
        String model = AppUtil.MODEL;
        // True only when the manufacturer literal matches and the model equals one of two exact,
        // case-sensitive literals.
        isAmazonFireTv = isAmazon && ("AFTM".equals(model) || "AFTB".equals(model));
    }
}
