/*
 * Immutable navigation entry with value equality over all nine fields. The constructor takes a
 * bitmask whose bits replace optional arguments with defaults. titleShort is always derived from
 * the title rather than passed in.
 */
package app.sylerix;

public final class NavItem {
    public final String id;
    public final String title;
    public final String titleShort;
    public final String icon;
    public final boolean isPage;
    public final String pageCode;
    public final String pageType;
    public final boolean isPrivate;
    public final boolean isVodLibrary;

    /**
     * Bit 8 clears icon, 16 forces isPage true, 32 and 64 clear pageCode and pageType, and 128 and
     * 256 force isPrivate and isVodLibrary false. For example, mask 24 gives a null icon and
     * isPage true whatever was passed for them; bits 1, 2 and 4 have no effect.
     */
    public NavItem(String str, String str2, String str3, boolean z2, String str4, String str5, boolean z3, boolean z4, int i) {
        // Computed from the title through ChannelNumberFormatter.take with 2, whatever the mask
        // holds.
        String shortTitle = text.ChannelNumberFormatter.take(2, str2);
        String str6 = (i & 8) != 0 ? null : str3;
        boolean z5 = (i & 16) != 0 ? true : z2;
        String str7 = (i & 32) != 0 ? null : str4;
        String str8 = (i & 64) != 0 ? null : str5;
        boolean z6 = (i & 128) != 0 ? false : z3;
        boolean z7 = (i & 256) != 0 ? false : z4;
        this.id = str;
        this.title = str2;
        this.titleShort = shortTitle;
        this.icon = str6;
        this.isPage = z5;
        this.pageCode = str7;
        this.pageType = str8;
        this.isPrivate = z6;
        this.isVodLibrary = z7;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NavItem)) {
            return false;
        }
        NavItem navItem = (NavItem) obj;
        return intrinsics.Intrinsics.areEqual(this.id, navItem.id) && intrinsics.Intrinsics.areEqual(this.title, navItem.title) && intrinsics.Intrinsics.areEqual(this.titleShort, navItem.titleShort) && intrinsics.Intrinsics.areEqual(this.icon, navItem.icon) && this.isPage == navItem.isPage && intrinsics.Intrinsics.areEqual(this.pageCode, navItem.pageCode) && intrinsics.Intrinsics.areEqual(this.pageType, navItem.pageType) && this.isPrivate == navItem.isPrivate && this.isVodLibrary == navItem.isVodLibrary;
    }

    public final int hashCode() {
        // id is dereferenced directly, so a null id throws here; title and titleShort are folded
        // in through ByteBufferHelper.mix with multiplier 31.
        int hash = Hashing.ByteBufferHelper.mix(Hashing.ByteBufferHelper.mix(this.id.hashCode() * 31, 31, this.title), 31, this.titleShort);
        String str = this.icon;
        int hashCode = (hash + (str == null ? 0 : str.hashCode())) * 31;
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false; null strings add
        // 0.
        int i = 1231;
        int i2 = (hashCode + (this.isPage ? 1231 : 1237)) * 31;
        String str2 = this.pageCode;
        int hashCode2 = (i2 + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.pageType;
        int hashCode3 = (((hashCode2 + (str3 != null ? str3.hashCode() : 0)) * 31) + (this.isPrivate ? 1231 : 1237)) * 31;
        if (!this.isVodLibrary) {
            i = 1237;
        }
        return hashCode3 + i;
    }

    public final String toString() {
        return "NavItem(id=" + this.id + ", title=" + this.title + ", titleShort=" + this.titleShort + ", icon=" + this.icon + ", isPage=" + this.isPage + ", pageCode=" + this.pageCode + ", pageType=" + this.pageType + ", isPrivate=" + this.isPrivate + ", isVodLibrary=" + this.isVodLibrary + ")";
    }
}
