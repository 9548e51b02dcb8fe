/*
 * Immutable snapshot of a device's hardware and build details: wireless MAC, SoC vendor and model,
 * product model and board, CPU architecture, RAM and ROM sizes, Android release and SDK level,
 * build type, tags, date and display id, device name and platform. All sixteen fields are final
 * and set once by the constructor, and their String and Long values cannot change, so an instance
 * never changes and its hash stays stable. hashCode accepts null in every field.
 */
package app.sylerix.data;

import I2.i_2;
import util.ByteBufferHelper;

public final class V2DeviceProfile {
    public final String wlanMac;
    public final String socVendor;
    public final String socModel;
    public final String productModel;
    public final String productBoard;
    public final String cpuArch;
    /**
     * Boxed so each can be absent. A null adds 0 to the hash, while a value adds Long.hashCode,
     * its high and low 32 bits XORed, so 4096 adds 4096.
     */
    public final Long ramMb;
    public final Long romMb;
    public final String androidRelease;
    public final Long androidSdk;
    public final String buildType;
    public final String buildTags;
    public final String buildDateUtc;
    public final String buildDisplayId;
    public final String deviceName;
    public final String platform;

    /**
     * Sixteen positional parameters, thirteen of them Strings in long runs, so swapping two
     * adjacent arguments compiles without error and stores values under the wrong fields. Callers
     * must follow the declared order. Each argument is stored as given, including null.
     */
    public V2DeviceProfile(String wlanMac, String socVendor, String socModel, String productModel, String productBoard, String cpuArch, Long ramMb, Long romMb, String androidRelease, Long androidSdk, String buildType, String buildTags, String buildDateUtc, String buildDisplayId, String deviceName, String platform) {
        this.wlanMac = wlanMac;
        this.socVendor = socVendor;
        this.socModel = socModel;
        this.productModel = productModel;
        this.productBoard = productBoard;
        this.cpuArch = cpuArch;
        this.ramMb = ramMb;
        this.romMb = romMb;
        this.androidRelease = androidRelease;
        this.androidSdk = androidSdk;
        this.buildType = buildType;
        this.buildTags = buildTags;
        this.buildDateUtc = buildDateUtc;
        this.buildDisplayId = buildDisplayId;
        this.deviceName = deviceName;
        this.platform = platform;
    }

    @Override
    public final String toString() {
        // Appends fifteen fields to the builder, then hands the text so far, platform and the
        // closing parenthesis to ByteBufferHelper.appendAndBuild.
        return ByteBufferHelper.appendAndBuild(new StringBuilder("V2DeviceProfileVs(wlanMac=").append(this.wlanMac)
                .append(", socVendor=").append(this.socVendor).append(", socModel=").append(this.socModel)
                .append(", productModel=").append(this.productModel).append(", productBoard=").append(this.productBoard)
                .append(", cpuArch=").append(this.cpuArch).append(", ramMb=").append(this.ramMb).append(", romMb=")
                .append(this.romMb).append(", androidRelease=").append(this.androidRelease).append(", androidSdk=")
                .append(this.androidSdk).append(", buildType=").append(this.buildType).append(", buildTags=")
                .append(this.buildTags).append(", buildDateUtc=").append(this.buildDateUtc)
                .append(", buildDisplayId=").append(this.buildDisplayId).append(", deviceName=").append(this.deviceName)
                .append(", platform="), this.platform, ")");
    }

    @Override
    public final int hashCode() {
        String wlanMac = this.wlanMac;
        // Every field here adds 0 when null, so a profile built with all sixteen arguments null
        // hashes to 0, because each step is (0 + 0) * 31.
        int wlanMacHash = (wlanMac == null ? 0 : wlanMac.hashCode()) * 31;
        String socVendor = this.socVendor;
        int socVendorHash = socVendor == null ? 0 : socVendor.hashCode();
        // Each step multiplies the running total by 31 before adding the next field, so position
        // matters: exchanging the socVendor and socModel values usually changes the hash.
        int hash = (wlanMacHash + socVendorHash) * 31;
        String socModel = this.socModel;
        int socModelHash = socModel == null ? 0 : socModel.hashCode();
        int hash2 = (hash + socModelHash) * 31;
        String productModel = this.productModel;
        int productModelHash = productModel == null ? 0 : productModel.hashCode();
        int hash3 = (hash2 + productModelHash) * 31;
        String productBoard = this.productBoard;
        int productBoardHash = productBoard == null ? 0 : productBoard.hashCode();
        int hash4 = (hash3 + productBoardHash) * 31;
        String cpuArch = this.cpuArch;
        int cpuArchHash = cpuArch == null ? 0 : cpuArch.hashCode();
        int hash5 = (hash4 + cpuArchHash) * 31;
        Long ramMb = this.ramMb;
        // With every earlier field null, ramMb 4096 makes hash6 = 4096 * 31 = 126976.
        int ramMbHash = ramMb == null ? 0 : ramMb.hashCode();
        int hash6 = (hash5 + ramMbHash) * 31;
        Long romMb = this.romMb;
        int romMbHash = romMb == null ? 0 : romMb.hashCode();
        int hash7 = (hash6 + romMbHash) * 31;
        String androidRelease = this.androidRelease;
        int androidReleaseHash = androidRelease == null ? 0 : androidRelease.hashCode();
        int hash8 = (hash7 + androidReleaseHash) * 31;
        Long androidSdk = this.androidSdk;
        int androidSdkHash = androidSdk == null ? 0 : androidSdk.hashCode();
        int hash9 = (hash8 + androidSdkHash) * 31;
        String buildType = this.buildType;
        int buildTypeHash = buildType == null ? 0 : buildType.hashCode();
        int hash10 = (hash9 + buildTypeHash) * 31;
        String buildTags = this.buildTags;
        int buildTagsHash = buildTags == null ? 0 : buildTags.hashCode();
        int hash11 = (hash10 + buildTagsHash) * 31;
        String buildDateUtc = this.buildDateUtc;
        int buildDateUtcHash = buildDateUtc == null ? 0 : buildDateUtc.hashCode();
        int hash12 = (hash11 + buildDateUtcHash) * 31;
        String buildDisplayId = this.buildDisplayId;
        int buildDisplayIdHash = buildDisplayId == null ? 0 : buildDisplayId.hashCode();
        int hash13 = (hash12 + buildDisplayIdHash) * 31;
        String deviceName = this.deviceName;
        int deviceNameHash = deviceName == null ? 0 : deviceName.hashCode();
        int hash14 = (hash13 + deviceNameHash) * 31;
        String platform = this.platform;
        // The last field is added without another multiply, so a profile with only platform "A"
        // set hashes to 65.
        return hash14 + (platform != null ? platform.hashCode() : 0);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof V2DeviceProfile)) {
            return false;
        }
        V2DeviceProfile v2DeviceProfile = (V2DeviceProfile) obj;
        // Fields are compared through i_2.a in the same order they are hashed, and the first
        // mismatch returns false without checking the rest.
        if (!i_2.a(this.wlanMac, v2DeviceProfile.wlanMac)) {
            return false;
        }
        if (!i_2.a(this.socVendor, v2DeviceProfile.socVendor)) {
            return false;
        }
        if (!i_2.a(this.socModel, v2DeviceProfile.socModel)) {
            return false;
        }
        if (!i_2.a(this.productModel, v2DeviceProfile.productModel)) {
            return false;
        }
        if (!i_2.a(this.productBoard, v2DeviceProfile.productBoard)) {
            return false;
        }
        if (!i_2.a(this.cpuArch, v2DeviceProfile.cpuArch)) {
            return false;
        }
        if (!i_2.a(this.ramMb, v2DeviceProfile.ramMb)) {
            return false;
        }
        if (!i_2.a(this.romMb, v2DeviceProfile.romMb)) {
            return false;
        }
        if (!i_2.a(this.androidRelease, v2DeviceProfile.androidRelease)) {
            return false;
        }
        if (!i_2.a(this.androidSdk, v2DeviceProfile.androidSdk)) {
            return false;
        }
        if (!i_2.a(this.buildType, v2DeviceProfile.buildType)) {
            return false;
        }
        if (!i_2.a(this.buildTags, v2DeviceProfile.buildTags)) {
            return false;
        }
        if (!i_2.a(this.buildDateUtc, v2DeviceProfile.buildDateUtc)) {
            return false;
        }
        if (!i_2.a(this.buildDisplayId, v2DeviceProfile.buildDisplayId)) {
            return false;
        }
        if (!i_2.a(this.deviceName, v2DeviceProfile.deviceName)) {
            return false;
        }
        if (!i_2.a(this.platform, v2DeviceProfile.platform)) {
            return false;
        }
        return true;
    }
}
