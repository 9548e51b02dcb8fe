/*
 * Holds one channel's identity, title, number, logo, group and two DVR strings as an immutable
 * value compared field by field. DialPanel uses contentId as the per-row cache key that decides
 * whether a row's text is rewritten. playbackUrl is not a constructor parameter and is always the
 * empty string here.
 */
package app.guide;

import util.ByteBufferHelper;
import runtime.Intrinsics;

public final class PanelChannel {
    public final String contentId;
    public final String title;
    public final int number;
    public final String logo;
    public final String group;
    public final String dvrScheme;
    public final String dvrRangeTemplate;
    public final String playbackUrl;
    /**
     * Every String parameter goes through checkNotNullParameter. number is not checked and may be
     * zero or negative, which DialController and DialPanel treat as no displayed number.
     */
    public PanelChannel(String contentId, String title, int number, String logo, String group, String dvrScheme, String dvrRangeTemplate) {
        Intrinsics.checkNotNullParameter("contentId", contentId);
        Intrinsics.checkNotNullParameter("title", title);
        Intrinsics.checkNotNullParameter("logo", logo);
        Intrinsics.checkNotNullParameter("group", group);
        Intrinsics.checkNotNullParameter("dvrScheme", dvrScheme);
        Intrinsics.checkNotNullParameter("dvrRangeTemplate", dvrRangeTemplate);
        this.contentId = contentId;
        this.title = title;
        this.number = number;
        this.logo = logo;
        this.group = group;
        this.dvrScheme = dvrScheme;
        this.dvrRangeTemplate = dvrRangeTemplate;
        this.playbackUrl = "";
    }
    /**
     * Compares all eight fields in declaration order and returns false at the first difference.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PanelChannel)) {
            return false;
        }
        PanelChannel other = (PanelChannel) obj;

        if (!Intrinsics.areEqual(contentId, other.contentId)) {
            return false;
        } else if (!Intrinsics.areEqual(title, other.title)) {
            return false;
        } else if (number != other.number) {
            return false;
        } else if (!Intrinsics.areEqual(logo, other.logo)) {
            return false;
        } else if (!Intrinsics.areEqual(group, other.group)) {
            return false;
        } else if (!Intrinsics.areEqual(dvrScheme, other.dvrScheme)) {
            return false;
        } else if (!Intrinsics.areEqual(dvrRangeTemplate, other.dvrRangeTemplate)) {
            return false;
        } else if (!Intrinsics.areEqual(playbackUrl, other.playbackUrl)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Folds the same eight fields that equals compares: it seeds with contentId times 31, adds
        // number between the title and logo steps, and adds playbackUrl's hash last.
        return playbackUrl.hashCode() + ByteBufferHelper.combineHash(ByteBufferHelper.combineHash(ByteBufferHelper.combineHash(ByteBufferHelper.combineHash((ByteBufferHelper.combineHash(contentId.hashCode() * 31, 31, title) + number) * 31, 31, logo), 31, group), 31, dvrScheme), 31, dvrRangeTemplate);
    }

    @Override
    public final String toString() {
        // Renders as PanelChannel(contentId=…, …, playbackUrl=…), with the fields in declaration
        // order.
        StringBuilder sb = new StringBuilder("PanelChannel(contentId=");
        sb.append(contentId);
        sb.append(", title=");
        sb.append(title);
        sb.append(", number=");
        sb.append(number);
        sb.append(", logo=");
        sb.append(logo);
        sb.append(", group=");
        sb.append(group);
        sb.append(", dvrScheme=");
        sb.append(dvrScheme);
        sb.append(", dvrRangeTemplate=");
        sb.append(dvrRangeTemplate);
        sb.append(", playbackUrl=");
        return ByteBufferHelper.closeString(sb, this.playbackUrl, ")");
    }
}
