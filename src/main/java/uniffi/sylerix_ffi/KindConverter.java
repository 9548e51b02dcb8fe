/*
 * Encodes an AppState as a 4-byte int equal to its ordinal plus one, and decodes by indexing
 * AppState.values() with that int minus one. Reordering or inserting constants therefore changes
 * the wire values.
 */
package uniffi.sylerix_ffi;

import app.sylerix.data.AppState;

import java.nio.ByteBuffer;

public final class KindConverter implements FfiConverterType {
    public static final KindConverter INSTANCE = new KindConverter();

    @Override
    public final Object lift(RustBuffer.ByValue value) {
        return (AppState) FfiConverterUtils.liftFromRustBuffer(this, value);
    }

    @Override
    public final long allocationSize_I7RO_PI(Object value) {
        I2.i_2.e("value", (AppState) value);
        return 4;
    }

    @Override
    public final Object read(ByteBuffer buf) {
        // A stored 0, or a value above the constant count, indexes out of range and is rethrown as
        // a RuntimeException with the cause kept.
        try {
            // Enum values are written one-based.
            return AppState.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            throw new RuntimeException("invalid enum value, something is very wrong!!", e);
        }
    }

    @Override
    public final void write(Object value, ByteBuffer buf) {
        AppState appState = (AppState) value;
        I2.i_2.e("value", appState);
        buf.putInt(appState.ordinal() + 1);
    }
}
