/*
 * Describes an available app update: whether one exists and whether it is forced, a version name
 * and integer code, size text, release notes, a download location and a file hash. All eight
 * fields are printed, hashed and compared in declaration order.
 */
package app.sylerix.data;

import I2.i_2;
import util.ByteBufferHelper;

public final class UpdateInfo {
    public boolean hasUpdate;
    public boolean isForce;
    public String versionName;
    public int versionCode;
    public String fileSizeText;
    public String releaseNotes;
    public String downloadUrl;
    public String fileHash;

    @Override
    public final String toString() {
        // Every field except fileHash is appended to the builder; appendAndBuild then receives the
        // text so far, fileHash and the closing parenthesis.
        return ByteBufferHelper.appendAndBuild(new StringBuilder("UpdateInfoVs(hasUpdate=").append(this.hasUpdate)
                .append(", isForce=").append(this.isForce).append(", versionName=").append(this.versionName)
                .append(", versionCode=").append(this.versionCode).append(", fileSizeText=").append(this.fileSizeText)
                .append(", releaseNotes=").append(this.releaseNotes).append(", downloadUrl=").append(this.downloadUrl)
                .append(", fileHash="), this.fileHash, ")");
    }

    @Override
    public final int hashCode() {
        // The hash is built inside out. The two flags give 1231 or 1237 each, so hasUpdate true
        // and isForce false start at 1231 * 31 + 1237 = 39398. versionCode is added as is, and the
        // strings pass through ByteBufferHelper.combine. fileHash is dereferenced directly and
        // must be non-null.
        return this.fileHash.hashCode() + ByteBufferHelper.combine(ByteBufferHelper.combine(ByteBufferHelper.combine((ByteBufferHelper.combine((((this.hasUpdate ? 1231 : 1237) * 31) + (this.isForce ? 1231 : 1237)) * 31, 31, this.versionName) + this.versionCode) * 31, 31, this.fileSizeText), 31, this.releaseNotes), 31, this.downloadUrl);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UpdateInfo)) {
            return false;
        }
        UpdateInfo updateInfo = (UpdateInfo) obj;
        if (this.hasUpdate != updateInfo.hasUpdate) {
            return false;
        }
        if (this.isForce != updateInfo.isForce) {
            return false;
        }
        if (!i_2.a(this.versionName, updateInfo.versionName)) {
            return false;
        }
        if (this.versionCode != updateInfo.versionCode) {
            return false;
        }
        if (!i_2.a(this.fileSizeText, updateInfo.fileSizeText)) {
            return false;
        }
        if (!i_2.a(this.releaseNotes, updateInfo.releaseNotes)) {
            return false;
        }
        if (!i_2.a(this.downloadUrl, updateInfo.downloadUrl)) {
            return false;
        }
        if (!i_2.a(this.fileHash, updateInfo.fileHash)) {
            return false;
        }
        return true;
    }
}
