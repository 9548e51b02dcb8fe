/*
 * Encodes a non-null MigrationReport as a fixed 10-byte block: a hadOldDb byte, a four-byte
 * historyImported, a four-byte favoritesImported and an unlockedSet byte, read back in the same
 * order.
 */
package uniffi.sylerix_ffi;

import app.sylerix.data.MigrationReport;
import java.nio.ByteBuffer;
import runtime.NullChecks;

public final class SettingsConverter implements FfiConverterType {
    public static final SettingsConverter INSTANCE = new SettingsConverter();

    @Override
    public final Object lift(RustBuffer.ByValue rbuf) {
        return FfiConverterUtils.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public final long allocationSize_I7RO_PI(Object value) {
        NullChecks.checkParameterNotNull("value", (MigrationReport) value);
        // 1 + 4 + 4 + 1 covers two boolean bytes and two ints; with no variable-length fields, the
        // size never depends on the value.
        return 10L;
    }

    @Override
    public final Object read(ByteBuffer byteBuffer) {
        // Booleans read as true for any nonzero byte, while write emits only 0 or 1.
        boolean z4 = byteBuffer.get() != 0;
        int i5 = byteBuffer.getInt();
        int i6 = byteBuffer.getInt();
        boolean z5 = byteBuffer.get() != 0;
        MigrationReport migrationReport = new MigrationReport();
        migrationReport.hadOldDb = z4;
        migrationReport.historyImported = i5;
        migrationReport.favoritesImported = i6;
        migrationReport.unlockedSet = z5;
        return migrationReport;
    }

    @Override
    public final void write(Object obj, ByteBuffer byteBuffer) {
        MigrationReport migrationReport = (MigrationReport) obj;
        NullChecks.checkParameterNotNull("value", migrationReport);
        // The field order here must mirror read exactly, because no tags separate the fixed-width
        // values.
        byteBuffer.put(migrationReport.hadOldDb ? (byte) 1 : (byte) 0);
        byteBuffer.putInt(migrationReport.historyImported);
        byteBuffer.putInt(migrationReport.favoritesImported);
        byteBuffer.put(migrationReport.unlockedSet ? (byte) 1 : (byte) 0);
    }
}
