/*
 * Converts an UpdateInfo to and from its FFI byte layout. The layout is the hasUpdate and isForce
 * flag bytes, versionName, the 4-byte versionCode, then fileSizeText, releaseNotes, downloadUrl
 * and fileHash as length-prefixed UTF-8 strings. read, write and the size estimate all follow that
 * one fixed order.
 */
package uniffi.sylerix_ffi;

import app.sylerix.data.UpdateInfo;

import java.nio.ByteBuffer;

public final class FlaggedRecordConverter implements FfiConverterType {
    public static final FlaggedRecordConverter INSTANCE = new FlaggedRecordConverter();

    @Override
    public final Object lift(RustBuffer.ByValue byValue) {
        return (UpdateInfo) FfiConverterUtils.liftFromRustBuffer(this, byValue);
    }

    /**
     * An upper bound: five strings at 4 plus 3 per char each, plus 6 fixed bytes. With every
     * string empty the total is 5*4+6 = 26.
     */
    @Override
    public final long allocationSize_I7RO_PI(Object value) {
        UpdateInfo updateInfo = (UpdateInfo) value;
        StringConverter stringConverter = StringConverter.INSTANCE;
        // two flags plus the version code
        long size = stringConverter.allocationSizeOfString(updateInfo.versionName) + 6L;
        long size1 = stringConverter.allocationSizeOfString(updateInfo.fileSizeText) + size;
        long size2 = stringConverter.allocationSizeOfString(updateInfo.releaseNotes) + size1;
        long size3 = stringConverter.allocationSizeOfString(updateInfo.downloadUrl) + size2;
        return stringConverter.allocationSizeOfString(updateInfo.fileHash) + size3;
    }

    @Override
    public final Object read(ByteBuffer byteBuffer) {
        // Any nonzero flag byte reads as true.
        boolean hasUpdate = byteBuffer.get() != 0;
        boolean force = byteBuffer.get() != 0;
        StringConverter stringConverter = StringConverter.INSTANCE;
        String str = stringConverter.read(byteBuffer);
        // versionCode sits between versionName and fileSizeText, so it must be read here, not
        // after the strings.
        int i4 = byteBuffer.getInt();
        String str2 = stringConverter.read(byteBuffer);
        String str3 = stringConverter.read(byteBuffer);
        String str4 = stringConverter.read(byteBuffer);
        String str5 = stringConverter.read(byteBuffer);
        UpdateInfo updateInfo = new UpdateInfo();
        updateInfo.hasUpdate = hasUpdate;
        updateInfo.isForce = force;
        updateInfo.versionName = str;
        updateInfo.versionCode = i4;
        updateInfo.fileSizeText = str2;
        updateInfo.releaseNotes = str3;
        updateInfo.downloadUrl = str4;
        updateInfo.fileHash = str5;
        return updateInfo;
    }

    @Override
    public final void write(Object value, ByteBuffer byteBuffer) {
        UpdateInfo updateInfo = (UpdateInfo) value;
        byteBuffer.put(updateInfo.hasUpdate ? (byte) 1 : (byte) 0);
        byteBuffer.put(updateInfo.isForce ? (byte) 1 : (byte) 0);
        StringConverter stringConverter = StringConverter.INSTANCE;
        stringConverter.writeString(updateInfo.versionName, byteBuffer);
        // The 4-byte versionCode goes between the first and second strings, matching read.
        byteBuffer.putInt(updateInfo.versionCode);
        stringConverter.writeString(updateInfo.fileSizeText, byteBuffer);
        stringConverter.writeString(updateInfo.releaseNotes, byteBuffer);
        stringConverter.writeString(updateInfo.downloadUrl, byteBuffer);
        stringConverter.writeString(updateInfo.fileHash, byteBuffer);
    }
}
