/*
 * Serializes a V2DeviceProfile as sixteen nullable fields. Thirteen are strings handled by
 * OptionalStringConverter, and ramMb, romMb and androidSdk are Longs written as a presence byte
 * plus eight bytes when set. writeValue fixes the wire order from wlanMac to platform, and read
 * consumes the buffer in that order and passes the values straight to the V2DeviceProfile
 * constructor. sizeOf, which allocationSize_I7RO_PI delegates to, adds up the same pieces, so
 * moving a field means changing writeValue, read and the constructor call together.
 */
package uniffi.sylerix_ffi;

import app.sylerix.data.V2DeviceProfile;

import java.nio.ByteBuffer;

public final class ExtendedRecordConverter implements FfiConverterType {
    /**
     * The converter holds no state, so this one instance can be shared.
     */
    public static final ExtendedRecordConverter INSTANCE = new ExtendedRecordConverter();

    @Override
    public final Object lift(RustBuffer.ByValue value) {
        return (V2DeviceProfile) FfiConverterUtils.liftFromRustBuffer(this, value);
    }

    @Override
    public final long allocationSize_I7RO_PI(Object value) {
        return sizeOf((V2DeviceProfile) value);
    }

    /**
     * The terms are summed in reverse write order, which is harmless because only the total
     * matters. Each nullable Long costs 1 byte when null and 9 when set, so ramMb = 4096 with
     * romMb and androidSdk null adds 9 + 1 + 1 = 11 bytes beyond the strings.
     */
    public final long sizeOf(V2DeviceProfile profile) {
        I2.i_2.e("value", profile);
        return OptionalStringConverter.INSTANCE.sizeOf(profile.platform) + OptionalStringConverter.INSTANCE.sizeOf(profile.deviceName) + OptionalStringConverter.INSTANCE.sizeOf(profile.buildDisplayId) + OptionalStringConverter.INSTANCE.sizeOf(profile.buildDateUtc) + OptionalStringConverter.INSTANCE.sizeOf(profile.buildTags) + OptionalStringConverter.INSTANCE.sizeOf(profile.buildType) + (profile.androidSdk == null ? 1 : 9) + OptionalStringConverter.INSTANCE.sizeOf(profile.androidRelease) + (profile.romMb == null ? 1 : 9) + (profile.ramMb == null ? 1 : 9) + OptionalStringConverter.INSTANCE.sizeOf(profile.cpuArch) + OptionalStringConverter.INSTANCE.sizeOf(profile.productBoard) + OptionalStringConverter.INSTANCE.sizeOf(profile.productModel) + OptionalStringConverter.INSTANCE.sizeOf(profile.socModel) + OptionalStringConverter.INSTANCE.sizeOf(profile.socVendor) + OptionalStringConverter.INSTANCE.sizeOf(profile.wlanMac);
    }

    @Override
    public final V2DeviceProfile read(ByteBuffer buf) {
        // Java evaluates arguments left to right, so each read takes the next field in write
        // order: six strings, then ramMb, romMb, androidRelease and androidSdk, then six more
        // strings. The constructor's parameters must follow this same sequence.
        return new V2DeviceProfile(OptionalStringConverter.INSTANCE.read(buf), OptionalStringConverter.INSTANCE.read(buf), OptionalStringConverter.INSTANCE.read(buf), OptionalStringConverter.INSTANCE.read(buf), OptionalStringConverter.INSTANCE.read(buf), OptionalStringConverter.INSTANCE.read(buf), buf.get() == 0 ? null : Long.valueOf(buf.getLong()), buf.get() == 0 ? null : Long.valueOf(buf.getLong()), OptionalStringConverter.INSTANCE.read(buf), buf.get() == 0 ? null : Long.valueOf(buf.getLong()), OptionalStringConverter.INSTANCE.read(buf), OptionalStringConverter.INSTANCE.read(buf), OptionalStringConverter.INSTANCE.read(buf), OptionalStringConverter.INSTANCE.read(buf), OptionalStringConverter.INSTANCE.read(buf), OptionalStringConverter.INSTANCE.read(buf));
    }

    /**
     * The order of these calls is the wire format, and read depends on it field by field.
     */
    public final void writeValue(V2DeviceProfile profile, ByteBuffer buf) {
        I2.i_2.e("value", profile);
        OptionalStringConverter.INSTANCE.writeOptionalString(profile.wlanMac, buf);
        OptionalStringConverter.INSTANCE.writeOptionalString(profile.socVendor, buf);
        OptionalStringConverter.INSTANCE.writeOptionalString(profile.socModel, buf);
        OptionalStringConverter.INSTANCE.writeOptionalString(profile.productModel, buf);
        OptionalStringConverter.INSTANCE.writeOptionalString(profile.productBoard, buf);
        OptionalStringConverter.INSTANCE.writeOptionalString(profile.cpuArch, buf);
        Long l = profile.ramMb;
        // A lone zero byte marks null; read treats any nonzero byte as present and then expects
        // the eight-byte value.
        if (l == null) {
            buf.put((byte) 0);
        } else {
            buf.put((byte) 1);
            buf.putLong(l.longValue());
        }
        Long l2 = profile.romMb;
        if (l2 == null) {
            buf.put((byte) 0);
        } else {
            buf.put((byte) 1);
            buf.putLong(l2.longValue());
        }
        OptionalStringConverter.INSTANCE.writeOptionalString(profile.androidRelease, buf);
        Long l3 = profile.androidSdk;
        if (l3 == null) {
            buf.put((byte) 0);
        } else {
            buf.put((byte) 1);
            buf.putLong(l3.longValue());
        }
        OptionalStringConverter.INSTANCE.writeOptionalString(profile.buildType, buf);
        OptionalStringConverter.INSTANCE.writeOptionalString(profile.buildTags, buf);
        OptionalStringConverter.INSTANCE.writeOptionalString(profile.buildDateUtc, buf);
        OptionalStringConverter.INSTANCE.writeOptionalString(profile.buildDisplayId, buf);
        OptionalStringConverter.INSTANCE.writeOptionalString(profile.deviceName, buf);
        OptionalStringConverter.INSTANCE.writeOptionalString(profile.platform, buf);
    }

    /**
     * write casts and delegates, so a value of another type fails with ClassCastException here.
     */
    @Override
    public final void write(Object value, ByteBuffer buf) {
        writeValue((V2DeviceProfile) value, buf);
    }
}
